package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.model.AdModel;

/**
 * 开屏广告策略接口，区分sax与第三方广告
 *
 */
public interface AdStrategy {
    /**
     * 清空sax缓存广告数据
     */
    void clearCacheData(Context context);

    /**
     * 获得当前需要展示的广告数据
     * @return 广告数据
     */
    AdModel getShowAdModel(Context context);

    /**
     * 是否非实时的自有开屏广告，需要降级
     */
    boolean isInnerAdLowPriorityShow(@NonNull AdModel adModel);

    /**
     * 加载sax缓存广告数据
     */
    void loadCacheData();

    /**
     * 获取sax缓存的开屏广告数据，其物料无效时的逻辑处理
     * @param adModel       广告数据
     * @param errorMessage  错误信息
     */
    void onCacheMaterialInvalid(AdModel adModel, String errorMessage);

    /**
     * 点击事件通知上报
     *
     * @param context       上下文
     * @param view          当前view，主要是外部传进来的view，此处用到的为判定体积型布局是否终止播放
     * @param openBrowserIntent    点击事件监听，
     * @param adModel       广告数据
     * @param closeButtonResId     关闭按钮对应的id
     */
    void onClick(Context context, View view, Intent openBrowserIntent, @NonNull AdModel adModel, int closeButtonResId);

    /**
     * 第三方开屏广告未加载到缓存
     */
    void onDrawFailed(String adSource, String errorMessage);

    /**
     * 第三方开屏广告加载到缓存
     */
    void onDrawSuc(String adSource);

    /**
     * 曝光回调，设置第三方广告回调
     *
     * @param adSource 广告数据提供方
     */
    void onExposure(String adSource);

    /**
     * sax实时请求的数据，其物料无效时的逻辑处理
     *
     * @param saxAdInfo 广告数据
     */
    void onRealTimeMaterialFail(SaxAdInfo saxAdInfo);

    /**
     * 拉起内置浏览器
     *
     * @param context   上下文
     * @param intent    传过来的intent
     * @param url       需要加载的url
     * @param closeButtonResId 关闭按钮对应的id
     */
    void openDefineBrowser(Context context, @Nullable Intent intent, AdModel adModel, String url, int closeButtonResId);

    /**
     * 优先显示第三方广告
     */
    void priorShowTripartiteAd();

    /**
     * 实时数据加载
     */
    void realTimeLoadAd();

    /**
     * 是否需要加载sax缓存广告数据
     */
    void setNeedLoadCache(boolean needLoad);

    /**
     * 设置第三方广告数据
     *
     * @param adSource          广告数据提供方
     * @param bannerActivity    第三方广告activity类名
     */
    void setTripartiteAdData(int adSource, String bannerActivity);
}
