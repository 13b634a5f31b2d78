/*
 * A single flag from the server telling whether new messages exist; it is false when absent.
 */
package com.melvabex.pidou.api.response;

/**
 * 是否有新消息
 */
public class HasNewMsgResponse {
    private boolean hasNewMsg;

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }
}
