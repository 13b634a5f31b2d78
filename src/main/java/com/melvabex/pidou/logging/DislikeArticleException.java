/*
 * Nothing beyond PidouException itself; the ErrorInfo given is handed to super.
 */
package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

public class DislikeArticleException extends PidouException {
    public DislikeArticleException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
