/*
 * Base flow for showing one splash ad model. showAd rejects missing or invalid models and builds a
 * SaxAdInfo. It then calls a subclass hook depending on whether the material is already on disk,
 * can be downloaded now, or must be treated as absent. A download races a CountDownTimer set to
 * the engine's material timeout. Whichever finishes first calls onMaterialDownloaded, which
 * rechecks the disk and picks the exist or absent hook; isDownloadMaterialFinish turns the second
 * arrival into a no-op. Reporting helpers forward to the engine's report listener and process
 * monitor, using the current adType.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.util.MaterialUtils;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.download.MaterialDownloadHelper;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.util.AdProcessUtil;

import java.util.List;

public abstract class BaseTaijiShowPresenter {

    /**
     * Only one timer is kept at a time; starting a new one cancels the previous one.
     */
    private CountDownTimer materialLoadTimer;

    @NonNull
    private final AdDataEngine dataEngine;
    @NonNull
    private final SaxMobSplashAd.ICheckIsMaterialExistListener materialListener;

    private final TaijiAdDataCallback adDataCallback;

    /**
     * Ad type sent with the draw-failed and data-received reports. It stays 1 until setAdType
     * changes it.
     */
    private int adType = 1;

    /**
     * Lets the timer and the download callback produce only one outcome between them. It is
     * cleared each time a new material download starts.
     */
    private boolean isDownloadMaterialFinish = false;

    BaseTaijiShowPresenter(@NonNull AdDataEngine dataEngine, TaijiAdDataCallback adDataCallback) {
        this.dataEngine = dataEngine;
        // The material listener is read from the engine once, here, and that same reference is
        // used for every later show outcome.
        materialListener = dataEngine.getCheckIsMaterialExistListener();
        this.adDataCallback = adDataCallback;
    }

    private void cancelDownloadTimer() {
        if (null != materialLoadTimer) {
            materialLoadTimer.cancel();
            materialLoadTimer = null;
        }
    }

    /**
     * 广告物料下载结束
     *
     * @param context    上下文
     * @param adModel    广告数据
     * @param isFromFull 是否首次请求
     */
    private void onMaterialDownloaded(Context context, SaxAdInfo saxAdInfo, @NonNull AdModel adModel,
                                      boolean isFromFull) {
        // The first caller wins. Both the timer's onFinish and the download callback land here,
        // and the second one returns without acting.
        if (isDownloadMaterialFinish) {
            return;
        } else {
            isDownloadMaterialFinish = true;
        }
        // Existence is checked again instead of trusting the download callback. So when the timer
        // fires before the file has arrived, the absent hook runs.
        boolean isExistMaterial = MaterialUtils.isMaterialExist(context, saxAdInfo.isTopVisionVideo(),
                adModel.getType(), adModel.getMaterial());
        if (isExistMaterial) {
            onDownloadMaterialExist(saxAdInfo, adModel, isFromFull);
        } else {
            onDownloadMaterialAbsent(saxAdInfo, adModel, isFromFull);
        }
    }

    /**
     * 磁盘无广告物料，物料下载完成后的回调
     *
     * @param saxAdInfo  当前实时数据的解析
     * @param adModel    当前实时数据
     * @param isFromFull 是否首次请求
     */
    abstract void onDownloadMaterialAbsent(SaxAdInfo saxAdInfo, @NonNull AdModel adModel, boolean isFromFull);

    /**
     * 磁盘有了广告物料，物料下载完成后的回调
     *
     * @param saxAdInfo  当前实时数据的解析
     * @param adModel    当前实时数据
     * @param isFromFull 是否首次请求
     */
    abstract void onDownloadMaterialExist(SaxAdInfo saxAdInfo, @NonNull AdModel adModel, boolean isFromFull);

    /**
     * 开始下载物料，设置定时器
     *
     * @param context    上下文
     * @param adModel    广告数据
     * @param isFromFull 是否首次请求
     */
    private void startDownloadTimer(final Context context, final SaxAdInfo saxAdInfo,
                                    @NonNull final AdModel adModel, final boolean isFromFull) {
        cancelDownloadTimer();
        // The 500 ms tick has no effect because onTick is empty; only onFinish, after the full
        // timeout, matters.
        materialLoadTimer = new CountDownTimer(dataEngine.getMaterialTimeout(), 500) {
            @Override
            public void onFinish() {
                onMaterialDownloaded(context, saxAdInfo, adModel, isFromFull);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    abstract void onDataInvalid(AdModel adModel, boolean isFirstRequest);

    abstract void onDataValid(AdModel adModel, int adSource);

    /**
     * 磁盘无广告物料的回调
     *
     * @param adModel   当前实时数据
     * @param fromCache 是否首次请求
     */
    abstract void onMaterialAbsent(AdModel adModel, boolean fromCache);

    /**
     * 磁盘有广告物料的回调
     *
     * @param adModel    广告数据
     * @param isFromFull 是否首次请求
     */
    abstract void onMaterialExist(AdModel adModel, SaxAdInfo saxAdInfo, boolean isFromFull);

    protected void loadCacheData() {
        if (null != adDataCallback) {
            adDataCallback.loadCacheData();
        }
    }

    protected void onAdAbleShow(SaxAdInfo saxAdInfo) {
        materialListener.onMaterialExist(saxAdInfo);
    }

    protected void onAdUnableShow(SaxAdInfo saxAdInfo) {
        materialListener.onNonExistMaterial(saxAdInfo);
    }

    protected void onDrawFailed(String source, String msg) {
        if (null != dataEngine.getReportSimaListener()) {
            dataEngine.getReportSimaListener().onDrawFailed(adType, source, msg);
        }
    }

    protected void onReceiveData(String source) {
        if (null != dataEngine.getReportSimaListener()) {
            dataEngine.getReportSimaListener().onDataReceived(adType, source);
        }
    }

    protected void reportAdProcess(AdModel adModel, String networkTag, String message, String message1) {
        // This short form passes isFromFull as false, which only affects the request stages.
        reportAdProcess(adModel, networkTag, message, message1, false);
    }

    protected void sendSaxApiExposure(AdModel model) {
        dataEngine.trackImpression(model.getImpressionUrls());
        dataEngine.reportApiExposure(model);
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void showAd(Context context, AdModel adModel, int adSource, boolean isFirstRequest) {
        // A null model also goes to onDataInvalid, so implementations of that hook must accept
        // null.
        if (adModel == null || adModel.isInvalid()) {
            onDataInvalid(adModel, isFirstRequest);
            return;
        }
        onDataValid(adModel, adSource);
        SaxAdInfo saxAdInfo = new SaxAdInfo();
        saxAdInfo.fillSelf(adModel, context, dataEngine);
        boolean isExistMaterial = MaterialUtils.isMaterialExist(context, saxAdInfo.isTopVisionVideo(),
                adModel.getType(), adModel.getMaterial());
        // A download is attempted only for image material. For source 1 it also requires
        // SaxGkConfig.isRealtimeLoadMaterial to return true for the engine's material timeout. For
        // example, video material, or source 1 with that check false, goes straight to
        // onMaterialAbsent.
        if (isExistMaterial) {
            onMaterialExist(adModel, saxAdInfo, isFirstRequest);
        } else if ("image".equals(adModel.getType())
                && (adSource != 1 || SaxGkConfig.isRealtimeLoadMaterial(dataEngine.getMaterialTimeout()))) {
            // 图片物料才去下载
            isDownloadMaterialFinish = false;
            // The completion callback is posted to the main looper. There it cancels the timer
            // before handling the result through the same single-outcome guard.
            MaterialDownloadHelper.downloadSingleMaterial(
                    context, adModel.getAdId(), adModel.getTypes(), adModel.getSrcList(), adModel.getOpenAdType(),
                    dataEngine, () -> new Handler(Looper.getMainLooper()).post(() -> {
                        cancelDownloadTimer();
                        onMaterialDownloaded(context, saxAdInfo, adModel, isFirstRequest);
                    }), true, "splash");
            // The timer starts right after the download is requested. If the download finishes
            // first, it cancels the timer; otherwise the timer's onFinish reports the outcome.
            startDownloadTimer(context, saxAdInfo, adModel, isFirstRequest);
        } else {
            // 不下载的物料
            onMaterialAbsent(adModel, isFirstRequest);
        }
    }

    protected void reportAdProcess(AdModel adModel, String stage, String state,
                                   String errorStage, boolean isFromFull) {
        SaxAdProcessParams processParams = new SaxAdProcessParams(dataEngine.getContext(),
                adModel, stage, state, errorStage);
        // Only the request and reqForThird stages get the first-request parameters attached; every
        // other stage is reported without them.
        if ("request".equals(stage) || "reqForThird".equals(stage)) {
            processParams.setOtherMessage(AdProcessUtil.getFirstRequestParams(isFromFull));
        }
        dataEngine.reportProcessMonitor(processParams);
    }
}
