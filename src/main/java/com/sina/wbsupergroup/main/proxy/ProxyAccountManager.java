/*
 * Wraps another ExternalAccountManager and forwards every call to it unchanged, passing arguments
 * and callbacks straight through and returning the delegate's results as is. Login, rebind, user
 * encryption, expired-authentication handling, the current user and the business-user JSON all
 * come from the wrapped object, so behavior depends entirely on the delegate chosen at
 * construction.
 */
package com.sina.wbsupergroup.main.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sina.wbsupergroup.expose.api.AsyncAuthenCallBack;
import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.api.ExternalLoginCallBack;
import com.sina.wbsupergroup.expose.model.ExternalUser;

import org.json.JSONObject;

public class ProxyAccountManager implements ExternalAccountManager {
    /**
     * Set once by the constructor and never reassigned; being private, only this class reads it.
     */
    private ExternalAccountManager realAccountManager;

    /**
     * Throws NullPointerException for a null delegate, so a proxy can only exist with a real
     * manager behind it and each method below always reaches the delegate.
     */
    public ProxyAccountManager(ExternalAccountManager realAccountManager) {
        this.realAccountManager = realAccountManager;
        if (this.realAccountManager == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public ExternalUser getUser() {
        if (realAccountManager == null) {
            return null;
        }
        return realAccountManager.getUser();
    }

    @Override
    public boolean showAccountToast() {
        if (realAccountManager != null) {
            return realAccountManager.showAccountToast();
        }
        return true;
    }

    @Override
    public boolean enableRebindVisitor() {
        if (realAccountManager != null) {
            return realAccountManager.enableRebindVisitor();
        }
        return true;
    }

    /**
     * Results reach the caller through callBack, which is handed to the delegate without wrapping.
     */
    @Override
    public void doLogin(Context context, Bundle extras, ExternalLoginCallBack callBack) {
        if (realAccountManager != null) {
            realAccountManager.doLogin(context, extras, callBack);
        }
    }

    @Override
    public void rebind(Context context, Bundle extras, ExternalLoginCallBack callBack) {
        if (realAccountManager != null) {
            realAccountManager.rebind(context, extras, callBack);
        }
    }

    @Override
    public void setUserEncrypt(Activity activity, String uid) {
        if (realAccountManager != null) {
            realAccountManager.setUserEncrypt(activity, uid);
        }
    }

    @Override
    public void setUser(ExternalUser user) {
        if (realAccountManager != null) {
            realAccountManager.setUser(user);
        }
    }

    @Override
    public void authenOutdateWithCompletion(Bundle extras, AsyncAuthenCallBack callBack) {
        if (realAccountManager != null) {
            realAccountManager.authenOutdateWithCompletion(extras, callBack);
        }
    }

    @Override
    public JSONObject getBizUser(Bundle data) {
        if (realAccountManager != null) {
            return realAccountManager.getBizUser(data);
        }
        return null;
    }
}
