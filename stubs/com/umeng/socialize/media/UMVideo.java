// Stand-in for Umeng share/login (service not rebuilt): UMVideo.
package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's video item: keeps its URL.
 */
public class UMVideo extends BaseMediaObject {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
