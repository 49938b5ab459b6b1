/*
 * Declares a chainable route: every setter-style method returns a Route, so calls chain until
 * navigation or getIntent ends the chain. The three build overloads start from a scheme string, a
 * Uri or an Intent.
 */
package com.sina.weibo.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.AnimRes;

public interface Route {
    Route addFlags(int flags);

    Route addGlobalInterceptor(RouteInterceptor interceptor);

    Route addInterceptor(RouteInterceptor interceptor);

    Route animation(@AnimRes int enterAnim, @AnimRes int exitAnim);

    Route build(String scheme);

    Route callback(RouteCallback callback);

    Route disableInterceptors();

    Intent getIntent(Context context);

    RouteRequest getRouteRequest();

    /**
     * These two forms take a ContextDelegate, the same type interceptors receive; the
     * navigationNormally forms take a plain Context.
     */
    void navigation(ContextDelegate contextDelegate);

    void navigation(ContextDelegate contextDelegate, RouteCallback callback);

    void navigationNormally(Context context);

    void navigationNormally(Context context, RouteCallback callback);

    Route packageName(String packageName);

    Route requestCode(final int requestCode);

    Route updateUri(Uri uri);

    Route with(Bundle bundle);

    Route withUriParams(Bundle bundle);

    Route build(Uri uri);

    Route build(Intent intent);
}
