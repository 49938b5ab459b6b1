/*
 * Adapts the app's login to the SDK's account interface, holding the current ExternalUser in a
 * field. setUser both stores the user and sends a local broadcast announcing login or logout. The
 * re-authentication paths clear kept Weibo data and re-run SuperGroupInitializer.syncWeiBoUser to
 * fetch a fresh user.
 */
package cn.com.galvevio.sports.supergroup.adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiBoSilentUtil;
import cn.com.galvevio.sports.supergroup.adapter.SuperGroupInitializer;

import com.base.log.Config;
import com.sina.wbsupergroup.expose.api.AsyncAuthenCallBack;
import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.api.ExternalLoginCallBack;
import com.sina.wbsupergroup.expose.model.ExternalUser;

import org.json.JSONObject;

public class AccountManagerImpl implements ExternalAccountManager {

    ExternalUser user;

    @Override
    public void authenOutdateWithCompletion(Bundle bundle, AsyncAuthenCallBack asyncAuthenCallBack) {
        Config.e("SG_authenOutdateWithCompletion()");
        if (AccountUtils.isLogin()) {
            WeiBoSilentUtil.clearWeiBoUserKeep();

            SuperGroupInitializer.syncWeiBoUser();
            asyncAuthenCallBack.completion(true);
        }
    }

    @Override
    public void setUserEncrypt(Activity activity, String s) {

    }

    @Override
    public void doLogin(Context context, Bundle bundle, ExternalLoginCallBack externalLoginCallBack) {
        Config.e("SG_doLogin()");
        // Starts the app's own login with the application context; the passed callback is not
        // called here.
        AccountUtils.login(SportsApp.getContext(),null);

    }

    @Override
    public void rebind(Context context, Bundle bundle, ExternalLoginCallBack externalLoginCallBack) {
        Config.e("SG_rebind()");
        if (AccountUtils.isLogin()) {
            WeiBoSilentUtil.clearWeiBoUserKeep();
            SuperGroupInitializer.syncWeiBoUser();
        }
    }

    @Override
    public JSONObject getBizUser(Bundle bundle) {
        Config.e("SG_getBizUser()");
        // Always null; no business user is supplied.
        return null;
    }

    @Override
    public ExternalUser getUser() {
        Config.e("SG_getUser()");
        return user;
    }

    @Override
    public void setUser(ExternalUser externalUser) {
        Config.e("SG_setUser()");
        user = externalUser;
        // A non-null user sends USER_LOGIN and null sends USER_LOGOUT, through
        // LocalBroadcastManager so only receivers in this process get it.
        if (externalUser != null) {
            Intent intent = new Intent();
            intent.setAction("com.sina.wbsupergroup.action.USER_LOGIN");
            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.sina.wbsupergroup.action.USER_LOGOUT");
            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
        }
    }

    @Override
    public boolean enableRebindVisitor() {
        return true;
    }

    @Override
    public boolean showAccountToast() {
        return false;
    }
}
