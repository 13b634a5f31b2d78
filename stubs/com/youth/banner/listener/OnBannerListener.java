// Stand-in for youth Banner (library not served): OnBannerListener.
package com.youth.banner.listener;

/**
 * Stand-in for youth Banner's click listener: gets the position of the clicked image.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
