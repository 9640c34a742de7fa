/*
 * Stand-in for the Banner library's click listener (com.youth.banner.listener), written from its caller.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the 0-based index of the clicked item in the list given to Banner.update. */
    void OnBannerClick(int position);
}
