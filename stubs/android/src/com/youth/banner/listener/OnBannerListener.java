/**
 * Stand-in for the youth Banner library (not served by any registry): click on a banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the clicked page in the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}
