/*
 * Coordinates splash ad loading through an external third-party listener. A fetch checks the
 * network, records whether this is the day's first request, picks a real-time or priority show
 * strategy, starts a timeout timer and asks the listener to load with parameters built from cached
 * materials and device data. The answer arrives in setTripartiteAdData, which builds a model and
 * hands it to the show strategy, or treats it as late if the timer has already finished. The class
 * also acts as the data callback: the adType and adJson it keeps decide whether click, browser and
 * exposure handling stay local (type 1) or go to the external listener.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.NetWorkHelper;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.util.ApiParamsUtil;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.model.AdModelFactory;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.param.TripartiteApiParams;
import cn.com.galvevio.sax.mob.util.AdProcessUtil;

/**
 * adType 类型说明：
 * 1:sax广告，非1:第三方广告
 * <p>
 * 注意！！！
 * adType非1时，点击只交给第三方处理，曝光只上报给第三方，不打开自定义浏览器
 */
class TaijiStrategy extends BaseStrategy implements AdStrategy, TaijiAdDataCallback {

    /**
     * Fallback wait in milliseconds, used when the engine's configured timeout is zero or
     * negative.
     */
    private static final int WAIT_API_MAX_TIME = 2000;
    @NonNull
    private final AdDataEngine dataEngine;
    @NonNull
    private final SaxMobSplashAd.ICheckIsMaterialExistListener materialListener;
    /**
     * Replaced on every fetch that passes the network check; null before the first such fetch.
     */
    private TaijiShowStrategy taijiShowStrategy;
    /**
     * Lets loadCacheData load the cache at most once until setNeedLoadCache turns it back on.
     */
    private boolean needLoadCache = true;
    /**
     * Non-null only while a wait is pending; cancelWaitApiTimer nulls it after cancelling.
     */
    private CountDownTimer waitApiTimer;
    /**
     * Last delivered third-party JSON; getShowAdModel consumes it and sets it back to null.
     */
    private String adJson;
    /**
     * Starts at 1 and is rewritten by updateShowAdData and getShowAdModel; onClick,
     * openDefineBrowser, onExposure and draw reports read it.
     */
    private int adType = 1;
    //  是否超时
    private boolean apiTimeout;
    /**
     * Refreshed by syncFirstRequest on each fetch and attached to request reports and show
     * strategy calls.
     */
    private boolean isTodayFirstRequest;
    //  请求是否已经获取到第三方数据
    private boolean isHasTaijiData = false;

    TaijiStrategy(@NonNull AdDataEngine dataEngine) {
        this.dataEngine = dataEngine;
        // The material listener is captured once here and used for every later "no material"
        // notice.
        this.materialListener = dataEngine.getCheckIsMaterialExistListener();
    }

    @Override
    public void priorShowTripartiteAd() {
        // Priority path: does not ask for the sax API and uses the priority show strategy.
        fetchOtherApi(false, false);
    }

    @Override
    public void realTimeLoadAd() {
        // Real-time path: asks for the sax API and uses the real-time show strategy.
        fetchOtherApi(true, true);
    }

    @Override
    public void setNeedLoadCache(boolean need) {
        needLoadCache = need;
    }

    /**
     * Cancelling and nulling stops a stale onFinish and lets the next fetch start a fresh timer.
     */
    private void cancelWaitApiTimer() {
        if (waitApiTimer != null) {
            waitApiTimer.cancel();
            waitApiTimer = null;
        }
    }

    private void createAdShowStrategy(boolean realTime) {
        if (realTime) {
            taijiShowStrategy = new TaijiRealtimeStrategy(dataEngine, this);
        } else {
            taijiShowStrategy = new TaijiPriorityStrategy(dataEngine, this);
        }
    }

    /**
     * Without a network, it reports the request (named "request" when real-time, "reqForThird"
     * otherwise) and the show as failed, tells the material listener nothing exists, marks the
     * engine as jumped and releases the listener. It returns before any strategy or timer is
     * created.
     */
    private void fetchOtherApi(boolean requestSaxAPi, boolean realtime) {
        if (!NetWorkHelper.isNetworkAvailable(dataEngine.getContext())) {
            reportAdProcess(null, realtime ? "request" : "reqForThird", "fail", "networkInvalid");
            reportAdProcess(null, "show", "fail", "networkInvalid");
            materialListener.onNonExistMaterial(null);
            dataEngine.setJumped(true);
            dataEngine.releaseCheckIsMaterialExistListener();
            return;
        }
        // Reads the first-request flag and then saves the request time, so the flag is set before
        // any report of this fetch.
        syncFirstRequest(dataEngine.getContext());
        createAdShowStrategy(realtime);
        // With no external listener there is nothing to wait for, so it loads the cache and
        // reports missing material at once, without starting a timer.
        if (dataEngine.getExternalAdListener() == null) {
            loadCacheData();
            materialListener.onNonExistMaterial(null);
        } else {
            // Both flags are reset per fetch so state from an earlier fetch cannot mark this one
            // as timed out or answered.
            apiTimeout = false;
            isHasTaijiData = false;
            // The timer starts before loadAd, so an answer delivered during loadAd still finds a
            // timer to cancel.
            startWaitApiTimer();
            Context context = dataEngine.getContext();
            dataEngine.getExternalAdListener().loadAd(getApiParams(context, requestSaxAPi));
        }
    }

    @Override
    public void updateShowAdData(int adType, String adJson) {
        this.adType = adType;
        this.adJson = adJson;
    }

    /**
     * Asks for cached material ids of the three listed kinds plus rotate count, install time,
     * screen and ad size, and the last successfully shown ad id.
     */
    private TripartiteApiParams getApiParams(Context context, boolean requestSaxAdApi) {
        TripartiteApiParams params = new TripartiteApiParams();
        params.setRequestSax(requestSaxAdApi);
        params.setMaterialIds(ApiParamsUtil.getCacheMaterialId(context, "mp4", "app_splash_h5", "topview"));
        params.setPreload("normal");
        params.setRotateCount(ApiParamsUtil.getApiRotateCount(context));
        params.setInstallTime(ApiParamsUtil.getInstallTime(context));
        params.setScreenSize(ApiParamsUtil.getScreenSize(context));
        params.setAdSize(ApiParamsUtil.getSize());
        params.setPreShowAdId(SPHelper.getShowSuccessAdId(context));
        return params;
    }

    @Override
    public void setTripartiteAdData(int adType, String adJson) {
        // The flag is set first so that if the timer finishes, onFinish returns without reporting
        // a timeout.
        isHasTaijiData = true;
        cancelWaitApiTimer();
        AdModelFactory factory = new AdModelFactory();
        AdModel adModel = factory.createAdModel(dataEngine.getContext(), adType, adJson, "taiji");
        // Late data goes only to onReceiveDataTimeout, which records it but does not display it.
        if (apiTimeout) {
            if (taijiShowStrategy != null) {
                taijiShowStrategy.onReceiveDataTimeout(adModel);
            }
            return;
        }
        if (taijiShowStrategy != null) {
            taijiShowStrategy.showAd(dataEngine.getContext(), adModel, adType, adJson, isTodayFirstRequest);
        }
    }

    @Override
    public boolean isInnerAdLowPriorityShow(@NonNull AdModel adModel) {
        // All four conditions must hold: the gate config is on, the promotion type matches, an
        // external listener exists and the network is up.
        return SaxGkConfig.isInnerAdLowPriorityShow()
                && "sinanews".equals(adModel.getPromotionType())
                && dataEngine.getExternalAdListener() != null
                && NetWorkHelper.isNetworkAvailable(dataEngine.getContext());
    }

    /**
     * Stored third-party JSON wins; otherwise cached JSON is built as a sax model and adType is
     * reset to 1. Example: after updateShowAdData(2, json), the first call returns a type-2 model
     * and the second reads the cache with type 1, because adJson is cleared each time.
     */
    @Override
    public AdModel getShowAdModel(Context context) {
        AdModelFactory factory = new AdModelFactory();
        AdModel adModel;
        if (!TextUtils.isEmpty(adJson)) {
            //  第三方广告
            adModel = factory.createAdModel(context, adType, adJson, "taiji");
        } else {
            String json = SPHelper.getCacheData(context);
            //  sax广告
            adModel = factory.createAdModel(context, 1, json, "sax");
            adType = 1;
        }
        adJson = null;
        return adModel;
    }

    @Override
    public void loadCacheData() {
        // needLoadCache is cleared even when it was already false, so repeated calls load the
        // cache only once.
        if (needLoadCache) {
            dataEngine.loadCacheAd();
        }
        needLoadCache = false;
    }

    @Override
    public void onClick(Context context,
                        View v,
                        Intent intent,
                        @NonNull AdModel adModel,
                        int adType) {
        // Routing uses the stored adType, not the parameter; the parameter is only forwarded to
        // saxAdClick.
        if (this.adType == 1) {
            super.saxAdClick(context, dataEngine, v, intent, adModel, adType);
        } else if (dataEngine.getExternalAdListener() != null) {
            // For third-party ads, the click is reported as an event first and then handed to the
            // listener; nothing happens if there is no listener.
            dataEngine.getExternalAdListener().reportAdEvent(
                    "click", adModel.getAdCacheId(), null);
            dataEngine.getExternalAdListener().onClick(adModel.getAdCacheId());
        }
    }

    @Override
    public void openDefineBrowser(Context context,
                                  @Nullable Intent bc,
                                  AdModel adModel,
                                  String url,
                                  int type) {
        // Only type-1 ads open the custom browser; for other types the call does nothing.
        if (this.adType == 1) {
            super.openDefineBrowser(context, bc, adModel, url, type);
        }
    }

    @Override
    public void onExposure(String adCacheId) {
        // Type-1 exposure is not reported here; only third-party types reach the external
        // listener.
        if (this.adType != 1 && dataEngine.getExternalAdListener() != null) {
            dataEngine.getExternalAdListener().reportAdEvent("expose", adCacheId, null);
        }
    }

    @Override
    public void onCacheMaterialInvalid(AdModel adModel, String reason) {
        // An invalid cached material is reported, then replaced by a real-time fetch that does not
        // ask for the sax API.
        reportAdProcess(adModel, "cache", "fail", reason);
        fetchOtherApi(false, true);
    }

    @Override
    public void onRealTimeMaterialFail(SaxAdInfo saxAdInfo) {
        // Loads the cache, unless it was already loaded, before telling the material listener
        // nothing is available.
        loadCacheData();
        materialListener.onNonExistMaterial(saxAdInfo);
    }

    /**
     * First-request details are added only to "request" and "reqForThird" reports.
     */
    private void reportAdProcess(AdModel adModel, String process, String requestStatus, String reason) {
        if (dataEngine != null) {
            SaxAdProcessParams params = new SaxAdProcessParams(
                    dataEngine.getContext(), adModel, process, requestStatus, reason);
            if ("request".equals(process) || "reqForThird".equals(process)) {
                params.setOtherMessage(AdProcessUtil.getFirstRequestParams(isTodayFirstRequest));
            }
            dataEngine.reportProcessMonitor(params);
        }
    }

    private void startWaitApiTimer() {
        long timeOut = dataEngine.getTaijiTimeout();
        // Example: a configured timeout of 1500 waits 1500 ms, while 0 waits 2000 ms. The
        // one-second ticks do nothing, so only the finish matters.
        waitApiTimer = new CountDownTimer(timeOut > 0 ? timeOut : WAIT_API_MAX_TIME
                , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isHasTaijiData) return;
                // The timeout flag is set before notifying the strategy, so any data arriving
                // later takes the late path.
                apiTimeout = true;
                if (taijiShowStrategy != null) {
                    taijiShowStrategy.onFetchApiTimeout(dataEngine.getContext(), isTodayFirstRequest);
                }
            }
        }.start();
    }

    private void syncFirstRequest(Context context) {
        isTodayFirstRequest = SPHelper.isFirstRequest(context);
        SPHelper.saveRequestTime(context);
    }

    @Override
    public void onDrawSuc(String adCacheId) {
        if (dataEngine.getReportSimaListener() != null) {
            // Draw results are reported with the adType currently stored, which getShowAdModel may
            // have reset to 1.
            dataEngine.getReportSimaListener().onDrawSuccess(adType, adCacheId);
        }
    }

    @Override
    public void onDrawFailed(String adCacheId, String message) {
        if (dataEngine.getReportSimaListener() != null) {
            dataEngine.getReportSimaListener().onDrawFailed(adType, adCacheId, message);
        }
    }

    @Override
    public void clearCacheData(Context context) {
        // Saves null as the cache, so a later getShowAdModel without third-party JSON builds from
        // empty cached data.
        SPHelper.saveCacheData(context, null);
    }

}
