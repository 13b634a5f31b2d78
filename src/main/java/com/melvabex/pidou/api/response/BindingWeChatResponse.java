package com.melvabex.pidou.api.response;

/**
 * Whether the user's account has a WeChat account bound.
 */
public class BindingWeChatResponse {
    private boolean hasWechat;

    public boolean isHasWechat() {
        return hasWechat;
    }
}
