/*
 * Opens a photo screen from an id of the form "first-second" plus a url, handing both parts of the
 * id to getPhotoIntent with the fixed type "2".
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToPhoto extends BaseJSAction {
    private String id = "";
    private String url = "";

    @Override
    protected void decodeJson(JSONObject json) {
         id = json.optString("id");
         url = json.optString("url");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        if(!TextUtils.isEmpty(id)){
            // E.g. "12-34" gives "12" and "34". An id without a dash yields one element and opens
            // nothing, and with extra dashes the parts after the second are unused.
            String[] result = id.split("-");
            if(result.length > 1){
                Intent intent = JumpUtils.getPhotoIntent(con, "2", result[0], result[1], url);
                if(intent != null){
                    intent.putExtra("IS_FROM_BROWER", isFromBrower);
                    // Launches from the browser start in a new task with the stack above cleared.
                    if(isFromBrower){
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    con.startActivity(intent);
                }
            }
        }
    }

}
