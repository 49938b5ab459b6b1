/*
 * Static helpers built around the application context that getContext takes from AppCore, which is
 * null before AppCore has one; the no-argument forms then do nothing or return null. The class
 * also holds a foreground flag set by callers, unwraps contexts to their Activity, tags and scopes
 * intents to this package, and reads manifest meta-data.
 */
package com.sina.weibo.wcfc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.nio.charset.Charset;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.core.AppCore;

/**
 * Context and intent helpers of the super-topic framework. The application context is the one
 * that AppCore was initialized with.
 */
public class Utils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Extra that tells which application package built an intent.
     */
    public static final String EXTRA_PACKAGE_NAME = "packagename";
    private static final String CHAOHUA_API_HOST = "api.chaohua.weibo.cn";

    /**
     * Volatile so that a value set on one thread is seen by readers on others. It is only as
     * current as the last setIsForground call.
     */
    private static volatile boolean sIsForground;

    public static Context getContext() {
        AppContext appContext = AppCore.getInstance().getAppContext();
        return appContext == null ? null : appContext.getSysApplicationContext();
    }

    public static void setIsForground(boolean isForground) {
        sIsForground = isForground;
    }

    public static boolean isForground() {
        return sIsForground;
    }

    public static int dipToPX(Context context, float dip) {
        // Rounds to the nearest pixel: 1.5 dip at density 3 gives 4.5 + 0.5 = 5.0, cast to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Unwraps ContextWrappers until an Activity is found; null when there is none.
     */
    public static Activity getActivityFromContext(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever, so it ends the search.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        return view == null ? null : getActivityFromContext(view.getContext());
    }

    public static void appendIntentPkgName(Intent intent) {
        Context context = getContext();
        if (intent != null && context != null) {
            // Nothing is added when the intent is null or no context exists yet.
            intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        }
    }

    /**
     * Sends a broadcast that only receivers of this application get.
     */
    public static void sendAppInsideBroadcast(Context context, Intent intent) {
        // setPackage limits delivery to receivers in this package, and it changes the caller's
        // intent object.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static boolean isChaohuaURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only the host is compared, exactly, so scheme, port and path do not matter, while
        // another subdomain does not match.
        return CHAOHUA_API_HOST.equals(Uri.parse(url).getHost());
    }

    public static String getMetaData(String key) {
        return getMetaData(getContext(), key);
    }

    /**
     * A value of the application's manifest meta-data, or null when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            // Values of any type come back as text through String.valueOf, e.g. an integer 42 as
            // 42.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and read as no value.
            LogUtils.e(e);
            return null;
        }
    }

    public static boolean isValueAnimatorSupported() {
        // True on API 11 (Honeycomb) and later, where ValueAnimator exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
