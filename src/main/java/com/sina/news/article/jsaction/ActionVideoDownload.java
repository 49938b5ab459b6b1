/*
 * Opens the app's video download screen for a video the page describes. It passes the title,
 * download URL, duration and matching degree in a Bundle; the listener is never used.
 */
package com.sina.news.article.jsaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackvideoDownload")
public class ActionVideoDownload extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // Only an Activity context opens the screen. Any other context returns false and nothing
        // is opened.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // Values stay strings, so a numeric duration arrives as its text form and missing
            // fields arrive as empty strings.
            bundle.putString("video_title", data.optString("title"));
            bundle.putString("video_url", data.optString("downloadUrl"));
            bundle.putString("video_during", data.optString("duration"));
            bundle.putString("video_degree", data.optString("matchingDegree"));
            AppNavigator.openDownloadVideos(context, bundle);
            return true;
        }
        return false;
    }

}
