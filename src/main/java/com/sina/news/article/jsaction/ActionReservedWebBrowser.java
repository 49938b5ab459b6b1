/*
 * Handles the page's request to leave the WebView. It reads data.url from the command and, if some
 * installed activity can view it, offers a chooser of browsers.
 */
package com.sina.news.article.jsaction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

/**
 * Opens the page's url in an outside browser (chooser); a toast when there is no url or no browser.
 */
@JSAction(action = "requestCallbackreserved__web_browser")
public class ActionReservedWebBrowser extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        // Returns false only when the command has no data object; every other outcome returns
        // true, including the toast paths.
        if (data == null) {
            return false;
        }
        // optString never returns null, so a missing url is caught by the isEmpty check below.
        String url = data.optString("url");
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // CATEGORY_BROWSABLE limits the match to activities that accept links opened from a
            // browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // resolveActivity returns null when nothing matches; without this check startActivity
            // would throw ActivityNotFoundException.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null) {
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                return true;
            }
        }
        // Reached when the context is null, the url is empty, or no activity resolves.
        SportsToast.showToast("无法呼起浏览器打开");
        return true;
    }
}
