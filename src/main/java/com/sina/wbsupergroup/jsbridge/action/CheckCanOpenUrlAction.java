/*
 * Reports whether any installed activity can handle a VIEW intent for the URL given in the params,
 * answering {"canOpenUrl": true|false}. The answer stays false on every failure path: a null
 * message, empty or malformed params, an empty url, or an exception while resolving. The call
 * always finishes with a successful result.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.weibo.wcfc.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * 检测安装的app是否可以打开url
 * 如果有一个app可以打开url，就返回true
 */
public class CheckCanOpenUrlAction extends AbstractJSBridgeAction {
    private static final String ACTION_NAME = "canOpenUrl";
    private static final String PARAM_NAME = "url";

    @Override
    protected void startAction(Activity activity, JSBridgeInvokeMessage message) {
        // Stays false unless the package manager returns a non-empty list of matching activities.
        boolean result = false;
        if (message != null) {
            String params = message.getParams();
            if (!TextUtils.isEmpty(params)) {
                JSONObject param = null;
                try {
                    param = new JSONObject(params);
                } catch (Exception e) {}
                if (param != null) {
                    String url = param.optString(PARAM_NAME);
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // Uri.parse does not validate its input, so a URL that no app handles
                            // just gives an empty query result rather than an error.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            List<ResolveInfo> list = Utils.getContext().getPackageManager()
                                    .queryIntentActivities(browserIntent, 0);
                            if (list != null && !list.isEmpty()) {
                                result = true;
                            }
                        } catch (Exception e) {}
                    }
                }
            }
        }

        JSONObject paramJson = new JSONObject();
        try {
            //label : {"canOpenUrl": true|false}
            paramJson.put(ACTION_NAME, result);
        } catch (Exception e) {}
        // Sent even if the put above failed, in which case the params object is empty.
        setSuccessfulResult(paramJson);
    }
}
