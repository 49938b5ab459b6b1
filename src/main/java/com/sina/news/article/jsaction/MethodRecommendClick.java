/*
 * Handles a tap on a related-news item. It first sends a click statistic and tells the listener
 * the url, then opens a screen chosen by "category" and the url. Picture sets go to the album
 * viewer once a slide page address can be derived, and video categories go through ARouter. Pages
 * on the h5 host open in a titled web view, and everything else opens as an article. True is
 * returned whenever "data" exists, even when no screen opened.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.bean.ArticleRecommendData;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.ARouter;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@JSAction(action = "recommendClick")
public class MethodRecommendClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if (data == null) return false;

        String category = data.optString("category");
        String url = data.optString("url");
        String newsId = data.optString("newsId");
        String position = data.optString("index");

        // Uses the same four attribute keys as the related-news exposure event in
        // MethodExposureEvent.
        Map<String, Object> map = new HashMap<>();
        map.put("docid", newsId);
        map.put("position", position);
        map.put("open_type", ArticleRecommendData.getOpenType(category));
        map.put("url", url);
        SimaManager.getInstance().sendEventWithAttrs("CL_newspage_relatenews", "custom", "click", "", "", "sinasports", map);

        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "recommendClick");
            bundle.putString("url", url);
            listener.jsActionCallback(bundle);
        }
        Intent intent = null;
        if (category.equals("hdpic")) {
            if (!TextUtils.isEmpty(url)) {
                String s = "";
                String type = "photo.news.example/album_";
                // The album id is the text between the album marker and ".htm?". For a url
                // containing album_5_123.htm? it becomes 5_123, giving the slide page
                // slide_5_123.html. A missing marker, or ".htm?" before the marker, leaves s
                // empty.
                int start = url.indexOf(type);
                int end = url.indexOf(".htm?");
                if (start < 0 || end <= 0 || end <= start) {
                    s = "";
                } else {
                    s = "http://slide.sports.news.example/o/slide_" + url.substring(start + type.length(), end) + ".html";
                }
                // Fallback for query-style urls: each &-separated part containing "=" is scanned.
                // Any part whose text contains "sid" or "aid" sets that value, and a later part
                // overwrites an earlier one. Both values must be non-empty to build
                // slide_2_<sid>_<aid>.html.
                if (TextUtils.isEmpty(s) && url.contains("&aid=") && url.contains("&sid=")) {
                    String[] args = url.split("&");
                    String sid = "", aid = "";
                    for (String item : args) {
                        if (!TextUtils.isEmpty(item) && item.contains("=")) {
                            if (item.contains("sid")) {
                                sid = item.substring(item.indexOf("=") + 1);
                            }
                            if (item.contains("aid")) {
                                aid = item.substring(item.indexOf("=") + 1);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(aid)) {
                        s = "http://slide.sports.news.example/o/slide_2_" + sid + "_" + aid + ".html";
                    }
                }
                // A url already on the slide host is used as it is, overriding anything derived
                // above.
                if (url.startsWith("http://slide.")) {
                    s = url;
                }
                if (!TextUtils.isEmpty(s)) {
                    intent = AppNavigator.newAlbumIntent(context, s);
                }
            }
        } else if (category.endsWith("video")) {
            // 视频
            if (!TextUtils.isEmpty(newsId)) {
                // Video ids lose this suffix before going into the route. The url is URL-encoded,
                // so its own query text cannot split the route's parameters.
                newsId = newsId.replace("-comos-video-cms", "");
            }
            ARouter.jump(context, "sinasports://video.detail/new?news_id=" + (TextUtils.isEmpty(newsId) ? "" : newsId) + "&url=" + (TextUtils.isEmpty(url) ? "" : URLEncoder.encode(url)));
        }else if(!TextUtils.isEmpty(url) &&url.startsWith("http://h5.news.example")){
            AppNavigator.openWebTitleFling(context,url,"新闻",false);
        } else {
            // Without a news id the article opens by url alone. Otherwise it opens by id, with the
            // comment count from "commentCount", which defaults to 0 when missing or not a number.
            if (TextUtils.isEmpty(newsId)) {
                intent = AppNavigator.newArticleUrlIntent(context, url);
            } else {
                intent = AppNavigator.newArticleIdIntent(context, url, newsId, data.optInt("commentCount", 0));
            }
        }
        if (intent != null) {
            context.startActivity(intent);
        }

        return true;
    }
}
