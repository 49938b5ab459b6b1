/*
 * Plain holder for one ad's display fields and tracking URLs, filled through setters and read
 * through getters. String fields start as empty strings, so a getter returns "" rather than null
 * until a setter stores null; the two URL arrays start as null.
 */
package com.sydevo.sports.ad_sdk.util;

public class AdConfig {
    /**
     * Stays null until setImpressionUrls runs; calling it with no arguments stores an empty array.
     */
    private String[] impressionUrls;
    private String[] clickUrls;
    private String title = "";
    private String imageUrl = "";
    private String appName = "";
    private String description = "";
    private String downloadUrl = "";
    private String iconUrl = "";
    private String deepLink = "";
    /**
     * buttonText, actionType and extra have getters but no setters here, so they keep their empty
     * defaults.
     */
    private String buttonText = "";
    private String actionType = "";
    private String subtitle = "";
    private String extra = "";

    public String getDescription() {
        return description;
    }

    public String[] getImpressionUrls() {
        return impressionUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AdConfig() {
    }

    /**
     * Passing an existing array stores that same array, so later changes by the caller show
     * through.
     */
    public void setImpressionUrls(String... impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    public void setClickUrls(String... clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;

    }

    public String getDeepLink() {

        return deepLink;
    }

    public void ignoreValue(String key) {

    }


    public String getButtonText() {
        return buttonText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }


    public String[] getClickUrls() {
        return this.clickUrls;
    }

    public void ignoreUrl(String url) {

    }

}
