/*
 * Opens the kandian screen for the id sent by the page, using the intent that JumpUtils builds.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToKandian extends BaseJSAction {
    private String id = "";

    @Override
    protected void decodeJson(JSONObject json) {
        id = json.optString("id");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        Intent intent = null;
        if(!TextUtils.isEmpty(id)){
            intent  = JumpUtils.getKandianIntent(con, id);
            if(intent != null){
                // isFromBrower is inherited from BaseJSAction. It is always forwarded as an extra,
                // and when it is true the activity starts in a new task with the activities above
                // it cleared.
                intent.putExtra("IS_FROM_BROWER", isFromBrower);
                if(isFromBrower){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }

        // Nothing starts when the id is empty or no intent is built.
        if(intent != null){
            con.startActivity(intent);
        }
    }
}
