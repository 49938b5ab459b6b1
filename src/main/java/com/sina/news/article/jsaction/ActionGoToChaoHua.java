/*
 * Answers a page request to open the super-topic screen. The payload is ignored, and
 * JumpUtils.openChaoHua is always called with the fixed "chao_hua" argument.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToChaoHua extends BaseJSAction {

    @Override
    protected void decodeJson(JSONObject json) {
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        JumpUtils.openChaoHua(con, "chao_hua");
    }

}
