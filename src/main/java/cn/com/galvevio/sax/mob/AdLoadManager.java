/*
 * Turns an ad-configuration HTTP response into a load manager for the engine's current ad type.
 * fromHttpResponse passes the response to LoadExtractor, which builds a SplashAdLoadManager only
 * for the "splashad" type and otherwise returns null. That manager parses and caches the
 * configuration inside its constructor, so all caching work happens before execute is called. The
 * base class keeps the engine through a weak reference, and execute here only clears the engine's
 * loading flag.
 */
package cn.com.galvevio.sax.mob;

import android.text.TextUtils;

import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.SaxLog;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 根据广告配置接口返回的数据创建对应的加载管理器
 */


public abstract class AdLoadManager {

    WeakReference<AdDataEngine> mWeakAdDataEngine;

    AdLoadManager(AdDataEngine adDataEngine) {
        mWeakAdDataEngine = new WeakReference<>(adDataEngine);
    }

    static AdLoadManager fromHttpResponse(String response, AdDataEngine adDataEngine) {
        LoadExtractor loadData = new LoadExtractor(response, adDataEngine);
        return loadData.getLoadManager();
    }

    abstract void execute();

    /**
     * 开屏广告类
     */
    public static class SplashAdLoadManager extends AdLoadManager {

        private AdDataEngine mAdDataEngine;
        private AdConfiguration mAdConfiguration;
        private SaxMobSplashAd.ICheckIsMaterialExistListener checkIsMaterialExistListener;

        SplashAdLoadManager(AdDataEngine adDataEngine, String jsonString) {
            super(adDataEngine);
            mAdDataEngine = adDataEngine;
            // The listener must be read before cacheData runs, because cacheData uses it to report
            // missing material.
            checkIsMaterialExistListener = mAdDataEngine.getCheckIsMaterialExistListener();
            cacheData(jsonString);
        }

        private void cacheData(String stringJson) {
            mAdConfiguration = mAdDataEngine.getAdConfiguration(stringJson);
            String imageUrl = mAdConfiguration.getImageUrl();
            String h5Url = mAdConfiguration.getH5Url();
            String videoUrl = mAdConfiguration.getVideoUrl();
            String splashVideoUrl = mAdConfiguration.getSplashVideoUrl();

            // A single non-empty URL is enough to cache; for example, a configuration that has
            // only a video URL still takes the else branch.
            if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(h5Url) && TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(splashVideoUrl)) { // 没有任何物料地址，回调物料不存在
                // With no listener registered, an empty configuration is neither reported nor
                // cached.
                if (checkIsMaterialExistListener != null) {
                    checkIsMaterialExistListener.onNonExistMaterial(null);
                    mAdDataEngine.setJumped(true);
                    mAdDataEngine.releaseCheckIsMaterialExistListener();
                }
            } else { // 将configuration信息进行缓存
                // The current date, formatted as a string, is stored with the cached
                // configuration.
                mAdConfiguration.saveToCache(DateUtils.convertDateToString(new Date()));
            }
        }

        @Override
        void execute() {
            SaxLog.i("execute");
            mAdDataEngine.setNotLoading();
        }

        public AdConfiguration getAdConfiguration() {
            return mAdConfiguration;
        }
    }

    /**
     * 按广告类型创建加载管理器
     */
    public static class LoadExtractor {
        // HTTP生成的response包
        private String responseJson;
        private AdDataEngine mAdDataEngine;

        public LoadExtractor(String data, AdDataEngine adDataEngine) {
            responseJson = data;
            mAdDataEngine = adDataEngine;
        }

        AdLoadManager getLoadManager() {
            // 拿到了adType
            final String adType = mAdDataEngine.getAdType();

            // Stays null for "interstitial" and for any unknown type, so callers of getLoadManager
            // must handle a null result.
            AdLoadManager mLoadManage = null;
            // 返回数据为空
            if (TextUtils.isEmpty(responseJson)) {
                // Empty responses are rejected before the ad type is compared.
                return null;
            }

            if (adType.equals("splashad")) {
                mLoadManage = new SplashAdLoadManager(mAdDataEngine, responseJson);
            } else if (adType.equals("interstitial")) {
                // 插屏广告暂不支持
            }
            return mLoadManage;
        }
    }

}
