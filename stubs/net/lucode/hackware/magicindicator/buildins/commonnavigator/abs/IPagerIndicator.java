/*
 * Stand-in for the MagicIndicator library's indicator type, written from its callers: the navigator gives
 * it the titles' bounds and the pager's position.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** Bounds of each title, in the coordinates shared by the titles' row and the indicator. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
