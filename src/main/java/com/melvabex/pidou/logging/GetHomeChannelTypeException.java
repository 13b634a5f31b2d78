/*
 * Carries no extra data; the supplied ErrorInfo passes to the PidouException constructor.
 */
package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

public class GetHomeChannelTypeException extends PidouException {
    public GetHomeChannelTypeException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
