/*
 * Supplies the app-level request values that AppCore loads at startup: wm, from, i, user agent,
 * language, version and app key. loadConfig fills the static fields from the system application
 * context. The getters for wm, from, i and ua recompute their value whenever the cached field is
 * empty, so callers get a value even before loadConfig has run. The static fields are shared by
 * every AppConfig instance, so the last instance to load them wins. Only aid is persisted; version
 * name and code stay null until AppCore.checkUpgrade sets them.
 */
package com.sina.weibo.wcff.config.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.config.ConfigConstance;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.IConfig;
import com.sina.weibo.wcff.config.cfg.CfgManager;
import com.sina.weibo.wcff.device.AppDeviceInfo;
import com.sina.weibo.wcff.storage.StorageManager;

import java.util.Locale;

public class AppConfig extends BaseSharedPreferencesConfig implements IConfig {

    public static final String KEY_AID = "aid";
    public static final String KEY_WM = "wm";
    public static final String KEY_FROM = "from";

    private static final String NAME = "app_config";

    private static String val_wm;
    private static String val_i;
    private static String val_ver_name;
    private static String val_ver_code;
    private static String val_from;
    private static String val_ua;

    public AppConfig(AppContext context) {
        super(context);
    }

    private void initConfig(Context context) {

        // The wm and from lookups read ProjectConfig through AppCore's manager registry, so that
        // registry must exist before loadConfig runs.
        val_wm = getWMInManifest();

        val_from = getFromInManifest();

        val_i = AppDeviceInfo.getIValue(context);

        val_ua = AppDeviceInfo.generateUA(context);
    }

    /**
     * Order for from: a non-empty project debug value wins. Otherwise the manifest "from"
     * meta-data is used, and DEFAULT_FROM when there is no meta-data bundle or no "from" entry.
     */
    private String getFromInManifest() {
        String val_from = getProjectValue("project_from_debug_value");
        if (!TextUtils.isEmpty(val_from)) {
            return val_from;
        }
        val_from = ConfigConstance.DEFAULT_FROM;
        Bundle bundle = getMetaDataFromManifest();
        // Uses get plus toString rather than getString, so a numeric meta-data value such as
        // from=123 still yields the string "123".
        if (bundle != null && bundle.get(KEY_FROM) != null) {
            val_from = bundle.get(KEY_FROM).toString();
        }

        return val_from;
    }

    private String getWMInManifest() {

        // Order: a non-empty project debug value, then CfgManager's wm, then the manifest "wm"
        // meta-data, and DEFAULT_WM when the bundle is missing or its entry is empty.
        String val_wm = getProjectValue("project_wm_debug_value");
        if (!TextUtils.isEmpty(val_wm)) {
            return val_wm;
        }

        String wm = CfgManager.getCfgWM(mContext);
        if (!TextUtils.isEmpty(wm)) {
            return wm;
        }
        LogUtils.i("getWMInManifest from cfg failed");

        val_wm = ConfigConstance.DEFAULT_WM;
        Bundle bundle = getMetaDataFromManifest();
        if (bundle == null){
            LogUtils.i("getWMInManifest from default metaData null");
            return val_wm;
        }
        // getString returns null when the entry is absent or not a String, for example a numeric
        // wm stored as an Integer, and the empty check below then restores DEFAULT_WM.
        val_wm = bundle.getString(KEY_WM);
        if (TextUtils.isEmpty(val_wm)){
            val_wm = ConfigConstance.DEFAULT_WM;
        }
        LogUtils.i("getWMInManifest from manifest:"+val_wm);
        return val_wm;
    }

    private Bundle getMetaDataFromManifest() {
        // Stays null when the package lookup throws NameNotFoundException or the application
        // declares no meta-data; callers then use their defaults.
        Bundle value = null;
        try {
            String packageName = mContext.getSysApplicationContext().getPackageName();
            ApplicationInfo applicationInfo = mContext.getSysApplicationContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            value = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }

        return value;
    }

    private String getProjectValue(String key) {
        // Casts without a check, so CONFIG_PROJECT must map to a ProjectConfig; a missing key
        // gives null, which callers treat as empty.
        ProjectConfig projectConfig = (ProjectConfig) mContext.getAppCore().getAppManager(ConfigManager.class).getConfig(ConfigManager.CONFIG_PROJECT);
        return projectConfig.getString(key, null);
    }

    public String getWM() {
        // getWMInManifest ends with a non-empty value on every path (at worst DEFAULT_WM), so
        // after the first call the cached field is reused.
        if (TextUtils.isEmpty(val_wm)) {
            val_wm = getWMInManifest();
        }
        return val_wm;
    }

    public String getC() {
        return ConfigConstance.VALUE_C;
    }

    public String getOldWM() {
        return getWM();
    }

    /**
     * Null when ExternalManagerHub has no external config manager; getAppKey behaves the same way.
     */
    public String getAN() {
        ExternalConfigManager externalConfigManager = ExternalManagerHub.getInstance().getConfigManager();
        String val_an = null;
        if (externalConfigManager != null) {
            val_an = externalConfigManager.getAN();
        }
        return val_an;
    }

    public String getAppKey() {
        ExternalConfigManager externalConfigManager = ExternalManagerHub.getInstance().getConfigManager();
        String val_appkey = null;
        if (externalConfigManager != null) {
            val_appkey = externalConfigManager.getAppKey();
        }
        return val_appkey;
    }

    public String getFrom() {
        if (TextUtils.isEmpty(val_from)) {
            val_from = getFromInManifest();
        }
        return val_from;
    }

    public String getI() {
        if (TextUtils.isEmpty(val_i)) {
            // Uses the global Utils context here, while loadConfig passes the system application
            // context.
            val_i = AppDeviceInfo.getIValue(Utils.getContext());
        }
        return val_i;
    }

    public String getAid() {
        // Unlike the static fields, aid is read from and written to the app_config preferences
        // store, so it survives a restart.
        return getString(KEY_AID, null);
    }

    public void setAid(String aid) {
        putString(KEY_AID, aid);
    }

    public String getLang() {

        String lang = ConfigConstance.VALUE_DEFAULT_LANGUAGE;

        Locale locale = Locale.getDefault();
        if (locale != null) {
            // Joins language and country with an underscore: a Locale of zh and CN gives "zh_CN",
            // while a locale with no country such as plain en gives "en_".
            lang = locale.getLanguage() + "_" + locale.getCountry();
        }

        return lang;
    }

    public String getVersionName() {
        return val_ver_name;
    }

    public void setVersionName(String versionName) {
        val_ver_name = versionName;
    }

    public String getVersionCode() {
        return val_ver_code;
    }

    public void setVersionCode(String versionCode) {
        val_ver_code = versionCode;
    }

    @Override
    public void loadConfig() {
        Context context = mContext.getSysApplicationContext();
        initConfig(context);
    }

    /**
     * 获取设备UA
     */
    public String getUA() {
        if (TextUtils.isEmpty(val_ua)) {
            val_ua = AppDeviceInfo.generateUA(Utils.getContext());
        }
        return val_ua;
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        return mContext.getAppCore().getAppManager(StorageManager.class).getSharedPreferences(NAME);
    }
}
