/*
 * Adapts one cached SAX ad response to AdModel. The constructor parses the JSON into a SaxBean and
 * keeps only the first content entry. Every getter reads that entry and substitutes an empty
 * string, "0", null, a resource string or a computed default when the entry or a field is missing.
 * Media choices come from the type list and the material list: getType takes the first type, while
 * getMaterial, getTopViewMp4Url and couldJumpOver look the material list up by key through
 * Strings.getFirstKey. The type and the material URL are cached in fields after the first
 * non-empty result.
 */
package cn.com.galvevio.sax.mob.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.bean.SaxBean;
import cn.com.galvevio.sax.mob.bean.SaxContentBean;
import cn.com.galvevio.sax.mob.common.util.JsonUtil;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.Strings;

import com.sina.snbaselib.log.Logger2;

import java.util.ArrayList;
import java.util.List;

class SaxAdModel implements AdModel {
    /**
     * sax主动跳过样式开屏
     */
    private static final String TYPE_SPLASH_JUMP_OVER = "app_splash_jumpover";
    private final Context context;
    private final String cacheAdAllData;
    private final String apiSource;
    /**
     * First content entry of the parsed response, or null when parsing fails or the content list
     * is empty; getters check it before reading.
     */
    private final SaxContentBean saxData;
    /**
     * Cached result of getMaterial; an empty or null result does not count as cached, so the
     * lookup reruns on the next call.
     */
    private String materialUrl;
    /**
     * Cached first entry of getTypes; the "unknown" fallback is never stored here.
     */
    private String type;
    /**
     * Id of the parsed response's ad object; stays null when no content entry was found.
     */
    private String pdps_id;

    /**
     * Changed only through setRealtimeLoad; starts false.
     */
    private boolean realtimeLoad;

    SaxAdModel(Context context, String cacheAdAllData, String apiSource) {
        this.context = context;
        this.cacheAdAllData = cacheAdAllData;
        this.apiSource = apiSource;

        SaxBean saxBean = JsonUtil.fromJson(cacheAdAllData, SaxBean.class);
        // A null result from JsonUtil.fromJson or an empty content list sends control to the else
        // branch, leaving saxData null and the model invalid.
        if (saxBean != null && saxBean.getAd().getContent() != null && saxBean.getAd().getContent().size() > 0) {

            pdps_id = saxBean.getAd().getId();
            // Only the first content entry is used; any later entries are ignored.
            saxData = saxBean.getAd().getContent().get(0);

        } else {
            saxData = null;
        }
    }

    /**
     * 根据优先级获取对应的物料数据
     */
    private String getAdMaterialUrl(String mediaType) {
        // Passes the type list, the material list and the wanted media type to
        // Strings.getFirstKey. A non-null result has all spaces removed by Strings.trimAllSpace,
        // and null passes through unchanged.
        String path = Strings.getFirstKey(getTypes(), getSrcList(), mediaType);
        if (path != null) {
            path = Strings.trimAllSpace(path);
        }

        return path;
    }

    /**
     * 默认倒计时：自定义引导、h5、mp4 为5秒，开屏类型为 "4" 的图片为5秒，其他为3秒
     */
    private int getDefaultCountdown() {
        // The custom guide button takes precedence over the media type, so customGuide with type
        // image still gets 5 seconds.
        if (JumpButtonType.CUSTOM_GUIDE.equals(getButtonType())) {
            return 5;
        }

        switch (getType()) {
            case "app_splash_h5":
            case "mp4":
            case "app_splash_mp4": {
                return 5;
            }
            case "image": {
                // Example: type image with open ad type "4" gives 5, and with "0" gives 3.
                return "4".equals(getOpenAdType()) ? 5 : 3;
            }
            default:
                return 3;
        }
    }

    /**
     * 获取图片物料地址
     */
    private String getImageUrl() {
        if (saxData == null) {
            return null;
        }

        String path;
        // SaxGkConfig.isUseNewMaterialRules picks the lookup. New rules match the "image" key
        // against the type list. Old rules take the first material entry and trim its spaces,
        // returning null for a null or empty list.
        if (SaxGkConfig.isUseNewMaterialRules()) {
            List<String> types = saxData.getMaterials();
            path = Strings.getFirstKey(getTypes(), types, "image");

        } else {
            List<String> path5List = saxData.getMaterials();
            if (path5List == null || path5List.isEmpty()) {
                return null;
            }

            path = path5List.get(0);
            if (path != null) {
                path = Strings.trimAllSpace(path);
            }
        }

        return path;
    }

    private int getServerCountdown() {
        int countdown = 0;
        // A missing, empty or non-numeric countdown leaves 0. For example, "abc" logs a warning
        // and returns 0, which makes getJumpCountdown use the default.
        if (saxData != null && !TextUtils.isEmpty(saxData.getCountdown())) {
            try {
                countdown = Integer.parseInt(saxData.getCountdown());
            } catch (NumberFormatException e) {
                Logger2.warn("Sax", e, "sax countdown exception: ");
            }
        }

        return countdown;
    }

    @Override
    public boolean couldJumpOver() {
        // The ad is skippable only when the entry found under app_splash_jumpover is exactly "1".
        String jumpover = Strings.getFirstKey(getTypes(), getSrcList(), TYPE_SPLASH_JUMP_OVER);
        return TextUtils.equals(jumpover, "1");
    }

    @Override
    public String getAdData() {
        return cacheAdAllData;
    }

    @Override
    public String getAdId() {
        return null == saxData ? "" : saxData.getAdid();
    }

    @Override
    public String getAdSource() {
        return null == saxData ? "" : saxData.getAdSource();
    }

    @Override
    public String getAdSourceLogo() {
        return null;
    }

    @Override
    public String getApiSource() {
        return apiSource;
    }

    @Override
    public String getBannerText() {
        // Falls back to the sax_default_banner_text resource when there is no data or the text is
        // empty.
        if (saxData == null || TextUtils.isEmpty(saxData.getBannerText())) {
            return context.getResources().getString(R.string.sax_default_banner_text);
        }
        return saxData.getBannerText();
    }

    @Override
    public String getBarText() {
        return null == saxData ? "" : saxData.getBartext();
    }

    @Override
    public String getButtonType() {
        // Defaults to CLICK when the value is missing, whereas TripartiteAdModel defaults to
        // SLIDE.
        if (saxData == null || TextUtils.isEmpty(saxData.getButtonType())) {
            return JumpButtonType.CLICK;
        }
        return saxData.getButtonType();
    }

    @Override
    public List<String> getClickUrls() {
        if (saxData == null) {
            return null;
        }
        return saxData.getClickMonitors();
    }

    @Override
    public String getCustomGuideMaterialUrl() {
        if (saxData == null) {
            return null;
        }
        return saxData.getCustomGuideData();
    }

    @Override
    public String getEvokesInfo() {
        return null == saxData ? "" : saxData.getEvokesInfo();
    }

    @Override
    public String getGuideText() {
        return saxData == null ? null : saxData.getGuideText();
    }

    @Override
    public ImageView.ScaleType getImageScaleType(boolean isNotSensitiveList) {
        // True gives FIT_CENTER; false gives FIT_XY, which stretches the image to fill the view.
        return isNotSensitiveList ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY;
    }

    @Override
    public List<String> getImpressionUrls() {
        if (saxData == null) {
            return null;
        }
        return saxData.getExposureMonitors();
    }

    @Override
    public int getJumpCountdown() {
        int serverCountdown = getServerCountdown();
        // A positive server countdown wins, so "7" gives 7. Values such as "0", "-2" or unparsable
        // text fall through to getDefaultCountdown.
        return serverCountdown > 0 ? serverCountdown : getDefaultCountdown();
    }

    @Override
    public String getJumpSensitivity() {
        if (saxData == null || TextUtils.isEmpty(saxData.getJumpSensitivityLevel())) {
            return "0";
        }
        return saxData.getJumpSensitivityLevel();
    }

    @Override
    public String getJumpText() {
        // Picks jump_text_ad when couldJumpOver is true, otherwise jump_text_normal.
        return context.getResources().getString(
                couldJumpOver() ? R.string.jump_text_ad : R.string.jump_text_normal);
    }

    @Override
    public String getLinkUrl() {
        // Takes the first link through Strings.getFirst; the empty string comes back directly only
        // when saxData is null.
        return null == saxData ? "" : Strings.getFirst(saxData.getLinks());
    }

    /**
     * 按物料类型获取物料地址并缓存
     */
    @Override
    public String getMaterial() {
        // Checks for empty rather than null, so a previously stored empty value triggers a fresh
        // lookup.
        if (!TextUtils.isEmpty(materialUrl)) {
            return materialUrl;
        }

        // Types other than the four listed leave materialUrl unchanged, so, for example, "unknown"
        // returns whatever was stored before, initially null.
        switch (getType()) {
            case "image":
                materialUrl = getImageUrl();
                break;
            case "app_splash_h5":
                materialUrl = getAdMaterialUrl("app_splash_h5");
                break;
            case "mp4":
                materialUrl = getAdMaterialUrl("mp4");
                break;
            case "app_splash_mp4":
                materialUrl = getAdMaterialUrl("app_splash_mp4");
                break;
        }

        return materialUrl;
    }

    @Override
    public String getNeedBar() {
        if (saxData == null) {
            return "0";
        }

        // The server's need-bar value is forwarded only when isNeedLogo is true (needlogo "1");
        // otherwise the result is "0".
        return isNeedLogo() ? saxData.getNeedbar() : "0";
    }

    @Override
    public String getOpenAdType() {
        return null == saxData ? "0" : saxData.getOpen_adtype();
    }

    @Override
    public String getPdps_id() {
        return pdps_id;
    }

    @Override
    public String getPromotionType() {
        return null == saxData ? "" : saxData.getPromotionType();
    }

    @Override
    public List<String> getSrcList() {
        // Returns a new empty list when there is no data, so callers can iterate without a null
        // check.
        return null == saxData ? new ArrayList<String>() : saxData.getMaterials();
    }

    @Override
    public String getTimeout() {
        return null == saxData ? "" : saxData.getTimeout();
    }

    /**
     * TopView 视频地址
     */
    @Override
    public String getTopViewMp4Url() {
        // Open ad type "5" reads the TopView video from the app_splash_mp4 material; any other
        // value uses the topview key.
        if ("5".equals(getOpenAdType())) {
            return getAdMaterialUrl("app_splash_mp4");
        }
        return getAdMaterialUrl("topview");
    }

    /**
     * 物料类型
     */
    @Override
    public String getType() {
        // Returns the cached type when present. Otherwise it stores and returns the first entry of
        // getTypes, or returns "unknown" without caching when the list is null or empty.
        if (!TextUtils.isEmpty(type)) {
            return type;
        }

        List<String> types = getTypes();
        if (types == null || types.isEmpty()) {
            return "unknown";
        }
        type = types.get(0);
        return type;
    }

    @Override
    public List<String> getTypes() {
        return null == saxData ? new ArrayList<String>() : saxData.getTypes();
    }

    @Override
    public String getUuid() {
        return null == saxData ? "" : saxData.getUuid();
    }

    @Override
    public List<String> getVisionMonitor() {
        if (saxData == null || saxData.getVisionMonitor() == null) {
            return null;
        } else {
            return saxData.getVisionMonitor().getMonitor();
        }
    }

    @Override
    public float getVisionMonitorDuration() {
        if (saxData == null || saxData.getVisionMonitor() == null) {
            return 0;
        } else {
            return saxData.getVisionMonitor().getDuration();
        }
    }

    @Override
    public boolean isClickable() {
        // Clickable when either a link or evoke info is non-empty. With no data both are "", so
        // the result is false.
        return !TextUtils.isEmpty(getLinkUrl()) || !TextUtils.isEmpty(getEvokesInfo());
    }

    @Override
    public boolean isInvalid() {
        // A null saxData marks the model invalid, while the other getters still return their
        // fallbacks.
        return saxData == null;
    }

    @Override
    public boolean isNeedLogo() {
        return saxData != null && "1".equals(saxData.getNeedlogo());
    }

    @Override
    public boolean isRealtimeLoad() {
        return realtimeLoad;
    }

    @Override
    public boolean isShowBanner() {
        // No data counts as showing the banner; otherwise the server value must be exactly "1".
        return saxData == null || "1".equals(saxData.isShowBanner());
    }

    @Override
    public void setRealtimeLoad(boolean realtimeLoad) {
        this.realtimeLoad = realtimeLoad;
    }

    @Override
    public String getAdCacheId() {
        return null;
    }
}
