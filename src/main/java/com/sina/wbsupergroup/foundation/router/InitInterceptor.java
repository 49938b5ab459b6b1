/*
 * Redirects a route through the splash path. The resolved destination Intent is packed into a
 * Bundle under dest_intent, and "/main/splash" is navigated to instead, which consumes the
 * original route.
 */
package com.sina.wbsupergroup.foundation.router;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.RouteInterceptor;
import com.sina.weibo.router.Router;

public class InitInterceptor implements RouteInterceptor {

    public static final String KEY_DEST_INTENT = "dest_intent";

    private int mRequestCode = -1;

    public InitInterceptor(int requestCode) {
        mRequestCode = requestCode;
    }

    @Override
    public boolean intercept(ContextDelegate contextDelegate, Route route) {
        Bundle bundle = new Bundle();
        Intent intent = route.getIntent(contextDelegate.getSourceContext());
        if (intent == null) {
            return false;
        }
        bundle.putParcelable(KEY_DEST_INTENT, intent);
        // Interceptors are disabled on the splash route, so they do not run on the redirect
        // itself, this interceptor included.
        Route destRoute = Router.getInstance().build("/main/splash")

                .with(bundle)
                .disableInterceptors();
        // -1 means no request code, so the splash route is started without one.
        if (mRequestCode != -1) {
            destRoute.requestCode(mRequestCode);
        }
        destRoute.navigation(contextDelegate);
        return true;
    }
}
