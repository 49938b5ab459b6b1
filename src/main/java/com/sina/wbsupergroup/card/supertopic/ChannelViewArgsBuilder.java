/*
 * Packs channel-view settings into a Bundle and reads them back. A caller chains the setters, then
 * calls build() to write every field under its key. The receiving side uses the static getters on
 * that Bundle. Defaults are original pull off, tab padding -1, header sync on and lock-top on. The
 * getters treat absent keys differently, so a Bundle not made by build() can read values that
 * differ from these defaults.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;

public class ChannelViewArgsBuilder {

    public static final String IS_LOCK_TOP = "is_lock_top";

    private static final String IS_ORIGINAL_PULL = "is_original_pull";
    private static final String SLIDE_PAFE_TAB_PADDING = "slide_page_tab_padding";

    private static final String KEY_API_PATH = "key_api_path";

    private static final String KEY_EXTEND_BUNDLE = "key_extend_bundle";

    public static final String KEY_SYNC_WITH_HEADER = "key_sync_header";


    private boolean isOriginalPull = false;
    /**
     * -1 is written as-is by build(), but getTabPadding reads 0 when the key is absent.
     */
    private int tabPadding = -1;
    private String mApiPath;
    private boolean syncHeader = true;
    private boolean isLockTop = true;

    private Bundle extendBundle;

    public static String getApiPath(Bundle bundle) {
        return bundle.getString(KEY_API_PATH);
    }

    public static Bundle getExtend(Bundle bundle) {
        return bundle.getBundle(KEY_EXTEND_BUNDLE);
    }

    public static int getTabPadding(Bundle args) {
        return args.getInt(SLIDE_PAFE_TAB_PADDING);
    }

    /**
     * A missing key reads as true, matching the builder's default.
     */
    public static boolean isLockTop(Bundle bundle){
        return bundle.getBoolean(IS_LOCK_TOP,true);
    }

    public static boolean isOriginalPull(Bundle args) {
        return args.getBoolean(IS_ORIGINAL_PULL);
    }

    /**
     * Unlike the other getters, this accepts a null Bundle and returns false. A missing key also
     * gives false, though the builder defaults to true.
     */
    public static boolean isSyncHeader(Bundle args) {
        return args != null && args.getBoolean(KEY_SYNC_WITH_HEADER);
    }

    public Bundle build() {
        Bundle args = new Bundle();
        args.putBoolean(IS_ORIGINAL_PULL, isOriginalPull);
        args.putInt(SLIDE_PAFE_TAB_PADDING, tabPadding);
        args.putString(KEY_API_PATH, mApiPath);
        // A null extend bundle or API path is stored as null, so getExtend and getApiPath then
        // return null.
        args.putBundle(KEY_EXTEND_BUNDLE, extendBundle);
        args.putBoolean(KEY_SYNC_WITH_HEADER, syncHeader);
        args.putBoolean(IS_LOCK_TOP, isLockTop);
        return args;
    }

    public ChannelViewArgsBuilder setApiPath(String path) {
        mApiPath = path;
        return this;
    }

    public ChannelViewArgsBuilder setExtendBundle(Bundle bundle) {
        extendBundle = bundle;
        return this;
    }
    public ChannelViewArgsBuilder setLockTop(boolean isLockTop){
        this.isLockTop = isLockTop;
        return this;
    }

    public ChannelViewArgsBuilder setOriginalPull(boolean isOriginalPull) {
        this.isOriginalPull = isOriginalPull;
        return this;
    }

    public ChannelViewArgsBuilder setTabPadding(int padding) {
        tabPadding = padding;
        return this;
    }

    public ChannelViewArgsBuilder syncHeader(boolean syncHeader) {
        this.syncHeader = syncHeader;
        return this;
    }
}
