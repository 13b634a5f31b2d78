/*
 * A distinct PidouException subtype; its ErrorInfo is forwarded unchanged to super.
 */
package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

public class LoadArticleImageException extends PidouException {
    public LoadArticleImageException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
