/*
 * Packs and reads the arguments of ImmersiveCardListFragment in a Bundle. The setters fill builder
 * fields, and build writes all of them on top of the base PageArgsBuilder bundle. The static
 * getters read the values back under the same keys, which is how the fragment's onCreate restores
 * them.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;

import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.sdk.utils.PageArgsBuilder;

/**
 * Builder帮助构建Bundle
 */
public class ImmersiveFragmentArgsBuilder extends PageArgsBuilder {

    /**
     * Keys are shared by build and the static getters; renaming a key on only one side makes the
     * getter return its default.
     */
    private static final String ARG_TAB_ITEM = "tab_item";
    private static final String ARG_HEAD_STABLE_HEIGHT = "head_stable_height";
    private static final String ARG_BOTTOM_HEIGHT = "bottom_height";
    private static final String ARG_ENABLE_PULL_REFRESH = "enable_pull_refresh";
    private static final String ARG_SUPPORT_FRAGMENTPAGES = "support_fragment_pages";
    private static final String IS_ORIGINAL_PULL = "is_original_pull";
    private static final String IS_LOCK_TOP = "is_lock_top";

    private Channel tabItem;
    private int headStableHeight;
    private int bottomHeight;
    private boolean enablePullRefresh;
    private boolean supportFragmentPages;
    private boolean isOriginalPull = false;
    private boolean isLockTop = true;


    /**
     * Returns null when the bundle has no channel; the cast expects the value that build stored.
     */
    public static Channel getTabItem(Bundle bundle) {
        return  (Channel)bundle.getSerializable(ARG_TAB_ITEM);
    }

    public static int getHeaderStableAreaHeight(Bundle bundle) {
        return bundle.getInt(ARG_HEAD_STABLE_HEIGHT);
    }

    public static boolean getEnablePullRefresh(Bundle bundle){
        return bundle.getBoolean(ARG_ENABLE_PULL_REFRESH);
    }

    public static boolean getSupportFragmentPages(Bundle bundle){
        return bundle.getBoolean(ARG_SUPPORT_FRAGMENTPAGES);
    }

    public static boolean isOriginalPull(Bundle bundle){
        return bundle.getBoolean(IS_ORIGINAL_PULL);
    }

    public static boolean isLockTop(Bundle bundle){
        // Defaults to true when the key is absent, which matches the builder's default, so a
        // bundle built without it still locks the top; the other boolean getters default to false.
        return bundle.getBoolean(IS_LOCK_TOP, true);
    }


    public ImmersiveFragmentArgsBuilder setTabItem(Channel channelItem) {
        tabItem = channelItem;
        return this;
    }

    public ImmersiveFragmentArgsBuilder setHeaderStableAreaHeight(int headerStableAreaHeight) {
        headStableHeight = headerStableAreaHeight;
        return this;
    }

    public ImmersiveFragmentArgsBuilder setEnablePullRefresh(boolean enable) {
        enablePullRefresh = enable;
        return this;
    }

    public ImmersiveFragmentArgsBuilder setSupportFragmentPages(boolean support) {
        supportFragmentPages = support;
        return this;
    }

    public ImmersiveFragmentArgsBuilder setOriginalPull(boolean originalPull) {
        isOriginalPull = originalPull;
        return this;
    }

    public ImmersiveFragmentArgsBuilder setLockTop(boolean lockTop) {
        isLockTop = lockTop;
        return this;
    }

    @Override
    public Bundle build() {
        // Every key is written on each build, so a builder given only setTabItem yields
        // enable_pull_refresh false, support_fragment_pages false, is_original_pull false and
        // is_lock_top true.
        Bundle bundle = super.build();
        bundle.putSerializable(ARG_TAB_ITEM, tabItem);
        bundle.putInt(ARG_HEAD_STABLE_HEIGHT, headStableHeight);
        bundle.putInt(ARG_BOTTOM_HEIGHT, bottomHeight);
        bundle.putBoolean(ARG_ENABLE_PULL_REFRESH, enablePullRefresh);
        bundle.putBoolean(ARG_SUPPORT_FRAGMENTPAGES, supportFragmentPages);
        bundle.putBoolean(IS_ORIGINAL_PULL, isOriginalPull);
        bundle.putBoolean(IS_LOCK_TOP, isLockTop);
        return bundle;

    }
}
