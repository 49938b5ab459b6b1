/*
 * Records a player-card click and opens the player-card screen for the matchId sent by the page.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionPlayerCard extends BaseJSAction {

    private String matchId;

    @Override
    protected void decodeJson(JSONObject json) {
        matchId = json.optString("matchId");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {

        // The event is reported first, so the click counts even when getPlayerCardIntent returns
        // null and nothing opens.
        SimaManager.getInstance().sendEventWithAttribute("CL_newspage_playercard", "custom", "click", "",
                                "", "sinasports", "", "");

        Intent intent = JumpUtils.getPlayerCardIntent(con, matchId, true);
        if (intent != null) {
            intent.putExtra("IS_FROM_BROWER", isFromBrower);
            // As in the other jump actions, a browser origin adds the new-task and clear-top flags
            // on top of the IS_FROM_BROWER extra.
            if (isFromBrower) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            con.startActivity(intent);
        }
    }
}
