package com.melvabex.pidou.bean;

/**
 * A banner of the mine page: its picture, and the activity (route) or web page it opens.
 */
public class BannerBean {
    private String thumbUrl;
    private String route;
    private String webView;
    private boolean needLogin;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getRoute() {
        return route;
    }

    public String getWebView() {
        return webView;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
