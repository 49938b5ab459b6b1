package com.sina.weibo.wcff.utils;

import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.weibo.wcfc.utils.Utils;

import app.manager.ExternalManagerHub;

/**
 * Pages of the host app that the framework opens.
 */
public class LaunchUtils {

    /**
     * The host app registers new users on its login page.
     */
    public static void gotoRegisterPage() {
        ExternalAccountManager accountManager = ExternalManagerHub.getInstance().getAccountManager();
        if (accountManager != null) {
            accountManager.doLogin(Utils.getContext(), null, null);
        }
    }
}
