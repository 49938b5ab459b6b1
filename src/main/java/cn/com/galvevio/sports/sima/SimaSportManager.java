/*
 * Sets up the analytics SDK once per process and sends custom events through it. getInstance
 * lazily builds the single manager. Its constructor fills the shared SIMAConfig with channel,
 * device, version and user fields plus an ext JSON string, then hands the config to
 * SNLogManager.initWithParams. The two send methods build a SIMACommonEvent from the caller's key,
 * type, method, src, ref and channel. They send it only while Config.isSimaLogSwitchOn is set.
 */
package cn.com.galvevio.sports.sima;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.PushModel;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.DeviceUtil;
import com.google.gson.Gson;
import com.sina.simasdk.SIMAConfig;
import com.sina.simasdk.SNLogManager;
import com.sina.simasdk.event.SIMACommonEvent;

import custom.android.util.Config;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SimaSportManager {

    /**
     * Built once and then reused; the volatile field with the double-checked lock makes concurrent
     * first callers create it only once.
     */
    private static volatile String user_agent;
    private static volatile SimaSportManager mInstance;
    private static volatile SIMAConfig simaConfig;
    private static final String SIMA_UK_VALUE = "sport";
    private static final String SIMA_PK_VALUE = "192109";

    /**
     * Ext values keyed by SimaExtParamKey, kept in insertion order so the JSON from
     * convertExtParamsToString lists them in a fixed order.
     */
    private LinkedHashMap<String, String> extParams = new LinkedHashMap<>();

    /**
     * Joins manufacturer-model, app name, app version, platform and OS release with double
     * underscores. For example, manufacturer M, model X1, version 5.0 and release 10 give
     * M-X1__SinaSports__5.0__android__10.
     */
    public static String getUserAgent() {
        if (user_agent == null) {
            synchronized (SimaSportManager.class) {
                if (user_agent == null) {
                    user_agent = String.format(Locale.getDefault(), "%s-%s__%s__%s__%s__%s", Build.MANUFACTURER,
                            Build.MODEL, "SinaSports", DeviceUtil.getVersionName(SportsApp.getContext()), "android",
                            Build.VERSION.RELEASE);
                }
            }
        }
        return user_agent;
    }

    /**
     * Private, so getInstance is the only way in; configuring the SDK here makes it run once, when
     * the instance is first created.
     */
    private SimaSportManager() {
        initSimaConfig(SportsApp.getContext());
    }

    /**
     * 建议进入 app 时调用
     */
    public static void init() {
        // Only forces creation of the instance, and with it the SDK setup.
        getInstance();
    }

    public static SimaSportManager getInstance() {
        if (mInstance == null) {
            synchronized (SimaSportManager.class) {
                if (mInstance == null) {
                    mInstance = new SimaSportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates an empty config if none exists yet, so callers never get null; this is the same
     * object that initSimaConfig fills.
     */
    public static SIMAConfig getSimaConfig() {
        if (simaConfig == null) {
            simaConfig = new SIMAConfig();
        }
        return simaConfig;
    }

    /**
     * Reuses the shared config, sets every field in one builder chain and builds the ext string
     * last. An exception anywhere is printed and the method still returns true; only a false from
     * initWithParams gives false.
     */
    public boolean initSimaConfig(Context context) {
        if (simaConfig == null) {
            simaConfig = new SIMAConfig();
        }
        try {
            simaConfig.setChwm(AppUtils.getChannelCode(context))
                    .setPk(SIMA_PK_VALUE)
                    .setUk("SinaSports_" + DeviceUtil.getVersionName(SportsApp.getContext()))
                    .setFrom(AppUtils.getFromCode(context))
                    .setAppKey("YOUR_SIMA_APP_KEY")
                    .setDeviceid(SportsApp.getAppDeviceId())
                    .setUid(WeiboModel.getInstance().getWeiboToken().getUid())
                    .setDebug(AppUtils.isDebug(context))
                    .setLbs("")
                    .setExt(convertExtParamsToString());
            boolean success = SNLogManager.initWithParams(context, simaConfig);
            if (!success) {
                Config.e("initSimaConfig: Sima statistic init failed !");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void sendSimaCustomMapEvent(String eventEk, String eventEt, String eventMethod, String eventSrc,
                                       String eventRef, String eventChannel, Map<String, Object> map) {
        if (!Config.isSimaLogSwitchOn) {
            return;
        }
        try {
            // Exceptions while building or sending are printed and swallowed, so reporting does
            // not throw into the caller.
            SIMACommonEvent simaEvent = new SIMACommonEvent(eventEk, eventEt);
            simaEvent.setEventMethod(eventMethod)
                    .setEventSrc(eventSrc)
                    .setEventRef(eventRef)
                    .setEventChannel(eventChannel)
                    .setCustomAttributes(map)
                    .sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendSimaCustomMapEvent, but with a single custom attribute, CUSTOM_KEY mapped to
     * attributeParams, in place of a map.
     */
    public void sendSimaCustomEvent(String eventEk, String eventEt, String eventMethod, String eventSrc,
                                    String eventRef, String eventChannel, String CUSTOM_KEY, String attributeParams) {
        if (!Config.isSimaLogSwitchOn) {
            return;
        }
        try {
            SIMACommonEvent simaEvent = new SIMACommonEvent(eventEk, eventEt);
            simaEvent.setEventMethod(eventMethod)
                    .setEventSrc(eventSrc)
                    .setEventRef(eventRef)
                    .setEventChannel(eventChannel)
                    .setCustomAttribute(CUSTOM_KEY, attributeParams)
                    .sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接sima ext字段参数
     */
    private String convertExtParamsToString() {
        // Each call adds or overwrites a key, so running this again refreshes the values instead
        // of duplicating them.
        addExtParameter(SimaSportHelper.SimaExtParamKey.OLDCHWM, AppUtils.getChannelCode(SportsApp.getContext()));
        addExtParameter(SimaSportHelper.SimaExtParamKey.TOKEN, PushModel.getGDID());
        addExtParameter(SimaSportHelper.SimaExtParamKey.UA, getUserAgent());
        addExtParameter(SimaSportHelper.SimaExtParamKey.LDID, SportsApp.getAppDeviceId());
        addExtParameter(SimaSportHelper.SimaExtParamKey.BUILD, DeviceUtil.getVersionName(SportsApp.getContext()));
        return new Gson().toJson(extParams, LinkedHashMap.class);
    }

    private void addExtParameter(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Null or empty values are stored as an empty string so each given key still appears in
        // the JSON; an empty key is dropped.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        extParams.put(key, value);
    }
}
