/*
 * Reuses the realtime presenter with the stage "cache". onDataValid is overridden to record only
 * the received data id, which skips the API exposure the parent sends for adSource 1.
 */
package cn.com.galvevio.sax.mob.presenter;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.model.AdModel;

/**
 * 第三方广告不能展示时, 展示缓存的sax广告: 结果按"cache"阶段上报, 曝光已在请求时上报过
 */
public class TaijiInnerAdShowPresenter extends TaijiRealtimeShowPresenter {

    TaijiInnerAdShowPresenter(@NonNull AdDataEngine dataEngine, TaijiAdDataCallback adDataCallback) {
        super(dataEngine, adDataCallback, "cache");
    }

    @Override
    void onDataValid(AdModel adModel, int adSource) {
        onReceiveData(adModel.getAdCacheId());
    }
}
