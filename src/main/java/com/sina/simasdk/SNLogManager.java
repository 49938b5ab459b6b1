/*
 * A static facade in which every call forwards to the SNLogManagerCore singleton, and the older
 * config type passes through toConfig first. initWithParams both installs the config and opens the
 * cache, doing the work of setup followed by initLogManager. log prints only while the global
 * debug flag is set.
 */
package com.sina.simasdk;

import android.content.Context;

import app.log.AppLogger;

import com.sina.simasdk.bean.SIMAConfig;
import com.sina.simasdk.core.SNLogGlobalPrams;
import com.sina.simasdk.core.SNLogManagerCore;

/**
 * The SDK's entry points for the host app (see SNLogManagerCore for the work). Both config
 * forms are taken: bean.SIMAConfig, and the older com.sina.simasdk.SIMAConfig, which is copied
 * into the first.
 */
public class SNLogManager {

    public static boolean initLogManager(Context context) {
        return SNLogManagerCore.getInstance().initLogManager(context);
    }

    public static void initConfig(Context context, SNLogManagerCore.SimaConfigSetupListener listener) {
        SNLogManagerCore.getInstance().initConfig(context, listener);
    }

    public static boolean initWithParams(Context context, com.sina.simasdk.SIMAConfig config) {
        // setup runs first, so the global params already hold the converted config when the cache
        // task is queued.
        SNLogManagerCore.getInstance().setup(context, toConfig(config));
        return initLogManager(context);
    }

    public static SIMAConfig getSimaConfig() {
        return SNLogManagerCore.getInstance().getSimaConfig();
    }

    public static void updateConfig(SIMAConfig config) {
        SNLogManagerCore.getInstance().updateConfig(config);
    }

    public static void updateConfig(com.sina.simasdk.SIMAConfig config) {
        updateConfig(toConfig(config));
    }

    public static void onApplicationEnterForeground(String seId) {
        SNLogManagerCore.getInstance().onEnterForeground(seId);
    }

    public static void onApplicationEnterBackground() {
        SNLogManagerCore.getInstance().onEnterBackground();
    }

    public static void log(String message) {
        if (SNLogGlobalPrams.getInstance().isDebug) {
            AppLogger.debug("SIMA_SDK_LOG", message);
        }
    }

    /**
     * Fields are copied one to one, except two. maxdata is copied only when positive, so 0 keeps
     * the new config's default and 500 becomes the string "500". https is copied only when
     * isHttpsSetting is true.
     */
    private static SIMAConfig toConfig(com.sina.simasdk.SIMAConfig old) {
        SIMAConfig config = new SIMAConfig()
                .setAppKey(old.appKey).setUk(old.uk).setUid(old.uid).setExt(old.ext).setChwm(old.chwm)
                .setFrom(old.from).setPk(old.pk).setLbs(old.lbs).setRealtimeevent(old.realtimeevent)
                .setDebug(old.isDebug).setAsync(old.isAsync).setMaxCount(old.maxCount)
                .setDeviceid(old.deviceid).setUnid(old.unid);
        if (old.maxdata > 0) {
            config.setMaxdata(String.valueOf(old.maxdata));
        }
        if (old.isHttpsSetting) {
            config.setHttps(old.isHttps);
        }
        return config;
    }
}
