/*
 * Lets CommonNavigator record a tab's content bounds instead of its full bounds, for indicators
 * that follow content width.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab that tells where its content lies, relative to the tab strip.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
