/*
 * Turns each outcome of a real-time third-party ad request into calls on a single presenter, which
 * is built in the constructor with the process tag "request". On a request timeout it loads cached
 * data and reports both the request and the show as failed. When data arrives after the timeout,
 * it records receipt and a draw failure. When data arrives in time, empty JSON takes the same
 * cache fallback, while non-empty JSON is first written back through the callback and then
 * displayed.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.model.AdModel;

/**
 * 实时接口的广告展示策略
 */
public class TaijiRealtimeStrategy implements TaijiShowStrategy {

    /**
     * All display and reporting go through this one presenter for the strategy's whole life.
     */
    private final TaijiRealtimeShowPresenter presenter;
    /**
     * Receives the delivered ad type and JSON before display, so later reads of the shown ad use
     * the new values.
     */
    private final TaijiAdDataCallback adDataCallback;

    TaijiRealtimeStrategy(@NonNull AdDataEngine dataEngine,
                          @NonNull TaijiAdDataCallback adDataCallback) {
        this.adDataCallback = adDataCallback;
        presenter = new TaijiRealtimeShowPresenter(dataEngine, adDataCallback, "request");
    }

    @Override
    public void onFetchApiTimeout(Context context, boolean isTodayFirstRequest) {
        // 加载缓存图展示
        presenter.loadCacheData();
        // No model exists on a request timeout, so the unable-to-show notice carries null.
        presenter.onAdUnableShow(null);
        SaxLog.d("wait taiji data timeout");
        // Only the request report carries the first-request flag; the show report uses the
        // four-argument form.
        presenter.reportAdProcess(null, "request", "fail", "serviceError", isTodayFirstRequest);
        presenter.reportAdProcess(null, "show", "fail", "serviceError");
    }

    @Override
    public void onReceiveDataTimeout(AdModel adModel) {
        // The data arrived after the timeout fired, so it is recorded as received but reported as
        // not drawn.
        presenter.onReceiveData(adModel.getAdCacheId());
        presenter.onDrawFailed(adModel.getAdCacheId(), "api timeout");
    }

    @Override
    public void showAd(Context context,
                       @NonNull AdModel adModel,
                       int adType,
                       String adJson,
                       boolean isTodayFirstRequest) {
        if (TextUtils.isEmpty(adJson)) {
            presenter.loadCacheData();
            // Example: empty JSON with adType 1 reports "serviceError", and with adType 2 it
            // reports "noAd".
            String reason = (adType == 1) ? "serviceError" : "noAd";
            presenter.reportAdProcess(
                    null, "request", "fail", reason, isTodayFirstRequest);
            presenter.reportAdProcess(
                    null, "show", "fail", reason);
            presenter.onDrawFailed(adModel.getAdCacheId(), "json is empty");
            presenter.onAdUnableShow(null);
        } else {
            // Store type and JSON before display so the callback already holds them when the
            // presenter starts showing.
            adDataCallback.updateShowAdData(adType, adJson);
            presenter.setAdType(adType);
            presenter.showAd(context, adModel, adType, isTodayFirstRequest);
        }
    }
}
