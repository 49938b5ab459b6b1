/*
 * Adapts a cached third-party ad JSON string to AdModel by parsing it once into a
 * TripartiteAdBean. Most getters read one bean field and fall back to "", "unknown" or a resource
 * string when the bean is null. Many members return fixed values instead of data. There are no
 * click, impression or vision monitor lists, no link, evoke info, bar text or timeout, and the ad
 * is always clickable, always skippable, always realtime-loaded and labelled a business promotion.
 * The type and material lists are built fresh on each call from the bean's single type and
 * material URL.
 */
package cn.com.galvevio.sax.mob.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.bean.TripartiteAdBean;
import cn.com.galvevio.sax.mob.common.util.JsonUtil;

import com.sina.snbaselib.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方开屏广告数据
 */
class TripartiteAdModel implements AdModel {

    private final Context context;
    private final String cacheAdAllData;
    private final String apiSource;
    /**
     * Null when JsonUtil.fromJson produces no bean; isInvalid reports this, and getters fall back.
     */
    private final TripartiteAdBean adBean;

    TripartiteAdModel(Context context, String cacheAdAllData, String apiSource) {
        this.context = context;
        this.cacheAdAllData = cacheAdAllData;
        this.apiSource = apiSource;
        adBean = JsonUtil.fromJson(cacheAdAllData, TripartiteAdBean.class);
    }

    /**
     * 默认倒计时：自定义引导、h5、mp4 为5秒，其他为3秒
     */
    private int getDefaultCountdown() {
        // Unlike the SAX model there is no image branch, since getOpenAdType is fixed at "0".
        // customGuide, h5 and mp4 get 5 seconds, everything else 3.
        if (JumpButtonType.CUSTOM_GUIDE.equals(getButtonType())) {
            return 5;
        }

        switch (getType()) {
            case "app_splash_h5":
            case "mp4":
            case "app_splash_mp4": {
                return 5;
            }
            default:
                return 3;
        }
    }

    private int getServerCountdown() {
        int countdown = 0;
        // Non-numeric text logs a warning and leaves 0, which hands the choice to
        // getDefaultCountdown.
        if (adBean != null && !TextUtils.isEmpty(adBean.getCountdown())) {
            try {
                countdown = Integer.parseInt(adBean.getCountdown());
            } catch (NumberFormatException e) {
                Logger2.warn("Sax", e, "tripartite ad countdown exception: ");
            }
        }

        return countdown;
    }

    @Override
    public String getAdCacheId() {
        return adBean == null ? "" : adBean.getAdCacheId();
    }

    @Override
    public boolean couldJumpOver() {
        return true;
    }

    @Override
    public String getAdData() {
        return cacheAdAllData;
    }

    @Override
    public String getAdId() {
        return adBean == null ? "" : adBean.getAdId();
    }

    @Override
    public String getAdSource() {
        return adBean == null ? "" : adBean.getAdSource();
    }

    @Override
    public String getAdSourceLogo() {
        return adBean == null ? "" : adBean.getSourceLogo();
    }

    @Override
    public String getApiSource() {
        return apiSource;
    }

    @Override
    public String getBannerText() {
        if (adBean == null || TextUtils.isEmpty(adBean.getBannerText())) {
            return context.getResources().getString(R.string.sax_default_banner_text);
        }
        return adBean.getBannerText();
    }

    @Override
    public String getBarText() {
        return null;
    }

    @Override
    public String getButtonType() {
        if (adBean == null || TextUtils.isEmpty(adBean.getButtonType())) {
            // Defaults to SLIDE when missing, unlike the SAX model's CLICK.
            return JumpButtonType.SLIDE;
        }

        return adBean.getButtonType();
    }

    @Override
    public List<String> getClickUrls() {
        return null;
    }

    @Override
    public String getCustomGuideMaterialUrl() {
        // Delegates to AdModelDefaults, so the result is null.
        return AdModelDefaults.defaultCustomGuideMaterialUrl(this);
    }

    @Override
    public String getEvokesInfo() {
        return "";
    }

    @Override
    public String getGuideText() {
        // Delegates to AdModelDefaults, so the result is null.
        return AdModelDefaults.defaultGuideText(this);
    }

    @Override
    public ImageView.ScaleType getImageScaleType(boolean isNotSensitiveList) {
        // True gives FIT_CENTER; false gives CENTER_CROP, which fills the view and crops the
        // overflow instead of stretching.
        return isNotSensitiveList ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public List<String> getImpressionUrls() {
        return null;
    }

    @Override
    public int getJumpCountdown() {
        int serverCountdown = getServerCountdown();
        // A positive server value wins, so "6" gives 6; zero, negative or unparsable values use
        // getDefaultCountdown.
        return serverCountdown > 0 ? serverCountdown : getDefaultCountdown();
    }

    @Override
    public String getJumpSensitivity() {
        if (adBean == null || TextUtils.isEmpty(adBean.getJumpSensitivityLevel())) {
            return "0";
        }
        return adBean.getJumpSensitivityLevel();
    }

    @Override
    public String getJumpText() {
        if (adBean == null || TextUtils.isEmpty(adBean.getJumpText())) {
            // Uses the server jump text when present, otherwise the jump_text_normal resource,
            // even though couldJumpOver is always true.
            return context.getResources().getString(R.string.jump_text_normal);
        }

        return adBean.getJumpText();
    }

    @Override
    public String getLinkUrl() {
        // No link is offered, yet isClickable is fixed at true.
        return "";
    }

    @Override
    public String getMaterial() {
        return adBean == null ? "" : adBean.getMaterialUrl();
    }

    @Override
    public String getNeedBar() {
        return null;
    }

    @Override
    public String getOpenAdType() {
        return "0";
    }

    @Override
    public String getPdps_id() {
        return adBean == null ? "" : adBean.getPdps_id();
    }

    @Override
    public String getPromotionType() {
        // 定义为商业广告
        return "business";
    }

    @Override
    public List<String> getSrcList() {
        // Builds a new list on each call: one element from the bean's material URL, or empty
        // without a bean.
        ArrayList<String> list = new ArrayList<>();
        if (adBean != null) {
            list.add(adBean.getMaterialUrl());
        }
        return list;
    }

    @Override
    public String getTimeout() {
        return null;
    }

    @Override
    public String getTopViewMp4Url() {
        return null;
    }

    @Override
    public String getType() {
        return adBean == null ? "unknown" : adBean.getType();
    }

    @Override
    public List<String> getTypes() {
        // One-element list holding the bean's type, or an empty list without a bean; getType reads
        // the same field directly.
        ArrayList<String> list = new ArrayList<>();
        if (adBean != null) {
            list.add(adBean.getType());
        }
        return list;
    }

    @Override
    public String getUuid() {
        return adBean == null ? "" : adBean.getUuid();
    }

    @Override
    public List<String> getVisionMonitor() {
        return null;
    }

    @Override
    public float getVisionMonitorDuration() {
        // Delegates to AdModelDefaults, so the duration is 0.
        return AdModelDefaults.defaultVisionMonitorDuration(this);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isInvalid() {
        return adBean == null;
    }

    @Override
    public boolean isNeedLogo() {
        return false;
    }

    @Override
    public boolean isRealtimeLoad() {
        // Fixed at true; setRealtimeLoad below ignores its argument.
        return true;
    }

    @Override
    public void setRealtimeLoad(boolean realtimeLoad) {
        // 始终实时加载，忽略设置
    }

    @Override
    public boolean isShowBanner() {
        // A null bean counts as showing the banner; otherwise the field must be exactly "1".
        return adBean == null || "1".equals(adBean.getIsShowBanner());
    }
}
