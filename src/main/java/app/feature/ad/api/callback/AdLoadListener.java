/*
 * Single-method interface, so a lambda can serve as this listener.
 */
package app.feature.ad.api.callback;

import com.sydevo.sports.ad_sdk.util.AdBase;

/**
 * 广告加载完成的回调
 */
public interface AdLoadListener {
    void onAdLoaded(AdBase ad);
}
