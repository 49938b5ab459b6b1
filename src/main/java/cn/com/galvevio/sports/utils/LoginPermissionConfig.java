/*
 * Decides whether a permission request may be shown: never without a context, always when the
 * login state is 2, and otherwise only once privacy terms are accepted.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

import cn.com.galvevio.sports.login.AccountUtils;

import com.base.permission.OnPermissionConfigListener;

public class LoginPermissionConfig implements OnPermissionConfigListener {

    @Override
    public boolean isPermissionCanRequest(Context context) {
        if (context == null) {
            return false;
        }
        int loginState = AccountUtils.checkLoginState(context);
        if (loginState == 2) {
            return true;
        }
        return PrivacyUtil.isPrivacyAccepted(context);
    }

}
