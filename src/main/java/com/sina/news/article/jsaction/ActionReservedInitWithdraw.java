/*
 * Starts a withdrawal for page script. It records a click statistic, reads the bound flag, today's
 * withdrawal flag and the token from the data object, and hands them to the binder. The binder's
 * result callback reports the bind and withdrawal outcomes to the listener and shows an error
 * toast when the withdrawal fails. Returns true as soon as the request is handed off.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.hongbao.HongbaoWeiboBinder;
import cn.com.galvevio.sports.stat.LogReporter;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;
import com.lorlator.toast.SportsToast;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedinit_withdraw")
public class ActionReservedInitWithdraw extends BaseAction {
    @Override
    public boolean doAction(final Context context, final JSONObject data, final OnJSActionCallbackListener listener) {
        final JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        LogReporter.reportClick("CL_khj_mybalance_tixian");
        // Absent flags read as false through optBoolean, so a data object without them is treated
        // as not bound and with no withdrawal today.
        final boolean todayHasWithdraw = dataJson.optBoolean("todayHasWithdraw");
        boolean isBound = dataJson.optBoolean("isBound");
        String token = dataJson.optString("token");

        HongbaoWeiboBinder.handleWithdraw(context, isBound, todayHasWithdraw, token, new HongbaoWeiboBinder.BindCallback() {
            @Override
            public void onBindResult(boolean result, boolean withdrawSuccess, String errorMessage) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "reserved");
                bundle.putString("callback", data.optString("callback"));
                bundle.putString("__dataType", "init_withdraw");

                // Both outcomes are sent as the strings 1 or 0, not as booleans.
                bundle.putString("wbBindSuccess", result ? "1" : "0");
                bundle.putString("withdrawSuccess", withdrawSuccess ? "1" : "0");
                listener.jsActionCallback(bundle);
                if(!withdrawSuccess) {
                    SportsToast.showErrorToast(errorMessage);
                }
            }
        });
        return true;
    }
}
