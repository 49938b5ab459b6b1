/*
 * Handles a tap on a keyword tag inside an article. decodeJson copies the tag fields from the
 * page's JSON. executeAction then either opens search with the keyword or jumps to a player, team
 * or league page, and reports one of two click events.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionTxtKeyWord extends BaseJSAction {
    private String key;
    private String id;
    private String type;
    private String discipline;
    private String league;
    private String tagsType;

    @Override
    protected void decodeJson(JSONObject json) {
        key = json.optString("key");
        id = json.optString("id");
        type = json.optString("type");
        discipline = json.optString("discipline");
        league = json.optString("league");
        tagsType = json.optString("tagsType");
    }

    @Override
    protected void executeAction(Context context, Object o,
                                 OnJSActionCallbackListener callbackListener) {
        // A tagsType of "search", in any case, takes priority over type; only this path uses key,
        // while the other paths use id.
        if ("search".equalsIgnoreCase(tagsType)) {
            JumpUtils.openSearch(context, key, "", "");
            SimaManager.getInstance().sendEventWithAttribute("CL_newspage_tags_search", "custom", "click", "", "", "sinasports", "", "");
        } else {
            if ("player".equals(type)) {
                JumpUtils.openPlayer(context, id);
            } else if ("team".equals(type)) {
                JumpUtils.openTeam(context, id, league);
            } else if ("league".equals(type)) {
                // Only an NBA league id has a target; other leagues open nothing but are still
                // counted by the event below.
                if ("nba".equalsIgnoreCase(id)) {
                    ARouter.jump(context, "sinasports://game.detail?id=nba");
                }
            }
            SimaManager.getInstance().sendEventWithAttribute("CL_newspage_tags", "custom", "click", "", "", "sinasports", "", "");
        }
    }

}
