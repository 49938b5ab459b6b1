/*
 * Opens the personal page of the author given by the JSON's uid and logs an author click event. It
 * uses the same route and event fields as the subscribed branch of ActionSubsAuthor. decodeJson
 * must run first to fill the uid, name and position.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.model.StatisticsLogger;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionWathcAuthorInfo extends BaseJSAction {
    private String uid;
    private String pos;
    private String uname;

    @Override
    protected void decodeJson(Context context, JSONObject jo) {
        if (jo != null) {
            uid = jo.optString("uid");
            uname = jo.optString("uname");
            pos = jo.optString("pos");
        }
    }

    @Override
    protected void executeAction(Context context, Object info, OnJSActionCallbackListener listener) {
        //跳转到个人主页
        ARouter.jump(context,"sinasports://supergroup/personal?uid=" + uid +"&tab=wenzhang&mp=1");
        // Only pos "header" is logged as the article header; anything else counts as the footer.
        if ("header".equals(pos)) {
            StatisticsLogger.getInstance().sendEventWithAttrs("kan_click", "author", "name," + uname, "id," + uid, "position,articleheader");
        } else {
            StatisticsLogger.getInstance().sendEventWithAttrs("kan_click", "author", "name," + uname, "id," + uid, "position,articlefooter");
        }
    }
}
