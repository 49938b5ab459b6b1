/*
 * Opens an article by its newsid through the same kandian intent that JumpUtils builds for kandian
 * items.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 *Action for click news.
 */
public class ActionGoToNews extends BaseJSAction {

    private String newsId = "";

    @Override
    protected void decodeJson(JSONObject json) {
        newsId = json.optString("newsid");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        Intent intent = null;
        // With an empty newsid no intent is built and nothing starts.
        if(!TextUtils.isEmpty(newsId)){
            intent  = JumpUtils.getKandianIntent(con, newsId);
        }
        if(intent != null){
            intent.putExtra("IS_FROM_BROWER", isFromBrower);
            // Launches from the browser also get a new task with the activities above the target
            // cleared; the flag is recorded in the IS_FROM_BROWER extra either way.
            if(isFromBrower){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            con.startActivity(intent);
        }
    }
}
