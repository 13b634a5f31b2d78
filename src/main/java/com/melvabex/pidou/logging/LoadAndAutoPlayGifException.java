/*
 * One constructor, taking an ErrorInfo and passing it to the PidouException superclass.
 */
package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

public class LoadAndAutoPlayGifException extends PidouException {
    public LoadAndAutoPlayGifException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
