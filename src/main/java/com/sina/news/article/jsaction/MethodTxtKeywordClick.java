/*
 * Routes a tapped keyword in article text. A "search" tagsType opens search for the key and logs a
 * search-tag click. Any other tagsType opens a basketball player or team, or the NBA game page,
 * depending on type and id, and logs a general tag click.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.ARouter;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "txt_keyword_click")
public class MethodTxtKeywordClick extends BaseAction {

    @Override
    public boolean doAction(Context context, JSONObject object, OnJSActionCallbackListener listener) {
        JSONObject json = object.optJSONObject("data");
        if (json == null) {
            return false;
        }
        String key = json.optString("key");
        String id = json.optString("id");
        String type = json.optString("type");
        String league = json.optString("league");
        String tagsType = json.optString("tagsType");
        // The tagsType check is case-insensitive, while the type values below must match exactly.
        if ("search".equalsIgnoreCase(tagsType)) {
            AppNavigator.openSearch(context, key, "", "");
            LogReporter.reportClick("CL_newspage_tags_search");
        } else {
            if ("player".equals(type)) {
                AppNavigator.openBasketballPlayer(context, id);
            } else if ("team".equals(type)) {
                AppNavigator.openBasketballTeam(context, id, league);
            } else if ("league".equals(type)) {
                // For a league, only the id "nba" (any case) navigates. Other leagues and unknown
                // types navigate nowhere, but the click is still logged and true is returned.
                if ("nba".equalsIgnoreCase(id)) {
                    ARouter.jump(context, "sinasports://game.detail?id=nba");
                }
            }

            LogReporter.reportClick("CL_newspage_tags");
        }
        return true;
    }
}
