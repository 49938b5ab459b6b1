/*
 * Small helpers for web links: a scheme test, query building through the router's UriUtils,
 * opening a link with an ACTION_VIEW intent, and comparing two links part by part.
 */
package com.sina.weibo.wcff.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.router.utils.UriUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;

/**
 * Web link helpers.
 */
public class UrlUtils {

    public static boolean isHttpUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The url with the bundle's entries appended as query parameters.
     */
    public static String getCompleteUrl(String url, Bundle params) {
        return UriUtils.buildCompleteUri(Uri.parse(url), params).toString();
    }

    /**
     * Opens the link in the system's browser. extras are added to the intent when given.
     */
    public static void openUrl(Context context, String url, Bundle extras, String packageName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!TextUtils.isEmpty(packageName)) {
            // With a package name only that app may handle the link; if it cannot, startActivity
            // fails and the failure is only logged.
            intent.setPackage(packageName);
        }
        if (context == null) {
            context = Utils.getContext();
            // An activity started from a non-activity context must open a new task, else
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Same address, ignoring case of scheme and host; two nulls are equal.
     */
    public static boolean equalsURL(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return url1 == url2;
        }
        if (url1.equals(url2)) {
            return true;
        }
        Uri uri1 = Uri.parse(url1);
        Uri uri2 = Uri.parse(url2);
        return TextUtils.equals(lower(uri1.getScheme()), lower(uri2.getScheme()))
                && TextUtils.equals(lower(uri1.getHost()), lower(uri2.getHost()))
                && uri1.getPort() == uri2.getPort()
                && TextUtils.equals(uri1.getEncodedPath(), uri2.getEncodedPath())
                && TextUtils.equals(uri1.getEncodedQuery(), uri2.getEncodedQuery());
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase();
    }
}
