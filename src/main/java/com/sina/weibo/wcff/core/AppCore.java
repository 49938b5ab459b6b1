/*
 * Process-wide singleton that boots the framework: init builds the ManagerRegistry, then doInit
 * runs a fixed sequence of setup steps through the managers it holds, and later lookups go through
 * getAppManager. Static helpers launch the init activity, named by registerInitClass or a default,
 * unless isSDKInit reports that the init and splash flags are both set. Those two flags are the
 * shared state that gates the launches, and AppConfig and other code reach the registry back
 * through this singleton.
 */
package com.sina.weibo.wcff.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.UIModeChangeReceiver;
import com.sina.weibo.wcff.UserBroadCastReceiver;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.AccountState;
import com.sina.weibo.wcff.account.request.LoginHelper;
import com.sina.weibo.wcff.appstate.AppState;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.config.impl.FeatureConfig;
import com.sina.weibo.wcff.config.impl.ProjectConfig;
import com.sina.weibo.wcff.cookie.AppStateSyncListener;
import com.sina.weibo.wcff.device.AppDeviceInfo;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.storage.ClearCacheBroadcastReceiver;
import com.sina.weibo.wcff.storage.StorageManager;

import java.lang.reflect.Field;

public class AppCore {

    /**
     * Canonical class name of the activity launched by the initApp helpers; when empty,
     * DEFAULT_INIT_CLASS is used.
     */
    private static String initClass;
    private static final String DEFAULT_INIT_CLASS = "com.sina.wbsupergroup.main.InitActivity";
    public static final int REQUEST_CODE_INIT = 1001;

    private static AppCore mInstance;
    private ManagerRegistry mManagerRegistry;
    private AppContext mAppContext;
    private boolean isInit;
    private boolean isSplash;

    private AppCore() {

    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized AppCore getInstance() {
        if (mInstance == null) {
            mInstance = new AppCore();
        }
        return mInstance;
    }

    public boolean init(AppContext context) {
        // Repeat calls return at once; isInit is set only after doInit finishes, so if a step
        // throws, a later call builds a new registry and reruns every step.
        if (isInit) {
            return true;
        }
        mAppContext = context;
        // The registry must exist before doInit, because getAppManager returns null without it and
        // the steps cast and call the result directly.
        initAppManagers();
        doInit();
        isInit = true;
        return isInit;
    }

    private void initAppManagers() {
        mManagerRegistry = new ManagerRegistry(mAppContext);
    }

    public AppContext getAppContext() {
        return this.mAppContext;
    }

    public <T> T getAppManager(Class<T> c) {
        // Null until init has created the registry. The generic cast is unchecked, so a mismatched
        // manager fails only where the caller assigns or uses it.
        if (mManagerRegistry == null) {
            return null;
        }
        return (T) mManagerRegistry.getManager(c);
    }

    public boolean isInit() {
        return isInit;
    }

    public void setSplash(boolean splash) {
        isSplash = splash;
    }

    public boolean isSplash() {
        return isSplash;
    }

    private void doInit() {

        // Steps run in this order on the calling thread; only initLogSwitch hands work to a
        // background executor. Config loads first, and checkUpgrade stores the version in
        // AppConfig before visitorLogin runs.
        initConfig();

        initNetWork();

        initAccount();

//        初始化用户个性配置
        loadUserConfig();

//        check upgrade
        checkUpgrade();
//        visitor login
        visitorLogin();

        clearStorage();

        initCookie();

        registBroadCastReceiver();

        initLogSwitch();

        initABTest();
    }


    private void initConfig() {

        ConfigManager configManager = getAppManager(ConfigManager.class);

        AppConfig appConfig = (AppConfig) configManager.getConfig(ConfigManager.CONFIG_APP);

        ProjectConfig projectConfig = (ProjectConfig) configManager.getConfig(ConfigManager.CONFIG_PROJECT);

        appConfig.loadConfig();

        projectConfig.loadConfig();
    }

    private void initCookie() {
//        init cookie and listen app login logout
        AppStateSyncListener cookieSyncListener = new AppStateSyncListener(new InternalWeiboContext(mAppContext));
        AppState.getInstance().registerAppStateListener(cookieSyncListener);
    }


    private void initAccount() {
        AccountState.getInstance().init(mAppContext.getSysContext());
        AccountManager accountManager = getAppManager(AccountManager.class);
        accountManager.init();
    }

    private void initLogSwitch() {

        // Runs off the calling thread under the LOW_IO business type, so init can return before
        // the log switch is applied.
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                ProjectConfig projectConfig = (ProjectConfig) getInstance().getAppManager(ConfigManager.class).getConfig(ConfigManager.CONFIG_PROJECT);
                boolean logSwitch = projectConfig.getLogSwitch();
                LogUtils.init().setLogSwitch(logSwitch);

                if (logSwitch) {
                    try {
                        // When logging is on, reflection rewrites the mBaseUrl field of the
                        // statistics class; any lookup or access failure is printed and ignored,
                        // leaving the switch applied and the URL unchanged.
                        Class<?> logReportCls = Class.forName("com.sina.weibo.sdk.statistic.LogReport");
                        Field mBaseUrl = logReportCls.getDeclaredField("mBaseUrl");
                        mBaseUrl.setAccessible(true);
                        mBaseUrl.set(logReportCls, "http://api.weibo.com/2/proxy/sdk/statistic.json");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, AsyncUtils.Business.LOW_IO);

    }

    private void initNetWork() {
        NetWorkManager netWorkManager = getAppManager(NetWorkManager.class);
        netWorkManager.init();
    }


    private void onUpgrade(String oldVer, String newVer) {

    }


    private void loadUserConfig() {
//        init user config
        FeatureConfig featureConfig = (FeatureConfig) getAppManager(ConfigManager.class).getConfig(ConfigManager.CONFIG_FEATURE);
        featureConfig.loadConfig();
    }

    private void visitorLogin() {
        RequestParam requestParam = LoginHelper.getVisitorLoginParams(new InternalWeiboContext(mAppContext));
        AccountManager accountManager = getAppManager(AccountManager.class);
        // Failures, including unchecked ones, are caught so the remaining steps (storage, cookie,
        // receivers, log switch, AB test) still run; building the params above is outside this
        // guard.
        try {
            accountManager.loginWithVisitor(requestParam);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }



    private void checkUpgrade() {
        AppConfig appConfig = (AppConfig) getAppManager(ConfigManager.class).getConfig(ConfigManager.CONFIG_APP);
        // Index 0 holds the version name and index 1 the code; until this runs,
        // AppConfig.getVersionName and getVersionCode return null.
        String[] verStr = AppDeviceInfo.getVersionNameAndCode(mAppContext.getSysApplicationContext());
        String verName = verStr[0];
        String verCode = verStr[1];
        appConfig.setVersionName(verName);
        appConfig.setVersionCode(verCode);
    }

    private void clearStorage() {
        StorageManager storageManager = getAppManager(StorageManager.class);
        storageManager.clearStorage();
    }

    private void registBroadCastReceiver() {

        Application application = mAppContext.getSysApplication();
        // Without an Application, none of the three receivers below is registered.
        if (application == null) {
            return;
        }

        //注册用户登录和退出监听
        IntentFilter intentFilter = new IntentFilter();
        LogUtils.e("init_log", "registReceiver");
        intentFilter.addAction("com.sina.wbsupergroup.action.USER_LOGIN");
        intentFilter.addAction("com.sina.wbsupergroup.action.USER_LOGOUT");
        UserBroadCastReceiver userBroadCastReceiver = new UserBroadCastReceiver();
        // LocalBroadcastManager delivers only broadcasts sent inside this process through the same
        // manager.
        LocalBroadcastManager.getInstance(application).registerReceiver(userBroadCastReceiver, intentFilter);

        //注册清除缓存监听
        IntentFilter clearCacheIntentFilter = new IntentFilter();
        clearCacheIntentFilter.addAction("com.sina.wbsupergroup.action.CLEAR_CACHE");
        ClearCacheBroadcastReceiver clearCacheBroadcastReceiver = new ClearCacheBroadcastReceiver();
        LocalBroadcastManager.getInstance(application).registerReceiver(clearCacheBroadcastReceiver, clearCacheIntentFilter);
        //注册UI mode
        IntentFilter uiModeIntent = new IntentFilter();
        uiModeIntent.addAction("com.sina.wbsupergroup.action.UI_MODE_CHANGE_DARK");
        uiModeIntent.addAction("com.sina.wbsupergroup.action.UI_MODE_CHANGE_DAY");
        uiModeIntent.addAction("com.sina.wbsupergroup.action.UI_MODE_CHANGE_AUTO");
        UIModeChangeReceiver uiModeChangeReceiver = new UIModeChangeReceiver();
        LocalBroadcastManager.getInstance(application).registerReceiver(uiModeChangeReceiver, uiModeIntent);

    }

    private void initABTest() {
        ABManager abManager = getAppManager(ABManager.class);
        abManager.init();
    }

    public static void initAppByService(Activity context, int reqCode) {
        // Does nothing once isSDKInit is true, that is, when init has finished and the splash flag
        // is set.
        if (isSDKInit()) {
            return;
        }
        if (TextUtils.isEmpty(getInitClass())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(Utils.getContext(), getInitClass());
        Utils.appendIntentPkgName(intent);
        // A null activity means starting from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; otherwise a positive reqCode returns a result to the caller, and
        // zero or less starts it without one.
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getContext().startActivity(intent);
        } else {
            if (reqCode > 0) {
                context.startActivityForResult(intent, reqCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

    public static void registerInitClass(Class<? extends Activity> cls) {
        if (cls != null) {
            // A null class is ignored and keeps the previous name or the default.
            initClass = cls.getCanonicalName();
        }
    }

    public static String getInitClass() {
        if (TextUtils.isEmpty(initClass)) {
            return DEFAULT_INIT_CLASS;
        }
        return initClass;
    }

    public static boolean isSDKInit() {
        // True only when both flags are set; init alone, without setSplash(true), still lets the
        // initApp helpers launch.
        return getInstance().isInit() && getInstance().isSplash();
    }

    public static void initAppByFragment(Fragment fragment) {
        if (isSDKInit()) {
            return;
        }
        if (TextUtils.isEmpty(getInitClass())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(Utils.getContext(), getInitClass());
        Utils.appendIntentPkgName(intent);
        // The fade animation applies only on the fragment path; the application-context launches
        // ignore this bundle.
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(Utils.getContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        if (fragment == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getContext().startActivity(intent);
        } else {
            try {
                // The result arrives in the fragment with REQUEST_CODE_INIT (1001). If the
                // fragment cannot start the activity, for example when it is not attached, the
                // launch falls back to the application context with no result, and a second
                // failure is dropped silently.
                fragment.startActivityForResult(intent, REQUEST_CODE_INIT, bundle);
            } catch (Throwable e) {
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getContext().startActivity(intent);
                } catch (Throwable e2) {
                }
            }
        }

    }
}
