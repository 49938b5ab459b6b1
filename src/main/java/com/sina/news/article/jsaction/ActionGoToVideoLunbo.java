/*
 * Opens the video screen built by getVideoLunboIntent for lunbo_url, with the fixed label "视频".
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 *Action for js to video lunbo.
 */
public class ActionGoToVideoLunbo extends BaseJSAction {
    private String lunbo_url = "";

    @Override
    protected void decodeJson(JSONObject json) {
        lunbo_url = json.optString("lunbo_url");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        Intent intent = null;
        // An empty lunbo_url or a null intent means no activity starts.
        if(!TextUtils.isEmpty(lunbo_url)){

            intent = JumpUtils.getVideoLunboIntent(con, lunbo_url, "视频");
            if(intent != null){
                // The browser flag travels as the IS_FROM_BROWER extra; when it is set, the screen
                // opens in a new task with the activities above it cleared.
                intent.putExtra("IS_FROM_BROWER", isFromBrower);
                if(isFromBrower){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                con.startActivity(intent);
            }
        }
    }
}
