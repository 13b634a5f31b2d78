/*
 * Checked exception whose message is the JSON form of the given error info.
 */
package com.melvabex.pidou.logging;

import com.melvabex.pidou.errorreport.ErrorInfo;

import common.utils.JsonUtils;

public class PidouException extends Exception {

    public PidouException(ErrorInfo errorInfo) {
        super(JsonUtils.toJson(errorInfo));
    }
}
