/*
 * Gets the tab positions after every layout, then the pager events relayed by CommonNavigator, and
 * draws from both.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs;

import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the selected tab, moved along as the pager scrolls.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Receives the navigator's own list, which is refilled in place on each layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
