/*
 * Answers the external login module's request to open registration by showing a debug toast and
 * then launching the register page through LaunchUtils.
 */
package com.sina.weibo.wcff;

import com.sina.wbsupergroup.expose.api.ExternalLoginCallBack;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.utils.LaunchUtils;

public class LoginCallBack implements ExternalLoginCallBack {
    @Override
    public void goRegisterPage() {
        ToastUtils.showDebugToast("去注册页");
        LaunchUtils.gotoRegisterPage();
    }
}
