/*
 * Keeps the current user in memory and moves it between no user, a visitor, and a formal user
 * copied from the external account hub. tryLogin, which init calls, copies the external user in.
 * loginWithVisitor takes a visitor from memory, then from a serialized file, then from a network
 * post, and makes it active only when no valid user is active. Every switch goes through
 * addActiveUser, which refreshes network auth, starts a full-profile load, notifies the listener
 * and may fetch cookies. The full profile is cached in memory against the active uid and persisted
 * through StorageManager.
 */
package com.sina.weibo.wcff.account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.model.ExternalUser;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.account.request.GetFullUserInfoTask;
import com.sina.weibo.wcff.account.request.LoginHelper;
import com.sina.weibo.wcff.account.request.UserInfoHelper;
import com.sina.weibo.wcff.account.request.VisitorLoginTask;
import com.sina.weibo.wcff.base.SuperGroupContext;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.model.CookieData;
import com.sina.weibo.wcff.network.IRequestParam;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.storage.StorageManager;
import com.sina.weibo.wcff.utils.CookieTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AccountManagerImpl implements AccountManager {

    private static final String TAG = "yuhan_log";
    private static final String STORAGE_SUPERGROUP_VISITOR = "super_group_visiter";
    private static final String STORAGE_MODULE_NAME = "account";
    private static final String STORAGE_FULL_USERINFO_NAME = "full_user_info";
    private static final String ACCOUNT_SP_NAME = "ACCOUNT_LOGIN";
    private static final String SP_KEY_LAST_GUEST_LOGIN_TIME = "guestLogin_timestamp";
    /**
     * 3600 * 1000 * 24 = 86,400,000 ms (one day), which fits in an int, so the int multiplication
     * does not overflow before widening.
     */
    private static final long CHECK_GUEST_LOGIN_INTERVAL = 3600 * 1000 * 24;

    private AppContext mAppContext;

    /**
     * User currently treated as logged in, formal or visitor; null when there is none.
     */
    private User mActiveUser;

    /**
     * Last full-profile task started; kept so that a new load is not started while it is
     * unfinished.
     */
    private GetFullUserInfoTask mGetFullUserInfoTask;

    //缓存的在登录状态了，已经获取到的当前用户的全量配置。
    private JsonUserInfo mActiveFullUserInfo;

    /**
     * Captured once in the constructor and used for the visitor login posts.
     */
    private NetWorkManager mNetWorkManager;

    /**
     * Last visitor login task; acts as the same guard against overlapping runs.
     */
    private VisitorLoginTask mLoginTask;

    private AccountStateListener mAccountStateListener;

    /**
     * Last valid visitor, kept apart from mActiveUser so that logout can fall back to it while a
     * formal user is active.
     */
    private User mVisitor;

    public AccountManagerImpl(AppContext appContext) {
        this.mAppContext = appContext;
        mNetWorkManager = appContext.getAppCore().getAppManager(NetWorkManager.class);
    }

    /**
     * With network true it always fetches and stores the profile; otherwise it reads storage
     * first, ignores read failures, and fetches only when nothing was read. Fetch errors propagate
     * to the caller.
     */
    private JsonUserInfo getFullUser(boolean network, User user) throws Throwable {
        JsonUserInfo full = null;
        StorageManager storageManager = AppCore.getInstance().getAppManager(StorageManager.class);
        if (network) {
            full = UserInfoHelper.getUserInfo(new InternalWeiboContext(mAppContext), user);
            storageManager.save(full, user, STORAGE_MODULE_NAME, STORAGE_FULL_USERINFO_NAME, StorageManager.STRATEGY.KEEP);
        } else {
            try {
                full = (JsonUserInfo) storageManager.getObject(user, STORAGE_MODULE_NAME, STORAGE_FULL_USERINFO_NAME, StorageManager.STRATEGY.KEEP, JsonUserInfo.class.getClassLoader());
            } catch (Throwable ignore) {
            }
            if (full == null) {
                full = UserInfoHelper.getUserInfo(new InternalWeiboContext(mAppContext), user);
                storageManager.save(full, user, STORAGE_MODULE_NAME, STORAGE_FULL_USERINFO_NAME, StorageManager.STRATEGY.KEEP);
            }
        }
        return full;
    }

    /**
     * Returns 0 when no check time has ever been saved, so the first checkVisitorAccount always
     * passes the interval test.
     */
    private static long getLastGuestCheckTime() {
        StorageManager storageManager = AppCore.getInstance().getAppManager(StorageManager.class);
        SharedPreferences preference = storageManager.getSharedPreferences(ACCOUNT_SP_NAME);
        long lastCheckTime = preference.getLong(SP_KEY_LAST_GUEST_LOGIN_TIME, 0);
        return lastCheckTime;
    }

    /**
     * A formal login needs both a uid and a token, whereas isValidUser below needs only the uid.
     */
    private boolean isValidLoginUser(User tempUser) {
        if (null == tempUser || TextUtils.isEmpty(tempUser.getUid()) || TextUtils.isEmpty(tempUser.getToken())) {
            return false;
        }
        return true;
    }


    private boolean isValidUser(User tempUser) {
        if (tempUser == null || TextUtils.isEmpty(tempUser.getUid())) {
            return false;
        }
        return true;
    }

    /**
     * Reads a serialized object from the visitor file and returns it only if it is a User; any
     * error returns null, including a null path, whose NullPointerException the generic catch
     * absorbs.
     */
    private User loadVisitorFromCache() {
        StorageManager storageManager = AppCore.getInstance().getAppManager(StorageManager.class);
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object data = null;
        try {
            File file = null;
            file = storageManager.getPath(STORAGE_MODULE_NAME, STORAGE_SUPERGROUP_VISITOR
                    + File.separator, StorageManager.STRATEGY.LIMIT);
            if (file.exists()) {
                fis = new FileInputStream(file);
                // Touches the modification time so that each read marks the file as recently used.
                file.setLastModified(System.currentTimeMillis());
                ois = new ObjectInputStream(fis);
                data = ois.readObject();
            }
        } catch (IOException | ClassNotFoundException | ClassCastException ex) {
            ex.printStackTrace();
            data = null;
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // instanceof is already false for null, so a null object also ends in the null return.
        if (data != null && data instanceof User) {
            return (User) data;
        }
        return null;
    }

    /**
     * 用户信息变化通知。
     */
    private void notifyUserChanged(User newUser, User oldUser) {
        if (null != mAccountStateListener) {
            mAccountStateListener.onUserChanged(newUser, oldUser);
        }
    }

    /**
     * Only refreshes network auth; listener notification is a separate step, done by callers.
     */
    private void onUserChanged() {
        updateAuthInfo();
    }

    /**
     * Drops the cached profile so that the next getFullActiveUser builds a placeholder and
     * reloads.
     */
    private void resetFullActiveUser() {
        mActiveFullUserInfo = null;
    }

    /**
     * commit() writes the timestamp synchronously before returning.
     */
    private static void saveGuestCheckTime() {
        StorageManager storageManager = AppCore.getInstance().getAppManager(StorageManager.class);
        storageManager.getSharedPreferences(ACCOUNT_SP_NAME).edit().putLong(SP_KEY_LAST_GUEST_LOGIN_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * Records the check time before writing, so a failed write still postpones the next visitor
     * refresh by a day. The file is overwritten (append false). Returns false on a null path or an
     * IOException.
     */
    private boolean saveVisitor(User bean) {
        saveGuestCheckTime();
        StorageManager storageManager = AppCore.getInstance().getAppManager(StorageManager.class);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = storageManager.getPath(STORAGE_MODULE_NAME, STORAGE_SUPERGROUP_VISITOR
                    + File.separator, StorageManager.STRATEGY.LIMIT);
            if (file != null) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                fos = new FileOutputStream(file, false);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(bean);
                oos.flush();
            } else {
                return false;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Copies the user's aid into the AppConfig held at config index 0.
     */
    private void updateAid(User user) {
        ConfigManager configManager = mAppContext.getAppCore().getAppManager(ConfigManager.class);
        ((AppConfig) configManager.getConfig(0)).setAid(user.getAid());
    }

    /**
     * Looked up again on each call through the app core rather than using mNetWorkManager.
     */
    private void updateAuthInfo() {
        mAppContext.getAppCore().getAppManager(NetWorkManager.class).update();
    }

    /**
     * The user must be non-null, because it is logged through toString() first. The old user is
     * cloned before replacement so the listener receives its values from before the change. Auth
     * is refreshed before the profile load starts and before listeners hear of the change.
     */
    @Override
    public void addActiveUser(User bean) {
        LogUtils.e(TAG, "addActiveUser :" + bean.toString());
        User oldUser = null;
        if (mActiveUser != null) {
            oldUser = mActiveUser.cloneSafe();
        }

        this.mActiveUser = bean;
        LogUtils.e(TAG, "mActiveUser in addActiveUser: " + bean.toString());
        onUserChanged();
        // The return value is ignored; the call drops any profile cached for a different uid and
        // starts an asynchronous cache-first load.
        getFullActiveUser();
        notifyUserChanged(mActiveUser, oldUser);
        final CookieTask cookieTask = CookieTask.getInstance(new InternalWeiboContext(SuperGroupContext.getInstance()));
        // The listener is registered only when loadCookieFromNet returns true. It removes itself
        // on cancel, error or success, so it fires at most once.
        if (cookieTask.loadCookieFromNet()) {
            cookieTask.setLoadCookieListener(new CookieTask.LoadCookieListener() {
                @Override
                public void onLoadCancelled() {
                    cookieTask.removeLoadCookieListener(this);
                }

                @Override
                public void onLoadError() {
                    cookieTask.removeLoadCookieListener(this);
                }

                @Override
                public void onLoadSuccess(CookieData cookieData) {
                    cookieTask.removeLoadCookieListener(this);
                    // Looks up the active user again when the cookies arrive, so they are synced
                    // to whoever is active at that moment, not necessarily to bean.
                    AccountManager accountManager = AppCore.getInstance().getAppManager(AccountManager.class);
                    User user = accountManager.getActiveUser();
                    cookieTask.setAndSyncCookie(user);
                }
            });
        }
    }


    @Override
    public void checkVisitorAccount() {
        // For example, a last check of 0 gives a huge difference and triggers a refresh, while a
        // save made one hour ago gives 3,600,000 < 86,400,000 and skips it.
        if ((System.currentTimeMillis() - getLastGuestCheckTime()) >= (CHECK_GUEST_LOGIN_INTERVAL)) {
            //只有帐号过期了才会刷新。
            refreshVisitorAsync(LoginHelper.getVisitorLoginParams(AppCore.getInstance().getAppContext()));
        }
    }

    @Override
    public int getAccountType() {
        // Maps a valid user's type 0 to TYPE_ACTIVE_USER and type 1 to TYPE_VISITOR_USER; any
        // other type, a missing uid or no user yields TYPE_INVALID_USER.
        if (isValidUser(mActiveUser)) {
            int type = mActiveUser.getUserType();
            // 用户类型：0 正式用户，1 游客
            if (type == 0) {
                return TYPE_ACTIVE_USER;
            } else if (type == 1) {
                return TYPE_VISITOR_USER;
            }
        }
        return TYPE_INVALID_USER;
    }

    @Override
    public User getActiveUser() {
        if (mActiveUser == null) {
            LogUtils.e("yuhan_lo", "getActiveUser: " + "null");
        } else {
            LogUtils.e("yuhan_lo", "getActiveUser: " + mActiveUser.toString());
        }
        return mActiveUser;
    }

    @Override
    public JsonUserInfo getFullActiveUser() {
        // A cached profile is returned only while its id equals the active uid; otherwise it is
        // discarded.
        if (null != mActiveFullUserInfo) {
            String fullUid = mActiveFullUserInfo.getId();
            if (null != mActiveUser && mActiveUser.getUid().equals(fullUid)) {
                return mActiveFullUserInfo;
            } else {
                mActiveFullUserInfo = null;
            }
        }
        // When no matching profile exists, it returns a placeholder holding only the screen name
        // and starts a cache-first load. It returns null only when there is no active user.
        if (null == mActiveFullUserInfo && null != mActiveUser) {
            JsonUserInfo temp = new JsonUserInfo();
            temp.setScreenName(mActiveUser.getScreen_name());
            //进行异步加载
            loadFullActiveUserAsync(false);
            return temp;
        }
        return null;
    }

    @Override
    public void init() {
        tryLogin();
    }

    @Override
    public void loadFullActiveUserAsync(boolean network) {
        // Returns early while the previous task is not FINISHED, so a network=true request made
        // during a cache-only load is dropped rather than queued.
        if (null != mGetFullUserInfoTask && mGetFullUserInfoTask.getStatus() != ExtendedAsyncTask.Status.FINISHED) {
            return;
        }
        mGetFullUserInfoTask = new GetFullUserInfoTask(mAppContext);
        mGetFullUserInfoTask.setmParams(new Boolean[]{network});
        // Runs on the LOW_IO business queue of the shared ConcurrentManager.
        ConcurrentManager.getInsance().execute(mGetFullUserInfoTask, AsyncUtils.Business.LOW_IO);
    }

    @Override
    public User loginWithVisitor(IRequestParam params) throws Throwable {
        LogUtils.e(TAG, "loginWithVisitor");
        // Only a network result is saved to the visitor file; a visitor taken from memory or from
        // the file is reused as it is.
        User bean = mVisitor;
        if (null == bean) {
            //如果还没有登陆过，先从本地的缓存中捞一份可能存在的用户信息。
            bean = loadVisitorFromCache();
        }
        if (!isValidUser(bean)) {
            bean = mNetWorkManager.post(params, User.class);
            if (isValidUser(bean)) {
                saveVisitor(bean);
            }
        }
        if (!isValidUser(bean)) {
            return null;
        }
        // Marks the user as a visitor (type 1), which getAccountType maps to TYPE_VISITOR_USER.
        bean.setUserType(1);
        updateAid(bean);
        mVisitor = bean;
        // The visitor becomes active only when no valid user is active, so an existing formal or
        // visitor user is not displaced; otherwise it is just kept in mVisitor.
        if (getAccountType() == TYPE_INVALID_USER) {
            addActiveUser(bean);
        } else {
            LogUtils.e(TAG, "loginWithVisitor visiter: " + bean);
        }
        return bean;
    }

    @Override
    public void loginWithVisitorAsync(IRequestParam param) {
        // Same guard as loadFullActiveUserAsync: an unfinished login task makes this call a no-op.
        if (null != mLoginTask && mLoginTask.getStatus() != ExtendedAsyncTask.Status.FINISHED) {
            return;
        }
        mLoginTask = new VisitorLoginTask();
        mLoginTask.setmParams(new IRequestParam[]{param});
        ConcurrentManager.getInsance().execute(mLoginTask);
    }

    @Override
    public void logout() {
        LogUtils.e(TAG, "logout");
        // Acts only for a formal user; calling it as a visitor or with no user changes nothing.
        if (getAccountType() == TYPE_ACTIVE_USER) {
            //清除登陆状态
            LogUtils.e(TAG, "reallogout");
            // With a remembered valid visitor, logout switches to it through the normal
            // addActiveUser path.
            if (isValidUser(mVisitor)) {
                addActiveUser(mVisitor);
                LogUtils.e(TAG, "logout and mVisitor login");
            } else {
                // No visitor to fall back to: clear the active user, refresh auth and notify the listener.
                User oldUser = mActiveUser;
                mActiveUser = null;
                onUserChanged();
                notifyUserChanged(null, oldUser);
            }
        }
    }

    /**
     * Posts the visitor login in the background and swallows errors. On a valid result it updates
     * mVisitor and the file but not mActiveUser, so an active visitor keeps its older instance
     * until the next switch.
     */
    public void refreshVisitorAsync(final IRequestParam params) {
        LogUtils.e(TAG, "refreshVisitorAsync");
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                User bean = null;
                try {
                    bean = mNetWorkManager.post(params, User.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (isValidUser(bean)) {
                    bean.setUserType(1);
                    updateAid(bean);
                    mVisitor = bean;
                    saveVisitor(bean);
                    LogUtils.e(TAG, "refreshVisitorAsync mVisitor: " + mVisitor);
                }
            }
        });
    }

    @Override
    public void setAccountStateListener(AccountStateListener listener) {
        this.mAccountStateListener = listener;
    }

    @Override
    public void setActiveFullUserInfo(JsonUserInfo info) {
        // Stored as given; getFullActiveUser later discards it if its id does not match the active
        // uid.
        mActiveFullUserInfo = info;
    }

    @Override
    public void tryLogin() {
        //外部账户是否登录，如果是登录暂时理解成有活跃用户。
        LogUtils.e(TAG, "trylogin");
        // With no external user it returns without touching the current state.
        ExternalUser externalUser = ExternalManagerHub.getInstance().getAccountManager().getUser();
        if (null == externalUser) {
            return;
        }
        LogUtils.e(TAG, "external: " + externalUser);
        User tempBean = new User(externalUser.uid, externalUser.screen_name, externalUser.token);
        tempBean.setPortrait_url(externalUser.portrait_url);
        // Type 0 marks a formal user; the user is installed only if both uid and token are
        // present.
        tempBean.setUserType(0);
        LogUtils.e(TAG, "loginuser: " + tempBean.toString());

        if (isValidLoginUser(tempBean)) {
            addActiveUser(tempBean);
        }
    }

    @Override
    public JsonUserInfo getFullActiveUser(boolean network) throws Throwable {
        // Uses the current active user as it is; if none is active, null is passed on to
        // getFullUser.
        return getFullUser(network, getActiveUser());
    }
}
