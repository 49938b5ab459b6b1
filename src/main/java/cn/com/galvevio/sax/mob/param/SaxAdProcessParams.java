/*
 * Carries the data for one ad-process report: a stage, result and message, plus ad attributes
 * copied from either a SaxAdInfo or an AdModel. Each constructor goes to one of two init
 * overloads. Both set stage, result and message, and when the source object is non-null they copy
 * its id, pdps id, promotion type, sources, banner flag, button type and jump sensitivity. Only
 * the AdModel path also checks stage and message to decide whether to read a material download
 * opportunity from the SPHelper caches. The timed constructor also stores elapsed milliseconds in
 * otherMessage for the "finish" stage.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.model.AdModel;

public class SaxAdProcessParams {
    private String adApiSource;
    private String adId;
    private String adSource;
    private String buttonType;
    private boolean isShowBanner;
    private String jumpSensitivity;
    /**
     * No constructor sets this, so it stays 0 unless setMaterialSize is called.
     */
    private long materialSize = 0;
    private String message;
    private String otherMessage;
    private String pdpsId;
    /**
     * No constructor sets this, so it stays null until setProcessId is called.
     */
    private String processId;
    private String promotionType;
    private String result;
    private String stage;

    /**
     * 素材可下载机会
     */
    private String materialDownloadOppty;

    /**
     * The SaxAdInfo path never runs the download-opportunity lookup, so materialDownloadOppty
     * stays null here unless it is set later.
     */
    public SaxAdProcessParams(SaxAdInfo info, String stage, String result, String message) {
        init(info, stage, result, message);
    }

    public SaxAdProcessParams(Context context, AdModel model, String stage, String result, String message) {
        init(context, model, stage, result, message);
    }

    /**
     * A null model means only stage, result and message are set, and the ad fields keep their
     * defaults (null strings, false banner flag). The context is not used, because the cache
     * lookup sits inside the model branch.
     */
    public SaxAdProcessParams(Context context, String stage, String result, String message) {
        init(context, null, stage, result, message);
    }

    /**
     * init runs first so the stage is already stored. loadTime must be a System.currentTimeMillis
     * timestamp: if it was taken 1200 ms earlier, otherMessage becomes "1200". For any stage other
     * than "finish", otherMessage stays null.
     */
    public SaxAdProcessParams(Context context, AdModel model, String stage, String result, long loadTime, String message) {
        init(context, model, stage, result, message);
        if ("finish".equals(stage)) {
            otherMessage = String.valueOf(System.currentTimeMillis() - loadTime);
        }
    }

    private void init(SaxAdInfo info, String stage, String result, String message) {
        this.stage = stage;
        this.result = result;
        this.message = message;
        // With null info, every ad attribute keeps its default: null for the strings and false for
        // isShowBanner.
        if (info != null) {
            adId = info.getOpenAdid();
            pdpsId = info.getPdps_id();
            promotionType = info.getPromotionType();
            adSource = info.getAdSource();
            adApiSource = info.getApiSource();
            isShowBanner = info.isShowBanner();
            buttonType = info.getButtonType();
            jumpSensitivity = info.getJumpSensitivity();
        }
    }

    private void init(Context context, AdModel model, String stage, String result, String message) {
        this.stage = stage;
        this.result = result;
        this.message = message;
        if (model != null) {
            adId = model.getAdId();
            pdpsId = model.getPdps_id();
            promotionType = model.getPromotionType();
            adSource = model.getAdSource();
            adApiSource = model.getApiSource();
            isShowBanner = model.isShowBanner();
            buttonType = model.getButtonType();
            jumpSensitivity = model.getJumpSensitivity();

            // The lookup reads type, open ad type and id straight from the model, not from the
            // copied fields. materialDownloadOppty stays null when the context is null or the
            // stage and message do not call for a report.
            setMaterialDownloadOppty(context, model, stage, message);
        }
    }

    public String getAdApiSource() {
        return adApiSource;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getButtonType() {
        return buttonType;
    }

    public String getJumpSensitivity() {
        return jumpSensitivity;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public String getMessage() {
        return message;
    }


    public String getOtherMessage() {
        return otherMessage;
    }

    public String getPdpsId() {
        return pdpsId;
    }

    public String getProcessId() {
        return processId;
    }

    public String getPromotionType() {
        return promotionType;
    }


    public String getResult() {
        return result;
    }

    public String getStage() {
        return stage;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    public void setAdApiSource(String adApiSource) {
        this.adApiSource = adApiSource;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtherMessage(String otherMessage) {
        this.otherMessage = otherMessage;
    }

    public void setPdpsId(String pdpsId) {
        this.pdpsId = pdpsId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }


    /**
     * 描述：判断是否需要上报素材可下载机会
     *
     * @param context
     * @param stage   处理阶段
     * @param message 文案
     */
    private boolean needReportMaterialDownloadOppty(Context context, String stage, String message) {
        // A null context returns false before the stage is checked, so no cache lookup is tried
        // without one.
        boolean needReport = false;
        if (null == context) {
            return needReport;
        }

        // There are two triggers. The first is "cache" or "request" together with message
        // "resourceExist". The second is "download" with any message. For example, "request" with
        // "resourceExist" reports, while "request" with any other message does not.
        if (onLauncherNeedReportDownloadOppty(stage, message)) {
            needReport = true;
        } else if (onResourceNeedReportDownloadOppty(stage)) {
            needReport = true;
        }

        return needReport;
    }

    /**
     * 描述：获取素材下载机会
     *
     * @param context
     * @param type    开屏类型，"1" 时取 TopView 的缓存
     * @param media   素材类型
     * @param adId    广告id
     * @return 素材可下载机会
     */
    private String getMaterialDownloadOppty(Context context, String type, String media, String adId) {
        // Type "1" takes priority: the TopView cache is read whatever the media value is.
        if ("1".equals(type)) {
            return SPHelper.getTopViewDownloadOpptyCache(context, adId);
        }

        String result;
        // When type is not "1", media must be non-null, because a switch on a null String throws
        // NullPointerException. "mp4" and "app_splash_mp4" share the video cache.
        switch (media) {
            case "app_splash_h5":
                result = SPHelper.getH5DownloadOpptyCache(context, adId);
                break;
            case "image":
                result = SPHelper.getImageDownloadOpptyCache(context, adId);
                break;
            case "mp4":
            case "app_splash_mp4":
                result = SPHelper.getVideoDownloadOpptyCache(context, adId);
                break;
            default:
                // An unrecognized media type gives an empty string, unlike the null left in the
                // field when no lookup runs at all.
                result = "";
                break;
        }

        return result;
    }

    /**
     * 描述：缓存或请求阶段且资源已存在时需要上报
     *
     * @param stage   处理阶段
     * @param message 文案
     * @return 是否需要上报
     */
    private boolean onLauncherNeedReportDownloadOppty(String stage, String message) {
        // Both parts must hold. "cache" with a null or different message returns false.
        return (("cache".equals(stage) || "request".equals(stage)) &&
                "resourceExist".equals(message));
    }

    /**
     * 描述：下载阶段需要上报
     *
     * @param stage 处理阶段
     * @return 是否需要上报
     */
    private boolean onResourceNeedReportDownloadOppty(String stage) {
        return "download".equals(stage);
    }

    /**
     * 描述：素材可下载机会
     *
     * @param context
     * @param model   广告类
     * @param stage   节点参数
     * @param message 消息参数
     */
    private void setMaterialDownloadOppty(Context context, @NonNull AdModel model, String stage, String message) {
        if (needReportMaterialDownloadOppty(context, stage, message)) {
            materialDownloadOppty = getMaterialDownloadOppty(context, model.getOpenAdType(), model.getType(),
                    model.getAdId());
        }
    }

    public String getMaterialDownloadOppty() {
        return materialDownloadOppty;
    }

    public void setMaterialDownloadOppty(String materialDownloadOppty) {
        this.materialDownloadOppty = materialDownloadOppty;
    }
}
