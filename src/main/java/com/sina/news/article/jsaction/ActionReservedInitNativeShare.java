/*
 * Builds share details from the request's data object and delivers them to the listener
 * asynchronously. The decoder is fed the data object first, then decodeAsync runs. Its callback
 * sends the url, title, picture, intro, type and poster flag to the listener.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.share.ShareJSONDecoder;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedinit_native_share")
public class ActionReservedInitNativeShare extends BaseAction {
    @Override
    public boolean doAction(Context context, final JSONObject data, final OnJSActionCallbackListener listener) {
        final JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            final ShareJSONDecoder decoder = new ShareJSONDecoder();
            // Runs before decodeAsync on the same decoder whose urlJson, titleJson and introJson
            // fields the callback reads.
            decoder.parseShareJson(dataJson);
            decoder.decodeAsync(new ShareJSONDecoder.ShareJsonCallback() {
                @Override
                public void onShareJsonReady(String pic) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", decoder.urlJson);
                    bundle.putString("title", decoder.titleJson);
                    bundle.putString("pic", pic);
                    bundle.putString("intro", decoder.introJson);
                    bundle.putString("type", dataJson.optString("type"));
                    bundle.putBoolean("poster", dataJson.optBoolean("poster"));
                    bundle.putString("__dataType","init_native_share");
                    listener.jsActionCallback(bundle);
                }
            });
            // Returns true once decoding is started; the listener hears later, and only when
            // onShareJsonReady fires.
            return true;
        }
        return false;
    }
}
