/*
 * Flattens one AdModel into a serializable holder of display and tracking values for the ad view.
 * fillSelf copies the model's values through the setters, then uses the ad type it has just set to
 * decide whether to store a video URL or a local image path. Every is* predicate compares that
 * same ad type string against a fixed code. Apart from fillSelf the class is plain state, so
 * readers get whatever fillSelf or a later setter last wrote, and fields that fillSelf sets only
 * conditionally keep earlier values between fills.
 */
package cn.com.galvevio.sax.mob.common;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.model.AdModel;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 传递配置到adview
 * 
 */
public class SaxAdInfo implements Serializable {

    private String adSource; // 广告来源

    private String adSourceLogo; // 广告来源logo

    /**
     * Drives every is* predicate. "1" and "5" count as video, "2" as image, and "3" and "4" each
     * have their own check. Any other value, null included, makes all of them false.
     */
    private String adType; // 处理后广告类型

    private String allAdData; // cube广告备用的全部数据

    private String apiSource;

    private String bannerText; // 广告曝光标注

    private String buttonType; // 广告按钮类型

    private List<String> clickUrls;

    private int countdown;

    private String customGuideFolderUrl; // 自定义引导页图片的下载

    private String evokesInfo; // 广告是否调起第3方APP地信息

    private String guideText; // 引导页上显示的
    private boolean isClickable; // 广告是否可点击

    private boolean isShowBanner; // 是否显示广告标记

    private String jumpSensitivity;

    private String jumpText; // 跳过按钮显示的文字
    private String materialUrl; // 动态广告素材url

    private boolean needLogo; // 动态广告是否显示logo

    private String normalAdType;
    private String openAdLink;
    private String openAdid;
    private String originalImageUrl;

    private String pdps_id; // 开机广告点击上报监播
    private String processId; // 开机广告跟踪id
    private String promotionType; // 是否是推广广告

    private boolean realtimeLoad;
    private String saxUuid; // SaxAd id
    private boolean splashJumpOver;

    // =======================================
    // 留意函数 fillSelf 中有对这些 setter 函数的调用,
    // 所以, 当添加新的成員函数时, 不要忘记在fillSelf中添加 setter 函数的调用
    // =======================================
    private String topVisionImagePath;

    /**
     * Set only for ad types "1" and "5". topVisionImagePath and originalImageUrl are set only for
     * "2". For every other type these fields keep whatever value they held before.
     */
    private String topVisionVideoUrl;

    private String tripartiteAdCacheId; // 第3方广告的ID

    private float visionMonitorDuration; // 曝光/缓存完成 多少秒后上报

    /**
     * Holds the list reference returned by AdModel.getVisionMonitor; no copy is made here.
     */
    private List<String> visionMonitorUrls;

    /**
     * A null ad returns at once and leaves every field unchanged. context is read only for ad type
     * "2", so it must be non-null for that type. A null engine just leaves processId as it was.
     * Example: for an ad with open type "2" and material URL "m", originalImageUrl becomes "m" and
     * topVisionImagePath becomes the absolute path of a file in the app's private files directory,
     * named by MD5.getMD5("m").
     */
    @SuppressLint("DefaultLocale")
    public void fillSelf(AdModel ad, Context context, AdDataEngine engine) {
        if (ad == null) {
            return;
        }
        setTripartiteAdCacheId(ad.getAdCacheId());
        setPdps_id(ad.getPdps_id());
        // Must run before the branch below, because isTopVisionVideo and isTopVisionImage read
        // this object's adType, not the model's.
        setAdType(ad.getOpenAdType());
        setOpenAdid(ad.getAdId());
        setNormalAdType(ad.getType());
        setOpenAdLink(ad.getLinkUrl());
        setSaxUuid(ad.getUuid());
        setRealtimeLoad(ad.isRealtimeLoad());

        String materialUrl = ad.getMaterial();
        setMaterialUrl(materialUrl);

        // Type "5" also takes this branch, since isTopVisionVideo accepts it. Types "3", "4" and
        // unknown types take neither branch.
        if (isTopVisionVideo()) {
            setTopVisionVideoUrl(ad.getTopViewMp4Url());
        } else if (isTopVisionImage()) {
            // MD5转换后的materialUrl做名字
            File file = new File(context.getFilesDir(), MD5.getMD5(materialUrl));
            // Only the path is computed here; no file is read or written. The same material URL
            // always maps to the same path.
            setTopVisionImagePath(file.getAbsolutePath());
            setOriginalImageUrl(materialUrl);
        }

        setEvokesInfo(ad.getEvokesInfo());
        setClickUrls(ad.getClickUrls());
        setVisionMonitorUrls(ad.getVisionMonitor());
        setVisionMonitorDuration(ad.getVisionMonitorDuration());
        setClickable(ad.isClickable());
        setShowBanner(ad.isShowBanner());
        setButtonType(ad.getButtonType());
        setBannerText(ad.getBannerText());
        setCountdown(ad.getJumpCountdown());
        setNeedLogo(ad.isNeedLogo());
        setAdSource(ad.getAdSource());
        setApiSource(ad.getApiSource());
        setAllAdData(ad.getAdData());
        setAdSourceLogo(ad.getAdSourceLogo());
        setPromotionType(ad.getPromotionType());
        setSplashJumpOver(ad.couldJumpOver());
        setJumpSensitivity(ad.getJumpSensitivity());
        setJumpText(ad.getJumpText());
        setCustomGuideFolderUrl(ad.getCustomGuideMaterialUrl());
        setGuideText(ad.getGuideText());

        if (engine != null) {
            // The engine's current time becomes a decimal string, for example 12345 becomes
            // "12345". Without an engine, any earlier processId remains.
            setProcessId(String.valueOf(engine.getCurrentTime()));
        }
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdSourceLogo() {
        return adSourceLogo;
    }

    public String getAdType() {
        return adType;
    }

    public String getAllAdData() {
        return allAdData;
    }

    public String getApiSource() {
        return apiSource;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCustomGuideFolderUrl() {
        return customGuideFolderUrl;
    }

    public String getEvokesInfo() {
        return evokesInfo;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getJumpSensitivity() {
        return jumpSensitivity;
    }

    public String getJumpText() {
        return jumpText;
    }

    /**
     * 动态广告素材url
     *
     * @return the materialUrl
     */
    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getNormalAdType() {
        return normalAdType;
    }

    public String getOpenAdLink() {
        return openAdLink;
    }

    public String getOpenAdid() {
        return openAdid;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public String getPdps_id() {
        return pdps_id;
    }

    public String getProcessId() {
        return processId;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getSaxUuid() {
        return saxUuid;
    }

    public String getTopVisionImagePath() {
        return topVisionImagePath;
    }

    public String getTopVisionVideoUrl() {
        return topVisionVideoUrl;
    }

    public String getTripartiteAdCacheId() {
        return tripartiteAdCacheId;
    }

    public float getVisionMonitorDuration() {
        return visionMonitorDuration;
    }

    public List<String> getVisionMonitorUrls() {
        return visionMonitorUrls;
    }

    public boolean isClickable() {
        return isClickable;
    }

    /**
     * True only for "4"; no other predicate accepts that code.
     */
    public boolean isCubeImageView() {
        return "4".equals(getAdType());
    }

    /**
     * @return the needLogo
     */
    public boolean isNeedLogo() {
        return needLogo;
    }

    public boolean isRealtimeLoad() {
        return realtimeLoad;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    /**
     * True only for "3". isTopVision does not include this type.
     */
    public boolean isSmallTopVision() {
        return "3".equals(getAdType());
    }

    public boolean isSplashJumpOver() {
        return splashJumpOver;
    }

    /**
     * Covers types "1", "2" and "5".
     */
    public boolean isTopVision() {
        return isTopVisionVideo() || isTopVisionImage();
    }

    public boolean isTopVisionImage() {
        return "2".equals(getAdType());
    }

    /**
     * "5" also satisfies isTopVisionVideo, so a caller that tests for video first treats a long
     * view as a video.
     */
    public boolean isTopVisionLongView() {
        return "5".equals(getAdType());
    }

    /**
     * Calling equals on the literal means a null adType gives false instead of throwing.
     */
    public boolean isTopVisionVideo() {
        return "1".equals(getAdType()) || "5".equals(getAdType());
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdSourceLogo(String adSourceLogo) {
        this.adSourceLogo = adSourceLogo;

    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAllAdData(String allAdData) {
        this.allAdData = allAdData;
    }

    public void setApiSource(String apiSource) {
        this.apiSource = apiSource;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getClickUrls.
     */
    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCustomGuideFolderUrl(String customGuideFolderUrl) {
        this.customGuideFolderUrl = customGuideFolderUrl;

    }

    public void setEvokesInfo(String evokesInfo) {
        this.evokesInfo = evokesInfo;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setJumpSensitivity(String jumpSensitivity) {
        this.jumpSensitivity = jumpSensitivity;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    /**
     * @param needLogo
     *            the needLogo to set
     */
    public void setNeedLogo(boolean needLogo) {
        this.needLogo = needLogo;
    }

    public void setNormalAdType(String normalAdType) {
        this.normalAdType = normalAdType;
    }

    public void setOpenAdLink(String openAdLink) {
        this.openAdLink = openAdLink;
    }

    public void setOpenAdid(String openAdid) {
        this.openAdid = openAdid;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public void setPdps_id(String pdps_id) {
        this.pdps_id = pdps_id;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setPromotionType(String p) {
        this.promotionType = p;
    }

    public void setRealtimeLoad(boolean realtimeLoad) {
        this.realtimeLoad = realtimeLoad;
    }

    public void setSaxUuid(String saxUuid) {
        this.saxUuid = saxUuid;
    }

    public void setShowBanner(boolean isShowBanner) {
        this.isShowBanner = isShowBanner;
    }

    public void setSplashJumpOver(boolean splashJumpOver) {
        this.splashJumpOver = splashJumpOver;
    }

    public void setTopVisionImagePath(String topVisionImagePath) {
        this.topVisionImagePath = topVisionImagePath;
    }

    public void setTopVisionVideoUrl(String topVisionVideoUrl) {
        this.topVisionVideoUrl = topVisionVideoUrl;
    }

    public void setTripartiteAdCacheId(String tripartiteAdCacheId) {
        this.tripartiteAdCacheId = tripartiteAdCacheId;
    }

    public void setVisionMonitorDuration(float duration) {
        this.visionMonitorDuration = duration;
    }

    /**
     * Same by-reference storage as setClickUrls.
     */
    public void setVisionMonitorUrls(List<String> visionMonitor) {
        this.visionMonitorUrls = visionMonitor;
    }
}
