/*
 * AdStrategy implementation for the app's own ads. Cached ad data is read from and cleared through
 * SPHelper, and realtime loads go through the engine with a callback. Material failures and
 * third-party priority all fall back the same way: request a cache load, then tell the material
 * listener there is nothing to show. Clicks and landing pages reuse BaseStrategy. The
 * needLoadCache flag lets loadCacheData reach the engine at most once until setNeedLoadCache sets
 * it again; the third-party hooks do nothing here.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.RealTimeResultCallback;
import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.model.AdModelFactory;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;

/**
 * sax广告策略实现类
 */
public class SaxStrategy extends BaseStrategy implements AdStrategy {
    @NonNull
    private final AdDataEngine dataEngine;
    @NonNull
    private final SaxMobSplashAd.ICheckIsMaterialExistListener materialListener;

    /**
     * Starts true, so the first loadCacheData call reaches the engine.
     */
    private boolean needLoadCache = true;

    /**
     * Passed to every realtime load. When material is absent, the cache load is requested before
     * the listener is told; when material exists, the listener is told directly.
     */
    private final RealTimeResultCallback realTimeResCallback = new RealTimeResultCallback() {
        @Override
        public void onMaterialAbsence(SaxAdInfo saxAdInfo) {
            loadCacheData();
            materialListener.onNonExistMaterial(saxAdInfo);
        }

        @Override
        public void onMaterialExist(SaxAdInfo saxAdInfo) {
            materialListener.onMaterialExist(saxAdInfo);
        }
    };

    public SaxStrategy(@NonNull AdDataEngine dataEngine) {
        this.dataEngine = dataEngine;
        materialListener = dataEngine.getCheckIsMaterialExistListener();
    }

    @Override
    public void clearCacheData(Context context) {
        // Saving null is how this strategy clears the cached data.
        SPHelper.saveCacheData(context,null);
    }

    private void reportAdProcess(AdModel adModel, String stage, String state,
            String errorStage) {
        dataEngine.reportProcessMonitor(new SaxAdProcessParams(dataEngine.getContext(),
                adModel, stage, state, errorStage));
    }

    @Override
    public AdModel getShowAdModel(Context context) {
        String cacheData = SPHelper.getCacheData(context);
        AdModelFactory factory = new AdModelFactory();
        // The model is built from whatever string the cache currently holds, using source 1 and
        // the tag sax.
        return factory.createAdModel(context, 1, cacheData, "sax");
    }

    @Override
    public boolean isInnerAdLowPriorityShow(@NonNull AdModel adModel) {
        // The app's own ads are never demoted by this strategy.
        return false;
    }

    @Override
    public void loadCacheData() {
        if (needLoadCache) {
            dataEngine.loadCacheAd();
        }
        // The flag is cleared even when it was already false. So several fallbacks in a row cause
        // only one engine load.
        needLoadCache = false;
    }

    @Override
    public void onCacheMaterialInvalid(AdModel adModel, String errorMessage) {
        // The cache stage and the show stage are both reported as failed, with the same message,
        // before the fallback.
        reportAdProcess(adModel, "cache", "fail", errorMessage);
        reportAdProcess(adModel, "show", "fail", errorMessage);
        loadCacheData();
        // On this path the listener gets null instead of ad info.
        materialListener.onNonExistMaterial(null);
    }

    @Override
    public void onClick(Context context, View view, Intent openBrowserIntent, @NonNull AdModel adModel,
                        int closeButtonResId) {
        super.saxAdClick(context, dataEngine, view, openBrowserIntent, adModel, closeButtonResId);
    }

    @Override
    public void onDrawFailed(String adSource, String errorMessage) {
    }

    @Override
    public void onDrawSuc(String adSource) {
    }

    @Override
    public void onExposure(String adSource) {
    }

    @Override
    public void onRealTimeMaterialFail(SaxAdInfo saxAdInfo) {
        loadCacheData();
        materialListener.onNonExistMaterial(saxAdInfo);
    }

    @Override
    public void openDefineBrowser(Context context, Intent intent, AdModel adModel,
            String url, int closeButtonResId) {
        super.openDefineBrowser(context, intent, adModel, url, closeButtonResId);
    }

    @Override
    public void priorShowTripartiteAd() {
        loadCacheData();
        materialListener.onNonExistMaterial(null);
    }

    @Override
    public void realTimeLoadAd() {
        // The coming load is marked as not from cache before it starts.
        dataEngine.setFromCache(false);
        dataEngine.loadAd(realTimeResCallback);
    }

    @Override
    public void setNeedLoadCache(boolean needLoadCache) {
        this.needLoadCache = needLoadCache;
    }

    @Override
    public void setTripartiteAdData(int adSource, String bannerActivity) {
    }
}
