/*
 * Plain holder of per-scene quality limits, one value for Wi-Fi and one for other networks; fields
 * default to 0 and false, and nothing here checks or applies them.
 */
package com.sina.weibo.player.model;

/**
 * The rules for choosing a video's quality in one scene: resolution, index and frame-rate limits
 * on Wi-Fi and off it, and whether the view's size limits it.
 */
public class QualityConfig {
    public int sceneLimitOnWifi;
    public int sceneLimitOnNoWifi;
    public int qualityIndexLimitOnWifi;
    public int qualityIndexLimitOnNotWifi;
    public int fpsLimitOnWifi;
    public int fpsLimitOnNotWifi;
    public boolean enableSceneLimitOnUserSelected;
    public boolean enableViewSizeLimit;
    public float viewSizeThreshold;
    public boolean forceSwitchQuality;
}
