/*
 * Blocks any route it is attached to unless the current account type is 2. In that case it sends
 * the user to the login screen instead and consumes the route.
 */
package com.sina.wbsupergroup.foundation.router;

import android.os.Bundle;

import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.RouteInterceptor;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.utils.StaticInfo;

public class LoginInterceptor implements RouteInterceptor {
    /**
     * KEY_DEST_INTENT has the same value as InitInterceptor's key, "dest_intent".
     */
    public static final String KEY_LOGIN = "login";
    public static final String KEY_DEST_INTENT = "dest_intent";
    public static final String QUICK_KEY_LOGIN = "quick_login";
    public static final String SOURCE_SIGHT_INTERCEPTOR = "interceptor";
    private String path;

    /**
     * Constructors without a path argument set path to KEY_LOGIN. The request code stays -1 unless
     * one is given.
     */
    public LoginInterceptor(){
        path = KEY_LOGIN;
    }

    private Bundle extra;
    private int mRequestCode = -1;

    public LoginInterceptor(String path) {
        this.path = path;
    }

    public LoginInterceptor(Bundle bundle) {
        extra = bundle;
        path = KEY_LOGIN;
    }

    public LoginInterceptor(int requestCode, String path) {
        mRequestCode = requestCode;
        this.path = path;
    }

    @Override
    public boolean intercept(ContextDelegate contextDelegate, Route route) {
        //账号类型为2时不拦截，否则跳转登录
        if(AppCore.getInstance().getAppManager(AccountManager.class).getAccountType() == 2) return false;
        // The source context is used without a null check, so contextDelegate must be non-null
        // here.
        StaticInfo.gotoLoginActivity(contextDelegate.getSourceContext());
        return true;
    }

}
