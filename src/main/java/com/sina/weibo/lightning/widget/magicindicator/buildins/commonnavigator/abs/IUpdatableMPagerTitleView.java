/*
 * On each refresh CommonNavigator calls linkIndicator and then updateChild, and the bundle passed
 * may be null.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs;

import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.UpdateBundle;

/**
 * A measurable tab whose badge can be updated, and which learns the indicator it works with.
 */
public interface IUpdatableMPagerTitleView extends IMeasurablePagerTitleView {
    void linkIndicator(IPagerIndicator indicator);

    void updateChild(UpdateBundle updateBundle);
}
