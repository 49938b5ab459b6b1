/*
 * Static entry point for the log module. It keeps the global info that getUrlBuilder reads for
 * every event. Setting that info also starts the online status reports. The other methods do
 * nothing.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * 动态严谨分析日志上传。
 */
public class VDdac {
    public final static String TAG = "DAC";
    /**
     * 全局信息
     */
    private static VDLogGlobalInfo vdLogGlobalInfo;

    /**
     * 获取DAC版本，始终返回空串
     */
    public static String getVersion() {
        return "";
    }

    /**
     * 空实现
     */
    public static void sendDac(String text) {
    }

    /**
     * 空实现
     */
    public static void setUserAgent(String ua) {
    }

    /**
     * 空实现
     */
    public static void setHttpProxy(String httpproxy) {
    }

    /**
     * 空实现
     */
    public static void setHttspMode(boolean value) {
    }

    public static VDLogGlobalInfo getGlobalConfig() {
        return vdLogGlobalInfo;
    }

    public static void setGlobalConfig(VDLogGlobalInfo vdLogGlobalInfo) {
        VDdac.vdLogGlobalInfo = vdLogGlobalInfo;
        // The info is stored before reporting starts, so URLs built from then on include it. An
        // exception from the start is printed and not passed on, and the info stays set.
        try {
            VDLogMediaPlayer.startOnlineStatusReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
