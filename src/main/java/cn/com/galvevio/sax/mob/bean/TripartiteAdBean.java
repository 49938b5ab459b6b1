/*
 * Plain mutable holder for one third-party ad, with every field a String and one getter and one
 * setter for each. Unlike SaxContentBean it has no serialization annotations, so any name-based
 * mapper binds keys exactly as the fields are spelled, including pdps_id, and it carries a single
 * materialUrl and type instead of parallel lists.
 */
package cn.com.galvevio.sax.mob.bean;

/**
 * 第三方广告对象
 */

public class TripartiteAdBean {
    private String adCacheId;
    private String adId;
    private String adSource;
    private String bannerText;
    private String buttonType;
    private String countdown;
    private String jumpSensitivityLevel;
    private String jumpText;
    /**
     * One material address per ad, where SaxContentBean keeps a list read from "src".
     */
    private String materialUrl;
    private String pdps_id;
    private String showJumpOver;
    private String sourceLogo;
    private String type;
    private String uuid;
    /**
     * Defaults to "1" like the same field in SaxContentBean, so the value reads "1" until
     * setIsShowBanner changes it or a mapper overwrites it.
     */
    private String isShowBanner = "1";

    public String getAdCacheId() {
        return adCacheId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public String getCountdown() {
        return countdown;
    }

    /**
     * The accessor is getIsShowBanner here but isShowBanner() in SaxContentBean, so code copying
     * between the two beans must call each by its own name.
     */
    public String getIsShowBanner() {
        return isShowBanner;
    }

    public String getJumpSensitivityLevel() {
        return jumpSensitivityLevel;
    }

    public String getJumpText() {
        return jumpText;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getPdps_id() {
        return pdps_id;
    }

    public String getShowJumpOver() {
        return showJumpOver;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setIsShowBanner(String isShowBanner) {
        this.isShowBanner = isShowBanner;
    }

    public void setJumpSensitivityLevel(String jumpSensitivityLevel) {
        this.jumpSensitivityLevel = jumpSensitivityLevel;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    /**
     * The accessors keep the snake_case field name, so the bean property is pdps_id rather than a
     * camel-case form.
     */
    public void setPdps_id(String pdps_id) {
        this.pdps_id = pdps_id;
    }

    public void setShowJumpOver(String showJumpOver) {
        this.showJumpOver = showJumpOver;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
