/*
 * Intercepts routes whose URI host is "copy" and that carry a text query parameter. It puts that
 * text on the clipboard and, when toast equals 1, shows a confirmation toast. Returning true
 * consumes the route; any other URI returns false and passes on.
 */
package com.sina.wbsupergroup.foundation.router;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.utils.ClipboardUtils;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.RouteInterceptor;
import com.sina.weibo.wcfc.utils.ToastUtils;

public class CopySupportInterceptor implements RouteInterceptor {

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
        // Query parameters can only be read from hierarchical URIs; Android's Uri throws on opaque
        // ones such as mailto:x.
        if (uri == null || !uri.isHierarchical()) {
            return false;
        }
        String host = uri.getHost();
        String text = uri.getQueryParameter("text");
        String toast = uri.getQueryParameter("toast");
        if (!TextUtils.isEmpty(host) && host.equalsIgnoreCase("copy") && !TextUtils.isEmpty(text)) {
            //复制文本，toast=1时提示复制成功
            ClipboardUtils.copyText(text);
            if (!TextUtils.isEmpty(toast) && toast.equalsIgnoreCase("1")) {
                ToastUtils.showShortToast(R.string.copy_url_success);
            }
            return true;
        }
        return false;
    }
}
