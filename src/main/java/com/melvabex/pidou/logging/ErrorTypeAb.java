package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

/**
 * Adds nothing to PidouException. Only its distinct type tells it apart.
 */
public class ErrorTypeAb extends PidouException {
    public ErrorTypeAb(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
