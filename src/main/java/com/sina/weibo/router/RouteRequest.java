/*
 * Mutable holder for every parameter of one route: uri, path and class name, extras, intent flags,
 * animations, request code, activity options and callback. Each field has a plain getter and
 * setter that does no checking, so validity is left to whoever fills and reads it. Object fields
 * stay null and numeric fields keep Java defaults until their setters run, except flags.
 */
package com.sina.weibo.router;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

public class RouteRequest {

    /**
     * The parameters carried by the uri are kept in a Bundle separate from the extras in bundle;
     * either may be null.
     */
    private Bundle uriParamsBundle;
    private Bundle bundle;
    /**
     * Defaults to false, so interceptors stay enabled unless setDisableInterceptors(true) is
     * called.
     */
    private boolean disableInterceptors;
    private Uri uri;
    private String path;
    private String className;
    private String packageName;
    /**
     * Starts at -1 rather than the Java default of 0, so a caller can tell unset flags from an
     * explicit 0; getFlags returns -1 until setFlags runs.
     */
    private int flags = -1;
    /**
     * Both animation ids stay 0 unless set.
     */
    private int enterAnim;
    private int exitAnim;
    /**
     * Stays 0 unless setRequestCode is called.
     */
    private int requestCode;
    private ActivityOptionsCompat activityOptions;
    private RouteCallback callback;

    public ActivityOptionsCompat getActivityOptions() {
        return activityOptions;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public RouteCallback getCallback() {
        return callback;
    }

    public String getClassName() {
        return className;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getFlags() {
        return flags;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getUriParamsBundle() {
        return uriParamsBundle;
    }

    public boolean isDisableInterceptors() {
        return disableInterceptors;
    }

    public void setActivityOptions(ActivityOptionsCompat activityOptions) {
        this.activityOptions = activityOptions;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setCallback(RouteCallback callback) {
        this.callback = callback;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDisableInterceptors(boolean disableInterceptors) {
        this.disableInterceptors = disableInterceptors;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUriParamsBundle(Bundle uriParamsBundle) {
        this.uriParamsBundle = uriParamsBundle;
    }
}
