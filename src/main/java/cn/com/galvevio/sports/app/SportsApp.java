/*
 * Sets up the app process on start and holds process-wide state that screens read through static
 * getters. onCreate runs a signature check and calls initApp only if it passes. initApp fills the
 * static fields (instance, database, main handler, WeChat API), wires logging and routing,
 * registers the lifecycle hooks, and configures the LorlaTor SDK with the config, router and
 * adapters held in fields. The foreground listener sends stats on foreground and background
 * changes and may open the ad page. The activity callbacks track the resumed activity and, on
 * pause, reopen the main screen when no task of this package holds an activity. The class also
 * keeps the attention-change listeners and a small preference store of like times.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.assets.AssetsTool;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.db.SportsDatabaseHelper;
import cn.com.galvevio.sports.gk.GkManager;
import cn.com.galvevio.sports.cache.FeedCacheManager;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.RequestUserHelper;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.DauReporter;
import cn.com.galvevio.sports.push.PushHelper;
import cn.com.galvevio.sports.share.ShareAdapterImpl;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.account.SyncUtils;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.supergroup.adapter.SuperGroupInitializer;
import com.sydevo.sports.ad_sdk.ADModel;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ChannelUtils;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;
import cn.com.galvevio.sports.utils.DownloadNotificationUtil;
import cn.com.galvevio.sports.utils.NotificationUtils;
import cn.com.galvevio.sports.utils.PermissionHelper;
import cn.com.galvevio.sports.utils.PrivacyUtil;
import cn.com.galvevio.sports.utils.UserInfoReporter;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.ARouter;
import com.obneren.ObneRen;
import com.qualevex.JSActionProvider;
import com.base.aholder.AHolder;
import com.base.app.ABaseActivityLifecycleCallback;
import com.base.app.BaseActivity;
import com.base.app.BaseApplication;
import com.base.app.OnAppForegroundChangedListener;
import com.base.imp.Code;
import com.base.imp.OnImpListener;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.base.util.DeviceID;
import com.base.util.NetworkUtil;
import com.base.util.ProcessUtil;
import com.base.util.SharedPreferencesUtil;
import com.base.util.SignCheck;
import com.rentarex.VolleyManager;
import com.sina.news.article.ArticleSdk;
import com.sina.news.article.browser.MyJSActionProvider;
import com.sina.sports.photosdk.PhotoContext;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.sina.snbaselib.DeviceUtil;
import com.sinanews.gklibrary.SinaGkSdk;
import com.lorlator.OnLorlaTorConfigImp;
import com.lorlator.LorlaTor;
import com.lorlator.channel.NewsChannelBean;
import com.lorlator.contract.log.monitor.IStateRecorder;
import com.lorlator.contract.router.IRouter;
import com.lorlator.imp.IMatchChannelChecked;
import com.lorlator.imp.INewsChannelModel;
import com.lorlator.imp.ISDKEventConfig;
import com.lorlator.imp.ISDKEventListener;
import com.lorlator.imp.ISDKShowBanner;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.toast.SportsToastManager;
import com.lorlator.util.PreferDefaultUtils;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.video.CoreVideoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.UMeng;

import sdk.agent.core.impl.SdkAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SportsApp extends BaseApplication {
    /**
     * The static fields are set in initApp (wxApi in registerWeChat, videoSdkReady in
     * initVideoSdk) and read through the static getters, so until initApp runs they stay null or
     * false and getContext() returns null.
     */
    private static SportsDatabaseHelper database;
    private static SportsApp instance;
    private static boolean initialized;
    private static boolean videoSdkReady;
    private static Handler mainHandler;
    private static IWXAPI wxApi;
    /**
     * Kept in registration order with no duplicates or nulls, because addListener checks both.
     */
    private final List<OnAttentionChangeListener> attentionListeners = new ArrayList<>();

    /**
     * Held weakly so a closed page is not kept alive. It is assigned on every resume and not
     * cleared on pause, so getCurrentActivity can return a paused activity, or null before any
     * resume or once the activity is collected.
     */
    private static WeakReference<Activity> currentActivityRef;
    public static Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    /**
     * Set in initApp and returned by getSdkAgent; null before then.
     */
    private SdkAgent sdkAgent;
    /**
     * Attached to the shared lifecycle callback in initApp through
     * ABaseActivityLifecycleCallback.register; the status codes below are its only inputs, besides
     * the time value.
     */
    private final OnAppForegroundChangedListener foregroundListener = new OnAppForegroundChangedListener() {
        @Override
        public void onAppForegroundChanged(Context context, int status, long lastTime) {
            // Status 1 resets the badge, logs the push-clear event, starts the stats session and
            // launch tracking, may open the ad page, logs the push switch as "1" or "0", and
            // refreshes the GK SDK.
            if (status == 1) {
                NotificationUtils.resetBadge(getApplicationContext());
                SimaManager.getInstance().sendEventWithAttribute(
                        "SYS_push_clear", "system", "", "", "", "sinasports", "", "");
                SimaManager.getInstance().onEnterForeground();
                AppStatManager.getInstance().trackLaunch();
                // The page opens only when lastTime is strictly greater than 600,000 (1000 * 60 *
                // 10), so exactly 600,000 does not open it. The extra "type" is set to true.
                if (lastTime > 1000 * 60 * 10) {
                    Intent intent = new Intent();
                    intent.setClass(context, SaxADActivity.class);
                    intent.putExtra("type", true);
                    context.startActivity(intent);
                }
                SimaManager.getInstance().sendEventWithAttribute(
                        "SYS_push_switch_state",
                        "system", "", "", "", "sinasports",
                        "state", NotificationUtils.isPushSwitchOn(context) ? "1" : "0");

                SinaGkSdk.getInstance().refresh(2);

            } else if (status == 2) {
                SimaManager.getInstance().onEnterBackground();
                AppStatManager.getInstance().reset();
            }
        }
    };

    /**
     * Registered in initApp in every process. Apart from logging, only resume and pause act on the
     * activity.
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    ComponentName cn = activity.getComponentName();
                    String currActivityClass = cn.getClassName();
                    Config.e("ActivityLifecycleCallbacks：Created = " + activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    ComponentName cn = activity.getComponentName();
                    String currActivityClass = cn.getClassName();
                    Config.e("ActivityLifecycleCallbacks：Started = " + activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    ComponentName cn = activity.getComponentName();
                    String currActivityClass = cn.getClassName();
                    Config.e("ActivityLifecycleCallbacks：Resumed = " + activity);
                    currentActivityRef = new WeakReference<>(activity);

                    // The toast manager is told of each resume here and of each pause below.
                    SportsToastManager.getInstance().notifyActivityResumed();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    ComponentName cn = activity.getComponentName();
                    String currActivityClass = cn.getClassName();
                    Config.e("ActivityLifecycleCallbacks：Paused = " + activity);

                    SportsToastManager.getInstance().currentActivityPaused();

                    // 统计本应用任务栈中的页面数
                    android.app.ActivityManager activityManager =
                            (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // Adds up numActivities over at most 10 running tasks whose base activity
                    // belongs to this package. For example, two such tasks with 3 and 1 activities
                    // give 4, and tasks of other packages add nothing. A null list leaves the
                    // count at 0.
                    List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10);
                    int activity_count = 0;

                    if (runningTaskInfos != null) {
                        for (android.app.ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                            if (runningTaskInfo != null && runningTaskInfo.baseActivity != null) {
                                final String packageName = runningTaskInfo.baseActivity.getPackageName();
                                if (!TextUtils.isEmpty(packageName) && packageName.equals(getPackageName())) {
                                    Config.e("Activity_Stack_RunningTask：activity_base = " + runningTaskInfo.baseActivity.getClassName());
                                    Config.e("Activity_Stack_RunningTask：activity_count = " + runningTaskInfo.numActivities);
                                    activity_count = activity_count + runningTaskInfo.numActivities;
                                }
                            }
                        }
                    }
                    Config.e("Activity_Stack_RunningTask：****activity_total_count****** = " + activity_count);

                    // Becomes true only for a BaseActivity that reports it has already started
                    // another page; that page is then left alone.
                    boolean ignore = false;

                    // 应用无其他页面时，打开主页并关闭当前页
                    if (activity_count == 0
                            && !currActivityClass.equals("com.sina.wbsupergroup.main.SchemeDispatchActivity")
                            && !currActivityClass.equals("com.sina.wbsupergroup.main.InitActivity")
                            && !currActivityClass.equals(LoadingActivity.class.getName())
                            && !currActivityClass.equals(SaxADActivity.class.getName())
                            && !currActivityClass.equals(SaxADJumpTransferActivity.class.getName())
                            && !currActivityClass.equals(ForceUpdateActivity.class.getName())
                            && !currActivityClass.equals(MainActivity.class.getName())) {

                        if (activity instanceof BaseActivity) {
                            ignore = ((BaseActivity) activity).isHadStartActivity();
                        }
                        if (!ignore) {
                            AppNavigator.openMain(activity);
                            activity.finish();
                            // Returning here skips the dispatch-page check below, since this page
                            // is already finishing.
                            return;
                        }
                    }

                    // The scheme dispatch page is finished on every pause, whatever the task count
                    // is.
                    if (currActivityClass.equals("com.sina.wbsupergroup.main.SchemeDispatchActivity")) {
                        activity.finish();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    ComponentName cn = activity.getComponentName();
                    String currActivityClass = cn.getClassName();
                    Config.e("ActivityLifecycleCallbacks：Stoped = " + activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ComponentName cn = activity.getComponentName();
                    String currActivityClass = cn.getClassName();
                    Config.e("ActivityLifecycleCallbacks：Destroyed = " + activity);
                }
            };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void initArticleBrowser() {
        // Takes the SDK's current config, turns on fullscreen, night mode and enabled, then hands
        // the same object back to init together with the application.
        ArticleSdk.ArticleConfig config = ArticleSdk.getInstance().getConfig();
        config.setFullscreen(true);
        config.setNightMode(true);
        config.setEnabled(true);

        ArticleSdk.getInstance().init(this, config);
    }

    /**
     * Called only on API 28 and later. The first block looks up a hidden PackageParser$Package
     * constructor and makes it accessible. The second gets the current ActivityThread and sets its
     * mHiddenApiWarningShown field to true. Each block catches its own exceptions, so a failure in
     * one does not stop the other or the start.
     */
    private void disableHiddenApiWarning() {
        try {
            Class cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Answers LorlaTor's queries for user agent, from code, device id, version, auto-play, stats
     * and login; passed to LorlaTor.init in initApp.
     */
    private final OnLorlaTorConfigImp sdkConfig = new OnLorlaTorConfigImp() {

        @Override
        public String userAgentString() {
            return "";
        }

        @Override
        public String fromCode() {
            return AppUtils.getFromCode(SportsApp.this.getApplicationContext());
        }

        @Override
        public String deviceID() {
            return DeviceID.get(getApplicationContext());
        }

        @Override
        public IStateRecorder iStateRecorder() {
            return null;
        }

        @Override
        public String appVersion() {
            return CommonUtil.getVersionNameByThree(SportsApp.getContext());
        }

        @Override
        public boolean isVideoAutoPlay() {
            // The mode is read from preferences on every call, with "wifi" as the default when
            // none is stored.
            String type = SharedPreferenceData.getStringSp(getApplicationContext(), R.string.key_auto_play_mode, "wifi");
            if ("never".equals(type))
                return false;
            // "wifi" gives true only on Wi-Fi, and any other stored value except "never" gives
            // true. For example, "wifi" on mobile data returns !false || false = false.
            return !"wifi".equals(type) || NetworkUtil.isWifiMode(getApplicationContext());
        }

        @Override
        public void sendSinaSportsSIMA(String oid, String act, String cat, String c,
                                       String p, String channel, Map<String, Object> properties) {
            SimaManager.getInstance().sendEventWithAttrs(oid, act, cat, c, p, channel, properties);
        }

        @Override
        public void login(final OnLoginCompletedListener listener) {
            //这里跳转登录界面
            AccountUtils.login(SportsApp.getContext(), new LoginListener() {
                @Override
                public void onCancel() {
                    //登录取消
                    listener.loginFailed(SportsApp.getContext());
                }

                @Override
                public void onComplete() {
                    //登录成功
                    listener.loginCompleted(SportsApp.getContext());
                    UserInfoReporter.report(SportsApp.getContext(), AccountUtils.getUid(), AccountUtils.getNickName(),
                            AccountUtils.getAvatarLarge(), SportsUserInfo.getInstance().getCookies());

                }
            });
        }

    };


    /**
     * Jumps to the scheme from the last resumed activity, which may be null if no page has resumed
     * yet or it was collected.
     */
    private final IRouter router = scheme -> ARouter.jump(getCurrentActivity(), scheme);


    public static Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    /*
     * The faces the screens ask for by name. No font files ship with the app, so each is the
     * platform face of its weight: scores and digits bold, regular text normal, light scores light.
     */
    public static Typeface getScoreFace() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getMatchScoreFace() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getDigitTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getNumberTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    /**
     * The only light face; it is built by family name with a normal style rather than taken from a
     * platform constant.
     */
    public static Typeface getLightScoreFace() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getRegularScoreFace() {
        return Typeface.DEFAULT;
    }

    public static Typeface getRegularTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Tells every registered listener that a match or team attention changed; from names the list
     * the change came from ("mine", "hot", "project"), or is null/unknown.
     */
    public void notifyAttentionChanged(OnAttentionChangeListener.Type type, String from) {
        // A null from stays null; any other string is mapped by From.getFrom, and the same source
        // is passed to every listener.
        OnAttentionChangeListener.From source = from == null ? null : OnAttentionChangeListener.From.getFrom(from);
        // Iterates over a copy, so a listener that adds or removes itself during the callback does
        // not disturb this loop.
        for (OnAttentionChangeListener listener : new ArrayList<>(attentionListeners)) {
            listener.onAttentionChanged(type, source);
        }
    }

    public void addListener(OnAttentionChangeListener listener) {
        // Null and already-registered listeners are ignored (contains uses equals), so each
        // listener hears each change at most once.
        if (listener != null && !attentionListeners.contains(listener)) {
            attentionListeners.add(listener);
        }
    }

    public void removeListener(OnAttentionChangeListener listener) {
        // Removing a listener that is not in the list does nothing.
        attentionListeners.remove(listener);
    }

    /* The same hub under the other names the screens call. */
    public void AttentionChange(OnAttentionChangeListener.Type type, String from) { notifyAttentionChanged(type, from); }
    public void attentionChange(OnAttentionChangeListener.Type type, String from) { notifyAttentionChanged(type, from); }
    public void addOnAttentionChangeListener(OnAttentionChangeListener l) { addListener(l); }
    public void removeOnAttentionChangeListener(OnAttentionChangeListener l) { removeListener(l); }
    public void addAttentionChangeListener(OnAttentionChangeListener l) { addListener(l); }
    public void removeAttentionChangeListener(OnAttentionChangeListener l) { removeListener(l); }
    public void addAttentionListener(OnAttentionChangeListener l) { addListener(l); }
    public void removeAttentionListener(OnAttentionChangeListener l) { removeListener(l); }

    /* Other names of the getters below, as the screens call them. */
    /** When this device liked the item (a World Cup star or player, by its aid), or -1 if it never did. */
    public static long isZaned(String aid) {
        // Reads the private "zaned" preferences keyed by aid; a missing key gives the default of
        // -1.
        return getContext().getSharedPreferences("zaned", Context.MODE_PRIVATE).getLong(aid, -1);
    }

    public static void addZaned(String aid, long time) {
        // Overwrites any earlier time for the same aid. apply() writes in the background, but a
        // following isZaned in the same process sees the new value.
        getContext().getSharedPreferences("zaned", Context.MODE_PRIVATE).edit().putLong(aid, time).apply();
    }

    public static String getIMEI() { return com.base.util.DeviceUtil.getIMEI(getContext()); }
    public static String getImei() { return getIMEI(); }
    public static String getDeviceId_2() { return getAppDeviceId(); }
    public static Handler getHandler() { return getMainHandler(); }
    public static SportsDatabaseHelper getDatabaseHelper() { return getDatabase(); }
    public static SportsDatabaseHelper getDbHelper() { return getDatabase(); }
    public static IWXAPI getIwxapi() { return getWxApi(); }
    public static SportsApp getInstance_2() { return getInstance(); }
    /* The push (MPS) service and the flow-pack prompt flag, as the older settings page and side menu use them. */
    public void startMPSService() { cn.com.galvevio.sports.push.PushHelper.register(this); }
    public void stopMPSService() { cn.com.galvevio.sports.push.PushHelper.unregister(this); }
    /** The Unicom flow-pack prompt has been shown in this run. */
    public boolean mainHotHasShowed;

    public static SportsDatabaseHelper getDatabase() {
        return database;
    }

    /**
     * Returns the application instance, which is null until initApp sets it.
     */
    public static Context getContext() {
        return instance;
    }

    public static String getVersionName() {
        return com.base.util.DeviceUtil.getVersionName(getContext());
    }

    public static String getOSVer() {
        return com.base.util.DeviceUtil.getOsVersion();
    }

    /** The phone's system version; its last character picks the instant-push test group. */
    public static String getPhoneVersion() {
        return getOSVer();
    }

    public ADModel getAdModel() {
        // Runs init(this) on every call and returns whatever init returns.
        return ADModel.getInstance().init(this);
    }

    public static String getAppDeviceId() {
        return DeviceInfoHelper.getInstance().getDeviceId();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getUserIdentifier() {
        return DeviceInfoHelper.getInstance().getUserIdentifier();
    }

    public static SportsApp getInstance() {
        return instance;
    }

    private boolean isMainProcess() {
        // True only when the current process name equals the package name, that is the default
        // process. A process declared with a suffix, such as "<package>:push", compares unequal.
        String currentProcessName = ProcessUtil.getProcessName(getContext());
        String packageName = getPackageName();

        return packageName.equals(currentProcessName);
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Static and synchronized, so concurrent callers run one at a time. initialized is set first,
     * so isInitialized reports true while the steps below are still running. resetInitialized
     * makes it report false again. Each run also resets the "light_video_have_sound" flag to
     * false.
     */
    public static synchronized void initAppData() {
        initialized = true;
        ConfigModel.getInstance().init();
        FeedCacheManager.getInstance().loadCache();
        DauReporter.reportDau(true, true);
        AppUtils.clearAppCache();
        SportsCookiesUtil.handleCookies();
        RequestUserHelper.refreshLoginInfo();
        SharedPreferencesUtil.put(getContext(), "light_video_have_sound", false);
        AssetsTool.init(getContext());
    }

    /** Whether the video SDK got its context in this process, so the player can start. */
    public static boolean checkCouldPlaySDKInitial() {
        return videoSdkReady;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void resetInitialized() {
        initialized = false;
    }

    /**
     * 微信分享注册
     */
    public void registerWeChat() {

        // Replaces any earlier API object in the static field, then registers the same app id with
        // it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
// 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Order matters here. instance must be set before getContext() is used (AppStatManager,
     * isMainProcess). Config.isDebug must be set before the logging flags of ObneRen, ARouter,
     * AHolder and the SDK copy it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //做签名校验
        if (!SignCheck.check(getApplicationContext())) {
            ProcessUtil.kill();
            return;
        }
        initApp();
    }

    /**
     * Everything the start does once the signature check has passed.
     */
    void initApp() {
        if (Build.VERSION.SDK_INT >= 28) {
            disableHiddenApiWarning();
        }

        // Cleared on every start; only initAppData sets it back to true.
        initialized = false;
        instance = this;
        database = SportsDatabaseHelper.getInstance(this);
        // Created on the thread that runs onCreate, which for an Application is the main thread,
        // so getMainHandler posts there.
        mainHandler = new Handler();
        Config.isDebug = AppUtils.isDefaultChannel(this);

        CrashHandler.getInstance().init();

        AppStatManager.getInstance().init(getContext());
        LogModel.getInstance().init(getContext());

        registerWeChat();

        sdkAgent = SdkAgent.getInstance();
        sdkAgent.init(this);

        // Registered before the process check, so the pause redirect also runs in non-main
        // processes.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // In the main process the video SDK gets its context, user id and device id and the sync
        // account is created. Other processes only set the shared video config.
        boolean isMainProcess = isMainProcess();

//        videoSdk 相关 init
        if (isMainProcess) {
            initVideoSdk(true);
            // The system account whose periodic sync (SyncAdapter) reports the app as alive.
            SyncUtils.CreateSyncAccount(this);
        } else {
            initVideoSdk(false);
        }

        initArticleBrowser();

        VolleyManager.MyMemoryCache.initialize(this);
        ObneRen.setLoggerEnable(Config.isDebug);

        PhotoContext.getInstance().init(this);
        // The screens that load pictures through the universal image loader need it configured once.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // A failure in this initializer is printed and the start carries on with the rest of the
        // setup.
        try {
            SuperGroupInitializer.init3(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //路由
        ARouter.init(this);
        ARouter.readConfigFile("");
        ARouter.setLogEnable(Config.isDebug);

        AHolder.init(this);
        AHolder.readConfigFile("");
        AHolder.isDebugEnable(Config.isDebug);

        // foregroundListener gets its foreground and background changes through this shared
        // callback's register call on the next line.
        registerActivityLifecycleCallbacks(ABaseActivityLifecycleCallback.INSTANCE);
        ABaseActivityLifecycleCallback.register(foregroundListener);

        NotificationUtils.createNotificationChannel(getApplicationContext(), "比赛订阅", "match_subscribe");

        // The DeviceUtil switch is disabled exactly while privacy is not accepted. It is read once
        // here, at start.
        DeviceUtil.setDisabled(!PrivacyUtil.isPrivacyAccepted(this));

        SimaManager.getInstance().initInBackground();

        PrivacyUtil.applyPrivacyState(this);

        // On success the helper fetches an aid and, only when privacy is accepted, registers push.
        // On failure nothing more is done.
        WeiboHelper.getInstance().init(getApplicationContext(), new OnImpListener<Boolean>() {

            @Override
            public void callback(Boolean success, Code code, String errorMsg) {
                if (success) {
                    WeiboHelper.getInstance().tryObtainAid();
                    if (PrivacyUtil.isPrivacyAccepted(SportsApp.this)) {
                        PushHelper.register(getContext());
                    }
                }
            }
        });

        // The same channel code feeds both UMeng calls. preInit runs on every start, full init
        // only once privacy is accepted.
        String chc = AppUtils.getChannelCode(getApplicationContext());
        UMeng.preInit(getApplicationContext(), chc);
        if (PrivacyUtil.isPrivacyAccepted(getContext())) {
            UMeng.init(getApplicationContext(), chc);
        }
        /**初始化SDK模块*/

        LorlaTor.setIsDebug(Config.isDebug);

        LorlaTor.setIsDevModel(PreferDefaultUtils.getPrefBoolean(getContext(), "dev_sdk", false));//切换做SDK开发使用

        // init gets sdkConfig. The setters that follow attach the router, extra action handler,
        // permission requester, share adapter and log reporter.
        LorlaTor.init(this, sdkConfig);

        LorlaTor.setRouter(router);

        LorlaTor.setSDKExtraConfig(new SportsExtraActionHandler());

        LorlaTor.setIPermission(PermissionHelper.requester);

        LorlaTor.setShareAdapter(ShareAdapterImpl.adapter);

        LorlaTor.setILogReporter(LogReporter.REPORTER);

        // User info is handed over here only when a login already exists at start.
        if (AccountUtils.isLogin()) {
            //用户信息
            LorlaTor.setUserInfo(AccountUtils.getUid(),
                    AccountUtils.getNickName(),
                    AccountUtils.getAvatarLarge(),
                    SportsUserInfo.getInstance().getCookies());
        }

        LorlaTor.setSDKEventConfig(new ISDKEventConfig() {
            @Override
            public void sendEvent(String event, ISDKEventListener listener, Map<String, Object> params) {
                // Every event is answered at once as successful, with a single "from" entry,
                // whatever the event or params. A null listener gets nothing.
                if (listener != null) {
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("from", "sinasports");
                    listener.onResult(event, true, map);
                }
            }
        });

        LorlaTor.setNewsChannelModel(new INewsChannelModel() {
            @Override
            public List<NewsChannelBean> getDefaultNewsChannels() {
                // Each channel list is read from ConfigModel on every call, so it follows the most
                // recently loaded config.
                return ConfigModel.getInstance().getConfigInfo().getDefaultNewsChannels();
            }

            @Override
            public List<NewsChannelBean> getForceNewsChannels() {
                return ConfigModel.getInstance().getConfigInfo().getForceNewsChannels();
            }

            @Override
            public List<NewsChannelBean> getMoreNewsChannels() {
                return ConfigModel.getInstance().getConfigInfo().getMoreNewsChannels();
            }
        });


        JSActionProvider.INSTANCE.addAction(MyJSActionProvider.INSTANCE.actionMap);

        ARouter.setOnARouterListener(new SchemeRouteListener());


        GkManager.getInstance().init(this);

        LorlaTor.setISDKShowBanner(new ISDKShowBanner() {
            @Override
            public View addBanner(ViewGroup container, String... params) {
                // A banner is built only with at least two params, and the second is URL-encoded
                // first. Null or fewer params give no banner (null).
                if (params != null && params.length >= 2) {
                    return DownloadNotificationUtil.createServiceBanner(container, params[0], URLEncoder.encode(params[1]));
                }
                return null;
            }
        });

        LorlaTor.setMatchChannelChecked(new IMatchChannelChecked() {
            @Override
            public void channelChecked(String channelId) {
                // Only passes the checked channel id on to ChannelUtils.
                ChannelUtils.onChannelChecked(channelId);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    private void initVideoSdk(boolean mainProcess) {
        // Only the main process gives the video SDK its context, user id and device id and sets
        // videoSdkReady. Every process turns vertical full screen off. An exception is printed,
        // and if it happens before videoSdkReady is set, the flag stays false.
        try {
            if (mainProcess) {
                VDApplication.getInstance().setContext(this);
                // 设置微博ID
                VDApplication.getInstance().setWeiboId(AccountUtils.getUid());
                // 设置设备
                VDApplication.getInstance().setDeviceID(getAppDeviceId());
                videoSdkReady = true;
            }
            CoreVideoConfig.setVerticalFullScreen(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until initApp has run.
     */
    public SdkAgent getSdkAgent() {
        return sdkAgent;
    }

}
