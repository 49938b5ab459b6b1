/*
 * Package-private callback, so only classes in this package can implement or call it.
 */
package cn.com.galvevio.sax.mob.presenter;

/**
 * 第三方(太极)广告展示策略回调给总策略: 刷新缓存广告、记下要展示的广告数据
 */
interface TaijiAdDataCallback {
    void loadCacheData();

    /**
     * @param adType 1为sax广告, 其他为第三方广告
     * @param adJson 要展示的广告数据, 为null时展示缓存的sax广告
     */
    void updateShowAdData(int adType, String adJson);
}
