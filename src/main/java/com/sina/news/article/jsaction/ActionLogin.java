/*
 * Starts the app login flow for a page script request and, on completion, sends the listener one
 * reserved bundle marking login as successful. It returns true at once, before the outcome is
 * known.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbacklogin")
public class ActionLogin extends BaseAction {
    /**
     * Guard for this instance: once a completion has been reported, later onComplete calls on the
     * same instance send nothing more.
     */
    private boolean isExecuted = false;

    @Override
    public boolean doAction(final Context context, final JSONObject data, final OnJSActionCallbackListener listener) {
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                if (!isExecuted && listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "reserved");
                    bundle.putBoolean("login_success", true);
                    listener.jsActionCallback(bundle);
                    // Set only after a report is sent, so with a null listener the guard stays
                    // open for a later completion.
                    isExecuted = true;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        return true;
    }
}
