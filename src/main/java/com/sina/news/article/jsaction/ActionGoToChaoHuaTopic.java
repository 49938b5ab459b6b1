/*
 * Opens a super-topic page for the chaohua_id sent by the page, choosing between two JumpUtils
 * entry points by the id's prefix.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 *Action for js to chaohua.
 */
public class ActionGoToChaoHuaTopic extends BaseJSAction {
    private String chaohua_id = "";

    @Override
    protected void decodeJson(JSONObject json) {
        chaohua_id = json.optString("chaohua_id");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        if (!TextUtils.isEmpty(chaohua_id)) {
            // Ids starting with "100808" go to openChaoHuaTopic and every other non-empty id goes
            // to openChaoHuaTopicNormal; an empty id opens nothing.
            if (chaohua_id.startsWith("100808")) {
                JumpUtils.openChaoHuaTopic(con, chaohua_id);
            } else {
                JumpUtils.openChaoHuaTopicNormal(con, chaohua_id);
            }
        }
    }

}
