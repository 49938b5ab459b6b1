/*
 * Static entry point of the SDK. install stores the auth info and listener, sets up logging and
 * the sign-on SDK, then starts a visitor login. Only when that login callback delivers data are
 * aid and sub stored and init run. init loads remote config in the background, applies stored
 * patches, starts usage logging and foreground tracking, and the listener is then told of success
 * or failure. All state is static, and getAuthInfo throws until init has completed.
 */
package com.sina.weibo.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.meituan.robust.PatchExecutor;
import com.sina.weibo.core.auth.AuthInfo;
import com.sina.weibo.core.log.WLogHelper;
import com.sina.weibo.core.log.WLogManager;
import com.sina.weibo.core.patch.PatchManipulateImp;
import com.sina.weibo.core.patch.RobustCallBackImp;
import com.sina.weibo.core.task.ConcurrentManager;
import com.sina.weibo.core.utils.AppUtil;
import com.sina.weibo.core.utils.FileUtils;
import com.sina.weibo.core.utils.LogUtil;
import com.weibo.ssosdk.WeiboSsoSdk;

import java.util.List;

public final class WbSdk {
    private static final String PREFERENCES_NAME = "wb_sdk_install";
    private static final String KEY_IS_FIRST_LAUNCH = "is_first_launch";
    /**
     * Set only at the end of init's first pass; later init calls skip setup but still check for a
     * first launch.
     */
    private static boolean sInit = false;
    private static boolean sUserAgree;
    private static AuthInfo mAuthInfo;
    private static SdkListener sSdkListener;
    /**
     * Start of the current foreground session: reset on each return to the foreground and used to
     * compute session length on leaving.
     */
    private static long mStartTime;
    /**
     * Both stay empty until the visitor login callback succeeds.
     */
    private static String aid = "";
    private static String sub = "";

    /**
     * 获取SDK的一些配置信息
     */
    public static String getAid() {
        return aid;
    }

    public static AuthInfo getAuthInfo() {
        // Throws until init has run, which happens only inside the login callback, so calling this
        // right after install can fail.
        isInit();
        return mAuthInfo;
    }

    public static SdkListener getSdkListener() {
        return sSdkListener;
    }

    /**
     * 获取SDK的一些配置信息
     */
    public static String getSub() {
        return sub;
    }

    /**
     * 微博SDK初始化（单次运行仅需调用一次）。
     */
    private static void init(Context context, AuthInfo authInfo) {
        // The guard makes repeated login callbacks set up config, patches and monitoring only
        // once.
        if (!sInit) {
            // 初始化各种配置
            initConfig(context, authInfo.getAppKey());
            // 运行补丁
            runRobust(context);
            // 记录应用运行状态
            mStartTime = System.currentTimeMillis();
            WLogHelper.recordAppStart(context);
            monitorState(context);
            sInit = true;
        }
        //安装后调用一次
        if (isAppFirstLaunch(context)) {
            // The install event is logged on every call until onAfterInstall has written false.
            WLogHelper.recordAppInstall(context);
            onAfterInstall(context);
        }
    }

    private static void initConfig(Context context, String appKey) {
        LoadConfigTask loadConfigTask = new LoadConfigTask(context, appKey);
        // The request runs on the shared executor; runRobust, called right after it, reads patch
        // config already stored in preferences instead of waiting for this request.
        ConcurrentManager.getInstance().execute(loadConfigTask);
    }

    private static void initSsoSdkConfig(Context context, String appKey, boolean userAgree) {
        com.weibo.ssosdk.f config = new com.weibo.ssosdk.f();
        config.a(context.getApplicationContext());
        config.a(appKey);
        config.b("YOUR_FROM_ID");
        config.c("1000_0001");
        config.h(userAgree);
        WeiboSsoSdk.a(config);
    }

    private static void initWLog(Context context, String appKey, String pubKey) {
        WLogManager.getInstance().initWLog(context, appKey, pubKey, sSdkListener);
    }

    /**
     * 先调用此方法，初始化sdk配置信息
     */
    public static void install(Context context, AuthInfo authInfo, final SdkListener listener, boolean userAgree) {
        // Both checks run before any static state changes, so a rejected call leaves earlier
        // settings in place.
        if (authInfo == null) {
            throw new RuntimeException("authInfo must not be null.");
        }
        if (listener == null) {
            throw new RuntimeException("listener must not be null.");
        }

        mAuthInfo = authInfo;
        sSdkListener = listener;
        sUserAgree = userAgree;

        final String appKey = authInfo.getAppKey();
        initWLog(context, appKey, authInfo.getPubKey());

        initSsoSdkConfig(context, appKey, userAgree);
        try {
            // A failure inside the callback is logged as error1 and one thrown while starting the
            // request as error2; both reach onSdkInitFailed.
            WeiboSsoSdk.a().a(new com.weibo.ssosdk.e() {
                @Override
                public void handler(WeiboSsoSdk.d_2 loginInfo) {
                    try {
                        if (loginInfo == null) {
                            throw new IllegalStateException("Get a null LoginInfo when visitorLogin");
                        } else {
                            aid = loginInfo.a();
                            sub = loginInfo.b();
                            // init runs only here, so the SDK counts as initialised only after a
                            // non-null login result.
                            init(context, authInfo);
                            WLogHelper.recordAid(context, "GetAidSuccess", "aid:" + aid);
                            onSdkInitSuccess();
                        }

                    } catch (Exception e) {
                        WLogHelper.recordAid(context, "GetAidFail", "error1:" + e.getMessage());
                        onSdkInitFailed(e);
                    }
                }
            });
        } catch (Exception e) {
            WLogHelper.recordAid(context, "GetAidFail", "error2:" + e.getMessage());
            onSdkInitFailed(e);
        }
    }

    private static Boolean isAppFirstLaunch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written, as after a fresh install or
        // cleared app data.
        return sharedPreferences.getBoolean(KEY_IS_FIRST_LAUNCH, true);
    }

    private static void isInit() {
        if (!sInit) {
            throw new RuntimeException("please init sdk before use it. Wb.install()");
        }
    }

    /**
     * 是否支持传多张图片
     */
    public static boolean isSupportMultipleImage(Context context) {
        if (isWbInstalled(context)) {
            return AppUtil.isSupportMultiImage(context);
        }
        return false;
    }

    public static boolean isUserAgree() {
        return sUserAgree;
    }

    /**
     * 是否安装了微博客户端应用
     */
    public static boolean isWbInstalled(Context context) {
        // The client app is detected by whether any installed service answers this action in the
        // default category, not by package name.
        Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> apps = null;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            apps = packageManager.queryIntentServices(intent, 0);
        }
        return apps != null && !apps.isEmpty();
    }

    private static void monitorState(final Context context) {
        // Gets the application context so the monitor does not keep the component passed to
        // install.
        ForegroundMonitor.getInstance().init(context.getApplicationContext());
        AppStateListener2 listener = new AppStateListener2() {

            @Override
            public void onStateChanged(Boolean flag) {
                if (flag) {// 提到前台
                    mStartTime = System.currentTimeMillis();
                    WLogHelper.recordAppStart(context);
                } else {
                    // For example, entering the foreground at 10,000 ms and leaving at 70,000 ms
                    // records a session of 60,000 ms.
                    long currentTime = System.currentTimeMillis();
                    long totalTime = currentTime - mStartTime;
                    WLogHelper.recordAppEnd(context, totalTime);
                }
            }
        };
        ForegroundMonitor.getInstance().addObserver(listener);


    }

    private static void onAfterInstall(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        // After this write, isAppFirstLaunch returns false until the preferences are cleared.
        e.putBoolean(KEY_IS_FIRST_LAUNCH, false);
        e.apply();
    }

    private static void onSdkInitFailed(Exception e) {
        if (sSdkListener != null) {
            sSdkListener.onSdkInitFailed(e);
        }
    }

    private static void onSdkInitSuccess() {
        if (sSdkListener != null) {
            sSdkListener.onSdkInitSuccess();
        }
    }


    private static void runRobust(Context context) {
        // An empty or missing stored config means no patch runs.
        String allConfig = context.getSharedPreferences("weibo_sdk_patch", Context.MODE_PRIVATE).getString("patch_config", "");
        LogUtil.d("robust", "runRobust(),config:" + allConfig);
        if (TextUtils.isEmpty(allConfig)) {
            return;
        }
        PatchConfig configData;
        try {
            // A string that is neither a JSON object nor a JSON array ends in the catch below; an
            // array parses but leaves the patch info null, so nothing runs.
            configData = new PatchConfig(allConfig);
            LogUtil.d("robust", "runRobust(),configData:" + configData);
            PatchListParser patchResources = configData.getPatchInfo();
            LogUtil.d("robust", "runRobust(),patchResources:" + patchResources);
            if (patchResources == null) {
                return;
            }
            List<PatchInfo> patches = patchResources.getPatchList();
            LogUtil.d("robust", "runRobust(),patches's size:" + patches.size());
            if (patches.isEmpty()) {
                return;
            }
            int patchSize = patches.size();
            for (int i = 0; i < patchSize; i++) {
                PatchInfo pinfo = patches.get(i);
                String moduleName = pinfo.getModuleName();
                LogUtil.d("robust", "runRobust(),moduleVersion :" + moduleName);
                int moduleCodeVersion = FileUtils.getModuleCodeVersion(context, moduleName);
                LogUtil.d("robust", "runRobust(),moduleCodeVersion :" + moduleCodeVersion);
                int moduleVersion = pinfo.getModuleVersion();
                LogUtil.d("robust", "runRobust(),moduleVersion :" + moduleVersion);
                // A patch runs only when the version it targets equals the module's version from
                // FileUtils. For example, a patch for version 3 is skipped once the module reports
                // 4.
                if (moduleVersion == moduleCodeVersion) {
                    LogUtil.d("robust", "runRobust(),execute local config patch and  moduleName is :" + moduleName + ",moduleVersion is :" + moduleVersion);
                    // Each matching patch gets its own PatchExecutor, which Robust runs as a
                    // separate thread, so start returns at once.
                    PatchExecutor patchExecutor = new PatchExecutor(context, new PatchManipulateImp(pinfo), new RobustCallBackImp(context));
                    patchExecutor.start();
                }
            }

        } catch (ConfigParseException e) {
            e.printStackTrace();
        }
    }

    public static void setUserAgree(boolean userAgree) {
        // Changes only the flag that isUserAgree reads; the value given to the sign-on SDK during
        // install is not updated.
        WbSdk.sUserAgree = userAgree;
    }


}
