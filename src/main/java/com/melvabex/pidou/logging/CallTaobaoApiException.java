/*
 * A separate PidouException type, so catch blocks can single it out by class.
 */
package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

public class CallTaobaoApiException extends PidouException {
    public CallTaobaoApiException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
