/*
 * Thin wrapper over WBAgent statistics. init registers the app once, and the page and lifecycle
 * methods pass activity or page names on to WBAgent. The log methods build a string map from the
 * current user id, the event's JSON fields and the page's ui_code, then send it as an event. Every
 * WBAgent call sits in a try that swallows any Throwable, so analytics failures never reach
 * callers.
 */
package com.sina.wbsupergroup.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.sdk.statistic.WBAgent;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.base.SuperGroupContext;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LogHelper {
    private static boolean init = false;
    private static final String DEFAULT_PAGE_NAME = "default_page";

    /**
     * Uses the activity's UI code, or its class name when the UI code is empty. A null activity
     * gives null.
     */
    public static String choosePageName(AbstractActivity activity) {
        if (activity == null) {
            return null;
        }
        String uiCode = null;
        if (activity != null) {
            uiCode = activity.getUICode();
            if (TextUtils.isEmpty(uiCode)) {
                uiCode = activity.getClass().getName();
            }
        }
        return uiCode;
    }

    public static void init() {
        // Double-checked locking makes registration run once. The flag is set before the work, so
        // if registration throws, the error is swallowed and later calls do not retry.
        if (!init) {
            synchronized (LogHelper.class) {
                if (!init) {
                    init = true;
                    try {
                        Map<String, String> infos = new HashMap<String, String>();
                        infos.put("version", "38C2095010");
                        // The app key comes from the app config that ConfigManager holds.
                        AppConfig appConfig = (AppConfig) SuperGroupContext.getInstance().getAppCore().getAppManager(ConfigManager.class).getConfig(ConfigManager.CONFIG_APP);
                        WBAgent.registerApptoAd(Utils.getContext(), appConfig.getAppKey(), "90196_90002", infos);
                        WBAgent.uploadAppLogs(Utils.getContext());
                        WBAgent.setUploadInterval(30000L);
                        WBAgent.openActivityDurationTrack(false);

                        // 启动完毕时 上传离线日志
                        WBAgent.uploadAppLogs(Utils.getContext());
                    } catch (Throwable e) {
                    }
                }
            }
        }

    }

    public static void log(Context context, String event) {
        log(context, event, null);
    }

    /**
     * The event name is read from the "code" field, and a null object or a missing or empty code
     * logs nothing. The whole object, code included, is sent as the event info.
     */
    public static void log(Context context, JSONObject logInfo) {
        if (logInfo != null) {
            String event = logInfo.optString("code");
            if (!TextUtils.isEmpty(event)) {
                log(context, event, logInfo);
            }
        }
    }

    public static void onPageEnd(AbstractActivity activity) {
        try {
            String uiCode = choosePageName(activity);
            onPageEnd(uiCode);
        } catch (Throwable e) {
        }
    }

    public static void onPageStart(AbstractActivity activity) {
        try {
            String uiCode = choosePageName(activity);
            onPageStart(uiCode);
        } catch (Throwable e) {
        }
    }

    public static void onPause(Context context) {
        try {
            WBAgent.onPause(context);
        } catch (Throwable e) {
        }
    }

    /**
     * Makes the same WBAgent call as onPause(Context).
     */
    public static void onPauseForFragment(Context context) {
        try {
            WBAgent.onPause(context);
        } catch (Throwable e) {
        }
    }

    public static void onResume(Context context) {
        try {
            WBAgent.onResume(context);
        } catch (Throwable e) {
        }
    }

    public static void onResumeForFragment(Context context) {
        try {
            WBAgent.onResume(context);
        } catch (Throwable e) {
        }
    }

    /**
     * Unlike onPageStart, an empty name is passed as is. So for a null activity the page starts as
     * default_page but ends as null.
     */
    public static void onPageEnd(String uiCode) {
        try {
            WBAgent.onPageEnd(uiCode);
        } catch (Throwable e) {
        }
    }

    public static void onPageStart(String uiCode) {
        try {
            WBAgent.onPageStart(TextUtils.isEmpty(uiCode) ? DEFAULT_PAGE_NAME : uiCode);
        } catch (Throwable e) {
        }
    }

    /**
     * Builds the event map in a fixed order: c_uid first, then every logInfo key, then ui_code, so
     * a later entry overwrites an earlier one with the same key. For example, logInfo
     * {"ui_code":"a"} logged from an activity whose UI code is "b" sends ui_code "b".
     */
    public static void log(Context context, String event, JSONObject logInfo) {
        Map<String, String> hashMap = new HashMap<String, String>();

        User user = StaticInfo.getUser();
        if (user != null) {
            hashMap.put("c_uid", user.getUid());
        }
        if (logInfo != null) {
            Iterator<String> iterator = logInfo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value is turned into a string, so numbers and nested objects arrive as
                // their text form.
                hashMap.put(key, logInfo.opt(key).toString());
            }
        }
        String sg_ui_code = null;
        if (context != null && context instanceof AbstractActivity) {
            sg_ui_code = choosePageName((AbstractActivity) context);
            hashMap.put("ui_code", sg_ui_code);
        }
        // This debug log sits outside the try and runs for every event.
        LogUtils.e("SG_LOG", "WBAgent...event:" + event + "; info = "
                + (logInfo == null ? "Null" : logInfo.toString())
                + "ui_code: " + sg_ui_code);

        try {
            WBAgent.onEvent(Utils.getContext(), event, hashMap);
        } catch (Throwable e) {
        }
    }
}
