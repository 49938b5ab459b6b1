/*
 * Guards actions behind login: it asks AccountUtils whether a user is signed in, and starts its
 * login flow when not.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

import cn.com.galvevio.sports.login.AccountUtils;

/**
 * Sends a user who is not logged in to the login page.
 */
public class LoginChecker {

    /** True when already logged in; otherwise the login page opens and false is returned. */
    public static boolean checkLogin(Context context) {
        if (AccountUtils.isLogin()) {
            return true;
        }
        // The false return tells the caller to stop the action it was about to take.
        AccountUtils.login(context, null);
        return false;
    }
}
