/*
 * Requests playback data for a video ID with a GET through SDKVolley, using a string parser. The
 * URL template is rebuilt on each call from the app name, app version and device ID. Its %1$s slot
 * is filled with the ID by String.format. The listener receives Code.FAILED with an empty string
 * when the ID is empty or the request fails.
 */
package com.lorlator.util;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.parser.StringParser;
import com.base.imp.Code;
import com.base.imp.OnImpListener;
import com.sina.sinavideo.coreplayer.CoreApplication;
import com.lorlator.LorlaTor;
import com.lorlator.http.SDKVolley;

public class VideoUtil {

    private static final String STR_VMS_URL = "http://api.video.example/public";

    private static String getVMSUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(STR_VMS_URL);
        sb.append("/video/play").append("?");
        sb.append("player=app");
        // %1$s is kept literally here and later replaced by String.format with the first argument,
        // the video ID.
        sb.append("&video_id=").append("%1$s");
        sb.append("&appname=").append(CoreApplication.getInstance().getAPPName()); // 父应用名ID
        sb.append("&appver=").append(LorlaTor.getAppVersion()); // 接入方应用版本号
        sb.append("&applt=").append("android");
        sb.append("&uu=").append(LorlaTor.getDeviceID());
        sb.append("&tags=").append(CoreApplication.getInstance().getAPPName()); // 接入方 APPName
        return sb.toString();
    }

    /**
     * 获取视频播放地址
     */
    public static void getVideoUrl(String vid, final OnImpListener<String> listener) {
        // A null listener returns before any request, so nothing is sent.
        if (listener == null) return;
        if (TextUtils.isEmpty(vid)) {
            listener.callback("", Code.FAILED, "vid is empty");
            return;
        }
        // For example, vid "abc" replaces %1$s, giving "&video_id=abc" in the query.
        String url = String.format(getVMSUrl(), vid);
        SDKVolley.with()
                .url(url)
                .method(Request.Method.GET)
                .parser(new StringParser())
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                })
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // VolleyError.getMessage can be null, so the message passed on may be
                        // null.
                        listener.callback("", Code.FAILED, error.getMessage());
                    }
                })
                .execute();
    }
}
