/*
 * Interface only; login and rebind report through ExternalLoginCallBack when registration is
 * needed, and token renewal reports its outcome through AsyncAuthenCallBack.
 */
package com.sina.wbsupergroup.expose.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sina.wbsupergroup.expose.model.ExternalUser;

import org.json.JSONObject;

/**
 * The host app's account: its user, its login and the renewal of an outdated token.
 */
public interface ExternalAccountManager {
    ExternalUser getUser();

    JSONObject getBizUser(Bundle data);

    /**
     * The extras Bundle goes with the request, and the callback is told success as a boolean once
     * the renewal ends.
     */
    void authenOutdateWithCompletion(Bundle extras, AsyncAuthenCallBack callBack);

    boolean showAccountToast();

    boolean enableRebindVisitor();

    void doLogin(Context context, Bundle extras, ExternalLoginCallBack callBack);

    void rebind(Context context, Bundle extras, ExternalLoginCallBack callBack);

    void setUser(ExternalUser user);

    void setUserEncrypt(Activity activity, String uid);
}
