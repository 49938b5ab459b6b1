/*
 * Gson-mapped holder for one ad's content: keys such as "monitor", "pv", "src", "link",
 * "adsource", "promotion_type" and "vision_monitor" fill differently named fields through
 * @SerializedName, and every other field takes the JSON key equal to its name. List getters return
 * the held lists themselves, so a caller that changes a returned list changes the bean. Two
 * fields, adSource and countdown, have getters but no setters, so in this class only
 * deserialization fills them.
 */
package cn.com.galvevio.sax.mob.bean;

import com.google.gson.annotations.SerializedName;
import com.sina.snbaselib.JsonUtils;

import java.util.List;

/**
 * 广告内容
 */

public class SaxContentBean {
    // 上报地址
    @SerializedName("monitor")
    private List<String> clickMonitors;
    /**
     * Exposure report addresses, read from the "pv" key and kept apart from the click addresses
     * under "monitor".
     */
    @SerializedName("pv")
    private List<String> exposureMonitors;

    // 广告素材地址
    @SerializedName("src")
    private List<String> materials;
    private String open_adtype;

    // 广告类型
    @SerializedName("type")
    private List<String> types;

    // 跳转到落地页
    @SerializedName("link")
    private List<String> links;
    private String needbar;
    private String needlogo;
    /**
     * Starts as an empty string, not null; Gson creates the bean through its implicit no-arg
     * constructor, so this value stays whenever the JSON has no "bartext" key.
     */
    private String bartext = "";
    private String timeout;

    //广告id
    private String adid;

    private String uuid;

    private String countdown;

    /**
     * Defaults to the string "1" by the same rule, and is exposed as a String through
     * isShowBanner() rather than as a boolean.
     */
    private String isShowBanner = "1";
    /**
     * Declared as Object so any JSON shape under "evokesInfo" can be held; it is turned back into
     * text only when getEvokesInfo is called.
     */
    private Object evokesInfo;
    private String buttonType;
    private String bannerText;
    @SerializedName("adsource")
    private String adSource;
    @SerializedName("promotion_type")
    private String promotionType;
    // 交互引导文本
    private String guideText;
    // 敏感度等级
    private String jumpSensitivityLevel;
    @SerializedName("vision_monitor")
    private SaxVisionMonitorBean visionMonitor;

    public String getAdSource() {
        return adSource;
    }

    public String getCustomGuideData() {
        return customGuideData;
    }

    private String customGuideData;

    public String getAdid() {
        return adid;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getBartext() {
        return bartext;
    }

    public String getButtonType() {
        return buttonType;
    }

    public List<String> getClickMonitors() {
        return clickMonitors;
    }

    public String getCountdown() {
        return countdown;
    }

    /**
     * Serializes the stored object back to a JSON string with JsonUtils.toJson on every call, and
     * returns null when nothing was set.
     */
    public String getEvokesInfo() {
        return evokesInfo == null ? null : JsonUtils.toJson(evokesInfo);
    }

    public List<String> getExposureMonitors() {
        return exposureMonitors;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getJumpSensitivityLevel() {
        return jumpSensitivityLevel;
    }

    public List<String> getLinks() {
        return links;
    }

    public List<String> getMaterials() {
        return materials;
    }

    public String getNeedbar() {
        return needbar;
    }

    public String getNeedlogo() {
        return needlogo;
    }

    public String getOpen_adtype() {
        return open_adtype;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getTimeout() {
        return timeout;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getUuid() {
        return uuid;
    }

    public SaxVisionMonitorBean getVisionMonitor() {
        return visionMonitor;
    }

    /**
     * Returns the raw flag string, "1" unless deserialization or setIsShowBanner replaced it, so
     * callers compare the text themselves.
     */
    public String isShowBanner() {
        return isShowBanner;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setBartext(String bartext) {
        this.bartext = bartext;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setClickMonitors(List<String> clickMonitors) {
        this.clickMonitors = clickMonitors;
    }

    public void setCustomGuideData(String customGuideData) {
        this.customGuideData = customGuideData;
    }

    public void setEvokesInfo(Object evokesInfo) {
        this.evokesInfo = evokesInfo;
    }

    public void setExposureMonitors(List<String> exposureMonitors) {
        this.exposureMonitors = exposureMonitors;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setIsShowBanner(String isShowBanner) {
        this.isShowBanner = isShowBanner;
    }

    public void setJumpSensitivityLevel(String jumpSensitivityLevel) {
        this.jumpSensitivityLevel = jumpSensitivityLevel;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }

    public void setMaterials(List<String> materials) {
        this.materials = materials;
    }

    public void setNeedbar(String needbar) {
        this.needbar = needbar;
    }

    public void setNeedlogo(String needlogo) {
        this.needlogo = needlogo;
    }

    public void setOpen_adtype(String open_adtype) {
        this.open_adtype = open_adtype;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVisionMonitor(SaxVisionMonitorBean visionMonitor) {
        this.visionMonitor = visionMonitor;
    }
}
