package common.error;

import common.model.StringPair;

/**
 * An error handed to a callback: first is "-1", second the message.
 */
public class CallbackError extends StringPair {
    public CallbackError(String message) {
        super(message);
    }
}
