// Stand-in for Umeng share/login (service not rebuilt): UMWeb.
package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page item: keeps its URL.
 */
public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
