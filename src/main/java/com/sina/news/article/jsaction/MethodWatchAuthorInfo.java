/*
 * Opens the author's personal page from an article and records which part of the article held the
 * tapped author link. The jump always happens once "data" is present, and then a stat event is
 * traced with the author's name and uid.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.model.AppStatManager;

import com.selvolia.ARouter;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

/**
 * 作者信息
 */
@JSAction(action = "watch_author_info")
public class MethodWatchAuthorInfo extends BaseAction {

    @Override
    public boolean doAction(Context context, JSONObject object, OnJSActionCallbackListener listener) {
        JSONObject json = object.optJSONObject("data");
        if (json == null) {
            return false;
        }
        String uid = json.optString("uid");
        String uname = json.optString("uname");
        String pos = json.optString("pos"); // header, footer

        // uid is appended as given, so a missing uid still jumps with an empty uid value.
        ARouter.jump(context, "sinasports://supergroup/personal?uid=" + uid + "&tab=wenzhang&mp=1");
        // Only "header" counts as the header position. Any other pos, including a missing one, is
        // traced as articlefooter.
        if ("header".equals(pos)) {
            AppStatManager.getInstance().traceVideo("kan_click", "author", "name," + uname,
                    "id," + uid, "position,articleheader");
        } else {
            AppStatManager.getInstance().traceVideo("kan_click", "author", "name," + uname,
                    "id," + uid, "position,articlefooter");
        }
        return true;
    }
}
