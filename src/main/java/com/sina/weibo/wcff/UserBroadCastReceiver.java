/*
 * Handles login and logout broadcasts by updating the AccountManager, then reloads A/B plans,
 * posts CloseProgressEvent and notifies listeners. The steps after the login/logout branch run for
 * any action delivered, and isLogin stays false unless the action was a login. A static list of
 * runnables lets other code hook into every account change; they run in registration order, on the
 * thread that calls onReceive, between the CloseProgressEvent and LoginStateChangeEvent posts.
 */
package com.sina.weibo.wcff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.CloseProgressEvent;
import com.sina.weibo.wcff.account.LoginStateChangeEvent;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.List;

public class UserBroadCastReceiver extends BroadcastReceiver {
    /**
     * Shared by all receiver instances in the process; entries are never removed here, and a
     * runnable registered twice runs twice.
     */
    private static List<Runnable> userChangeEventList = new ArrayList<>();
    private static final String TAG = "account_log";


    public static void registerUserChangeEvent(Runnable runnable) {
        // Null runnables are ignored, so the loop in onReceive can run entries without a null
        // check.
        if (runnable != null) {
            userChangeEventList.add(runnable);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isLogin = false;
        if ("com.sina.wbsupergroup.action.USER_LOGIN".equals(action)) {
            // 收到登录的通知
            ToastUtils.showDebugToast("收到登录通知");
            LogUtils.e(TAG, "com.sina.wbsupergroup.action.USER_LOGIN");
            AccountManager appManager = AppCore.getInstance().getAppManager(AccountManager.class);
            appManager.tryLogin();
            // The bind toast appears only when tryLogin left a login user in StaticInfo; the
            // external account manager decides between a visible long toast and a debug-only
            // toast.
            if (StaticInfo.getLoginUser() != null) {
                String toastStr = "微博用户:" + StaticInfo.getLoginUser().getScreen_name() + " 绑定成功";
                ExternalAccountManager externalAccountManager = ExternalManagerHub.getInstance().getAccountManager();
                if (externalAccountManager != null && externalAccountManager.showAccountToast()) {
                    ToastUtils.showLongToastSafe(toastStr);
                } else {
                    ToastUtils.showDebugToast(toastStr);
                }
            }
            isLogin = true;
        } else if ("com.sina.wbsupergroup.action.USER_LOGOUT".equals(action)) {
            ToastUtils.showDebugToast("收到退出通知");
            LogUtils.e(TAG, "com.sina.wbsupergroup.action.USER_LOGOUT");
            AccountManager appManager = AppCore.getInstance().getAppManager(AccountManager.class);
            appManager.logout();
        }
        // A/B plans are reloaded for login and logout alike, handed to ConcurrentManager rather
        // than run inline in this call.
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                ABManager abManager = AppCore.getInstance().getAppManager(ABManager.class);
                if (abManager != null) {
                    abManager.loadABPlans();
                }
            }
        });
        BusSaferUtil.safePost(new CloseProgressEvent());
        if (userChangeEventList != null) {
            for (Runnable r : userChangeEventList) {
                r.run();
            }
        }

        BusSaferUtil.safePost(new LoginStateChangeEvent(isLogin));
    }
}
