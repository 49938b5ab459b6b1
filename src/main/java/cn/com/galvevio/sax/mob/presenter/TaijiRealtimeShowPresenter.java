/*
 * Reacts to each step of showing a realtime ad: first data validity, then whether the material is
 * present, either cached or freshly downloaded. Every failure path goes through onFail, which
 * reloads cached data, reports a failure for the stage and for "show", and tells the base class
 * the ad can't show. Success paths report a stage success and let the ad show. The stage string is
 * set at construction and labels these reports.
 */
package cn.com.galvevio.sax.mob.presenter;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.model.AdModel;

/**
 * 展示实时请求到的广告: 上报请求结果(stage为"request"或"reqForThird"), 素材存在时通知可以展示
 */
public class TaijiRealtimeShowPresenter extends BaseTaijiShowPresenter {
    private final String stage;

    TaijiRealtimeShowPresenter(@NonNull AdDataEngine dataEngine, TaijiAdDataCallback adDataCallback, String stage) {
        super(dataEngine, adDataCallback);
        this.stage = stage;
    }

    private void onFail(AdModel adModel, SaxAdInfo saxAdInfo, String reason, boolean isFirstRequest) {
        // The order is: reload the cache, report the stage failure with isFirstRequest, report a
        // show failure without it, then notify. saxAdInfo is null except after a failed download.
        loadCacheData();
        reportAdProcess(adModel, stage, "fail", reason, isFirstRequest);
        reportAdProcess(adModel, "show", "fail", reason);
        onAdUnableShow(saxAdInfo);
    }

    @Override
    void onDataInvalid(AdModel adModel, boolean isFirstRequest) {
        onFail(adModel, null, "noAd", isFirstRequest);
    }

    @Override
    void onDataValid(AdModel adModel, int adSource) {
        onReceiveData(adModel.getAdCacheId());
        // Exposure is sent only when adSource is 1.
        if (adSource == 1) {
            sendSaxApiExposure(adModel);
        }
    }

    @Override
    void onMaterialAbsent(AdModel adModel, boolean isFirstRequest) {
        onDrawFailed(adModel.getAdCacheId(), "material no exist");
        onFail(adModel, null, "resourceNotExist", isFirstRequest);
    }

    @Override
    void onMaterialExist(AdModel adModel, SaxAdInfo saxAdInfo, boolean isFirstRequest) {
        reportAdProcess(adModel, stage, "success", "resourceExist", isFirstRequest);
        onAdAbleShow(saxAdInfo);
    }

    @Override
    void onDownloadMaterialAbsent(SaxAdInfo saxAdInfo, @NonNull AdModel adModel, boolean isFirstRequest) {
        onDrawFailed(adModel.getAdCacheId(), "material download fail");
        onFail(adModel, saxAdInfo, "realTimeResourceRequestFail", isFirstRequest);
    }

    @Override
    void onDownloadMaterialExist(SaxAdInfo saxAdInfo, @NonNull AdModel adModel, boolean isFirstRequest) {
        reportAdProcess(adModel, stage, "success", "realTimeResourceRequestSuccess", isFirstRequest);
        onAdAbleShow(saxAdInfo);
    }
}
