/*
 * Fills in the SIMA SDK configuration when the SDK calls onConfigSetup. It also keeps one shared
 * map of extra fields, which is serialized to JSON and attached to the config as its ext string.
 * buildExtJson rewrites every field, while putExtAndSerialize changes one. updateAccountExt and
 * setUserAgreement fetch the live config, replace its ext and push it back with
 * SNLogManager.updateConfig. Map entries persist between calls, so a later write replaces only the
 * keys it touches.
 */
package cn.com.galvevio.sports.analytics;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.base.util.AppUtils2;
import com.base.util.DeviceInfo2;
import com.google.gson.Gson;
import com.sina.simasdk.IErrorLogCallback;
import com.sina.simasdk.SNLogManager;
import com.sina.simasdk.bean.LogConfig;
import com.sina.simasdk.bean.SIMAConfig;
import com.sina.simasdk.core.SNLogManagerCore;
import com.sina.simasdk.sima.SIMALogger;
import com.sina.snbaselib.DeviceUtil;
import com.sina.snbaselib.JsonUtils;
import com.sina.snbaselib.SNTextUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimaConfigListener implements SNLogManagerCore.SimaConfigSetupListener {
    /**
     * Upload policy for four log kinds, instant and non-instant normal and error logs.
     * onConfigSetup parses it into a LogConfig.
     */
    String configJson = "{\"instantNormal\":{\"uploadStepNum\":20,\"deleteStep\":\"0.1\",\"uploadStepTime\":5,\"retry\":5,\"maxNum\":1000},\"nonInstantNormal\":{\"uploadStepNum\":20,\"deleteStep\":\"0.1\",\"uploadStepTime\":5,\"retry\":5,\"maxNum\":1000,\"rate\":0.8},\"instantError\":{\"uploadStepNum\":50,\"deleteStep\":\"0.1\",\"uploadStepTime\":5,\"retry\":5,\"maxNum\":10000,\"switchOn\":0,\"expireTime\":259200000},\"nonInstantError\":{\"uploadStepNum\":50,\"deleteStep\":\"0.1\",\"uploadStepTime\":5,\"retry\":5,\"maxNum\":10000,\"rate\":0.1,\"switchOn\":0,\"expireTime\":259200000}}";
    /**
     * Shared across all builds and updates. A key stays in the map until it is overwritten, and
     * each serialization includes every key present.
     */
    private final ConcurrentHashMap<String, String> extMap = new ConcurrentHashMap<>();

    /**
     * Puts every ext field into the map and then serializes the whole map. The two isInfo fields
     * are cleared without privacy consent. With consent they are set only when DeviceUtil.getImsis
     * returns exactly two entries; otherwise any earlier values remain.
     */
    private String buildExtJson() {
        putExt("oldChwm", AppUtils.getChannelCode(SportsApp.getAppContext()));
        putExt("city", "");
        putExt("ua", buildUserAgent());

        putExt("token", "");
        if (PrivacyUtil.isAgreed(SportsApp.getAppContext())) {
            String[] info = DeviceUtil.getImsis();
            if (info != null && info.length == 2) {
                putExt("isInfo1", info[0]);
                putExt("isInfo2", info[1]);
            }
        } else {
            putExt("isInfo1", "");
            putExt("isInfo2", "");
        }

        // extra field
        putExt("ldid", SportsApp.getAppDeviceId());
        putExt("build", AppUtils2.getVersionName(SportsApp.getAppContext()));
        putExt("loginType", AccountUtils.getLoginType());
        putExt("uid", AccountUtils.getUid());
        putExt("gsid", AccountUtils.getSid());
        putExt("authToken", AccountUtils.getSubToken());

        // Values are never null here because putExt stores empty strings instead.
        String json = new Gson().toJson(extMap, ConcurrentHashMap.class);
        return json;
    }

    private String buildUserAgent() {
        // Produces manufacturer-model__SinaSports__versionName__android__osRelease; for example,
        // Acme, X1, 3.2.0 and 13 give "Acme-X1__SinaSports__3.2.0__android__13".
        String userAgent = String.format(Locale.getDefault(), "%s-%s__%s__%s__%s__%s", DeviceInfo2.getManufacturer(), DeviceInfo2.getModel(), "SinaSports", AppUtils2.getVersionName(SportsApp.getAppContext()), "android", DeviceInfo2.getOsRelease());
        return userAgent;
    }

    /**
     * Each call returns the full map as JSON, so each setExt overwrites the previous one. Only the
     * last, holding all four account fields, matters when updateConfig pushes the config.
     */
    public void updateAccountExt() {
        SIMAConfig config = SNLogManager.getSimaConfig();
        String ext = putExtAndSerialize("loginType", AccountUtils.getLoginType());
        config.setExt(ext);
        ext = putExtAndSerialize("uid", AccountUtils.getUid());
        config.setExt(ext);
        ext = putExtAndSerialize("gsid", AccountUtils.getSid());
        config.setExt(ext);
        ext = putExtAndSerialize("authToken", AccountUtils.getSubToken());
        config.setExt(ext);

        SNLogManager.updateConfig(config);
    }

    @Override
    public void onConfigSetup(SIMAConfig config) {
        try {
            String uid = AccountUtils.getUid();
            // The config receives an empty string rather than null when no user is logged in.
            uid = TextUtils.isEmpty(uid) ? "" : uid;

            // Selects the SDK's new thread pool before the config is filled.
            SIMALogger.setIsUseNewThreadPool(true);
            // The ext string comes from buildExtJson, which reads login state and privacy consent
            // at this moment. updateAccountExt and setUserAgreement later refresh it.
            config.setUid(uid)
                    .setLbs("")
                    .setSeId(SessionIdManager.getSessionId())
                    .setPk("YOUR_SIMA_PK")
                    .setUk("SinaSports_" + AppUtils2.getVersionName(SportsApp.getAppContext()))
                    .setChwm(AppUtils.getChannelCode(SportsApp.getAppContext()))
                    .setAppKey("YOUR_SIMA_APP_KEY")
                    .setDeviceid(SportsApp.getAppDeviceId())
                    .setOaid("")
                    .setFrom(AppUtils.getFromCode(SportsApp.getAppContext()))
                    .isUseBigLogConfig(true)
                    .setDebug(AppUtils.isDebug(SportsApp.getAppContext()))
                    .setExt(buildExtJson())
                    .setAsync(true)
                    .setErrorLogCallback(new IErrorLogCallback() {
                        @Override public void onErrorLogReport(String url, Map<String, String> latinMap) {
                        }

                        @Override public void onDeleteLogReport(String reportKey, Map<String, Object> valuesMap) {
                        }
                    })
                    .setFilterCodeList(Arrays.asList(new String[]{"413"}))
                    .setLogConfig(JsonUtils.fromJson(configJson, LogConfig.class))
                    .setUserAgreeProtocol(PrivacyUtil.isAgreed(SportsApp.getAppContext()));
        } catch (Exception e) {
            // A throw stops the builder chain at that point, so setters after the failing call are
            // never applied.
            e.printStackTrace();
        }

    }

    /**
     * An empty key is ignored. A null or empty value is stored as an empty string, because
     * ConcurrentHashMap rejects null values.
     */
    private void putExt(String key, String ext) {
        if (TextUtils.isEmpty(key)) return;

        ext = TextUtils.isEmpty(ext) ? "" : ext;
        extMap.put(key, ext);
    }

    /**
     * Rebuilds the whole ext rather than one field, so the isInfo fields follow the new consent
     * value.
     */
    public void setUserAgreement(boolean agree) {
        SIMAConfig config = SNLogManager.getSimaConfig();
        config.setUserAgreeProtocol(agree);
        config.setExt(buildExtJson());
        SNLogManager.updateConfig(config);
    }

    /**
     * Stores the same way as putExt. It still returns the serialized map when the key is empty and
     * nothing was stored.
     */
    private String putExtAndSerialize(String key, String value) {
        value = SNTextUtils.isEmpty(value) ? "" : value;
        if (!SNTextUtils.isEmpty(key)) {
            extMap.put(key, value);
        }
        return new Gson().toJson(extMap, ConcurrentHashMap.class);
    }
}
