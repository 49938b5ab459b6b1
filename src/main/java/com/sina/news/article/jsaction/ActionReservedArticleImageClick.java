/*
 * Turns an article image tap from page script into a reserved bundle holding the picture list, the
 * tapped position and the script's callback name, then hands it to the listener. Returns false
 * when the data object or the listener is missing.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedarticleImageClick")
public class ActionReservedArticleImageClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "reserved");
            JSONArray picArr = dataJson.optJSONArray("pic");
            ArrayList<String> pictureList = new ArrayList<String>();
            // A missing pic array yields an empty list rather than a null entry; each element is
            // copied with optString, so a non-string item arrives in its string form.
            if (picArr != null) {
                for (int i = 0; i < picArr.length(); i++) {
                    pictureList.add(picArr.optString(i));
                }
            }
            bundle.putStringArrayList("pic_list", pictureList);
            // optInt falls back to 0, so an absent position reads as index 0.
            bundle.putInt("position", dataJson.optInt("position"));
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "articleImageClick");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
