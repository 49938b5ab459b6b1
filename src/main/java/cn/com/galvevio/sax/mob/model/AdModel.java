/*
 * Describes one splash-screen ad as the display code sees it, whatever source supplied it. It
 * covers identifiers, material URLs and type lists, monitoring URL lists for clicks, impressions
 * and visible exposure, countdown and skip settings, and banner, logo and bottom-bar flags.
 * Several flags are strings rather than booleans or numbers (need-bar, open ad type, timeout, jump
 * sensitivity), so callers compare them as text such as "0" or "1". setRealtimeLoad is the only
 * setter; every other member reads.
 */
package cn.com.galvevio.sax.mob.model;

import android.widget.ImageView;

import java.util.List;

/**
 * Both implementations in this package parse one cached JSON string in their constructor and fall
 * back to defaults when parsing yields nothing. isInvalid reports that case, and getAdData returns
 * the original string unchanged.
 */
public interface AdModel {
    /**
     * 广告id
     */
    String getAdId();

    /**
     * 广告来源
     */
    String getAdSource();

    /**
     * 广告来源 logo
     */
    String getAdSourceLogo();

    /**
     * 广告接口来源
     */
    String getApiSource();

    /**
     * 广告标识文本
     */
    String getBannerText();

    /**
     * 底栏文字
     */
    String getBarText();

    /**
     * 广告点击区域设置类型
     */
    String getButtonType();

    /**
     * 点击监测
     */
    List<String> getClickUrls();

    /**
     * 自定义引导的物料数据
     */
    String getCustomGuideMaterialUrl();

    /**
     * 唤起信息
     */
    String getEvokesInfo();

    /**
     * 引导页提示
     */
    String getGuideText();

    /**
     * 图片缩放方式
     */
    ImageView.ScaleType getImageScaleType(boolean isSensitiveList);

    /**
     * 	广告展示监测
     */
    List<String> getImpressionUrls();

    /**
     * 倒计时
     */
    int getJumpCountdown();

    /**
     * 跳过灵敏度
     */
    String getJumpSensitivity();

    /**
     * 跳过文字
     */
    String getJumpText();

    /**
     * 跳转链接
     */
    String getLinkUrl();

    /**
     * 可请求的广告物料
     */
    String getMaterial();

    /**
     * 是否需要底栏
     */
    String getNeedBar();

    /**
     * 开屏广告类型
     */
    String getOpenAdType();

    /**
     * 推广类型
     */
    String getPromotionType();

    /**
     * 获取广告素材列表
     */
    List<String> getSrcList();

    /**
     * 超时时间
     */
    String getTimeout();

    /**
     * TopView 视频地址
     */
    String getTopViewMp4Url();

    /**
     * 广告类型
     */
    String getType();

    /**
     * 广告类型列表
     */
    List<String> getTypes();

    /**
     * sax的uuid
     */
    String getUuid();

    /**
     * 可见曝光监测
     */
    List<String> getVisionMonitor();

    /**
     * 可见曝光监测时长
     */
    float getVisionMonitorDuration();

    /**
     * 用户是否能点击广告
     */
    boolean isClickable();

    /**
     * 广告是否失效
     */
    boolean isInvalid();

    /**
     * 是否是实时请求加载
     */
    boolean isRealtimeLoad();

    /**
     * 设置是否实时请求加载
     */
    void setRealtimeLoad(boolean realtimeLoad);

    /**
     * 是否展示标识
     */
    boolean isShowBanner();

    /**
     * 获取返回的全部数据
     */
    String getAdData();

    /**
     * 是否为主动跳过样式
     */
    boolean couldJumpOver();

    /**
     * 是否显示 Logo
     */
    boolean isNeedLogo();

    /**
     * 广告 pdps id
     */
    String getPdps_id();

    /**
     * 广告缓存id
     */
    String getAdCacheId();

}
