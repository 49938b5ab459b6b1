/*
 * Holds the host's SaxParams and passes its listeners, timeouts and style settings to the rest of
 * the SDK, while also driving splash ad requests and tracking pings. The constructor copies device
 * and app identifiers into an AdUrlGenerator. loadAd() then builds a url and hands it to
 * AdFetcherManager for a real-time fetch, and loadCacheAd() sends the same kind of url to
 * AdCacheFetcherManager. Impression, click and vision-monitor trackers are sent on ThreadPool, or
 * cached with a timestamp through AdErrorExposureUtil when the network is down. The flags
 * mIsLoading, mIsJumped, isFromCache and mIsCacheUpdated are mutable state that other classes can
 * change through setNotLoading, setJumped and the cache setters.
 */
package cn.com.galvevio.sax.mob;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.common.AdUrlGenerator;
import cn.com.galvevio.sax.mob.common.NetWorkHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.SaxMobAdType;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.download.ThreadPool;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.net.NetRequestManager;
import cn.com.galvevio.sax.mob.param.SaxAdMarkStyle;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.param.SaxClickLocal;
import cn.com.galvevio.sax.mob.param.SaxClickStyle;
import cn.com.galvevio.sax.mob.param.SaxCombinedClickStyle;
import cn.com.galvevio.sax.mob.param.SaxCombinedSlideStyle;
import cn.com.galvevio.sax.mob.param.SaxCubeStyle;
import cn.com.galvevio.sax.mob.param.SaxGoStyle;
import cn.com.galvevio.sax.mob.param.SaxHandStyle;
import cn.com.galvevio.sax.mob.param.SaxParams;
import cn.com.galvevio.sax.mob.param.SaxShakeStyle;
import cn.com.galvevio.sax.mob.param.SaxSkipLocal;
import cn.com.galvevio.sax.mob.param.SaxSkipStyle;
import cn.com.galvevio.sax.mob.param.SaxSlideScreenStyle;
import cn.com.galvevio.sax.mob.param.SaxSlideUpStyle;
import cn.com.galvevio.sax.mob.ui.SaxConfigCallback;

import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataEngine {
    /**
     * 预加载素材
     */
    private boolean mIsCacheUpdated;
    /**
     * Only stored and returned through setFromCache and isFromCache; nothing in this class reads
     * it to make a decision.
     */
    private boolean isFromCache;
    /**
     * Set when loadAd starts a fetch and cleared only by setNotLoading, so until that call every
     * later loadAd returns without sending a request.
     */
    private boolean mIsLoading;
    /**
     * Not final because releaseCheckIsMaterialExistListener clears it; loadAd() reads the current
     * value at call time, so a release made later does not reach a request that is already
     * running.
     */
    private SaxMobSplashAd.ICheckIsMaterialExistListener checkIsMaterialExistListener;//素材存在检验
    private SaxMobSplashAd.OnStopTimerListener onStopTimerListener;//停止倒计时接口
    private SaxMobSplashAd.OnEvokeListener onEvokeListener;//外部唤起第三方应用接口
    private final SaxParams saxParams;
    private final AdFetcherManager mAdFetcher;
    private final AdCacheFetcherManager adCacheFetcherManager;
    private final AdUrlGenerator mAdUrlGenerator; //用来生成广告请求
    private final Context mContext;
    private final SaxMobSplashAd.OnOptionListener onOptionListener;//功能按钮载入结果接口
    private final SaxConfigCallback configCallback; //云控回调
    /**
     * Once true, getCheckIsMaterialExistListener returns null; loadAd sets it after telling the
     * listener there is no network.
     */
    private boolean mIsJumped = false;
    /**
     * Read by AdFetcherManager each time it creates a fetch task, so setTimeout only affects tasks
     * created after the call.
     */
    private int timeout = 2000; //广告下载接口超时时长

    /**
     * Listener fields are copied from saxParams once, here. Getters that read saxParams directly,
     * such as getOneTakeMaterialExistListener, are the only ones that see values set on it later.
     */
    public AdDataEngine(Context mContext, SaxParams saxParams) {
        this.saxParams = saxParams;
        checkIsMaterialExistListener = this.saxParams.getListener();
        onStopTimerListener = this.saxParams.getOnStopTimerListener();
        onEvokeListener = this.saxParams.getOnEvokeListener();
        onOptionListener = this.saxParams.getOnOptionListener();
        configCallback = this.saxParams.getConfigCallback();
        // Any context that is not an Application is replaced by its application context, so the
        // engine never keeps the Activity or Service it was given.
        if (!(mContext instanceof Application)) {
            SaxLog.i("Get application context");
            this.mContext = mContext.getApplicationContext();
        } else {
            SaxLog.i("Use passed-in context");
            this.mContext = mContext;
        }

        // The managers are built only after mContext is assigned, because the cache manager and
        // the url generator take the stored context.
        mAdFetcher = new AdFetcherManager(this);
        adCacheFetcherManager = new AdCacheFetcherManager(this.mContext, this);
        mAdUrlGenerator = new AdUrlGenerator(this.mContext);
        setUrlGeneratorParams(this.saxParams);
        // Publishes the gk switches to the static SaxGkConfig, which the loading and tracking
        // methods later query through isSupportHttps and isUseHttpConnection.
        SaxGkConfig.setGkValues(this.saxParams.getGkValues());
    }

    /**
     * 宿主传入的gk开关; 没有设置时为关
     */
    public boolean getGkValue(String key) {
        Map<String, Boolean> gkValues = saxParams.getGkValues();
        // A missing map, a missing key or a null entry all give false; for example {"a":true}
        // gives true for "a" and false for "b".
        Boolean value = gkValues == null ? null : gkValues.get(key);
        return value != null && value;
    }

    /**
     * 解析广告接口返回的json
     */
    public AdConfiguration getAdConfiguration(String adJson) {
        return new AdConfiguration(this, adJson);
    }

    /**
     * 返回的json里有广告位且广告位有内容
     */
    public boolean isContainAd(String adJson) {
        if (TextUtils.isEmpty(adJson)) {
            return false;
        }
        try {
            // Expects a top-level "ad" array, and only its first element is checked for a
            // non-empty "content" array: {"ad":[{"content":[{}]}]} gives true, while
            // {"ad":[{"content":[]}]} or {"ad":[]} gives false.
            JSONArray ads = new JSONObject(adJson).optJSONArray("ad");
            if (ads == null || ads.length() == 0) {
                return false;
            }
            JSONArray content = ads.getJSONObject(0).optJSONArray("content");
            return content != null && content.length() > 0;
        } catch (JSONException e) {
            // Malformed JSON, or a first "ad" element that is not an object, counts as no ad
            // instead of throwing.
            return false;
        }
    }

    private boolean isNetworkAvailable() {
        return NetWorkHelper.checkNet(mContext);
    }

    private void reportAdProcess(AdModel model, String step, String status, String errorStatus) {
        reportProcessMonitor(new SaxAdProcessParams(mContext, model, step, status, errorStatus));
    }

    public void setCacheUpdated(boolean cacheUpdated) {
        mIsCacheUpdated = cacheUpdated;
    }

    public boolean isCacheUpdated() {
        return mIsCacheUpdated;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    void setNotLoading() {
        mIsLoading = false;
        SaxLog.i("setNotLoading");
    }

    public SaxMobSplashAd.ICheckIsMaterialExistListener getCheckIsMaterialExistListener() {
        // Returns null after setJumped(true) or after loadAd finds no network, while
        // getSecondCheckIsMaterialExistListener returns the same field whatever the flag.
        if(mIsJumped)return null;
        return checkIsMaterialExistListener;
    }

    public SaxMobSplashAd.OnOptionListener getOnOptionListener() {
        return onOptionListener;
    }

    public SaxConfigCallback getConfigCallback() {
        return configCallback;
    }

    public SaxMobSplashAd.ICheckIsMaterialExistListener getSecondCheckIsMaterialExistListener() {
        return checkIsMaterialExistListener;
    }

    public void setJumped(boolean isJumped){
        this.mIsJumped = isJumped;
    }


    //释放外部接口引用
    public void releaseCheckIsMaterialExistListener(){
        checkIsMaterialExistListener = null;
    }

    public void releaseOnStopTimerListener() {
        onStopTimerListener = null;
    }

    public void releaseOnEvokeListener() {
        onEvokeListener = null;
    }

    public long getCurrentTime() {
        long currentTime = saxParams.getCurrentTime();
        // A host time of zero or less falls back to the device clock, so a SaxParams time of 0
        // yields System.currentTimeMillis().
        if (currentTime <= 0) {
            currentTime = System.currentTimeMillis();
        }
        return currentTime;
    }

    public SaxMobSplashAd.OnStopTimerListener getOnStopTimerListener() {
        return onStopTimerListener;
    }

    public SaxMobSplashAd.OnEvokeListener getOnEvokeListener() {
        return onEvokeListener;
    }

    public SaxMobSplashAd.SaxOneTakeMaterialExistListener getOneTakeMaterialExistListener() {
        return saxParams.getOneTakeMaterialExistListener();
    }

    public SaxListeners.ReportSimaListener getReportSimaListener() {
        return saxParams.getReportSimaListener();
    }

    public SaxListeners.ExternalAdListener getExternalAdListener() {
        return saxParams.getExternalAdListener();
    }

    public SaxListeners.ProcessMonitor getProcessMonitor() {
        // Tolerates a null saxParams, returning no monitor.
        if (saxParams != null) {
            return saxParams.getProcessMonitor();
        }
        return null;
    }

    public String getOpportunity() {
        return saxParams.getOpportunity();
    }

    /**
     * The kind of ad this engine loads: it serves splash ads only (SaxMobSplashAd).
     */
    public String getAdType() {
        return SaxMobAdType.SPLASHAD;
    }

    public long getTaijiTimeout() {
        return saxParams.getTaijiTimeout();
    }

    public long getMaterialTimeout() {
        return saxParams.getMaterialTimeout();
    }

    @NonNull
    public SaxSkipStyle getSkipStyle() {
        return saxParams.getSkipStyle();
    }

    @NonNull
    public SaxSkipLocal getSkipLocal() {
        return saxParams.getSkipLocal();
    }

    @NonNull
    public SaxCubeStyle getCubeStyle() {
        return saxParams.getCubeStyle();
    }

    @NonNull
    public SaxSlideUpStyle getSlideUpStyle() {
        return saxParams.getSlideUpStyle();
    }

    @NonNull
    public SaxClickStyle getClickStyle() {
        return saxParams.getClickStyle();
    }

    @NonNull
    public SaxAdMarkStyle getAdMarkStyle() {
        return saxParams.getAdMarkStyle();
    }

    @NonNull
    public SaxGoStyle getGoStyle() {
        return saxParams.getGoStyle();
    }

    @NonNull
    public SaxHandStyle getHandStyle() {
        return saxParams.getHandStyle();
    }

    @NonNull
    public SaxShakeStyle getShakeStyle() {
        return saxParams.getShakeStyle();
    }

    @NonNull
    public SaxSlideScreenStyle getSlideScreenStyle() {
        return saxParams.getSlideScreenStyle();
    }

    @NonNull
    public SaxClickLocal getClickLocal() {
        return saxParams.getClickLocal();
    }

    @NonNull
    public SaxCombinedClickStyle getCombinedClickStyle() {
        return saxParams.getCombinedClickStyle();
    }

    @NonNull
    public SaxCombinedSlideStyle getCombinedSlideStyle() {
        return saxParams.getCombinedSlideStyle();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Prepare communication with the Sax Ad Server by passing the ad unit id and
     * device information from the SaxParams object to the url generator.
     *
     * @param params SaxParams, the base connection blueprint.
     */
    private void setUrlGeneratorParams(SaxParams params) {
        mAdUrlGenerator.setAdUnitId(params.getAdUnitId());
        mAdUrlGenerator.setDeviceId(params.getDeviceId());
        mAdUrlGenerator.setDid(params.getDid());
        mAdUrlGenerator.setLDid(params.getlDid());
        mAdUrlGenerator.setVersion(params.getAppVersion());
        mAdUrlGenerator.setImei(params.getImei());
        mAdUrlGenerator.setOAID(params.getOaid());
        mAdUrlGenerator.setCarrier(params.getCarrier());
        mAdUrlGenerator.setClient(params.getClient());
        mAdUrlGenerator.setArea(params.getArea());
        mAdUrlGenerator.setDevice_type(params.getDevice_type());
        mAdUrlGenerator.setExt(params.getExt());
    }

    /**
     * Fetch an ad from the Sax Ad Server for the given url; a null url is ignored.
     */
    void fetchAd(String url, RealTimeResultCallback adFetchResult) {
        if (url == null) {
            return;
        }

        SaxLog.d("Loading url: " + url);
        if (mAdFetcher != null) {
            mAdFetcher.fetchAdForUrl(url, adFetchResult);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public Map<String, String> getHeaders() {
        return saxParams.getHeaders();
    }

    /**
     * 供常用曝光监测上报使用
     */
    public void trackImpression(final List<String> trackers) {
        //广告点击曝光错误缓存
        if (!isNetworkAvailable()) {
            AdErrorExposureUtil.cacheErrorImpression(mContext, trackers, getCurrentTime());
            return;
        }
        if (trackers == null || trackers.size() == 0) {
            return;
        }
        // All urls are sent one after another inside one pooled task, off the calling thread;
        // blank entries are skipped.
        ThreadPool.getInstance().execute(() -> {
            for (String tracker : trackers) {
                if (TextUtils.isEmpty(tracker)) {
                    continue;
                }
                // The gk switch selects NetRequestManager with a 30000 timeout and the host
                // headers; otherwise a fresh DefaultHttpClient is created for each url, and
                // getHeaders() is not passed to it.
                if (SaxGkConfig.isUseHttpConnection()) {
                    NetRequestManager
                            .getInstance()
                            .getRequest(30000, getHeaders())
                            .get(tracker);
                } else {
                    DefaultHttpClient trackHttpClient = HttpClientFactory.create();
                    try {
                        trackHttpClient.execute(new HttpGet(tracker));
                    } catch (Exception e) {
                        // In the HttpClient branch a failed url is only logged, so the remaining
                        // trackers are still sent.
                        SaxLog.d("Impression tracking failed : " + tracker);
                    } finally {
                        SaxLog.d("shutdown Impression url: " + tracker);
                        // Shutting down in finally releases each per-url client whether or not its
                        // request threw.
                        trackHttpClient.getConnectionManager().shutdown();
                    }
                }
            }
        });
    }

    /**
     * 供常用点击监测上报使用
     */
    void registerClick(final List<String> trackers) {
        //广告点击曝光错误缓存

        if (!isNetworkAvailable()) {
            // As with impressions, going offline caches the click trackers with the current time,
            // and nothing is sent.
            AdErrorExposureUtil.cacheErrorClick(mContext, trackers, getCurrentTime());
            return;
        }
        if (trackers == null || trackers.size() == 0) {
            return;
        }
        ThreadPool.getInstance().execute(() -> {
            if (trackers.size() == 0) {
                return;
            }
            for (String tracker : trackers) {
                if (TextUtils.isEmpty(tracker)) {
                    continue;
                }
                DefaultHttpClient trackHttpClient;
                if (SaxGkConfig.isUseHttpConnection()) {
                    NetRequestManager
                            .getInstance()
                            .getRequest(30000, getHeaders())
                            .get(tracker);
                } else {
                    trackHttpClient = HttpClientFactory.create();
                    try {
                        // Same path as the impression branch: one client per url, failure logged,
                        // and the client shut down in finally.
                        trackHttpClient.execute(new HttpGet(tracker));
                    } catch (Exception e) {
                        SaxLog.d("Click tracking failed : " + tracker);
                    } finally {
                        SaxLog.d("shutdown Click url: " + tracker);
                        trackHttpClient.getConnectionManager().shutdown();
                    }
                }

            }
        });
    }

    /**
     * Request an ad from the server unless a request is already in progress.
     */
    public void loadAd(RealTimeResultCallback adFetchResult) {
        // Reports both the request and show steps as failed with networkInvalid. Only when a
        // material listener is set does it report the absence, mark the engine jumped and return;
        // with no listener the request still goes ahead.
        if (!isNetworkAvailable()) {
            SaxLog.i("network not available ");
            //通知外部应用
            reportAdProcess(null, "request", "fail", "networkInvalid");
            reportAdProcess(null, "show", "fail", "networkInvalid");
            if (checkIsMaterialExistListener != null) {
                checkIsMaterialExistListener.onNonExistMaterial(null);
                mIsJumped = true;
                return;
            }
        }
        // Blocks overlapping requests. Because only setNotLoading clears the flag, it has to be
        // called when a fetch ends, or every later loadAd is ignored.
        if (mIsLoading) {
            SaxLog.i("Already loading , wait to finish.  ");
            return;
        }
        mIsLoading = true;
        // isSupportHttps decides the scheme of the generated url, and fetchAd drops a null url.
        fetchAd(mAdUrlGenerator.getAdUrl(SaxGkConfig.isSupportHttps()), adFetchResult);
    }

    /**
     * 实时请求广告, 结果交给素材检查的监听
     */
    public void loadAd() {
        // Takes the listener before the request starts, so a later
        // releaseCheckIsMaterialExistListener or setJumped does not stop this request's result
        // from reaching it.
        final SaxMobSplashAd.ICheckIsMaterialExistListener listener = checkIsMaterialExistListener;
        loadAd(new RealTimeResultCallback() {
            @Override
            public void onMaterialAbsence(SaxAdInfo saxAdInfo) {
                if (listener != null) {
                    listener.onNonExistMaterial(saxAdInfo);
                }
            }

            @Override
            public void onMaterialExist(SaxAdInfo saxAdInfo) {
                if (listener != null) {
                    listener.onMaterialExist(saxAdInfo);
                }
            }
        });
    }

    public void loadCacheAd() {
        // Unlike loadAd, being offline or getting a null url just returns without reporting
        // anything, and there is no mIsLoading guard, so cache loads can overlap real-time loads.
        if (!isNetworkAvailable()) {
            return;
        }
        String adUrl = mAdUrlGenerator.getAdUrl(SaxGkConfig.isSupportHttps());
        if (adUrl == null) {
            return;
        }
        if (adCacheFetcherManager != null) {
            adCacheFetcherManager.fetchAdForUrl(adUrl);
        }
    }

    public void reportProcessMonitor(SaxAdProcessParams params) {
        if (saxParams != null && saxParams.getProcessMonitor() != null) {
            // The process id is the host's raw getCurrentTime value, without the clock fallback of
            // this class's getCurrentTime, so a host time of 0 gives the id "0".
            params.setProcessId(String.valueOf(saxParams.getCurrentTime()));
            saxParams.getProcessMonitor().process(params);
        }
    }

    //上报api曝光监测
    public void reportApiExposure(AdModel currentAd) {
        // Needs both an ad and a context; the SaxAdInfo is filled from the ad, the context and
        // this engine before the sima monitor listener gets it.
        if (currentAd == null || mContext == null) {
            return;
        }
        if (saxParams != null && saxParams.getReportSimaMonitorListener() != null) {
            SaxAdInfo adInfo = new SaxAdInfo();
            adInfo.fillSelf(currentAd, mContext, this);
            saxParams.getReportSimaMonitorListener().onApiExposure(adInfo);
        }
    }

    public void reportVisionMonitor(final List<String> trackers) {
        // Here the empty check comes before the offline cache, so an empty or null list is neither
        // cached nor sent.
        if (trackers == null || trackers.isEmpty()) {
            return;
        }

        if (!isNetworkAvailable()) {
            AdErrorExposureUtil.cacheVisionMonitor(mContext, trackers, getCurrentTime());
            return;
        }

        ThreadPool.getInstance().execute(() -> {
            for (String tracker : trackers) {
                if (TextUtils.isEmpty(tracker)) {
                    continue;
                }
                DefaultHttpClient trackHttpClient;

                if (SaxGkConfig.isUseHttpConnection()) {
                    NetRequestManager
                            .getInstance()
                            .getRequest(30000, getHeaders())
                            .get(tracker);
                } else {
                    // Per-url client with logged failures and a finally shutdown, the same as in
                    // trackImpression.
                    trackHttpClient = HttpClientFactory.create();
                    try {
                        trackHttpClient.execute(new HttpGet(tracker));
                    } catch (Exception e) {
                        SaxLog.d("vision monitor tracking failed : " + tracker);
                    } finally {
                        SaxLog.d("shutdown vision monitor url: " + tracker);
                        trackHttpClient.getConnectionManager().shutdown();
                    }
                }
            }
        });
    }

    public AdUrlGenerator getAdUrlGenerator() {
        return mAdUrlGenerator;
    }
}
