package com.sina.wbsupergroup.foundation.router;

import android.net.Uri;

import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.RouteInterceptor;
import com.sina.weibo.wcff.utils.StaticInfo;

public class ExternalLoginInterceptor implements RouteInterceptor {

    private static final String LOGIN_HOST = "login";

    @Override
    public boolean intercept(ContextDelegate contextDelegate, Route route) {
        if (contextDelegate == null
                || contextDelegate.getSourceContext() == null
                || route == null
                || route.getRouteRequest() == null
                || route.getRouteRequest().getUri() == null) {
            return false;
        }
        Uri uri = route.getRouteRequest().getUri();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Scheme and host are compared case-sensitively, so a prefixed scheme such as the second
        // chaohua key in ConfigRouteTable is not matched here.
        if ("chaohua".equals(scheme) && LOGIN_HOST.equals(host)) {
            StaticInfo.gotoLoginActivity(contextDelegate.getSourceContext());
            return true;
        }
        return false;
    }
}
