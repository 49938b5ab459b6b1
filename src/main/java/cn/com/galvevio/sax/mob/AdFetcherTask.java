/*
 * Fetches one splash ad on a background thread, stores the raw response in shared preferences,
 * then on the main thread parses that stored copy into an AdModel and decides whether its material
 * can be shown. The background step records whether this is today's first request and posts the
 * generated body either through NetRequestManager or through a per-task HttpClient, as the config
 * flag chooses. The main-thread step reports process events, notifies resCallback of presence or
 * absence, and tells the engine it has jumped. Image material may be downloaded in real time,
 * where a CountDownTimer races the download callback and a flag lets only the first of them
 * report.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.common.util.MaterialUtils;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.download.MaterialDownloadHelper;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.model.AdModelFactory;
import cn.com.galvevio.sax.mob.net.NetRequestManager;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.util.AdProcessUtil;


import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;

public class AdFetcherTask extends AsyncTask<String, Integer, Void> {

    private final Context applicationContext;
    /**
     * Null when the config selects the HttpURLConnection path, and reset to null by
     * shutdownHttpClient after the request.
     */
    private HttpClient mHttpClient;
    private final AdDataEngine mAdDataEngine;
    private final RealTimeResultCallback resCallback;
    /**
     * Set by whichever comes first, the real-time download callback or the timer's onFinish, so
     * the outcome is reported only once.
     */
    private boolean isJumpedOnTimer;
    /**
     * Written on the background thread in syncFirstRequest and read later on the main thread by
     * reportAdProcess for "request" events.
     */
    private boolean isTodayFirstRequest;
    private CountDownTimer mTimer;

    /**
     * connectTimeout only reaches the HttpClient; the HttpURLConnection path in fetch uses its own
     * fixed 2000.
     */
    public AdFetcherTask(AdDataEngine engine, int connectTimeout, RealTimeResultCallback callback) {
        mAdDataEngine = engine;
        applicationContext = engine.getContext();
        resCallback = callback;
        if (!SaxGkConfig.isUseHttpConnection()) {
            mHttpClient = HttpClientFactory.create(connectTimeout);
        }
    }

    @Override
    protected Void doInBackground(String... urls) {
        // execute must be given at least one URL, and only the first is used; the result travels
        // through the shared-preference cache, so nothing is returned.
        fetch(urls[0]);
        return null;
    }

    private void fetch(String url) {
        try {
            // Must run before the request so the first-request flag reflects the state before this
            // request's time is saved.
            syncFirstRequest(applicationContext);
            String post = mAdDataEngine.getAdUrlGenerator().generateUrlString(false, SaxGkConfig.isUseNewMaterialRules());
            String response;
            if (SaxGkConfig.isUseHttpConnection()) {
                // Uses a fixed 2000 timeout together with the engine's headers, independent of the
                // constructor's connectTimeout.
                response = NetRequestManager.getInstance()
                        .getRequest(2000, mAdDataEngine.getHeaders())
                        .postJson(url, post);
            } else {
                response = createHttpClientRequest(url, post);
            }
            // If the request throws, this save is skipped and onPostExecute parses whatever
            // response was cached before.
            SPHelper.saveCacheData(applicationContext, response);
        } catch (Exception e) {
            e.printStackTrace();
            SaxLog.i("fetch error");
        } finally {
            // Releases the HttpClient's connection manager whether the request succeeded or
            // failed.
            shutdownHttpClient();
        }
    }

    private String createHttpClientRequest(String url, String post) throws IOException {
        // Create http post
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");
        httpPost.addHeader("charset", "UTF-8");
        // Check the request state quickly
        if (!isStateValid()) {
            return "";
        }

        HttpEntity entity = new StringEntity(post, "UTF-8");
        httpPost.setEntity(entity);

        HttpResponse response = mHttpClient.execute(httpPost);
        entity = response.getEntity();
        // A response without an entity yields an empty string.
        return entity != null ? Strings.fromStream(entity.getContent()) : "";
    }

    /**
     * 计算今日首次请求广告行为
     */
    private void syncFirstRequest(Context context) {
        // Read before saveRequestTime, otherwise the check would always see the time of this very
        // request.
        isTodayFirstRequest = SPHelper.isFirstRequest(context);
        SPHelper.saveRequestTime(context);
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (isCancelled()) {
            // When get cancelled this will be called
            onCancelled();
            reportAdProcess(null, "request", "fail", "serviceError");
            return;
        }

        // The response reaches the main thread through this cache rather than through the task's
        // result.
        String cacheResponse = SPHelper.getCacheData(applicationContext);
        AdModel adModel = new AdModelFactory().createAdModel(applicationContext, 1, cacheResponse, "sax");

        if (adModel.isInvalid()
                || TextUtils.isEmpty(adModel.getMaterial())) {
            String reason;
            // Non-empty cache but unusable model gives "noAd"; an empty cache, for example after a
            // cancelled or entity-less request, gives "serviceError".
            if (!TextUtils.isEmpty(cacheResponse)) {
                reason = "noAd";
            } else {
                reason = "serviceError";
            }
            reportAdProcess(adModel, "request", "fail", reason);
            reportAdProcess(adModel, "show", "fail", reason);
            onAdInvalid();
            return;
        }

        // 上报曝光数据
        mAdDataEngine.trackImpression(adModel.getImpressionUrls());
        // 上报 API 曝光监测数据
        mAdDataEngine.reportApiExposure(adModel);

        // Impression and API exposure are reported above before material availability is known, so
        // they are sent even when the material later turns out to be absent.
        checkAndNotifyMaterialStatus(applicationContext, adModel);
    }

    /**
     * 检查当前广告是否有资源可展示
     */
    private void checkAndNotifyMaterialStatus(Context context, @NonNull AdModel adModel) {
        String adType = adModel.getType();
        String adMaterial = adModel.getMaterial();

        if (TextUtils.isEmpty(adMaterial)) {
            onNoMaterialExist(null, false);
        } else {
            // H5 and video material are only checked against the local cache; only "image" may be
            // downloaded in real time, and any other type counts as absent.
            switch (adType) {
                case "app_splash_h5":
                    boolean isExist = checkMaterialExistence(context, adType, adMaterial);
                    notifyMaterialStatus(isExist, adModel);
                    break;
                case "mp4":
                case "app_splash_mp4":
                    boolean isVideoExist = checkMaterialExistence(context, adType, adMaterial);
                    notifyMaterialStatus(isVideoExist, adModel);
                    break;
                case "image":
                    checkImageMaterial(adModel, adMaterial);
                    break;
                default:
                    notifyMaterialStatus(false, adModel);
                    break;
            }
        }
    }

    private void notifyMaterialStatus(boolean isExist, AdModel adModel) {
        if (isExist) {
            onMaterialExist(adModel, false);
        } else {
            onNoMaterialExist(null, false);
        }
    }

    /**
     * 检查素材存在
     */
    private boolean checkMaterialExistence(Context context, String type, String material) {
        boolean isMaterialExist = false;
        switch (type) {
            case "app_splash_h5":
                // H5 cache entries are keyed by "h5_" plus the MD5 of the material string, video
                // entries by that MD5 plus ".mp4".
                isMaterialExist = SPHelper.getH5Cache(context, "h5_" + MD5.getMD5(material)) != null;
                break;
            case "mp4":
            case "app_splash_mp4":
                isMaterialExist = SPHelper.getVideoCache(context, MD5.getMD5(material) + ".mp4") != null;
                break;
            default:
                break;
        }
        return isMaterialExist;
    }

    private void checkImageMaterial(@NonNull AdModel adModel, String imgUrl) {
        if (mAdDataEngine == null || TextUtils.isEmpty(imgUrl)) {
            onNoMaterialExist(adModel, false);
            return;
        }
        boolean isImageExist = isImageAdMaterialExist(imgUrl);
        if (isImageExist) {
            onMaterialExist(adModel, false);
        } else if (SaxGkConfig.isRealtimeLoadMaterial(mAdDataEngine.getMaterialTimeout())) {
            // 只有图片素材可以实时下载
            MaterialDownloadHelper.downloadSingleMaterial(applicationContext, adModel.getAdId(), adModel.getTypes(),
                    adModel.getSrcList(), adModel.getOpenAdType(), mAdDataEngine,
                    () -> {
                        // 下载结果开线程不安全，主线程回调下载结果
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Stops the timer so its onFinish does not fire later; isJumpedOnTimer
                            // also guards against a second report.
                            cancelTimer();
                            onCallbackMaterialListener(adModel);
                        });
                    }, true, "splash");
            // Real time check the download result
            startDownLoadTimer(adModel);
        } else {
            onNoMaterialExist(adModel, false);
        }
    }

    /**
     * 启动实时素材的计数器
     */
    private void startDownLoadTimer(@NonNull final AdModel adModel) {
        // Cancels any earlier timer before replacing the reference, so only one countdown is
        // pending.
        cancelTimer();
        // Real time check the download result
        mTimer = new CountDownTimer(mAdDataEngine.getMaterialTimeout(), 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onCallbackMaterialListener(adModel);
            }
        };
        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 实时下载回调，无论成功与否都通知开发者
     */
    private void onCallbackMaterialListener(@NonNull AdModel adModel) {
        if (isJumpedOnTimer) {
            return;
        }
        isJumpedOnTimer = true;
        // Marking the model as real-time load makes onNoMaterialExist pass a filled SaxAdInfo
        // instead of null.
        adModel.setRealtimeLoad(true);
        // The download callback carries no result, so success is decided by checking the image
        // cache again.
        boolean imageMaterialExist = isImageAdMaterialExist(adModel.getMaterial());
        if (imageMaterialExist) {
            onMaterialExist(adModel, true);
        } else {
            onNoMaterialExist(adModel, true);
        }
    }

    /**
     * 广告素材存在，判断素材可用性，素材不可用时回调素材不存在
     */
    private void onMaterialExist(AdModel adModel, boolean isRealTimeResult) {
        // With no callback nothing is reported here, not even a process event, unlike
        // onNoMaterialExist.
        if (resCallback != null) {
            SaxAdInfo saxAdInfo = new SaxAdInfo();
            saxAdInfo.fillSelf(adModel, applicationContext, mAdDataEngine);
            // A second check uses the ad's real type and the TopVision flag from SaxAdInfo; a
            // failure here falls back to the absence path with the same real-time flag.
            boolean isExist = MaterialUtils
                    .isMaterialExist(applicationContext, saxAdInfo.isTopVisionVideo(), adModel.getType(), adModel.getMaterial());

            if (isExist) {
                resCallback.onMaterialExist(saxAdInfo);
                // After notifying, the engine is marked as jumped and its material-exist listener
                // is released; onNoMaterialExist and onAdInvalid do the same.
                mAdDataEngine.setJumped(true);
                mAdDataEngine.releaseCheckIsMaterialExistListener();
                reportAdProcess(adModel, "request", "success",
                        isRealTimeResult ? "realTimeResourceRequestSuccess" : "resourceExist");
            } else {
                onNoMaterialExist(adModel, isRealTimeResult);
            }

        }
    }

    /**
     * 素材不存在
     */
    private void onNoMaterialExist(AdModel adModel, boolean isRealTimeResult) {
        if (resCallback != null) {
            SaxAdInfo saxAdInfo = null;
            // Only real-time-loaded ads get a SaxAdInfo; other absences pass null to
            // onMaterialAbsence.
            if (null != adModel && adModel.isRealtimeLoad()) {
                saxAdInfo = new SaxAdInfo();
                saxAdInfo.fillSelf(adModel, applicationContext, mAdDataEngine);
            }
            resCallback.onMaterialAbsence(saxAdInfo);
            mAdDataEngine.setJumped(true);
            mAdDataEngine.releaseCheckIsMaterialExistListener();
        }
        // Absence is always reported twice, once for "request" and once for "show", with a reason
        // telling real-time failure from a plain cache miss.
        String reason = isRealTimeResult ? "realTimeResourceRequestFail" : "resourceNotExist";
        reportAdProcess(adModel, "request", "fail", reason);
        reportAdProcess(adModel, "show", "fail", reason);
    }

    private boolean isImageAdMaterialExist(String material) {
        return MaterialUtils.isMaterialExist(applicationContext, false,
                "image", material);
    }

    private void onAdInvalid() {
        if (resCallback != null) {
            resCallback.onMaterialAbsence(null);
            mAdDataEngine.setJumped(true);
            mAdDataEngine.releaseCheckIsMaterialExistListener();
        }
    }

    private void reportAdProcess(AdModel adModel, String action, String status, String reason) {
        if (mAdDataEngine != null) {
            SaxAdProcessParams params = new SaxAdProcessParams(applicationContext, adModel, action, status, reason);
            // First-request parameters are attached only to "request" events, built from the flag
            // recorded in syncFirstRequest.
            if ("request".equals(action)) {
                params.setOtherMessage(AdProcessUtil.getFirstRequestParams(isTodayFirstRequest));
            }
            mAdDataEngine.reportProcessMonitor(params);
        }
    }

    private void shutdownHttpClient() {
        if (mHttpClient != null) {
            ClientConnectionManager conman = mHttpClient.getConnectionManager();
            if (conman != null) {
                conman.shutdown();
            }
            mHttpClient = null;
        }
    }

    private boolean isStateValid() {
        if (isCancelled()) {
            // Besides answering, a cancelled state marks the engine as not loading.
            mAdDataEngine.setNotLoading();
            return false;
        }
        return true;
    }
}
