/*
 * Turns a screenshot-share request into an appshare-screenshot Bundle for the listener. It maps
 * the data fields title, url and urlforqrcode onto the wb_share_* keys.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedappshare-screenshot")
public class ActionReservedScreenShot extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // Unlike the other reserved handlers, this one sets no __dataType key, so the receiver has
        // to tell this Bundle apart by its action value.
        if (listener != null) {
            String title = data.optString("title");
            String url = data.optString("url");
            String qrcode_url = data.optString("urlforqrcode");

            // Each absent field is passed on as an empty string, so the receiver sees an empty
            // title or URL, not a missing key.
            Bundle args = new Bundle();
            args.putString("action","appshare-screenshot");
            args.putString("wb_share_content",title);
            args.putString("wb_share_url",url);
            args.putString("wb_share_qrcode_url",qrcode_url);
            listener.jsActionCallback(args);
            return true;
        }

        return false;
    }
}
