// Stand-in for Umeng share/login (service not rebuilt): SHARE_MEDIA.
package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform enum: the platforms the app shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
