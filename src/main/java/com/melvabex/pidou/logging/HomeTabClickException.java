/*
 * Defines no behaviour of its own; PidouException gets the ErrorInfo.
 */
package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

public class HomeTabClickException extends PidouException {
    public HomeTabClickException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
