/*
 * Hosts a single CommonNavigator that fills the frame and relays a ViewPager's scroll, selection
 * and scroll-state callbacks to it. The relay goes through one listener object that exists for the
 * whole life of the indicator, and ViewPagerHelper registers that object with the pager. Callbacks
 * that arrive while no navigator is set are dropped.
 */
package com.sina.weibo.lightning.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tab bar of a pager: shows a navigator and passes it the pager's events.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator mNavigator;
    /**
     * Created once and never replaced, so the same instance that bind registered can later be
     * removed by unbind; removeOnPageChangeListener matches the exact object.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            MagicIndicator.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            MagicIndicator.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            MagicIndicator.this.onPageScrollStateChanged(state);
        }
    };

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-private, so ViewPagerHelper in this package is what hands the listener to a pager.
     */
    ViewPager.OnPageChangeListener getPageChangeListener() {
        return mPageChangeListener;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again returns early instead of detaching and re-adding it,
        // which would also rebuild all of its tabs through refresh.
        if (mNavigator == navigator) {
            return;
        }
        // Drops the previous navigator; passing null leaves the frame empty, and the forwarding
        // methods then do nothing.
        removeAllViews();
        mNavigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Builds the tabs from whatever adapter the navigator already holds; with no adapter
            // the navigator just clears itself.
            navigator.refresh();
        }
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
