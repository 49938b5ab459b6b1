/*
 * Opens the detail screen for the super topic whose chaohua_id the page sends; decodeJson stores
 * the id and executeAction passes it on.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToChaoHuaDetail extends BaseJSAction {

    private String chaohua_id = "";

    @Override
    protected void decodeJson(JSONObject json) {
        chaohua_id = json.optString("chaohua_id");
    }


    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        // A missing or empty id makes the action do nothing.
        if (!TextUtils.isEmpty(chaohua_id)) {
            JumpUtils.openChaoHuaDetail(con, chaohua_id);
        }
    }

}
