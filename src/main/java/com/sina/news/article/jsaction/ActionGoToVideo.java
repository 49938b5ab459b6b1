/*
 * Builds a sinasports video.detail route from the fields that decodeJson reads out of a page's
 * JSON, then opens it with ARouter.jump. The type field chooses between a weibo route that carries
 * the encoded url and a news route that carries the id and urls.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ActionGoToVideo extends BaseJSAction {
    private String type = "";
    private String id = "";
    private String url = "";
    private String lunbo_url = "";

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        type = jsonObject.optString("type");
        id = jsonObject.optString("id");
        // Keeps only the text before the first hyphen, so "8812-1" becomes "8812"; an id without a
        // hyphen passes through unchanged.
        if (id.contains("-")) {
            id = id.split("-")[0];
        }
        url = jsonObject.optString("url");
        lunbo_url = jsonObject.optString("lunbo_url");

    }

    @Override
    protected void executeAction(Context context, Object data, OnJSActionCallbackListener jsActionCallbackListener) {
        StringBuilder builder = new StringBuilder();
        builder.append("sinasports://").append("video.detail/new?");
        // Only the exact type "weibo_video" takes this branch, and it ignores id and lunbo_url. An
        // empty or any other type goes to the news route.
        if (!TextUtils.isEmpty(type) && "weibo_video".equals(type)) {
            builder.append("video_type").append("=").append("weibo");
            if (!TextUtils.isEmpty(url)) {
                builder.append("&").append("url").append("=").append(URLEncoder.encode(url));
            }
        } else {
            builder.append("video_type").append("=").append("news");
            if (!TextUtils.isEmpty(id)) {
                builder.append("&").append("news_id").append("=").append(id);
            }
            if (!TextUtils.isEmpty(url)) {
                builder.append("&").append("url").append("=").append(URLEncoder.encode(url));
            }
            // When both url and lunbo_url are set, the query carries two url parameters.
            if (!TextUtils.isEmpty(lunbo_url)) {
                builder.append("&").append("url").append("=").append(URLEncoder.encode(lunbo_url));
            }
        }
        ARouter.jump(context, builder.toString());
    }

}
