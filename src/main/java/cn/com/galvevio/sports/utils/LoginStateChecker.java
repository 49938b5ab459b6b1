/*
 * Privacy gate that refuses a null context and otherwise allows the action when either the login
 * check returns 2 or the user has accepted the privacy policy.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

import base.common.privacy.PrivacyChecker;
import cn.com.galvevio.sports.login.AccountUtils;

public class LoginStateChecker implements PrivacyChecker {
    @Override
    public boolean isAllowed(Context context) {
        if(context ==null){
            return false;
        }
        // 如果用户已经登录 当前用户也是登录状态
        if(AccountUtils.checkLoginState(context) == 2){
            return true;
        }
        // 判断用户是否同意了用户隐私政策
        if(PrivacyUtil.isPrivacyAccepted(context)){
            return true;
        }
        return false;
    }
}
