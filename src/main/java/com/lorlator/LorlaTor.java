/*
 * Keeps the SDK's process-wide state in static fields and exposes it through static getters,
 * setters and pass-through calls to adapters the host supplies. The host sets the debug flag,
 * privacy consent and adapters such as router, log, permission, share, reporter, extra and event
 * configs, then calls init with an Application and a config object. init registers activity
 * tracking, creates a Handler, sets up the web router with its URL rewriting and scheme rules,
 * wires JS actions, and starts loading channel and team data. setUserInfo later supplies the user
 * and cookies, and either syncs them into the web cookie store and attention lists or clears them
 * when the uid is empty. Most delegating methods do nothing, or return "", false or null, while
 * their adapter is unset.
 */
package com.lorlator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvolia.ARouter;
import com.selvolia.ARouterOverrideMethod;
import com.selvolia.OnARouterListener;
import com.obneren.ObneRen;
import com.qualevex.JSActionListener;
import com.qualevex.JSActionProvider;
import com.base.aholder.AHolder;
import com.base.log.Config;
import com.base.util.DeviceUtil;
import com.base.util.SharedPreferencesUtil;
import com.rentarex.VolleyManager;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.lorlator.JSAction.SDKJSActionProvider;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.attention.TeamAttentionSyncHelper;
import com.lorlator.channel.MatchChannelModel;
import com.lorlator.channel.NewsChannelBean;
import com.lorlator.channel.TabStripColorConfig;
import com.lorlator.contract.log.ILog;
import com.lorlator.contract.log.ILogReporter;
import com.lorlator.contract.log.monitor.IStateRecorder;
import com.lorlator.contract.permission.IPermission;
import com.lorlator.contract.permission.callback.IPermissionCallback;
import com.lorlator.contract.router.IRouter;
import com.lorlator.contract.share.IShareAdapter;
import com.lorlator.contract.share.IShareCallback;
import com.lorlator.db.InteractVoteTable;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.db.TeamOfLeagueParser;
import com.lorlator.eventbus.Events;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.imp.IMatchChannelChecked;
import com.lorlator.imp.INewsChannelModel;
import com.lorlator.imp.ISDKEventConfig;
import com.lorlator.imp.ISDKEventListener;
import com.lorlator.imp.ISDKExtraConfig;
import com.lorlator.imp.ISDKShowBanner;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.imp.OnSDKActionCallbackListener;
import com.lorlator.imp.OnSDKActivityLifecycleCallbacks;
import com.lorlator.imp.OnSharePosterListener;
import com.lorlator.imp.OnVideoStatusChangedListener;
import com.lorlator.teamplayer.old.team.request.RequestTeamDataUrl;
import com.lorlator.toast.SportsToastManager;
import com.lorlator.util.CookieUtil;
import com.lorlator.util.DevUtil;
import com.lorlator.video.AVideo;

import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 赛事SDK类,初始化信息
 */
public class LorlaTor {

    /**
     * Read only inside init, so setIsDebug must run before init for the network logger, Config,
     * router and holder to pick it up.
     */
    private static boolean isEnableDebug = false;

    /**
     * Stays false until the host calls setIsPrivacyAccepted, which also mirrors it into
     * DeviceUtil.
     */
    private static boolean isPrivacyAccepted = false;

    /**
     * Set only by init; getContext returns null until then, and so does every helper here that
     * depends on it.
     */
    private static Application mApplication;

    /**
     * Set together with nickname and avatar by setUserInfo; isLogin treats a null or empty uid as
     * logged out.
     */
    private static String mUID;
    private static String mNickname;
    private static String mAvatar;
    /**
     * Stored by reference from setUserInfo; the cookie getters treat a null map and an empty map
     * alike.
     */
    private static Map<String, String> mCookieMap;

    /**
     * Created in init on the calling thread, so it posts to that thread's Looper; null before
     * init.
     */
    private static Handler mHandler = null;

    /**
     * Host config that supplies app version, from code, device ID, user agent, login and event
     * sending; null before init, when the getters that use it fall back to "" or false.
     */
    private static OnLorlaTorConfigImp mOnLorlaTorConfigImp;

    private static OnVideoStatusChangedListener mOnVideoStatusChangedListener;

    private static IPermission iPermission;

    private static IRouter iRouter;

    private static ILog iLog;

    private static ILogReporter iLogReporter;

    private static IShareAdapter iShareAdapter;

    /**
     * Replaced on every gotoShareSheet call that reaches the adapter and invoked later by
     * sharePoster.
     */
    private static OnSharePosterListener posterListener;

    private static OnSDKActivityLifecycleCallbacks mOnSDKActivityLifecycleCallbacks;

    private static ISDKExtraConfig isdkExtraConfig;

    private static ISDKEventConfig isdkEventConfig;

    private static ISDKShowBanner isdkShowBanner;

    private static IMatchChannelChecked iMatchChannelChecked;

    //频道接口
    private static INewsChannelModel newsChannelModel;

    /**
     * AROUTER路由配置
     */
    private static final OnARouterListener mOnARouterListener = new OnARouterListener() {
        @Override
        public String overrideUri(Context context, ARouterOverrideMethod method, String url) {
            // Only http, https and bundled-asset URLs are wrapped; custom schemes pass through
            // unchanged.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset/")) {
                switch (method) {
                    case FETCH:
                    case NORMAL:
                        url = "matchsdk://web.detail?url=" + URLEncoder.encode(url);
                        break;
                    default:
                        break;
                }
            }
            return url;
        }

        // Resolves a Context from an Activity, Fragment or Context only to reject null or
        // unattached callers, since a Fragment without a host gives null; returning true tells the
        // router the URI was handled here.
        @Override
        public boolean special(Object obj, String uri) {
            Context context = obj == null ? null : (obj instanceof Activity ? ((Activity) obj) : (obj instanceof Fragment ? ((Fragment) obj).getContext() : (obj instanceof Context ? ((Context) obj) : null)));
            if (context == null) {
                return false;
            }

            // chooseDialog itself requires the longer choosedialog prefix, so other URIs with this
            // scheme still return false and go on to normal routing.
            return uri.startsWith("sinasports") && chooseDialog(obj, uri);
        }

        @Override
        public void awakeApp(Activity activity) {

        }

        // Both in-app schemes are whitelisted only when DevUtil.isEnableGotoApp is true; otherwise
        // the list is left untouched.
        @Override
        public void insideSchemeWhiteList(Context context, List<String> insideScheme) {
            if (DevUtil.isEnableGotoApp()) {
                insideScheme.add("sinanews");

                insideScheme.add("sinasports");
            }
        }

        @Override
        public void outsideSchemeWhiteList(Context context, List<String> outsideScheme) {
        }
    };

    /**
     * Turns a choose-dialog URI into a WebViewChooseDialog event on the default EventBus, reading
     * its query arguments with defaults of "确定" for button, "0" for position and "" for the rest;
     * returns true once posted so the router stops there.
     */
    private static boolean chooseDialog(Object obj, String uri) {
        if (obj != null && uri != null && !"".equals(uri) && uri.startsWith("sinasports://choosedialog")) {
            Bundle bundle = ARouter.getArguments(uri);
            Events.WebViewChooseDialog event = new Events.WebViewChooseDialog();
            event.callback = bundle.getString("callback", "");
            event.title = bundle.getString("title", "");
            event.button = bundle.getString("button", "确定");
            event.position = bundle.getString("position", "0");
            event.name = bundle.getString("name", "");
            // content is a bracketed list: ["a","b"] is trimmed to "a","b", its quotes removed to
            // a,b, then split into {a, b}. The default "[]" or any value of two characters or
            // fewer leaves event.content unset.
            String contents = bundle.getString("content", "[]");
            if (!TextUtils.isEmpty(contents) && contents.length() > 2) {
                contents = contents.substring(1, contents.length() - 1).replace("\"", "");
                event.content = contents.split(",");
            }
            EventBus.getDefault().post(event);

            return true;
        }
        return false;
    }

    /**
     * Activity生命周期监听
     */
    private static final Application.ActivityLifecycleCallbacks activityLifeCycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only resume is tracked, and the weak reference lets a destroyed Activity be
            // collected, so getActivity may return null or an Activity that is already paused.
            currentActivity = new WeakReference<>(activity);
            SportsToastManager.getInstance().notifyActivityResumed();

        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Paired with notifyActivityResumed so the toast manager knows when the front activity
            // goes away.
            SportsToastManager.getInstance().currentActivityPaused();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * JS OPEN拦截处理
     */
    private static final JSActionListener jsActionListener = new JSActionListener() {
        @Override
        public void doAction(Context context, String key, String value) {
            // Registered with JSActionProvider in init; forwards each JS action to the listener
            // set through setJSActionListener and drops actions while none is set.
            if (outsideJSActionListener != null) {
                outsideJSActionListener.doAction(context, key, value);
            }

        }
    };

    /**
     * Read on every action, so it can be set or replaced before or after init.
     */
    private static JSActionListener outsideJSActionListener;

    public static void setJSActionListener(JSActionListener listener) {
        outsideJSActionListener = listener;
    }

    private static WeakReference<Activity> currentActivity;

    public static Activity getActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static Context getContext() {
        return mApplication == null ? null : mApplication.getApplicationContext();
    }

    public static String getUID() {
        return mUID;
    }

    public static String getNickname() {
        return mNickname;
    }

    public static String getAvatar() {
        return mAvatar;
    }

    public static Map<String, String> getCookies() {
        return mCookieMap;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    @Nullable
    public static IShareAdapter getShareAdapter() {
        return iShareAdapter;
    }

    public static IStateRecorder getIStateRecorder() {
        // Null before init, or whenever the config returns null.
        return mOnLorlaTorConfigImp == null ? null : mOnLorlaTorConfigImp.iStateRecorder();
    }

    public static void requestPermission(Activity activity, String[] permission, IPermissionCallback callback) {
        // Without a permission adapter the request is skipped silently and the callback is never
        // called.
        if (iPermission != null) {
            iPermission.requestPermission(activity, permission, callback);
        }
    }

    @Nullable
    public static IPermission getIPermission() {
        return iPermission;
    }

    public static ILog getILog() {
        return iLog;
    }

    public static ISDKShowBanner getISDKShowBanner() {
        return isdkShowBanner;
    }

    /**
     * Returns "" for a null map, an empty map or a missing key, so callers never get null.
     */
    public static String getCookie(String key) {
        if (mCookieMap == null || mCookieMap.isEmpty()) {
            return "";
        }

        String result = mCookieMap.get(key);
        if (result == null) {
            return "";
        }
        return result;
    }

    /**
     * Domain-scoped lookup through CookieUtil, with the same "" fallback.
     */
    public static String getCookieValue(String domain, String name) {
        if (mCookieMap == null || mCookieMap.isEmpty()) {
            return "";
        }

        String result = CookieUtil.getCookieValue(mCookieMap, domain, name);
        if (result == null) {
            return "";
        }
        return result;
    }

    /**
     * Unlike the string getters, returns null rather than an empty list when no cookies are
     * stored.
     */
    public static List<HttpCookie> getCookieList(String domain) {
        if (mCookieMap == null || mCookieMap.isEmpty()) {
            return null;
        }

        return CookieUtil.getCookie(mCookieMap, domain);
    }

    /**
     * Pass an empty uid to log out. The fields are assigned before the branch so that isLogin and
     * getUID already reflect the new user while the branch runs.
     */
    public static void setUserInfo(String uid, String nickname, String avatar, Map<String, String> cookieMap) {
        mUID = uid;
        mNickname = nickname;
        mAvatar = avatar;
        mCookieMap = cookieMap;

        if (TextUtils.isEmpty(mUID)) {
            // Logout path: clears the web and network cookie stores, resets the video user ID,
            // notifies match and team attention listeners with an empty id and deletes locally
            // stored team attentions.
            CookieUtil.removeCookies(getContext());
            ObneRen.clearCookie();
            VDApplication.getInstance().setWeiboId("");
            MatchAttentionHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Match, "");
            TeamAttentionsTable.getInstance().deleteAll();
            TeamAttentionNotifyHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Team, "");
        } else {
            // Login path: copies the cookies into the web cookie store and re-syncs match and team
            // attention lists for the new user.
            CookieUtil.synCookies(getContext(), mCookieMap);
            VDApplication.getInstance().setWeiboId(mUID);
            MatchAttentionHelper.syncAttentionMatch();
            TeamAttentionSyncHelper.getInstance().syncAttentionTeam();
        }

    }

    /**
     * Fallback for both share methods when the caller passes a null callback; it only logs the
     * result.
     */
    private static final IShareCallback mShareCallback = new IShareCallback() {
        @Override
        public void shareCompleted(boolean isSucces) {
            Logger.i("Share Result " + isSucces);
        }
    };

    public static void gotoShareSheet(Activity activity, String data, IShareCallback callback, OnSharePosterListener listener) {
        // Without a share adapter nothing happens, and the poster listener is not stored either.
        if (iShareAdapter != null) {
            if (callback == null) {
                callback = mShareCallback;
            }
            posterListener = listener;
            iShareAdapter.showShareSheet(activity, data, callback);
        }
    }

    public static void gotoShareSingle(Activity activity, String data, IShareCallback callback) {
        if (iShareAdapter != null) {
            if (callback == null) {
                callback = mShareCallback;
            }
            iShareAdapter.singleShare(activity, data, callback);
        }
    }

    public static void sendSIMA(Map<String, Object> output) {
        if (iLogReporter == null) {
            return;
        }
        // A null map becomes an empty HashMap so the reporter always receives a non-null map.
        Map<String, Object> params = output == null ? new HashMap<String, Object>() : output;
        iLogReporter.report(params);
    }

    /**
     * 获得APP版本号
     *
     * @return 默认 ""
     */
    public static String getAppVersion() {
        return mOnLorlaTorConfigImp == null ? "" : mOnLorlaTorConfigImp.appVersion();
    }

    /**
     * 获得SINASPORTS SDK版本号
     *
     * @return 1.1.0
     */
    public static String getSDKVersion() {
        // Fixed value, also embedded in the user agent string.
        return "1.1.0";
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(mUID);
    }

    public static String getFrom() {
        return mOnLorlaTorConfigImp == null ? "" : mOnLorlaTorConfigImp.fromCode();
    }

    public static boolean fromSport() {
        String from = getFrom();
        // Compares the first two characters of the from code with a fixed code; the length must
        // exceed 2, so an exactly two-character code, or "" before init, gives false.
        return from.length() > 2 && "72".equals(from.substring(0, 2));
    }

    public static String getDeviceID() {
        return mOnLorlaTorConfigImp == null ? "" : mOnLorlaTorConfigImp.deviceID();
    }

    public static String getUserAgentString() {
        // Returns "" before init; otherwise prefixes the host's user agent with a tag built from
        // app version, SDK version and from code, separated from it by "; ".
        if (mOnLorlaTorConfigImp == null) {
            return "";
        }
        String ua = mOnLorlaTorConfigImp.userAgentString();
        return "SinaSports(Android__sinasports__" + getAppVersion() + ")(" + getSDKVersion() + "__" + getFrom() + "); " + ua;
    }

    //是否自动播放视频，默认为false
    public static boolean isVideoAutoPlay() {
        // false before init.
        return mOnLorlaTorConfigImp == null ? false : mOnLorlaTorConfigImp.isVideoAutoPlay();
    }

    public static void routeAPP(String url) {
        // Any URL containing the SDK scheme, anywhere in it, goes to the internal router; all
        // others, including null or empty, go to the host router or are dropped when none is set.
        if (!TextUtils.isEmpty(url) && url.contains("sinasports://")) {
            ARouter.jump(getContext(), url);
        } else {
            if (iRouter == null) {
                return;
            }
            iRouter.navigate(url);
        }
    }

    /**
     * 通过SDK内部路由跳转
     */
    public static void routerSDK(String url) {
        // Always uses the internal router whatever the scheme, so web URLs are wrapped by
        // overrideUri on the way.
        ARouter.jump(getContext(), url);
    }

    public static void notifyVideoStatus(String status) {
        // A status is dropped when no listener is set.
        if (mOnVideoStatusChangedListener != null) {
            mOnVideoStatusChangedListener.videoStatusChanged(status);
        }
    }

    public static void sendSinaSportsSIMA(String eventType, String atlas, String element, String itemId, String eventLinks,
                                          String eventLogTime, Map<String, Object> ext) {
        if (mOnLorlaTorConfigImp != null) {
            mOnLorlaTorConfigImp.sendSinaSportsSIMA(eventType, atlas, element, itemId, eventLinks, eventLogTime, ext);
        }
    }

    public static void setSDKExtraConfig(ISDKExtraConfig SDKExtraConfig) {
        isdkExtraConfig = SDKExtraConfig;
    }


    public static void setSDKEventConfig(ISDKEventConfig SDKEventConfig) {
        isdkEventConfig = SDKEventConfig;
    }

    public static void setIsPrivacyAccepted(boolean isPrivacyAccepted) {
        LorlaTor.isPrivacyAccepted = isPrivacyAccepted;
        // Forwarded so DeviceUtil works from the same consent state as isPrivacyAccepted.
        DeviceUtil.setPrivacyAccepted(isPrivacyAccepted);
    }

    public static boolean isPrivacyAccepted() {
        return isPrivacyAccepted;
    }

    public static void setIsDevModel(boolean isDevModel) {
        DevUtil.setIsDevModel(isDevModel);
    }

    /**
     * SDK初始化
     * Application
     */
    public static void init(Application application, OnLorlaTorConfigImp onLorlaTorConfigImp) {
        // Steps run in order: mApplication is stored first because getContext is used by later
        // steps, and the debug flag read below must already be set.
        mApplication = application;
        mOnLorlaTorConfigImp = onLorlaTorConfigImp;
        mApplication.registerActivityLifecycleCallbacks(activityLifeCycleCallbacks);

        // The no-argument Handler binds to the current thread's Looper, so init has to run on a
        // thread that has one, normally the main thread.
        mHandler = new Handler();

        AVideo.playerSDKInit(getContext());
        VolleyManager.MyMemoryCache.initialize(application);

        ObneRen.setLoggerEnable(isEnableDebug);

        Config.isDebug = isEnableDebug;

        // The router and the holder both read the "AMatch" config; the listener then adds URL
        // wrapping, choose-dialog handling and scheme whitelists.
        ARouter.init(application);
        ARouter.readConfigFile("AMatch");
        ARouter.setOnARouterListener(mOnARouterListener);
        ARouter.setLogEnable(isEnableDebug);

        AHolder.init(application);
        AHolder.readConfigFile("AMatch");
        AHolder.isDebugEnable(isEnableDebug);

        // Clears stored interaction votes on every init.
        InteractVoteTable.getInstance(getContext()).delete();
        // Registers the SDK's JS action map and routes its actions through jsActionListener to the
        // host listener.
        JSActionProvider.INSTANCE.addAction(SDKJSActionProvider.INSTANCE.actionMap);
        JSActionProvider.INSTANCE.setJSActionListener(jsActionListener);

        // When the match tab request finishes, posts MatchChannelConfigFinish in
        // set-position-on-create mode with true, for the channel list to pick up.
        MatchChannelModel.init(new MatchChannelModel.IMatchRequest() {
            @Override
            public void matchTabRequestSuccess() {//获取频道信息结束，发通知给站列表
                EventBus.getDefault().post(new Events.MatchChannelConfigFinish(Events.MatchChannelConfigFinish.MATCH_CHANNEL_CONFIG_SET_POSITION_ON_CREATE, true));
            }
        });

        // Starts an asynchronous fetch of major-league teams, parsed by TeamOfLeagueParser.
        BaseParser parser = new TeamOfLeagueParser();
        parser.setHttpUriRequest(RequestTeamDataUrl.getTeamOfMajorLeague());
        new ProtocolTask().execute(parser);
    }

    public static String getMatchChannel() {
        // Read from SharedPreferences under "channel_for_match"; needs init for the context, as
        // does the news channel getter below.
        return SharedPreferencesUtil.getStringValue(getContext(), "channel_for_match");
    }

    public static String getNewsChannel() {
        return SharedPreferencesUtil.getStringValue(getContext(), "channel_for_news");
    }

    public static void setOnVideoStatusChangedListener(OnVideoStatusChangedListener listener) {
        mOnVideoStatusChangedListener = listener;
    }

    public static void setRouter(@Nullable IRouter router) {
        iRouter = router;
    }

    public static void setILog(@Nullable ILog log) {
        iLog = log;
    }

    public static void setIPermission(@Nullable IPermission permission){
        iPermission = permission;
    }

    public static void setIsDebug(boolean isDebug) {
        // Logger changes at once, but the stored flag only takes effect at the next init.
        Logger.setIsDebug(isDebug);
        LorlaTor.isEnableDebug = isDebug;
    }

    public static void setILogReporter(ILogReporter logReporter) {
        iLogReporter = logReporter;
    }

    public static void setShareAdapter(IShareAdapter shareAdapter) {
        iShareAdapter = shareAdapter;
    }

    public static void setISDKShowBanner(ISDKShowBanner showBanner) {
        isdkShowBanner = showBanner;
    }

    public static void setOnSDKActivityLifecycleCallbacks(OnSDKActivityLifecycleCallbacks sdkActivityLifecycleCallbacks) {
        mOnSDKActivityLifecycleCallbacks = sdkActivityLifecycleCallbacks;
    }

    public static boolean doSDKExtraAction(String action, OnSDKActionCallbackListener callbackListener, Object... params) {
        if (isdkExtraConfig != null) {
            // Passes the last resumed Activity, which may be null; returns false when no extra
            // config is set.
            return isdkExtraConfig.sdkExtraAction(getActivity(), action, callbackListener, params);
        }
        return false;
    }

    public static void postAction(final String action, ISDKEventListener listener, Map<String, Object> params) {
        // No-op while no event config is set; the listener is then never called.
        if (isdkEventConfig != null) {
            isdkEventConfig.sendEvent(action, listener, params);
        }
    }

    public static void setNewsChannelModel(INewsChannelModel model) {
        newsChannelModel = model;
    }

    public static INewsChannelModel getNewsChannelModel() {
        // Lazily installs a default whose methods return new empty lists on each call, so callers
        // never get null; a later setNewsChannelModel replaces it.
        if (newsChannelModel == null) {
            newsChannelModel = new INewsChannelModel() {
                @Override
                public List<NewsChannelBean> getDefaultNewsChannels() {
                    return new ArrayList<NewsChannelBean>();
                }

                @Override
                public List<NewsChannelBean> getForceNewsChannels() {
                    return new ArrayList<NewsChannelBean>();
                }

                @Override
                public List<NewsChannelBean> getMoreNewsChannels() {
                    return new ArrayList<NewsChannelBean>();
                }
            };
        }
        return newsChannelModel;
    }


    public static OnSDKActivityLifecycleCallbacks getOnSDKActivityLifecycleCallbacks() {
        return mOnSDKActivityLifecycleCallbacks;
    }

    public static void gotoLogin(OnLoginCompletedListener listener) {
        // When already logged in, calls the listener at once with the application context;
        // otherwise hands it to the host's login flow, or does nothing before init.
        if (LorlaTor.isLogin()) {
            listener.loginCompleted(LorlaTor.getContext());
        } else {
            if (mOnLorlaTorConfigImp == null) {
                return;
            }
            mOnLorlaTorConfigImp.login(listener);
        }
    }

    public static void sharePoster() {
        // Fires the poster listener stored by the latest gotoShareSheet call, if any.
        if (posterListener != null) {
            posterListener.onSharePoster();
        }
    }

    public static void setMatchChannelChecked(IMatchChannelChecked matchChannelChecked) {
        iMatchChannelChecked = matchChannelChecked;
    }

    public static IMatchChannelChecked getMatchChannelChecked() {
        return iMatchChannelChecked;
    }

    public static void setTabColor(String bottomTabText, String checkedTabText, String indicator) {
        // Forwards the three colours to the shared TabStripColorConfig instance.
        TabStripColorConfig.getInstance().setTabColor(bottomTabText, checkedTabText, indicator);
    }

}
