/*
 * Chooses between a realtime ad and the app's cached inner ad. showAd falls back to the inner ad
 * when the raw data is empty or the parsed model is invalid, first reporting the failure under the
 * reqForThird stage; otherwise it shows the realtime model. Two presenters share the engine and
 * callback, one per path. The callback is told which source and raw data are shown before the
 * presenter runs. An API fetch timeout also reports serviceError and falls back to the inner ad.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.model.AdModelFactory;

public class TaijiPriorityStrategy implements TaijiShowStrategy {

    private final String processStage = "reqForThird";

    private final TaijiAdDataCallback adDataCallback;

    private final BaseTaijiShowPresenter realTimePresenter;
    private final BaseTaijiShowPresenter innerAdPresenter;

    TaijiPriorityStrategy(@NonNull AdDataEngine dataEngine, @NonNull TaijiAdDataCallback dataCallback) {
        this.adDataCallback = dataCallback;
        realTimePresenter = new TaijiRealtimeShowPresenter(dataEngine, dataCallback, processStage);
        innerAdPresenter = new TaijiInnerAdShowPresenter(dataEngine, dataCallback);
    }

    @Override
    public void onFetchApiTimeout(Context context, boolean isFirstRequest) {
        realTimePresenter.reportAdProcess(null, processStage, "fail", "serviceError", isFirstRequest);
        showInnerAd(context, isFirstRequest);
    }

    /**
     * A late data arrival needs no action in this strategy.
     */
    @Override
    public void onReceiveDataTimeout(AdModel adModel) {
    }

    @Override
    public void showAd(Context context, @NonNull AdModel adModel, int adSource, String rawAdData, boolean isFirstRequest) {
        if (TextUtils.isEmpty(rawAdData)) {
            // Empty raw data is reported as serviceError when the source is 1, and as noAd
            // otherwise. For example, source 2 with empty data reports noAd.
            String errorReason = adSource == 1 ?
                    "serviceError" :
                    "noAd";
            realTimePresenter.reportAdProcess(null, processStage, "fail", errorReason, isFirstRequest);
            showInnerAd(context, isFirstRequest);
            return;
        }
        if (adModel.isInvalid()) {
            realTimePresenter.reportAdProcess(adModel, processStage, "fail", "noAd", isFirstRequest);
            showInnerAd(context, isFirstRequest);
        } else {
            showRealtimeAd(context, adModel, adSource, rawAdData, isFirstRequest);
        }
    }

    private void showInnerAd(Context context, boolean isFirstRequest) {
        // The inner ad is shown as source 1 with no raw data, built from the cached string.
        adDataCallback.updateShowAdData(1, null);
        innerAdPresenter.setAdType(1);
        AdModelFactory factory = new AdModelFactory();
        String cacheData = SPHelper.getCacheData(context);
        AdModel adModel = factory.createAdModel(context, 1, cacheData, "sax");
        innerAdPresenter.showAd(context, adModel, 1, isFirstRequest);
    }

    private void showRealtimeAd(Context context, @NonNull AdModel adModel, int adSource, String rawAdData,
                                boolean isFirstRequest) {
        adDataCallback.updateShowAdData(adSource, rawAdData);
        realTimePresenter.setAdType(adSource);
        realTimePresenter.showAd(context, adModel, adSource, isFirstRequest);
    }
}
