/*
 * Builds an ad data engine from caller-supplied device and request values, starts material
 * downloads at construction, and then decides how to deliver a splash ad. loadAdFromCache either
 * serves the cached ad JSON from SharedPreferences, fetches the image material under a countdown
 * timer, or asks the server again. It reports the result through ICheckIsMaterialExistListener.
 * splash hands display to SplashAdImpl, which calls back through the OnSplashAdEventListener
 * methods; those are forwarded to the host's SaxMobSplashAdListener. The expected order is
 * Builder.build, then loadAdFromCache, then splash, with setSaxMobSplashAdListener set before
 * display so that events are not dropped.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.util.MaterialUtils;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.download.AdMaterialDownLoadEngine;
import cn.com.galvevio.sax.mob.download.AdMaterialDownLoadListener;
import cn.com.galvevio.sax.mob.download.MaterialDownloadHelper;
import cn.com.galvevio.sax.mob.factories.AdDataEngineFactory;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.model.AdModelFactory;
import cn.com.galvevio.sax.mob.param.SaxAdMaterial;
import cn.com.galvevio.sax.mob.param.SaxParams;
import cn.com.galvevio.sax.mob.presenter.SaxStrategy;

import com.sina.snbaselib.SNTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 开屏广告
 **/
public class SaxMobSplashAd implements SplashAdImpl.OnSplashAdEventListener {

    private Context context;
    private SplashModel mSplashModel;
    /**
     * 数据引擎
     */
    private AdDataEngine dataEngine;
    /**
     * 开屏广告具体实现
     */
    private SplashAdImpl mSplashAdImpl;
    /**
     * 开屏点击跳转的intent
     */
    private Intent mJumpIntent;
    /**
     * Set by setSaxMobSplashAdListener and set back to null after a click or dismiss is forwarded,
     * so after either of those every later event is dropped until a listener is set again.
     */
    private SaxMobSplashAdListener mSaxMobSplashAdListener;
    /**
     * 定时器(统计物料加载超时时间)
     */
    private CountDownTimer mTimer;
    /**
     * Must be non-null, because the constructor throws otherwise; it receives every
     * material-exists or material-missing result from the cache path.
     */
    private ICheckIsMaterialExistListener iCheckIsMaterialExistListener;
    /**
     * When false, loadAdFromCache reports a missing material with null info and does no loading at
     * all; Builder defaults it to true.
     */
    private boolean isRequestAd;
    /**
     * Set true by the first onCallbackMaterialListener call and never reset, so the timer and the
     * download callback together report at most once, and a second timed load on this instance
     * reports nothing.
     */
    private boolean isJumpedOnTimer;

    public SaxMobSplashAd(Context context,
                          String adUnitId,
                          SplashModel mSplashModel,
                          Intent jumpIntent,
                          ICheckIsMaterialExistListener callBack,
                          OnStopTimerListener onStopTimerListener,
                          boolean isRequestAd,
                          String device_id,
                          String did,
                          String version,
                          Map<String, String> ext,
                          String imei,
                          String oaid,
                          String lDid,
                          String carrier,
                          String client,
                          String device_type,
                          OnEvokeListener onEvokeListener,
                          String area,
                          Map<String, Boolean> gkValues,
                          Map<String, String> headers,
                          long currentTime,
                          SaxOneTakeMaterialExistListener oneTakeMaterialExistListener,
                          OnOptionListener onOptionListener,
                          long materialTimeout) {

        this.context = context;
        this.mSplashModel = mSplashModel;
        this.mJumpIntent = jumpIntent;
        this.isRequestAd = isRequestAd;
        this.iCheckIsMaterialExistListener = callBack;

        // The fields are assigned before this check, but the engine is not yet created, so a null
        // callback fails before any download or exposure work starts.
        if (callBack == null) {
            throw new RuntimeException("请设置ICheckIsMaterialExistListener！");
        }

        // Every caller value is copied into SaxParams, and the factory turns them into the single
        // engine that the downloader, the error exposure and SplashAdImpl all share.
        SaxParams saxParams = new SaxParams();
        saxParams.setListener(callBack);
        saxParams.setOnStopTimerListener(onStopTimerListener);
        saxParams.setOnEvokeListener(onEvokeListener);
        saxParams.setOnOptionListener(onOptionListener);
        saxParams.setAdUnitId(adUnitId);
        saxParams.setDeviceId(device_id);
        saxParams.setDid(did);
        saxParams.setAppVersion(version);
        saxParams.setExt(ext);
        saxParams.setImei(imei);
        saxParams.setOaid(oaid);
        saxParams.setlDid(lDid);
        saxParams.setCarrier(carrier);
        saxParams.setClient(client);
        saxParams.setArea(area);
        saxParams.setDevice_type(device_type);
        saxParams.setGkValues(gkValues);
        saxParams.setHeaders(headers);
        saxParams.setCurrentTime(currentTime);
        saxParams.setMaterialTimeout(materialTimeout);
        saxParams.setOneTakeMaterialExistListener(oneTakeMaterialExistListener);
        this.dataEngine = AdDataEngineFactory.create(context, saxParams);
        // The download starts at construction, before any load call, so material may already be on
        // disk when loadAdFromCache checks whether it exists.
        new AdMaterialDownLoadEngine(context, adUnitId, dataEngine).downLoadMaterial();
        //下载物料的同时处理错误曝光
        if (dataEngine.getGkValue("gk_handle_error_exposure")) {
            // Runs only when the gk switch "gk_handle_error_exposure" from gkValues is true for
            // the engine.
            AdErrorExposureUtil.sendErrorExposure(context, dataEngine);
        }
        // Passing this as the event listener is what routes SplashAdImpl events into the Inner
        // callbacks and forwarding methods below.
        mSplashAdImpl = new SplashAdImpl(dataEngine, this);
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // mTimer stays null until startDownloadTimer first runs, so cancelling before any timed
        // load does nothing.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Decides whether the cached JSON can still be used; empty or null data is always invalid.
     * Under the realtime policy the limit is the cache time plus the ad timeout in seconds: with
     * cacheTime 1,000,000 ms and timeout "600", the cache is valid while now is below 1,600,000
     * ms. A missing or non-positive timeout, or a cache time of 0, falls through to the daily date
     * rule.
     */
    private boolean isADPolicyValid(String adData) {
        if (SNTextUtils.isEmpty(adData)) {
            return false;
        }
        // 是否为实时加载策略
        if (SaxGkConfig.isRealtimeLoadPolicy(dataEngine)) {
            AdConfiguration adConfiguration = dataEngine.getAdConfiguration(adData);
            long cacheTime = SPHelper.getLong(context, "ad_json_cache_time", 0);
            if (!SNTextUtils.isEmpty(adConfiguration.getTimeout()) && cacheTime > 0) {
                try {
                    long timeout = Long.parseLong(adConfiguration.getTimeout());
                    if (timeout > 0) {
                        return cacheTime + timeout * 1000 > System.currentTimeMillis();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // The date rule only needs the saved day string, so a missing date rejects the cache even
        // if the JSON is present.
        String adCacheDateStr = SPHelper.getString(context, "ad_json_cache_date");
        if (SNTextUtils.isEmpty(adCacheDateStr)) {
            return false;
        }
        // The yyyyMMdd string parses to midnight in the default time zone, so the 24-hour window
        // below ends at the next midnight; an ad cached at 23:00 expires one hour later.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        long adCacheDate;
        try {
            adCacheDate = simpleDateFormat.parse(adCacheDateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // 24小时为一天
        return adCacheDate + 24 * 60 * 60 * 1000 > System.currentTimeMillis();
    }

    /**
     * Used when the cache is invalid: marks the load as not from cache, requests a fresh ad, then
     * calls loadCacheAd 100 ms later on the main thread. The method itself never calls
     * iCheckIsMaterialExistListener; the engine holds that listener through SaxParams.
     */
    private void loadFromServer() {
        // 从服务端获取广告并缓存
        dataEngine.setFromCache(false);
        dataEngine.loadAd();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dataEngine.loadCacheAd();
            }
        }, 100);
    }

    /**
     * 统一回调物料存在与否
     */
    private void onCallbackMaterialListener(SaxAdInfo saxAdInfo, AdConfiguration ad) {
        // Whichever of the timer expiry and the download completion arrives first wins; the later
        // one returns here.
        if (isJumpedOnTimer) {
            return;
        }
        isJumpedOnTimer = true;
        //统一回调物料是否存在
        if (MaterialUtils.isMaterialExist(dataEngine, saxAdInfo, ad)) {
            iCheckIsMaterialExistListener.onMaterialExist(saxAdInfo);
        } else {
            iCheckIsMaterialExistListener.onNonExistMaterial(saxAdInfo);
        }
    }

    /**
     * 开始定时器(统计物料加载超时时间)
     */
    private void startDownloadTimer(SaxAdInfo saxAdInfo, AdConfiguration ad) {
        //先取消定时器
        cancelTimer();
        //开启定时器(统计物料加载超时时间)
        mTimer = new CountDownTimer(dataEngine.getMaterialTimeout(), 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // On expiry the result is reported with whatever material is on disk at that
                // moment.
                onCallbackMaterialListener(saxAdInfo, ad);
            }
        }.start();
    }

    /**
     * Clears the cached "ad_json" only when the current load was served from cache and the engine
     * reports that the cache was not refreshed, so a freshly stored ad is kept.
     */
    public void cleanCurrentADCache() {
        if (dataEngine != null
                && dataEngine.isFromCache()
                && !dataEngine.isCacheUpdated()) {
            // 无广告物料，清除广告信息缓存
            SPHelper.setString(context, "ad_json", null);
        }
    }

    public Intent getJumpIntent() {
        return mJumpIntent;
    }

    /**
     * 加载广告
     */
    public void loadAdFromCache(boolean isFromCache) {
        // The no-request case passes null instead of an info object, just as the other no-ad
        // branches below do.
        if (!isRequestAd) {
            iCheckIsMaterialExistListener.onNonExistMaterial(null);
            return;
        }
        // The cache path reads the stored JSON and, depending on policy validity and material
        // presence, reports at once, downloads under a timer, or falls back to the server.
        if (isFromCache) {
            dataEngine.setFromCache(true);
            String adData = SPHelper.getString(context, "ad_json");
            //本地缓存无效时重新从服务端获取
            if (isADPolicyValid(adData)) {
                // JSON without an ad node means there is nothing to show, not that the cache is
                // bad, so the else branch reports absence without contacting the server.
                if (dataEngine.isContainAd(adData)) {
                    //有ad节点，说明有广告物料，需要判断物料是否存在
                    AdConfiguration ad = dataEngine.getAdConfiguration(adData);
                    // Builds the ad model from the cached JSON and fills a SaxAdInfo from it, so
                    // the listener receives the same details the existence check used.
                    AdModel adModel = new AdModelFactory().createAdModel(context, 1, adData, "sax");
                    SaxAdInfo saxAdInfo = new SaxAdInfo();
                    saxAdInfo.fillSelf(adModel, context, dataEngine);
                    if (MaterialUtils.isMaterialExist(dataEngine, saxAdInfo, ad)) {
                        //物料存在,回调物料存在
                        iCheckIsMaterialExistListener.onMaterialExist(saxAdInfo);
                    } else if (SaxGkConfig.isRealtimeLoadMaterial(dataEngine) && ad.isImage()) {
                        //物料不存在, 需要实时加载图片,  广告类型是图片  则实时加载
                        ad.setRealtimeLoad(true);
                        // Real-time loading needs both the gk switch and an image ad; the ad
                        // configuration and the info object are both flagged so that later code
                        // can tell this ad was fetched on demand.
                        saxAdInfo.setRealtimeLoad(true);
                        // The download listener may run off the main thread, so its result is
                        // posted to the main looper. When this method runs on the main thread,
                        // that runnable can only run after the method returns, so
                        // startDownloadTimer has already created the timer that cancelTimer then
                        // stops.
                        MaterialDownloadHelper.downloadSingleMaterial(context, adModel.getAdId(), adModel.getTypes(), adModel.getSrcList(),
                                adModel.getOpenAdType(), dataEngine, new AdMaterialDownLoadListener() {
                            @Override
                            public void onFinish() {
                                //回到主线程
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(() -> {
                                    // 物料处理好以后再cancel
                                    cancelTimer();
                                    // Reports through the once-only guard, so a late download
                                    // after the timer has fired does nothing.
                                    onCallbackMaterialListener(saxAdInfo, ad);
                                });
                            }
                        }, true, "splash");
                        //先启动定时器，达到时间之后回调callback
                        startDownloadTimer(saxAdInfo, ad);
                    } else {
                        //回调物料不存在
                        iCheckIsMaterialExistListener.onNonExistMaterial(null);
                        // Reports null info and returns early, so no impression is tracked for an
                        // ad whose material is absent and cannot be loaded in real time.
                        dataEngine.loadCacheAd();
                        return;
                    }
                    // This and the impression report run where an ad node exists and the
                    // material exists or is still downloading.
                    dataEngine.loadCacheAd();
                    dataEngine.trackImpression(ad.getImpressionUrls());
                } else {
                    //无ad节点，说明无广告物料，直接跳过即可
                    dataEngine.loadCacheAd();
                    iCheckIsMaterialExistListener.onNonExistMaterial(null);
                }
            } else {
                // An invalid policy ends in a fresh server load; no listener result is sent from
                // this class on this path.
                loadFromServer();
            }
        } else {
            // 从服务端获取广告
            dataEngine.setFromCache(false);
            // Unlike loadFromServer, this direct server path does not schedule the delayed
            // loadCacheAd call.
            dataEngine.loadAd();
        }
    }

    @Override
    public void onSplashAdClickedInner() {
        // Forwards the click once, records it through registerClick, then drops the listener, so a
        // dismiss that follows the click is no longer forwarded.
        SaxLog.i("on onClicked ");
        // 点击广告
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.onSplashAdClicked();
            mSplashAdImpl.registerClick();
            mSaxMobSplashAdListener = null;
        }
    }

    @Override
    public void onSplashAdDismissInner() {
        SaxLog.i("on dismiss ");
        // 广告消失
        if (mSaxMobSplashAdListener != null) {
            // Dismiss also clears the listener, so any event after dismissal is silently dropped.
            mSaxMobSplashAdListener.onSplashAdDismiss();
            mSaxMobSplashAdListener = null;
        }
    }

    @Override
    public void onSplashAdPresentInner() {
        SaxLog.i("on present ");
        // 广告显示
        if (mSaxMobSplashAdListener != null) {
            // Present keeps the listener, so it can fire more than once and is still followed by
            // click or dismiss.
            mSaxMobSplashAdListener.onSplashAdPresent();
        }
    }

    @Override
    public void onAdShow(SaxAdInfo adInfo) {
        // This and the forwarding methods below deliver an event only while a listener is set;
        // with none set, the event is lost.
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.onAdShow(adInfo);
        }
    }

    @Override
    public void onJump(SaxAdInfo adInfo, String type) {
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.onJump(adInfo, type);
        }
    }

    @Override
    public void onJumpOperateViewShow(SaxAdInfo adInfo) {
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.onJumpOperateViewShow(adInfo);
        }
    }

    @Override
    public void shakeActionParams(SaxAdInfo adInfo) {
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.shakeActionParams(adInfo);
        }
    }

    @Override
    public void slideActionParams(Map<String, String> actionParamsMap, SaxAdInfo adInfo) {
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.slideActionParams(actionParamsMap, adInfo);
        }
    }

    @Override
    public void buttonClickActionParams(String actionParams, SaxAdInfo adInfo) {
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.buttonClickActionParams(actionParams, adInfo);
        }
    }

    @Override
    public void fullScreenClickActionParams(SaxAdInfo adInfo) {
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.fullScreenClickActionParams(adInfo);
        }
    }

    public void registerClick() {
        // Public form of the click registration that onSplashAdClickedInner also performs
        // internally.
        mSplashAdImpl.registerClick();
    }

    public void setBrowserCloseButtonResId(int browserCloseButtonResId) {
        mSplashAdImpl.setBrowserCloseButtonResId(browserCloseButtonResId);
    }

    public void setCustomBrowserIntent(Intent customBrowserIntent) {
        mSplashAdImpl.setCustomBrowserIntent(customBrowserIntent);
    }

    public void setSaxMobSplashAdListener(SaxMobSplashAdListener splashAdListener) {
        mSaxMobSplashAdListener = splashAdListener;
    }

    /**
     * 超时时间
     */
    public void setTimeOut(int time) {
        // This timeout goes to the engine's own setting and is separate from the material timeout
        // that drives the download timer.
        dataEngine.setTimeout(time);
    }

    /**
     * bottomView must really be a ViewGroup or the cast throws ClassCastException; each call
     * builds a new SaxStrategy around the shared engine and passes the delay through to
     * SplashAdImpl.
     */
    public void splash(Context context, View bottomView, long delay) {
        // 广告展现
        mSplashAdImpl.show(context, (ViewGroup) bottomView, new SaxStrategy(dataEngine), delay);
    }

    public void splash(Context context, View bottomView) {
        // Same as the three-argument form with no delay.
        splash(context, bottomView, 0);
    }

    public enum SplashModel {
        EMBEDLOGO, FULLSCREEN;
    }

    /**
     * Every method has an empty default, so a host overrides only the events it needs; click and
     * dismiss each also clear the listener on this side.
     */
    public interface SaxMobSplashAdListener {
        /**
         * 点击广告
         */
        default void onSplashAdClicked() {
        }

        /**
         * 广告消失
         */
        default void onSplashAdDismiss() {
        }

        /**
         * 广告显示
         */
        default void onSplashAdPresent() {
        }

        default void onAdShow(SaxAdInfo adInfo) {
        }

        default void onJump(SaxAdInfo adInfo, String type) {
        }

        default void onJumpOperateViewShow(SaxAdInfo adInfo) {
        }

        default void shakeActionParams(SaxAdInfo adInfo) {
        }

        default void slideActionParams(Map<String, String> actionParamsMap, SaxAdInfo adInfo) {
        }

        default void buttonClickActionParams(String actionParams, SaxAdInfo adInfo) {
        }

        default void fullScreenClickActionParams(SaxAdInfo adInfo) {
        }
    }

    /**
     * 物料是否存在的回调接口
     */
    public interface ICheckIsMaterialExistListener {
        /**
         * 物料存在
         */
        void onMaterialExist(SaxAdInfo saxAdInfo);

        /**
         * 物料不存在
         */
        void onNonExistMaterial(SaxAdInfo saxAdInfo);
    }

    /**
     * 统一返回存在与不存在的物料url
     */
    public interface SaxOneTakeMaterialExistListener {
        /**
         * 物料存在
         */
        void onOneTakeMaterialExist(Set<String> materialExistUrl, Set<SaxAdMaterial> materialNotExistUrl);
    }

    /**
     * 停止计时回调
     */
    public interface OnStopTimerListener {
        /**
         * Passed to the engine through SaxParams; this class never calls it directly.
         */
        void onStopTimer();
    }

    /**
     * 各种接口唤起
     */
    public interface OnEvokeListener {
        /**
         * Passed to the engine through SaxParams together with the other listeners; nothing here
         * invokes it.
         */
        void onEvoke(String url, String target);
    }

    /**
     * 跳过广告 静音 回调
     */
    public interface OnOptionListener {
        /**
         * 跳过广告点击事件
         */
        void onJumpAdClick();

        /**
         * 视频静音
         */
        void onVideoMuteClick();
    }

    /**
     * Collects the constructor arguments. isRequestAd starts true, and the other fields stay null
     * or 0 unless set; build fails if setICheckIsMaterialExistListener was never called.
     */
    public static class Builder {
        private Context context;
        private String adUnitId;
        private String device_id;
        private String version;
        private Map<String, String> ext;
        private String imei;
        private String lDid;
        private String carrier;
        private String client;
        private String device_type;
        private String oaid;
        private String did;
        private boolean isRequestAd;
        private String area;
        private ICheckIsMaterialExistListener listener;
        private SplashModel splashModel;
        private Intent jumpIntent;
        private Map<String, Boolean> gkValues;
        private Map<String, String> headers;
        private long currentTime;
        private OnEvokeListener onEvokeListener = null;
        private OnStopTimerListener onStopTimerListener;
        private long materialTimeout;
        private SaxOneTakeMaterialExistListener oneTakeMaterialExistListener;
        private OnOptionListener onOptionListener;

        public Builder(Context c) {
            this.context = c;
            // Defaulting to true means ads are requested unless a caller opts out with
            // setIsRequestAd(false).
            this.isRequestAd = true;
        }

        public SaxMobSplashAd build() {
            // Arguments are passed by position, and many neighbours are Strings, so reordering
            // either this call or the constructor would still compile but swap values silently.
            return new SaxMobSplashAd(context, adUnitId, splashModel, jumpIntent, listener, onStopTimerListener, isRequestAd, device_id, did, version, ext, imei, oaid, lDid, carrier, client, device_type, onEvokeListener, area, gkValues, headers, currentTime, oneTakeMaterialExistListener, onOptionListener, materialTimeout);
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setAppVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setArea(String area) {
            this.area = area;
            return this;
        }

        public Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setClient(String client) {
            this.client = client;
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder setDeviceId(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDevice_type(String device_type) {
            this.device_type = device_type;
            return this;
        }

        public Builder setDid(String did) {
            this.did = did;
            return this;
        }

        public Builder setExt(Map<String, String> ext) {
            this.ext = ext;
            return this;
        }

        public Builder setGkValues(Map<String, Boolean> gkValues) {
            this.gkValues = gkValues;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setICheckIsMaterialExistListener(ICheckIsMaterialExistListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setIsRequestAd(boolean isRequestAd) {
            this.isRequestAd = isRequestAd;
            return this;
        }

        public Builder setJumpIntent(Intent intent) {
            this.jumpIntent = intent;
            return this;
        }

        /**
         * Becomes the countdown length used by startDownloadTimer, so 0 makes the timer finish at
         * once and report whatever material is already present.
         */
        public Builder setMaterialTimeout(long materialTimeout) {
            this.materialTimeout = materialTimeout;
            return this;
        }

        public Builder setOAID(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setOnEvokeListener(OnEvokeListener onEvokeListener) {
            this.onEvokeListener = onEvokeListener;
            return this;
        }

        public Builder setOnOptionListener(OnOptionListener onOptionListener) {
            this.onOptionListener = onOptionListener;
            return this;
        }

        public Builder setOnStopTimerListener(OnStopTimerListener onStopTimerListener) {
            this.onStopTimerListener = onStopTimerListener;
            return this;
        }

        /**
         * Stores the SaxOneTakeMaterialExistListener, which the engine receives as the one-take
         * listener in SaxParams despite this setter's name.
         */
        public Builder setOnTopViewMaterialExistListener(SaxOneTakeMaterialExistListener oneTakeMaterialExistListener) {
            this.oneTakeMaterialExistListener = oneTakeMaterialExistListener;
            return this;
        }

        public Builder setSplashModel(SplashModel splashModel) {
            this.splashModel = splashModel;
            return this;
        }

        public Builder setlDid(String lDid) {
            this.lDid = lDid;
            return this;
        }
    }
}
