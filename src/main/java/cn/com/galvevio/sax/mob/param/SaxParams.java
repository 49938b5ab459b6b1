/*
 * Collects the inputs for a splash ad request: ad unit, device and client identifiers, headers,
 * timeouts, listener callbacks, and per-interaction styling. Every setter returns this, so a
 * caller can chain them in one expression. Style and location getters create a default object on
 * first read and cache it, so the returned instance can be edited in place and later reads see the
 * edits. Unset plain fields keep Java defaults (null for strings, maps and listeners, 0 for
 * numbers, false for booleans). Only getOpportunity substitutes a value, "splash".
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.SaxListeners;
import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.ui.SaxConfigCallback;

import java.util.Map;

/**
 * 配置类Type和默认值关系
 * String 默认值为空
 * float int boolean 默认值为0
 * 样式/位置类配置未设置时返回默认对象
 */
public class SaxParams {
    // 外部监听式回调
    private SaxMobSplashAd.ICheckIsMaterialExistListener listener;
    /**
     * These callback fields stay null until set, and their getters return them unchanged, so
     * callers must null-check before invoking.
     */
    private SaxMobSplashAd.SaxOneTakeMaterialExistListener oneTakeMaterialExistListener;
    private SaxMobSplashAd.OnEvokeListener onEvokeListener;
    private SaxMobSplashAd.OnStopTimerListener onStopTimerListener;
    private SaxMobSplashAd.OnOptionListener onOptionListener;
    // 请求过程监听
    private SaxListeners.ProcessMonitor processMonitor;

    /**
     * 开屏点动/滑动操作所需地理位置信息等
     */
    private SaxClickLocal clickLocal;
    /**
     * 开屏跳过按钮样式
     */
    private SaxSkipStyle skipStyle;
    /**
     * 开屏跳过按钮所需地理位置信息等
     */
    private SaxSkipLocal skipLocal;
    /**
     * 请求超时时间
     */
    private long taijiTimeout;
    /**
     * 广告标记样式
     */
    private SaxAdMarkStyle adMarkStyle;
    /**
     * 广告位ID
     */
    private String adUnitId;
    /**
     * app_version
     */
    private String appVersion;
    /**
     * 国标地域码 -- 入口处
     */
    private String area;
    /**
     * 运营商
     */
    private String carrier;
    /**
     * client -- 入口处
     */
    private String client;
    /**
     * CURRENT_TIME 请求时间 时间戳入口处 --
     */
    private long currentTime;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 设备类型 -- 入口处
     */
    private String device_type;
    /**
     * cookie did
     */
    private String did;
    /**
     * These identifiers are stored and returned exactly as given, with no formatting or validation
     * in this class.
     */
    private String imei;
    private String oaid;
    private String lDid;
    /**
     * 额外参数
     */
    private Map<String, String> ext;
    /**
     *  对接的外部广告联盟
     */
    private SaxListeners.ExternalAdListener externalAdListener;
    /**
     * 灰度开关参数
     */
    private Map<String, Boolean> gkValues;
    /**
     * header
     */
    private Map<String, String> headers;
    /**
     * 加载时机，未设置时为splash
     */
    private String opportunity;
    /**
     * 是否已下发广告标识
     */
    private boolean isRequestAd;

    // 自渲染相关
    /**
     * 自定义配置回调对象
     */
    private SaxConfigCallback configCallback;
    /**
     * 检测素材更新相关配置参数
     */
    private boolean updateMaterial;
    /**
     * Stays 0 until set. No unit conversion or minimum is applied here.
     */
    private long materialTimeout;
    /**
     * 点击/扭一扭...等点击事件跳转参数
     */
    private Intent jumpIntent;
    /**
     * 点击区域样式
     */
    private SaxClickStyle clickStyle;
    /**
     * Each interaction style field starts null and is filled by its getter on first read.
     */
    private SaxHandStyle handStyle;
    private SaxShakeStyle shakeStyle;
    private SaxSlideUpStyle slideStyle;
    private SaxCubeStyle cubeStyle;
    private SaxSlideScreenStyle slideScreenStyle;
    private SaxCombinedClickStyle combinedClickStyle;
    private SaxCombinedSlideStyle combinedSlideStyle;
    /**
     * The go style follows the same lazy pattern through getGoStyle.
     */
    private SaxGoStyle goStyle;
    /**
     * 兼容sima
     */
    private SaxListeners.ReportSimaListener reportSimaListener;
    /**
     * Like the other listeners, this one is null unless set.
     */
    private SaxListeners.ReportSimaMonitorListener reportSimaMonitorListener;

    @NonNull
    public SaxAdMarkStyle getAdMarkStyle() {
        if (adMarkStyle == null) {
            // For example, calling setAdMarkStyle(null) and then getAdMarkStyle() yields a new
            // default, and that default is then cached for later reads.
            adMarkStyle = new SaxAdMarkStyle();
        }
        return adMarkStyle;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getArea() {
        return area;
    }

    public String getCarrier() {
        return carrier;
    }

    @NonNull
    public SaxClickLocal getClickLocal() {
        if (clickLocal == null) {
            clickLocal = new SaxClickLocal();
        }
        return clickLocal;
    }

    @NonNull
    public SaxClickStyle getClickStyle() {
        if (clickStyle == null) {
            clickStyle = new SaxClickStyle();
        }
        return clickStyle;
    }

    public String getClient() {
        return client;
    }

    @NonNull
    public SaxCombinedClickStyle getCombinedClickStyle() {
        if (combinedClickStyle == null) {
            combinedClickStyle = new SaxCombinedClickStyle();
        }
        return combinedClickStyle;
    }

    @NonNull
    public SaxCombinedSlideStyle getCombinedSlideStyle() {
        if (combinedSlideStyle == null) {
            combinedSlideStyle = new SaxCombinedSlideStyle();
        }
        // The same lazy creation applies to every style getter below, so none of them returns
        // null.
        return combinedSlideStyle;
    }

    public SaxConfigCallback getConfigCallback() {
        return configCallback;
    }

    @NonNull
    public SaxCubeStyle getCubeStyle() {
        if (cubeStyle == null) {
            cubeStyle = new SaxCubeStyle();
        }
        return cubeStyle;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDid() {
        return did;
    }

    public Map<String, String> getExt() {
        // Returns the same map that was passed to setExt, or null if none was set, so later
        // changes the caller makes to that map show up here.
        return ext;
    }

    public SaxListeners.ExternalAdListener getExternalAdListener() {
        return externalAdListener;
    }

    public Map<String, Boolean> getGkValues() {
        // May be null, so a lookup must check the map before reading a switch value.
        return gkValues;
    }

    @NonNull
    public SaxGoStyle getGoStyle() {
        if (goStyle == null) {
            goStyle = new SaxGoStyle();
        }
        return goStyle;
    }

    @NonNull
    public SaxHandStyle getHandStyle() {
        if (handStyle == null) {
            handStyle = new SaxHandStyle();
        }
        return handStyle;
    }

    public Map<String, String> getHeaders() {
        // Null unless setHeaders was called. There is no empty-map default.
        return headers;
    }

    public String getImei() {
        return imei;
    }

    public Intent getJumpIntent() {
        // Null unless setJumpIntent was called.
        return jumpIntent;
    }

    public SaxMobSplashAd.ICheckIsMaterialExistListener getListener() {
        return listener;
    }

    public long getMaterialTimeout() {
        // Returns 0 when never set, because there is no default substitution.
        return materialTimeout;
    }

    public String getOaid() {
        return oaid;
    }

    public SaxMobSplashAd.OnEvokeListener getOnEvokeListener() {
        return onEvokeListener;
    }

    public SaxMobSplashAd.OnOptionListener getOnOptionListener() {
        return onOptionListener;
    }

    public SaxMobSplashAd.OnStopTimerListener getOnStopTimerListener() {
        return onStopTimerListener;
    }

    public SaxMobSplashAd.SaxOneTakeMaterialExistListener getOneTakeMaterialExistListener() {
        return oneTakeMaterialExistListener;
    }

    public String getOpportunity() {
        // Both a null and an empty opportunity yield "splash". A single space is not empty to
        // TextUtils.isEmpty, so it is returned unchanged.
        return TextUtils.isEmpty(opportunity) ? "splash" : opportunity;
    }

    public SaxListeners.ProcessMonitor getProcessMonitor() {
        return processMonitor;
    }

    public SaxListeners.ReportSimaListener getReportSimaListener() {
        return reportSimaListener;
    }

    public SaxListeners.ReportSimaMonitorListener getReportSimaMonitorListener() {
        return reportSimaMonitorListener;
    }

    @NonNull
    public SaxShakeStyle getShakeStyle() {
        if (shakeStyle == null) {
            shakeStyle = new SaxShakeStyle();
        }
        return shakeStyle;
    }

    @NonNull
    public SaxSkipLocal getSkipLocal() {
        if (skipLocal == null) {
            skipLocal = new SaxSkipLocal();
        }
        // This location is cached once created, so edits to the returned object persist, unlike
        // the uncached fallback in SaxOperateParams.getSkipLocal.
        return skipLocal;
    }

    @NonNull
    public SaxSkipStyle getSkipStyle() {
        if (skipStyle == null) {
            skipStyle = new SaxSkipStyle();
        }
        return skipStyle;
    }

    @NonNull
    public SaxSlideScreenStyle getSlideScreenStyle() {
        if (slideScreenStyle == null) {
            slideScreenStyle = new SaxSlideScreenStyle();
        }
        return slideScreenStyle;
    }

    @NonNull
    public SaxSlideUpStyle getSlideUpStyle() {
        if (slideStyle == null) {
            slideStyle = new SaxSlideUpStyle();
        }
        // The slideStyle field is read here by getSlideUpStyle but written by setSlideStyle.
        return slideStyle;
    }

    public long getTaijiTimeout() {
        // Returns 0 when unset. No default timeout is applied in this class.
        return taijiTimeout;
    }

    public String getlDid() {
        return lDid;
    }

    public boolean isRequestAd() {
        // Stays false until setRequestAd(true) is called.
        return isRequestAd;
    }

    public boolean isUpdateMaterial() {
        return updateMaterial;
    }

    public SaxParams setAdMarkStyle(SaxAdMarkStyle adMarkStyle) {
        this.adMarkStyle = adMarkStyle;
        // Setters return this for chaining, as in new SaxParams().setAdUnitId(id).setClient(c).
        // Passing null to a style setter makes its getter build a fresh default on the next read.
        return this;
    }

    public SaxParams setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public SaxParams setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SaxParams setArea(String area) {
        this.area = area;
        return this;
    }

    public SaxParams setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public SaxParams setClickLocal(SaxClickLocal clickLocal) {
        this.clickLocal = clickLocal;
        return this;
    }

    public SaxParams setClickStyle(SaxClickStyle clickStyle) {
        this.clickStyle = clickStyle;
        return this;
    }

    public SaxParams setClient(String client) {
        this.client = client;
        return this;
    }

    public SaxParams setCombinedClickStyle(SaxCombinedClickStyle combinedClickStyle) {
        this.combinedClickStyle = combinedClickStyle;
        return this;
    }

    public SaxParams setCombinedSlideStyle(SaxCombinedSlideStyle combinedSlideStyle) {
        this.combinedSlideStyle = combinedSlideStyle;
        return this;
    }

    public SaxParams setConfigCallback(SaxConfigCallback configCallback) {
        this.configCallback = configCallback;
        return this;
    }

    public SaxParams setCubeStyle(SaxCubeStyle cubeStyle) {
        this.cubeStyle = cubeStyle;
        return this;
    }

    public SaxParams setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    public SaxParams setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SaxParams setDevice_type(String device_type) {
        this.device_type = device_type;
        return this;
    }

    public SaxParams setDid(String did) {
        this.did = did;
        return this;
    }

    public SaxParams setExt(Map<String, String> ext) {
        // Keeps the reference that was passed in, rather than a copy.
        this.ext = ext;
        return this;
    }

    public SaxParams setExternalAdListener(SaxListeners.ExternalAdListener externalAdListener) {
        this.externalAdListener = externalAdListener;
        return this;
    }

    public SaxParams setGkValues(Map<String, Boolean> gkValues) {
        this.gkValues = gkValues;
        return this;
    }

    public SaxParams setGoStyle(SaxGoStyle goStyle) {
        this.goStyle = goStyle;
        return this;
    }

    public SaxParams setHandStyle(SaxHandStyle handStyle) {
        this.handStyle = handStyle;
        return this;
    }

    public SaxParams setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public SaxParams setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public SaxParams setJumpIntent(Intent jumpIntent) {
        this.jumpIntent = jumpIntent;
        return this;
    }

    public SaxParams setListener(SaxMobSplashAd.ICheckIsMaterialExistListener listener) {
        this.listener = listener;
        return this;
    }

    public SaxParams setMaterialTimeout(long materialTimeout) {
        this.materialTimeout = materialTimeout;
        return this;
    }

    public SaxParams setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public SaxParams setOnEvokeListener(SaxMobSplashAd.OnEvokeListener onEvokeListener) {
        this.onEvokeListener = onEvokeListener;
        return this;
    }

    public SaxParams setOnOptionListener(SaxMobSplashAd.OnOptionListener onOptionListener) {
        this.onOptionListener = onOptionListener;
        return this;
    }

    public SaxParams setOnStopTimerListener(SaxMobSplashAd.OnStopTimerListener onStopTimerListener) {
        this.onStopTimerListener = onStopTimerListener;
        return this;
    }

    public SaxParams setOneTakeMaterialExistListener(SaxMobSplashAd.SaxOneTakeMaterialExistListener oneTakeMaterialExistListener) {
        this.oneTakeMaterialExistListener = oneTakeMaterialExistListener;
        return this;
    }

    public SaxParams setOpportunity(String opportunity) {
        // Storing null or an empty string here makes getOpportunity report "splash".
        this.opportunity = opportunity;
        return this;
    }

    public SaxParams setProcessMonitor(SaxListeners.ProcessMonitor processMonitor) {
        this.processMonitor = processMonitor;
        return this;
    }

    public SaxParams setReportSimaListener(SaxListeners.ReportSimaListener reportSimaListener) {
        this.reportSimaListener = reportSimaListener;
        return this;
    }

    public SaxParams setReportSimaMonitorListener(SaxListeners.ReportSimaMonitorListener reportSimaMonitorListener) {
        this.reportSimaMonitorListener = reportSimaMonitorListener;
        return this;
    }

    public SaxParams setRequestAd(boolean requestAd) {
        // Only sets the flag. Nothing else in this class reads it.
        isRequestAd = requestAd;
        return this;
    }

    public SaxParams setShakeStyle(SaxShakeStyle shakeStyle) {
        this.shakeStyle = shakeStyle;
        return this;
    }

    public SaxParams setSkipLocal(SaxSkipLocal skipLocal) {
        this.skipLocal = skipLocal;
        return this;
    }

    public SaxParams setSkipStyle(SaxSkipStyle skipStyle) {
        this.skipStyle = skipStyle;
        return this;
    }

    public SaxParams setSlideScreenStyle(SaxSlideScreenStyle slideScreenStyle) {
        this.slideScreenStyle = slideScreenStyle;
        return this;
    }

    public SaxParams setSlideStyle(SaxSlideUpStyle slideStyle) {
        // Writes the field that getSlideUpStyle reads, despite the different method name.
        this.slideStyle = slideStyle;
        return this;
    }

    public SaxParams setTaijiTimeout(long taijiTimeout) {
        // Any long is accepted, including zero or a negative value.
        this.taijiTimeout = taijiTimeout;
        return this;
    }

    public SaxParams setUpdateMaterial(boolean updateMaterial) {
        // This flag and materialTimeout are set separately. Nothing in this class ties one to the
        // other.
        this.updateMaterial = updateMaterial;
        return this;
    }

    public SaxParams setlDid(String lDid) {
        this.lDid = lDid;
        // Stored as given and returned by getlDid, with the name kept in this lowercase-l form.
        return this;
    }
}
