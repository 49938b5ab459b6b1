/*
 * Packs a card page's launch arguments into a Bundle and reads them back. Callers chain the
 * setters, each of which returns this, and then call build(), which writes a fresh Bundle. The
 * page reads each value with the matching static getter on that Bundle. Because writing and
 * reading share the private key constants, they stay in step. Every getter accepts a null Bundle
 * and returns a fallback: false, "" or null.
 */
package com.sina.wbsupergroup.card.sdk.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Activity PageArgs builder
 *
 */
public class PageArgsBuilder {
    /**
     * Each key is written by build() and read by the static getter of the same name. Changing a
     * string changes both sides at once.
     */
    private static final String ARG_SCHEME = "scheme";

    private static final String ARG_APIPATH = "apipath";
    private static final String ARG_CHANNELPATH = "channelpath";
    private static final String EXTBUNDLE = "extbundle";
    private static final String PARAMS = "params";
    private static final String ARG_USER_INFO = "user_info";
    private static final String ARG_LOCAL_CARDS = "pageargs_local_cards";
    private static final String ARG_PAGER_POS = "pager_pos";

    private static final String ARG_FORBID_PULL_DOWN_VIEW = "forbid_pull_down_view";
    private static final String ARG_PARAM_ONLY_WRAPPER = "arg_param_only_wrapper";

    private static final String ARG_INIT_DATA = "init_data";

    private static final String ARG_CONTAINER_ID = "container_id";

    private String mContainerId;
    private JsonUserInfo mUserInfo;
    private Serializable mInitData;
    private List<PageCardInfo> localCards;

    private String mScheme;
    private String mApiPath;
    private String mChannelPath;
    private Bundle mExtBundle;
    /**
     * -1 means unset. build() writes pager_pos only when this value is 0 or more.
     */
    private int mPagerPos = -1;
    private String mInitId;
    private boolean forbidPullDown;
    private boolean onlyWrapper;

    public PageArgsBuilder(){}

    /**
     * This CardList is what build() stores under init_data.
     */
    private CardList initData;

    /**
     * Removes the entry from the given Bundle in place. It does nothing for null.
     */
    public static void clearInitData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.remove(ARG_INIT_DATA);
    }

    /**
     * A Bundle without the key yields false, because that is Bundle.getBoolean's default.
     */
    public static boolean forbidPullDownView(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean(ARG_FORBID_PULL_DOWN_VIEW);
    }

    /**
     * A null bundle gives "", but a bundle that lacks the key gives null. Callers must handle
     * both.
     */
    public static String getApiPath(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(ARG_APIPATH);
    }

    public static String getContainerId(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(ARG_CONTAINER_ID);
    }

    public static Bundle getExtBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getBundle(EXTBUNDLE);
    }

    public static Serializable getInitData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getSerializable(ARG_INIT_DATA);
    }

    /**
     * Returns the list that setLocalData passed and build() stored, typed only as Serializable.
     */
    public static Serializable getLocalCards(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getSerializable(ARG_LOCAL_CARDS);
    }

    public static String getParams(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(PARAMS);
    }

    public static String getScheme(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getString(ARG_SCHEME);
    }

    /**
     * The cast throws ClassCastException if the key holds some other Serializable type.
     */
    public static JsonUserInfo getUserInfo(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return (JsonUserInfo) bundle.getSerializable(ARG_USER_INFO);
    }

    /**
     * Reads the flag that setOnlyWrapper set.
     */
    public static boolean onlyLocalData (Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean(ARG_PARAM_ONLY_WRAPPER);
    }

    /**
     * Container id and both flags are always written, even when null or false. The other values
     * are written only when present. setApiPath("") leaves apipath out, so getApiPath on the
     * result returns null rather than "".
     */
    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CONTAINER_ID, mContainerId);
        bundle.putBoolean(ARG_FORBID_PULL_DOWN_VIEW, forbidPullDown);
        bundle.putBoolean(ARG_PARAM_ONLY_WRAPPER, onlyWrapper);

        if (initData != null) {
            bundle.putSerializable(ARG_INIT_DATA, initData);
        }

        if (localCards != null) {
            // The cast throws ClassCastException unless the list's implementation is Serializable.
            // ArrayList is.
            bundle.putSerializable(ARG_LOCAL_CARDS, (Serializable) localCards);
        }

        if (mScheme != null) {
            bundle.putString(ARG_SCHEME, mScheme);
        }

        if (!TextUtils.isEmpty(mApiPath)) {
            bundle.putString(ARG_APIPATH, mApiPath);
        }

        if (mExtBundle != null) {
            bundle.putBundle(EXTBUNDLE, mExtBundle);
        }

        if (!TextUtils.isEmpty(mChannelPath)) {
            bundle.putString(ARG_CHANNELPATH, mChannelPath);
        }

        if (mUserInfo != null) {
            bundle.putSerializable(ARG_USER_INFO, mUserInfo);
        }

        if (mPagerPos >= 0) {
            bundle.putInt(ARG_PAGER_POS, mPagerPos);
        }

        return bundle;
    }

    public String containerId() {
        return mContainerId;
    }

    public PageArgsBuilder setContainerId(String containerId) {
        mContainerId = containerId;
        return this;
    }

    public Serializable initData() {
        return mInitData;
    }


    public String scheme() {
        return mScheme;
    }

    public PageArgsBuilder setScheme(String scheme) {
        this.mScheme = scheme;
        return this;
    }

    /**
     * 强制不带下拉刷新头部view
     */
    public PageArgsBuilder setForbidPullDown (boolean isForbidPullDown) {
        this.forbidPullDown = isForbidPullDown;
        return this;
    }
    public PageArgsBuilder setApiPath(String mApiPath) {
        this.mApiPath = mApiPath;
        return this;
    }

    /**
     * The last value set before build() wins. Passing null keeps init_data out of the Bundle.
     */
    public PageArgsBuilder setInitData (CardList initData) {
        this.initData = initData;
        return this;
    }

    public PageArgsBuilder setLocalData (List<PageCardInfo> localCards) {
        this.localCards = localCards;
        return this;
    }

    /**
     * Read back by onlyLocalData().
     */
    public PageArgsBuilder setOnlyWrapper (boolean onlyWrapper) {
        this.onlyWrapper = onlyWrapper;
        return this;
    }

    public PageArgsBuilder setExtBundle(Bundle mExtBundle) {
        this.mExtBundle = mExtBundle;
        return this;
    }

    public PageArgsBuilder setUserInfo(JsonUserInfo jsonUserInfo) {
        mUserInfo = jsonUserInfo;
        return this;
    }

    public JsonUserInfo userInfo() {
        return mUserInfo;
    }
}
