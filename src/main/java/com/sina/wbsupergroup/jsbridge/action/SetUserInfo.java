/*
 * Takes account data sent from a page and builds an ExternalUser from the "userInfo" JSON string.
 * When both the uid and the token returned by decryptUser are present, it stores the user in the
 * external account manager and routes to "/progress". It never reports a result through the base
 * class helpers, so the listener gets no callback and finish is not called.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.text.TextUtils;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.model.ExternalUser;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.ActivityWeiboContext;
import com.sina.weibo.wcff.account.ExternalUserParser;

import org.json.JSONObject;

public class SetUserInfo extends AbstractJSBridgeAction {

    @Override
    protected void startAction(Activity activity, JSBridgeInvokeMessage invokeMsg) {
        LogUtils.e("dev_log", "SetUserInfoAction");
        String paramStr = invokeMsg.getParams();
        if (TextUtils.isEmpty(paramStr)) {
            return;
        }


        try{
            JSONObject json = new JSONObject(paramStr);
            // userInfo is itself a JSON string, not a nested object, so it is parsed a second
            // time. getString throws if the key is missing, and the catch below then ends the
            // action without a result.
            String user = json.getString("userInfo");
            JSONObject accountJson = new JSONObject(user);
            ExternalUser account = new ExternalUser();
            account.uid = accountJson.getString("userID");
            LogUtils.e("dev_log", "setUserInfo uid:"+account.uid);
            // The accessToken value goes through ExternalUserParser.decryptUser before use. An
            // empty result keeps the account from being stored.
            account.token = ExternalUserParser.decryptUser(accountJson.getString("accessToken"));
            LogUtils.e("dev_log", "setUserInfo token set:" + !TextUtils.isEmpty(account.token));
            account.screen_name = accountJson.optString("userName");
            account.portrait_url = accountJson.optString("avatarUrl");

            // Both uid and token must be non-empty. Screen name and avatar come from optString, so
            // they may be empty strings.
            if(!TextUtils.isEmpty(account.token) && !TextUtils.isEmpty(account.uid)){
                ExternalManagerHub.getInstance().getAccountManager().setUser(account);

                Router.getInstance().build("/progress").navigation(new ActivityWeiboContext(activity));
                LogUtils.e("dev_log", "setUsertoExternal:" + account);
            }

        }catch (Exception e){}
    }
}
