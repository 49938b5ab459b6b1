/*
 * Answers the SDK's account questions from the app's own login. It stores whatever user setUser
 * last received, returns it from getUser, and turns each setUser call into a local login or logout
 * broadcast. When the SDK reports an outdated token or asks for a rebind, it clears the kept user
 * data and calls SuperGroupBridge.syncWeiBoUser, but only while the app account is logged in.
 */
package cn.com.galvevio.sports.supergroupbridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiBoSilentUtil;
import cn.com.galvevio.sports.supergroupbridge.SuperGroupBridge;

import base.common.log.Logger;

import com.sina.wbsupergroup.expose.api.AsyncAuthenCallBack;
import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.api.ExternalLoginCallBack;
import com.sina.wbsupergroup.expose.model.ExternalUser;

import org.json.JSONObject;

public class AccountManagerImpl implements ExternalAccountManager {
    /**
     * Null until setUser receives a user, and null again after a logout.
     */
    ExternalUser user;
    @Override
    public ExternalUser getUser() {
        Logger.log("SG_getUser()");
        return user;
    }

    @Override
    public JSONObject getBizUser(Bundle bundle) {
        Logger.log("SG_getBizUser()");
        // No business user is supplied; the SDK gets null on every call.
        return null;
    }

    @Override
    public void authenOutdateWithCompletion(Bundle bundle, AsyncAuthenCallBack asyncAuthenCallBack) {
        Logger.log("SG_authenOutdateWithCompletion()");
        // While logged out, nothing happens here and the callback is not invoked.
        if (AccountUtils.isLogin()) {
            //重新发起微博静默登录以更新微博token

            WeiBoSilentUtil.clearWeiBoUserKeep();
            SuperGroupBridge.syncWeiBoUser();
            // Reports success right after starting the sync, rather than from the sync's own
            // listener.
            asyncAuthenCallBack.completion(true);

        }
    }

    @Override
    public boolean showAccountToast() {
        return false;
    }

    @Override
    public boolean enableRebindVisitor() {
        return true;
    }

    @Override
    public void doLogin(Context context, Bundle bundle, ExternalLoginCallBack externalLoginCallBack) {
        Logger.log("SG_doLogin()");
        // Starts the app's own login with the application context instead of the caller's context.
        AccountUtils.login(SportsApp.getAppContext(),null);

    }

    @Override
    public void rebind(Context context, Bundle bundle, ExternalLoginCallBack externalLoginCallBack) {
        Logger.log("SG_rebind()");
        if (AccountUtils.isLogin()) {
            WeiBoSilentUtil.clearWeiBoUserKeep();
            SuperGroupBridge.syncWeiBoUser();
        }
    }

    @Override
    public void setUser(ExternalUser externalUser) {
        Logger.log("SG_setUser()");
        // The user is stored before broadcasting, so receivers that call getUser already see the
        // new value.
        user = externalUser;
        // A non-null user sends the USER_LOGIN action and null sends USER_LOGOUT, both through
        // LocalBroadcastManager, so only this process receives them.
        if (externalUser != null) {
            //通知登陆成功
            Intent intent = new Intent();
            intent.setAction("com.sina.wbsupergroup.action.USER_LOGIN");
            LocalBroadcastManager.getInstance(SportsApp.getAppContext()).sendBroadcast(intent);
        } else {
            //通知登出
            Intent intent = new Intent();
            intent.setAction("com.sina.wbsupergroup.action.USER_LOGOUT");
            LocalBroadcastManager.getInstance(SportsApp.getAppContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void setUserEncrypt(Activity activity, String s) {
    }
}
