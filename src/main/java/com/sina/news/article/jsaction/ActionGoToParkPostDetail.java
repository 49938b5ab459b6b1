/*
 * Handles a JS action that opens a post detail screen. decodeJson stores the park_zid value, and
 * executeAction later turns it into an intent for ParkPostDetailFragment and starts it, so
 * decoding must run first.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.park.detail.ParkPostDetailFragment;
import cn.com.galvevio.sports.utils.ActionUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 * 神评正文小页
 */
public class ActionGoToParkPostDetail extends BaseJSAction {
    private String zid;

    @Override
    protected void decodeJson(JSONObject jsonObj) {
        // optString gives an empty string when the key is absent, and executeAction then does
        // nothing.
        zid = jsonObj.optString("park_zid");
    }

    @Override
    protected void executeAction(Context context, Object object, OnJSActionCallbackListener callbackListener) {
        if (!TextUtils.isEmpty(zid)) {
            Intent intent = ActionUtils.createIntent(context, ParkPostDetailFragment.class, "");
            if (intent == null) {
                return;
            }
            intent.putExtra("id", zid);
            intent.putExtra("IS_FROM_BROWER", isFromBrower);
            // Both flags are added only for browser launches; NEW_TASK lets the activity start
            // from a non-Activity context.
            if (isFromBrower) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }
}
