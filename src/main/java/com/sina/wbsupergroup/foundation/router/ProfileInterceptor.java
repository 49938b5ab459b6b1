package com.sina.wbsupergroup.foundation.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.RouteInterceptor;
import com.sina.weibo.router.RouteRequest;
import com.sina.weibo.router.utils.UriUtils;

import java.net.URISyntaxException;
import java.util.Set;

public class ProfileInterceptor implements RouteInterceptor {

    private static final String SPORT_URI = "sinasports://supergroup/personal";
    private static final String CHAOHUA_USERINFO = "SINASPORTchaohua://userinfo";

    @Override
    public boolean intercept(ContextDelegate contextDelegate, Route route) {
        RouteRequest routeRequest = route.getRouteRequest();
        Uri uri = routeRequest.getUri();
        // startsWith is case-sensitive on the whole URI string, so the scheme must appear exactly
        // as in CHAOHUA_USERINFO.
        if (uri != null && uri.toString().startsWith(CHAOHUA_USERINFO)) {
            Uri sportUri = Uri.parse(SPORT_URI);
            Bundle bundle = new Bundle();
            Set<String> sets = uri.getQueryParameterNames();
            for (String str : sets) {
                //新的sportBundle key为queryParameterName，value 为queryParameterValue;test=1&name=%22aa%22
                bundle.putString(str, uri.getQueryParameter(str));
            }
            // Later putAll calls override earlier keys. A query value uid=5 is replaced by a uid
            // in the route bundle, and that in turn by one in the URI params bundle.
            if (routeRequest.getBundle() != null) {
                bundle.putAll(routeRequest.getBundle());
            }
            //将android bundle key为String value 为Object;的bundle 存到sportUri 中
            if (routeRequest.getUriParamsBundle() != null) {
                bundle.putAll(routeRequest.getUriParamsBundle());
            }
            Uri newUri = UriUtils.buildCompleteUri(sportUri, bundle);
            try {
                Intent intent = Intent.parseUri(newUri.toString(), Intent.URI_INTENT_SCHEME);
                // Limiting the Intent to the source context's package keeps the sinasports URI
                // from resolving to another app.
                intent.setPackage(contextDelegate.getSourceContext().getPackageName());
                ContextCompat.startActivity(contextDelegate.getSourceContext(), intent, bundle);
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

}
