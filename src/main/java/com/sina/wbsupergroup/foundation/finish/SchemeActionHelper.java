/*
 * Holds the per-screen state taken from the launching Intent: a callback URL and a force-finish
 * mode. It uses that state when the user leaves the screen. processScheme reads "callbackurl" and
 * "finish" from the data URI query, falls back to an int extra named "finish" while the mode is
 * still 0, and reads the local-scheme boolean extra. goCallbackUrl routes to the stored URL and
 * clears it once the router reports the route found, arrived or interrupted. On a lost route it
 * opens the main frame, and showBackDialog offers the same return through a prompt; both require
 * AppState's exist count to be exactly 1.
 */
package com.sina.wbsupergroup.foundation.finish;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.RouteCallback;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.appstate.AppState;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.utils.WeiboDialog;

public class SchemeActionHelper {

    /**
     * Set in processScheme from the LOCAL_SCHEME_KEY boolean extra, false when the extra is
     * absent.
     */
    public boolean localScheme = false; // 是否是本地scheme

    public static final String LOCAL_SCHEME_KEY = "local_scheme";

    private static final String SKIP_KEY_SPLASH = "com.sina.wbsupergroup.main.SplashActivity";

    public static final int FORCE_FINISH_FALSE = 0;

    public static final int FORCE_FINISH_TRUE = 1;

    public static final int FORCE_FINISH_CHECK = 2;

    public static final String SCHEME_CALLBACK_URL = "callbackurl";

    public static final String SCHEME_BACK_FORCE_FINISH = "finish";

    /**
     * Any int parsed from the URI or the extra is stored as is; checkForceCloseAction treats only
     * 1 and 2 as set.
     */
    public int forceFinish = FORCE_FINISH_FALSE;

    /**
     * Taken from the data URI query; reset to null by every route outcome except onLost.
     */
    public String callbackurl;

    /**
     * Kept so that showBackDialog does not open a second dialog while one is still showing.
     */
    public Dialog checkDialog;

    /**
     * Opens the main frame for account type 2 and the visitor frame for any other type, with
     * FLAG_ACTIVITY_CLEAR_TOP; does nothing for a null activity or a null AppCore.
     */
    public static void goMain(AbstractActivity activity) {
        if (activity == null) {
            return;
        }
        AppCore appCore = activity.getAppCore();
        AccountManager accountManager = null;
        if (appCore != null) {
            accountManager = appCore.getAppManager(AccountManager.class);
        } else {
            return;
        }
        if (accountManager.getAccountType() == 2) {
            Router.getInstance().build("/main/frame").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity);
        } else {
            Router.getInstance().build("/main/visitorframe").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity);
        }
    }

    /**
     * Compares the exact runtime class name, so a subclass of the splash activity does not match.
     */
    public static boolean isSplash(AbstractActivity activity) {
        if (activity == null) {
            return false;
        }
        String clsName = activity.getClass().getName();
        return clsName.equals(SKIP_KEY_SPLASH);
    }

    /**
     * True only when AppState's exist count is exactly 1; the activity is only checked for null.
     */
    public static boolean needStartMain(AbstractActivity activity) {
        if (activity == null) {
            return false;
        }
        int leftCount = AppState.getInstance().getExistCount();
        if (leftCount == 1) {
            return true;
        }
        return false;
    }

    private void clearCallback() {
        this.callbackurl = null;
    }

    /**
     * FORCE_FINISH_TRUE and FORCE_FINISH_CHECK both give true here; 0 and any other value give
     * false.
     */
    public boolean checkForceCloseAction(AbstractActivity activity) {
        if (forceFinish == FORCE_FINISH_TRUE) {
            return true;
        } else if (forceFinish == FORCE_FINISH_CHECK) {
            return true;
        }

        return false;
    }

    /**
     * Back 调起其他应用的scheme
     * @return true 走了scheme，false没有走scheme
     */
    public boolean goCallbackUrl(AbstractActivity activity) {
        if (TextUtils.isEmpty(callbackurl)) {
            return false;
        }
        // The callback runs after the router resolves the URL, so returning true means a
        // navigation was started, not that it succeeded.
        Router.getInstance().build(Uri.parse(callbackurl)).navigation(activity, new RouteCallback() {

            @Override
            public void onArrival(Route route) {
                clearCallback();
            }

            @Override
            public void onFound(Route route) {
                clearCallback();
            }

            @Override
            public void onInterrupt(Route route) {
                clearCallback();
            }

            @Override
            public void onLost(Route route) {
                // On a lost route the main frame opens only if forceFinish is 1 or 2 and the exist
                // count is 1; callbackurl is left set.
                if (!checkForceCloseAction(activity)) {
                    return;
                }

                if (needStartMain(activity)) {
                    goMain(activity);
                }
            }
        });
        return true;
    }


    public void processScheme(Intent intent) {
        if (intent == null) {
            return;
        }
        // Without a data URI, callbackurl and forceFinish keep whatever values they already had.
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            this.callbackurl = uri.getQueryParameter(SCHEME_CALLBACK_URL);
            String finish = uri.getQueryParameter(SCHEME_BACK_FORCE_FINISH);
            int parsedFinish = 0;
            if (!TextUtils.isEmpty(finish)) {
                try {
                    parsedFinish = Integer.parseInt(finish);
                } catch (NumberFormatException e) {
                    LogUtils.e(e);
                }
            }
            this.forceFinish = parsedFinish;
        }

        this.localScheme = intent.getBooleanExtra(LOCAL_SCHEME_KEY, false);

        // Falls back to the int extra only while the mode is 0; a RuntimeException raised while
        // reading the extras is logged and the mode stays 0.
        if (this.forceFinish == 0) {
            try {
                this.forceFinish = intent.getIntExtra(SCHEME_BACK_FORCE_FINISH, 0);
            } catch (RuntimeException e) {
                LogUtils.e(e);
            }
        }
    }

    public void setForceFinish(int forceFinish) {
        this.forceFinish = forceFinish;
    }

    public int getForceFinish() {
        return forceFinish;
    }

    public interface CheckBackCallback {
        void back();

        void stay();
    }

    /**
     * Returns false when the exist count is not 1, so the caller handles back itself; returns true
     * when a dialog is already showing or has just been shown.
     */
    public boolean showBackDialog(final AbstractActivity activity, final String content, final CheckBackCallback callback) {
        if (!needStartMain(activity)) {
            return false;
        }
        if (checkDialog != null && checkDialog.isShowing()) {
            return true;
        }
        checkDialog = WeiboDialog.Builder.createPromptDialog(activity, new WeiboDialog.OnDialogClickListener() {
            @Override
            public void onClick(boolean bPositive, boolean bCheck, boolean bDelete) {
                // Positive calls stay and then opens the main frame; the delete flag calls back
                // only and navigates nowhere.
                if (bPositive) {
                    // 留在微博
                    if (callback != null) {
                        callback.stay();
                    }
                    goMain(activity);
                } else if (bDelete) {
                    // 回到原应用
                    if (callback != null) {
                        callback.back();
                    }

                }
            }

        }).setButton2Text(activity.getString(R.string.back_to_app))
                .setButton1Text(activity.getString(R.string.stay_in_weibo))
                .setContentText(TextUtils.isEmpty(content) ? activity.getString(R.string.check_leave) : content)
                .build();
        checkDialog.show();
        return true;
    }

}
