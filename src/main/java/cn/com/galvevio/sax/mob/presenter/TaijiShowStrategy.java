/*
 * Contract for handling the third-party ad API's answer: an API timeout, a data timeout for a
 * given ad, or showing the ad by adType and adJson.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.model.AdModel;

/**
 * 收到第三方广告接口结果后的展示策略
 */
public interface TaijiShowStrategy {
    void onFetchApiTimeout(Context context, boolean isFirstRequest);

    void onReceiveDataTimeout(AdModel adModel);

    void showAd(Context context, @NonNull AdModel adModel, int adType, String adJson, boolean isFirstRequest);
}
