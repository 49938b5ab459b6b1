/*
 * Registers or removes a MagicIndicator's single page listener on a ViewPager.
 */
package com.sina.weibo.lightning.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Hands a ViewPager's page events to a MagicIndicator.
 */
public class ViewPagerHelper {

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        // Removing first makes bind repeatable: binding twice would otherwise register the
        // listener twice and deliver every event twice.
        unbind(indicator, viewPager);
        viewPager.addOnPageChangeListener(indicator.getPageChangeListener());
    }

    public static void unbind(MagicIndicator indicator, ViewPager viewPager) {
        viewPager.removeOnPageChangeListener(indicator.getPageChangeListener());
    }
}
