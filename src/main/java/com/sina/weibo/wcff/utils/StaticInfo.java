/*
 * Answers whether the module has a logged-in user, a visitor or no user by asking the
 * AccountManager that AppCore holds, and reaches the ExternalAccountManager from
 * ExternalManagerHub for the nick name and for starting login or rebind. Every call looks its
 * manager up again, so nothing is cached and a manager registered after start is seen at once.
 * When a manager is missing, the queries answer null or TYPE_INVALID_USER and the two goto methods
 * do nothing.
 */
package com.sina.weibo.wcff.utils;

import android.content.Context;

import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.model.ExternalUser;
import com.sina.weibo.wcff.LoginCallBack;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;

import app.manager.ExternalManagerHub;

/**
 * The current user of the super-topic module: a formal (logged-in) user, a visitor or none, as
 * the AccountManager holds it. Login and rebind are done by the host app's account manager.
 */
public class StaticInfo {

    private static AccountManager getAccountManager() {
        return AppCore.getInstance().getAppManager(AccountManager.class);
    }

    private static int getAccountType() {
        AccountManager accountManager = getAccountManager();
        // A missing AccountManager counts as no user: isNoUser is true and isLoginUser and
        // isVisitor are false until AppCore holds one.
        return accountManager == null ? AccountManager.TYPE_INVALID_USER : accountManager.getAccountType();
    }

    /**
     * The active user, formal or visitor; null when there is none.
     */
    public static User getUser() {
        AccountManager accountManager = getAccountManager();
        return accountManager == null ? null : accountManager.getActiveUser();
    }

    /**
     * The active user when it is a formal (logged-in) one, else null.
     */
    public static User getLoginUser() {
        // A visitor gives null here even though getUser would return it.
        return isLoginUser() ? getUser() : null;
    }

    public static boolean isLoginUser() {
        return getAccountType() == AccountManager.TYPE_ACTIVE_USER;
    }

    public static boolean isVisitor() {
        return getAccountType() == AccountManager.TYPE_VISITOR_USER;
    }

    public static boolean isNoUser() {
        return getAccountType() == AccountManager.TYPE_INVALID_USER;
    }

    /**
     * The nick name of the host app's user, or null when the host has none.
     */
    public static String getExternalNick() {
        ExternalAccountManager accountManager = ExternalManagerHub.getInstance().getAccountManager();
        if (accountManager == null) {
            return null;
        }
        ExternalUser user = accountManager.getUser();
        return user == null ? null : user.screen_name;
    }

    public static void gotoLoginActivity(Context context) {
        ExternalAccountManager accountManager = ExternalManagerHub.getInstance().getAccountManager();
        if (accountManager != null) {
            // A fresh LoginCallBack is made on each call; with no external manager the request is
            // dropped silently.
            accountManager.doLogin(context, null, new LoginCallBack());
        }
    }

    public static void gotoReBindActivity(Context context) {
        ExternalAccountManager accountManager = ExternalManagerHub.getInstance().getAccountManager();
        if (accountManager != null) {
            accountManager.rebind(context, null, new LoginCallBack());
        }
    }
}
