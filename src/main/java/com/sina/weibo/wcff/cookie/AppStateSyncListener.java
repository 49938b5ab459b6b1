/*
 * Runs when the app comes to the foreground. It asks CookieTask whether cookies must be fetched
 * from the network, and if so registers a one-shot listener that syncs the cookie for the active
 * user once loading succeeds. After that, and whatever the cookie outcome, it asks AccountManager
 * to check the visitor account. Going to the background does nothing.
 */
package com.sina.weibo.wcff.cookie;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.appstate.AppStateListener;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.model.CookieData;
import com.sina.weibo.wcff.utils.CookieTask;

public class AppStateSyncListener implements AppStateListener {

    private WeiboContext mContext;
    public AppStateSyncListener(WeiboContext context) {
        mContext = context;
    }
    @Override
    public void onForeground() {
        final CookieTask cookieTask = CookieTask.getInstance(mContext);
        // The return value decides whether a listener is needed; when it is false, no callback is
        // registered.
        boolean needLoading = cookieTask.loadCookieFromNet();
        LogUtils.e("cookie_log","onForeground cookie");
        if(needLoading) {
            cookieTask.setLoadCookieListener(new CookieTask.LoadCookieListener() {
                @Override
                public void onLoadSuccess(CookieData cookieData) {
                    // Every outcome (success, cancel, error) removes the listener itself, so each
                    // foreground event leaves at most one pending listener.
                    cookieTask.removeLoadCookieListener(this);
                    User user = AppCore.getInstance()
                            .getAppManager(AccountManager.class).getActiveUser();
                    // The active user is looked up when the load finishes, not when it started,
                    // and may be null if no one is signed in.
                    cookieTask.setAndSyncCookie(user);
                }

                @Override
                public void onLoadCancelled() {
                    cookieTask.removeLoadCookieListener(this);
                }

                @Override
                public void onLoadError() {
                    cookieTask.removeLoadCookieListener(this);
                }
            });
        }
        AccountManager accountManager = AppCore.getInstance().getAppManager(AccountManager.class);
        // The visitor check is skipped when no AccountManager is registered.
        if(accountManager == null) {
            return;
        }
        accountManager.checkVisitorAccount();
    }

    @Override
    public void onBackground() {

    }
}
