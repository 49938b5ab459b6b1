/*
 * Opens an item from the recommended-reading list and traces the click with its title and url.
 * "kandian" items open through an in-app article intent, and everything else goes to
 * AppNavigator.openWebFling.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

/**
 * 推荐阅读列表点击跳转
 */
@JSAction(action = "watch_news_list")
public class MethodWatchNewsList extends BaseAction {

    @Override
    public boolean doAction(Context context, JSONObject object, OnJSActionCallbackListener listener) {
        JSONObject json = object.optJSONObject("data");
        if (json == null) {
            return false;
        }
        String openType = json.optString("open_type");
        String url = json.optString("url");
        String title = json.optString("title");
        // The stat is traced before navigating, so it is recorded even when no activity is
        // started.
        AppStatManager.getInstance().traceVideo("kan_click", "article", "title," + title,
                "url," + url, "position,article");
        if ("kandian".equals(openType)) {
            Intent intent = AppNavigator.newArticleUrlIntent(context, url);
            // A null intent means the url produced no article screen; nothing is opened, but true
            // is still returned.
            if (intent != null)
                context.startActivity(intent);
        } else {
            AppNavigator.openWebFling(context, url, false);
        }
        return true;
    }
}
