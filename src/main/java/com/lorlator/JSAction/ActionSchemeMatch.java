/*
 * Reads data.match_id from the page's action and routes to the match detail link; false means
 * nothing was opened.
 */
package com.lorlator.JSAction;

import android.content.Context;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 * 页面请求打开比赛（scheme, __dataType match）：match_id 对应的比赛页
 */
public class ActionSchemeMatch extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        String matchId = dataJson.optString("match_id");
        // optString returns an empty string for a missing key, so this check also catches an
        // absent match_id.
        if (TextUtils.isEmpty(matchId)) {
            return false;
        }
        // The return value is whatever ARouter.jump reports for the built link.
        return ARouter.jump(context, "sinasports://match.detail?id=" + matchId);
    }
}
