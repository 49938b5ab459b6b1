/*
 * Fills in the logging SDK's SIMAConfig when SNLogManager calls onConfigSetup, and later pushes
 * changes to it. Every method shares one ext map: buildExtJson rewrites the full set,
 * putExtAndToJson changes one key, and both serialize the whole map to JSON for setExt.
 * updateUserAgreeProtocol and refreshLoginInfo fetch the live config from SNLogManager, change it
 * and pass it back through updateConfig.
 */
package cn.com.galvevio.sports.stat;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PrivacyUtil;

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

public class SimaConfigProvider implements SNLogManagerCore.SimaConfigSetupListener {

    /**
     * Keys persist across builds, so a key stays with its last value unless overwritten.
     */
    private final ConcurrentHashMap<String, String> extMap = new ConcurrentHashMap<>();

    /**
     * Upload, retry and retention settings for the four log queues, parsed into LogConfig during
     * onConfigSetup.
     */
    String configJson =
            "{" +
            "    \"instantNormal\": {" +
            "        \"uploadStepNum\": 20," +
            "        \"deleteStep\": \"0.1\"," +
            "        \"uploadStepTime\": 5," +
            "        \"retry\": 5," +
            "        \"maxNum\": 1000" +
            "    }," +
            "    \"nonInstantNormal\": {" +
            "        \"uploadStepNum\": 20," +
            "        \"deleteStep\": \"0.1\"," +
            "        \"uploadStepTime\": 5," +
            "        \"retry\": 5," +
            "        \"maxNum\": 1000," +
            "        \"rate\": 0.8" +
            "    }," +
            "    \"instantError\": {" +
            "        \"uploadStepNum\": 50," +
            "        \"deleteStep\": \"0.1\"," +
            "        \"uploadStepTime\": 5," +
            "        \"retry\": 5," +
            "        \"maxNum\": 10000," +
            "        \"switchOn\": 0," +
            "        \"expireTime\": 259200000" +
            "    }," +
            "    \"nonInstantError\": {" +
            "        \"uploadStepNum\": 50," +
            "        \"deleteStep\": \"0.1\"," +
            "        \"uploadStepTime\": 5," +
            "        \"retry\": 5," +
            "        \"maxNum\": 10000," +
            "        \"rate\": 0.1," +
            "        \"switchOn\": 0," +
            "        \"expireTime\": 259200000" +
            "    }" +
            "}";

    /**
     * All setters are chained on the passed config. An exception anywhere leaves the remaining
     * setters unapplied and is only printed.
     */
    @Override
    public void onConfigSetup(SIMAConfig simaConfig) {
        try {
            String uid = AccountUtils.getUid();
            // A missing uid becomes "" so setUid gets a string, not null.
            if (TextUtils.isEmpty(uid)) {
                uid = "";
            }
            SIMALogger.setIsUseNewThreadPool(true);
            // Debug output follows whether the app is on its default channel, and the consent flag
            // is read from PrivacyUtil at this moment.
            simaConfig.setUid(uid)
                    .setLbs("")
                    .setSeId(SeIdHelper.getSeId())
                    .setPk("YOUR_PRODUCT_KEY")
                    .setUk("ScoreApp_" + com.base.util.CommonUtil.getVersionName(SportsApp.getContext()))
                    .setChwm(AppUtils.getChannelCode(SportsApp.getContext()))
                    .setAppKey("YOUR_APP_KEY")
                    .setDeviceid(SportsApp.getAppDeviceId())
                    .setOaid("")
                    .setFrom(AppUtils.getFromCode(SportsApp.getContext()))
                    .isUseBigLogConfig(true)
                    .setDebug(AppUtils.isDefaultChannel(SportsApp.getContext()))
                    .setExt(buildExtJson())
                    .setAsync(true)
                    .setErrorLogCallback(new IErrorLogCallback() {
                        @Override
                        public void onErrorLogReport(String url, Map<String, String> query) {
                        }

                        @Override
                        public void onDeleteLogReport(String fid, Map<String, Object> data) {

                        }
                    })
                    .setFilterCodeList(Arrays.asList("413"))
                    .setLogConfig(JsonUtils.fromJson(configJson, LogConfig.class))
                    .setUserAgreeProtocol(PrivacyUtil.isPrivacyAccepted(SportsApp.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the ext keys from current app and account state and returns the map as JSON. putExt
     * turns null or empty values into "".
     */
    private String buildExtJson() {
        putExt("oldChwm", AppUtils.getChannelCode(SportsApp.getContext()));
        putExt("city", "");
        putExt("ua", buildUserAgent());
        putExt("token", "");
        // IMSI values are added only with consent and exactly two entries. With consent but
        // another count, isInfo1 and isInfo2 keep earlier values or stay absent. Without consent
        // both are blanked.
        if (PrivacyUtil.isPrivacyAccepted(SportsApp.getContext())) {
            String[] imsis = DeviceUtil.getImsis();
            if (imsis != null && imsis.length == 2) {
                putExt("isInfo1", imsis[0]);
                putExt("isInfo2", imsis[1]);
            }
        } else {
            putExt("isInfo1", "");
            putExt("isInfo2", "");
        }
        putExt("ldid", SportsApp.getAppDeviceId());
        putExt("build", com.base.util.CommonUtil.getVersionName(SportsApp.getContext()));
        putExt("loginType", AccountUtils.getLoginType());
        putExt("uid", AccountUtils.getUid());
        putExt("gsid", AccountUtils.getSid());
        putExt("authToken", AccountUtils.getSubToken());
        // Gson serializes the map as a flat JSON object of string pairs.
        return new Gson().toJson(extMap, ConcurrentHashMap.class);
    }

    /**
     * Produces a string shaped like "maker-model__ScoreApp__versionName__android__osVersion".
     */
    private String buildUserAgent() {
        return String.format(
                Locale.getDefault(),
                "%s-%s__%s__%s__%s__%s",
                com.base.util.DeviceUtil.getManufacturer(),
                com.base.util.DeviceUtil.getModel(),
                "ScoreApp",
                com.base.util.CommonUtil.getVersionName(SportsApp.getContext()),
                "android",
                com.base.util.DeviceUtil.getOsVersion()
        );
    }

    private void putExt(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        extMap.put(key, value);
    }

    /**
     * Rebuilds the whole ext map too, since the IMSI fields depend on consent.
     */
    public void updateUserAgreeProtocol(boolean agree) {
        SIMAConfig config = SNLogManager.getSimaConfig();
        config.setUserAgreeProtocol(agree);
        config.setExt(buildExtJson());
        SNLogManager.updateConfig(config);
    }

    /**
     * Each putExtAndToJson call serializes the whole map, so the last setExt carries all four
     * login fields. The other ext keys keep their prior values.
     */
    public void refreshLoginInfo() {
        SIMAConfig config = SNLogManager.getSimaConfig();
        config.setExt(putExtAndToJson("loginType", AccountUtils.getLoginType()));
        config.setExt(putExtAndToJson("uid", AccountUtils.getUid()));
        config.setExt(putExtAndToJson("gsid", AccountUtils.getSid()));
        config.setExt(putExtAndToJson("authToken", AccountUtils.getSubToken()));
        SNLogManager.updateConfig(config);
    }

    /**
     * Unlike putExt, the value is normalised first, and an empty key only skips the write while
     * still returning the current JSON.
     */
    private String putExtAndToJson(String key, String value) {
        if (SNTextUtils.isEmpty(value)) {
            value = "";
        }
        if (!SNTextUtils.isEmpty(key)) {
            extMap.put(key, value);
        }
        return new Gson().toJson(extMap, ConcurrentHashMap.class);
    }
}
