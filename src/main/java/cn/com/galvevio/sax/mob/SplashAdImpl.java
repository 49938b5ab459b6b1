/*
 * Shows a cached splash ad in a caller-supplied container and runs it until it is skipped,
 * clicked, times out or fails. The ad can be an H5 page, a single image, a cube image set, an
 * inline video or a full-screen video. show() gets the model from the AdStrategy, and showAd()
 * picks an option* builder by type and cache presence. Each builder attaches overlays and posts
 * the view into the container on the main-thread Handler. After the wait delay it makes the view
 * visible, records exposure and starts the skip countdown. Shared fields set during show are read
 * by the click, close and report paths, so show must run first.
 */
package cn.com.galvevio.sax.mob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.common.OnMultiClickListener;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.common.util.MaterialUtils;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.download.ThreadPool;
import cn.com.galvevio.sax.mob.factories.AdCacheManagerFactory;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.param.SaxOperateParams;
import cn.com.galvevio.sax.mob.presenter.AdStrategy;
import cn.com.galvevio.sax.mob.ui.SaxAdMarkOperate;
import cn.com.galvevio.sax.mob.ui.SaxJumpOperate;
import cn.com.galvevio.sax.mob.ui.SaxJumpOperateListener;
import cn.com.galvevio.sax.mob.ui.SaxMuteOperate;
import cn.com.galvevio.sax.mob.ui.SaxMuteStatusChangeListener;
import cn.com.galvevio.sax.mob.ui.SaxSkipOperate;
import cn.com.galvevio.sax.mob.ui.SplashAdViewCubeImage;
import cn.com.galvevio.sax.mob.ui.SplashAdViewH5;
import cn.com.galvevio.sax.mob.ui.SplashAdViewImage;
import cn.com.galvevio.sax.mob.ui.SplashAdViewVideo;
import cn.com.galvevio.sax.mob.ui.SplashAdViewVideoFullScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 闪屏广告展示
 */
public class SplashAdImpl implements SaxJumpOperateListener {

    /**
     * Token used when posting the delayed vision report, so cancelVisionMonitorReport can remove
     * that pending report by token alone.
     */
    private static final String VISION_MONITOR_TOKEN = "VISION_MONITOR_TOKEN";

    /**
     * Prefix of an H5 navigation asking to open a browser; everything after it is taken as the
     * target URL, so the prefix followed by a page address yields just that address.
     */
    private static final String FUNC_OPEN_BROWSER = "sina://openBrowser||";
    /**
     * The H5 page navigates to this prefix to request that the ad be closed.
     */
    private static final String FUNC_CLOSE_AD = "sina://p_timeout";
    /**
     * The H5 page navigates to this prefix to request that the skip countdown be stopped.
     */
    private static final String FUNC_STOP_TIMER = "sina://stopTimer";
    /**
     * The H5 page navigates to this prefix to request the fixed vibration pattern.
     */
    private static final String FUNC_H5_SHAKE = "sina://h5shake";

    private final Context mContext;
    private final AdDataEngine mAdDataEngine;
    private final AdCacheReadManager mAdCacheReadManager;
    private final OnSplashAdEventListener mSplashAdEventListener;

    /**
     * Bound to the main looper, so view insertion, delayed exposure and the vision report timer
     * all run on the UI thread whatever thread calls show.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /* ************* h5跳转 start  ***************/
    private final SensorManager mSensorManager;
    private final Vibrator mVibrator;
    /**
     * Holds the shake listener from the most recent H5 show, and stays null until an H5 ad is
     * shown.
     */
    private SensorEventListener sensorEventListener = null;
    /* ************* h5跳转 end  ***************/

    private Intent mCustomBrowserIntent;
    /**
     * Passed to the strategy when opening a browser; it stays 0 unless setBrowserCloseButtonResId
     * is called.
     */
    private int mBrowserCloseButtonResId;

    /**
     * Stamped at exposure and sent with every process report, so reports made before exposure
     * carry 0.
     */
    private long startShowTime;
    private AdStrategy adStrategy;
    private SaxSkipOperate skipOperate;
    private SaxJumpOperate jumpOperate;
    /**
     * Taken from the latest ad view in each builder; click and browser handling use it, so it is
     * null until a builder runs.
     */
    private Context AdActivityContext;
    private View mContainerView;
    private AdModel mAdModel;

    /**
     * The context, cache reader and the sensor and vibrator services are all obtained once here
     * from the engine's context.
     */
    public SplashAdImpl(final AdDataEngine adDataEngine,
                        final OnSplashAdEventListener splashAdEventListener) {
        this.mContext = adDataEngine.getContext();
        this.mAdDataEngine = adDataEngine;
        this.mAdCacheReadManager = AdCacheManagerFactory.create(this.mContext);
        this.mSplashAdEventListener = splashAdEventListener;
        this.mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        this.mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Builds the ad mark overlay on top of the given ad view container.
     */
    private void addAdLogo(Context context, RelativeLayout container, AdModel adModel) {
        SaxAdMarkOperate adMarkOperate = new SaxAdMarkOperate();
        SaxOperateParams paramsAdLogo = adMarkOperate.createSaxOperateParams(container, adModel, mAdDataEngine);
        adMarkOperate.addAdMarkView(context, paramsAdLogo);
    }

    /**
     * Uses the shared jump operate instance, so the skip countdown can later be wired to the same
     * object; this class is passed as the listener for jump, slide, shake and button events.
     */
    private void addJumpAdOperateView(RelativeLayout parent, View targetView, @NonNull AdModel adModel) {
        SaxJumpOperate operate = getJumpOperate();
        SaxOperateParams params = operate.createSaxOperateParams(mContext, adModel, mAdDataEngine, parent, targetView, this);
        operate.addJumpOperateView(mContext, params);
    }

    private void addMuteView(Context context, RelativeLayout container, SaxMuteStatusChangeListener muteStatusChangeListener) {
        SaxMuteOperate saxMuteOperate = new SaxMuteOperate();
        saxMuteOperate.addMuteView(context, container, muteStatusChangeListener);
    }

    /**
     * Replaces skipOperate on every call, so cancelCountdown and startCountdown always act on the
     * latest skip button. A skip click goes to OnClickJumpOverListener, and countdown completion
     * is also handed to the jump operate.
     */
    private void addSkipOperateView(RelativeLayout parent, @NonNull AdModel adModel) {
        skipOperate = new SaxSkipOperate();
        SaxOperateParams skipParams = skipOperate.createSaxOperateParams(parent, adModel, mAdDataEngine, new OnClickJumpOverListener());
        skipOperate.addSkipButton(mContext, skipParams);
        skipOperate.setSkipCountDownFinishJumpDetailCallback(getJumpOperate());
    }

    /**
     * Does nothing before any skip button has been added.
     */
    private void cancelCountdown() {
        if (skipOperate != null) {
            skipOperate.cancelCountdown();
        }
    }

    private void cancelVisionMonitorReport() {
        this.mHandler.removeCallbacksAndMessages(VISION_MONITOR_TOKEN);
    }

    /**
     * Shared close path for video errors, the H5 close request and skip clicks: it stops the
     * countdown, notifies dismissal, then removes the shake listener.
     */
    private void closeAd() {
        cancelCountdown();

        this.mSplashAdEventListener.onSplashAdDismissInner();

        unregisterSensorListener();
    }

    /**
     * Natural end of the countdown. It dismisses, stops the pending vision report and the sensor,
     * then reports finish with reason "countdown".
     */
    private void countdownFinish() {
        if (null != this.mSplashAdEventListener) {
            this.mSplashAdEventListener.onSplashAdDismissInner();
        }

        cancelVisionMonitorReport();

        unregisterSensorListener();
        reportAdProcess(mAdModel, "finish", "countdown", "");
    }

    /**
     * An empty or null URL returns null without asking the cache.
     */
    private byte[] getCachedImage(String url) {
        if (TextUtils.isEmpty(url)) {
            SaxLog.i("splash json image cache url is null.");
            return null;
        }
        return this.mAdCacheReadManager.getImageCache(url);
    }

    /**
     * Returns null for a null or empty list. Otherwise it keeps only entries longer than 3 bytes,
     * so the result may be empty. Example: three URLs, one uncached and one holding 2 bytes, give
     * a list of one.
     */
    private List<byte[]> getCachedImage(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<byte[]> bytesList = new ArrayList<>();
        for (String url : list) {
            byte[] bytes = getCachedImage(url);
            if (bytes != null && bytes.length > 3) {
                bytesList.add(bytes);
            }
        }

        return bytesList;
    }

    /**
     * Lazily created once per instance and reused by every builder and the skip button.
     */
    private SaxJumpOperate getJumpOperate() {
        if (jumpOperate == null) {
            jumpOperate = new SaxJumpOperate();

        }
        return jumpOperate;
    }

    private void loadCacheData() {
        adStrategy.loadCacheData();
    }

    /**
     * Saves the shown ad id first, then triggers a cache load for later shows. It stamps
     * startShowTime before the "show success" report so that report and all later ones carry it.
     * The strategy receives the cache id passed in, while the saved id comes from
     * mAdModel.getAdId().
     */
    private void onAdExposure(String adId) {
        SPHelper.saveShowSuccessAdId(mContext, null == mAdModel ? "" : mAdModel.getAdId());

        loadCacheData();

        startShowTime = System.currentTimeMillis();
        reportVisionMonitor();
        reportAdProcess(mAdModel, "show", "success", "");
        if (mSplashAdEventListener != null) {
            SaxAdInfo adInfo = new SaxAdInfo();
            adInfo.fillSelf(mAdModel, mContext, mAdDataEngine);
            mSplashAdEventListener.onAdShow(adInfo);
        }
        if (adStrategy != null) {
            adStrategy.onExposure(adId);
        }
    }

    /**
     * Ignored for a missing or invalid model. Navigation is delegated to the strategy with the ad
     * view's context and the container. The vision report, countdown and shake sensor are then
     * stopped so nothing fires after the jump.
     */
    private void onClickAd() {
        if (mAdModel == null || mAdModel.isInvalid()) {
            return;
        }
        adStrategy.onClick(AdActivityContext,
                mContainerView,
                mCustomBrowserIntent,
                mAdModel,
                mBrowserCloseButtonResId);
        mSplashAdEventListener.onSplashAdClickedInner();
        cancelVisionMonitorReport();
        cancelCountdown();
        unregisterSensorListener();
    }

    /**
     * Reached when the model is invalid or no matching cache exists. The second-check listener
     * gets null ad info, is marked jumped and released, so it fires at most once.
     */
    private void onMaterialNonExist(@NonNull AdModel adModel, String msg) {
        loadCacheData();

        // 二次校验素材存在
        if (mAdDataEngine.getSecondCheckIsMaterialExistListener() != null) {
            mAdDataEngine.getSecondCheckIsMaterialExistListener().onNonExistMaterial(null);
            mAdDataEngine.setJumped(true);
            mAdDataEngine.releaseCheckIsMaterialExistListener();
        }
        reportAdProcess(adModel, "show", "fail", msg);
    }

    /**
     * Cube image path: collects every image URL chosen by MaterialUtils from the types and source
     * list, and loads the cached bytes for each.
     */
    private void optionCubeImageAd(Context context, ViewGroup container, long waitDuration, @NonNull AdModel adModel) {
        final List<byte[]> imageBytesList = getCachedImage(
                MaterialUtils.getImageMaterialUrl(adModel.getTypes(), adModel.getSrcList()));
        // No usable bytes means the ad is not shown. The second-check listener gets filled ad info
        // only for realtime-loaded models, then a draw failure and a "resourceNotExist" report are
        // sent.
        if (imageBytesList == null || imageBytesList.isEmpty()) {
            loadCacheData();
            // 二次校验素材存在
            if (mAdDataEngine.getSecondCheckIsMaterialExistListener() != null) {
                SaxAdInfo adInfo = null;
                if (adModel.isRealtimeLoad()) {
                    adInfo = new SaxAdInfo();
                    adInfo.fillSelf(adModel, mAdDataEngine.getContext(), mAdDataEngine);
                }
                mAdDataEngine.getSecondCheckIsMaterialExistListener().onNonExistMaterial(adInfo);
                mAdDataEngine.setJumped(true);
                mAdDataEngine.releaseCheckIsMaterialExistListener();
            }
            reportDrawFailed(adModel, "material no exist");
            reportAdProcess(adModel, "show", "fail", "resourceNotExist");
            return;
        }

        // The cube style is applied before the bytes are set, presumably so rendering uses it.
        final SplashAdViewCubeImage adView = new SplashAdViewCubeImage(context);
        if (mAdDataEngine != null) {
            adView.setCubeStyle(mAdDataEngine.getCubeStyle());
        }
        AdActivityContext = adView.getContext();
        adView.setVisibility(View.INVISIBLE);
        adView.setImageBytes(imageBytesList, waitDuration, adModel);
        // The ad view is the parent of the jump overlay and the outer container is its target.
        addJumpAdOperateView(adView, container, adModel);

        final String adId = adModel.getAdCacheId();
        // Rendering is attempted while setting the bytes; a failed render takes the same
        // notify-and-report path as missing material, with reason "renderFail".
        if (!adView.isRenderSuccess()) {
            loadCacheData();
            SaxAdInfo adInfo = null;
            if (adModel.isRealtimeLoad()) {
                adInfo = new SaxAdInfo();
                adInfo.fillSelf(adModel, context, mAdDataEngine);
            }
            if (mAdDataEngine != null && mAdDataEngine.getSecondCheckIsMaterialExistListener() != null) {
                mAdDataEngine.getSecondCheckIsMaterialExistListener().onNonExistMaterial(adInfo);
                mAdDataEngine.setJumped(true);
                mAdDataEngine.releaseCheckIsMaterialExistListener();
            }
            reportDrawFailed(adModel, "mRenderSuccess is false");
            reportAdProcess(adModel, "show", "fail", "renderFail");
            return;
        }
        // Presentation is signalled only after rendering succeeded and before the overlays are
        // added.
        mSplashAdEventListener.onSplashAdPresentInner();
        // 添加跳过按钮
        addSkipOperateView(adView, adModel);
        // 添加广告标识
        addAdLogo(context, adView, adModel);
        // Insertion is queued on the main thread; it clears the container so only this ad view
        // remains.
        mHandler.post(() -> {
            if (container == null) {
                return;
            }
            container.removeAllViews();
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        });
        // Queued after the insertion, so the view is already attached when it becomes visible
        // after waitDuration. The countdown starts even when the container is null, though
        // exposure is then skipped.
        mHandler.postDelayed(() -> {
            if (container != null) {
                adView.setVisibility(View.VISIBLE);
                onAdExposure(adId);
            }

            startCountdown();
        }, waitDuration);
        // The draw success is reported right away, while the view is still invisible.
        reportDrawSuc(adModel);
    }

    /**
     * <p>添加H5广告素材</p>
     *
     * @param adActivityContext activityContext
     * @param adContainer       广告容器
     * @param waitDuration      展示时长
     * @param adModel           素材
     */
    private void optionH5Ad(Context adActivityContext, ViewGroup adContainer, long waitDuration, @NonNull AdModel adModel) {
        // Unlike the image paths, there is no render check and no jump overlay here; taps are
        // handled through the page's own navigations caught by InnerWebViewClient.
        SplashAdViewH5 adView = new SplashAdViewH5(adActivityContext);
        AdActivityContext = adView.getContext();
        adView.setVisibility(View.INVISIBLE);
        adView.setWebViewClient(new InnerWebViewClient());

        // Any accelerometer axis above 15 m/s² counts as a shake. It vibrates for 100 ms and calls
        // the page's shake() script, and it fires again on every event that passes the threshold.
        sensorEventListener = new SensorEventListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSensorChanged(SensorEvent event) {
                int sensorType = event.sensor.getType();
                float[] values = event.values;
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math.abs(values[2]) > 15)) {
                        mVibrator.vibrate(100);
                        adView.loadUrl("javascript:shake()");
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // This listener is removed in closeAd, countdownFinish, onClickAd and useDefineBrowser; each H5 show replaces the
        // field, so only the latest listener can be unregistered.
        mSensorManager.registerListener(sensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        // Resolves the index file inside the unzipped H5 package; if none is found the page stays
        // blank but the show continues.
        final String filePath = mAdCacheReadManager.getIndexFilePath(mAdCacheReadManager.getH5UnzipFilePath(adModel.getMaterial()));
        if (filePath != null) {
            adView.loadUrl("file:///" + filePath);
        }

        // Presentation is signalled before the page finishes loading, since nothing here waits for
        // it.
        mSplashAdEventListener.onSplashAdPresentInner();
        // 添加跳过按钮
        addSkipOperateView(adView, adModel);
        // 添加广告标识
        addAdLogo(adActivityContext, adView, adModel);
        mHandler.post(() -> {
            if (adContainer == null) {
                return;
            }
            adContainer.removeAllViews();
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        });
        final String adId = adModel.getAdCacheId();
        // Exposure and countdown start after waitDuration, as in the image paths.
        mHandler.postDelayed(() -> {
            if (adContainer != null) {
                adView.setVisibility(View.VISIBLE);
                onAdExposure(adId);
            }

            startCountdown();
        }, waitDuration);
        reportDrawSuc(adModel);
    }

    /**
     * Single image path: the material itself is the image URL.
     */
    private void optionImageAd(Context context, ViewGroup container, long waitDuration, @NonNull AdModel adModel) {
        final byte[] imageBytes = getCachedImage(adModel.getMaterial());

        // Missing bytes skip the view entirely and report "resourceNotExist"; only realtime-loaded
        // models pass filled ad info to the second-check listener.
        if (imageBytes == null) {
            loadCacheData();

            // 二次校验素材存在
            if (mAdDataEngine.getSecondCheckIsMaterialExistListener() != null) {
                SaxAdInfo adInfo = null;
                if (adModel.isRealtimeLoad()) {
                    adInfo = new SaxAdInfo();
                    adInfo.fillSelf(adModel, mAdDataEngine.getContext(), mAdDataEngine);
                }
                mAdDataEngine.getSecondCheckIsMaterialExistListener().onNonExistMaterial(adInfo);
                mAdDataEngine.setJumped(true);
                mAdDataEngine.releaseCheckIsMaterialExistListener();
            }
            reportDrawFailed(adModel, "material no exist");
            reportAdProcess(adModel, "show", "fail", "resourceNotExist");
        } else {
            final SplashAdViewImage adView = new SplashAdViewImage(context);
            AdActivityContext = adView.getContext();
            adView.setVisibility(View.INVISIBLE);
            adView.setImageBytes(imageBytes, waitDuration, adModel);
            addJumpAdOperateView(adView, container, adModel);

            final String adId = adModel.getAdCacheId();
            // A failed render reports "renderFail" and returns before presentation or any overlay
            // beyond the jump view.
            if (!adView.isRenderSuccess()) {
                loadCacheData();
                SaxAdInfo adInfo = null;
                if (adModel.isRealtimeLoad()) {
                    adInfo = new SaxAdInfo();
                    adInfo.fillSelf(adModel, mAdDataEngine.getContext(), mAdDataEngine);
                }
                if (mAdDataEngine.getSecondCheckIsMaterialExistListener() != null) {
                    mAdDataEngine.getSecondCheckIsMaterialExistListener().onNonExistMaterial(adInfo);
                    mAdDataEngine.setJumped(true);
                    mAdDataEngine.releaseCheckIsMaterialExistListener();
                }
                reportDrawFailed(adModel, "mRenderSuccess is false");
                reportAdProcess(adModel, "show", "fail", "renderFail");
                return;
            }
            mSplashAdEventListener.onSplashAdPresentInner();
            // 添加跳过按钮
            addSkipOperateView(adView, adModel);
            // 添加广告标识
            addAdLogo(context, adView, adModel);
            // Clears the container and inserts the view on the main thread, ahead of the delayed
            // exposure.
            mHandler.post(() -> {
                if (container == null) {
                    return;
                }
                container.removeAllViews();
                container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            });
            mHandler.postDelayed(() -> {
                if (container != null) {
                    adView.setVisibility(View.VISIBLE);
                    onAdExposure(adId);
                }

                startCountdown();
            }, waitDuration);
            reportDrawSuc(adModel);
        }
    }

    /**
     * Full-screen video path: the file is looked up in the app files directory under the MD5 of
     * the material URL plus ".mp4".
     */
    private void optionSplashAd(Context context, ViewGroup container, long waitDuration, @NonNull AdModel adModel) {
        String fileName = MD5.getMD5(adModel.getMaterial()) + ".mp4";

        final SplashAdViewVideoFullScreen adView = new SplashAdViewVideoFullScreen(context, adModel.getOpenAdType());
        adView.setVisibility(View.INVISIBLE);
        AdActivityContext = adView.getContext();
        // Presentation is signalled before any cache or file check, since this path is reached
        // only after showAd found a video cache.
        mSplashAdEventListener.onSplashAdPresentInner();
        // A playback error goes through closeAd, which dismisses and cleans up.
        adView.setOnVideoErrorListener(this::closeAd);
        adView.setOnOptionListener(mAdDataEngine != null ? mAdDataEngine.getOnOptionListener() : null);
        // 全屏视频点击
        addJumpAdOperateView(adView, container, adModel);
        // 静音按钮
        addMuteView(context, adView, adView.getMuteStatusChangeListener());
        addSkipOperateView(adView, adModel);
        // 添加广告标识
        addAdLogo(context, adView, adModel);
        // 等待时长不低于1000毫秒
        long duration = waitDuration >= 1000 ? waitDuration : 1000;
        final String adId = adModel.getAdCacheId();
        // Both tasks share the same delay; insertion is posted first, so it runs before the view
        // is shown. The container is not cleared here, unlike the image and H5 paths.
        mHandler.postDelayed(() -> {
            if (container != null) {
                container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, duration);
        // The video path is set only when the view becomes visible, so playback starts with
        // exposure.
        mHandler.postDelayed(() -> {
            if (container != null) {
                adView.setVisibility(View.VISIBLE);
                File file = new File(mContext.getFilesDir(), fileName);
                adView.setVideoPath(file.getAbsolutePath());
                onAdExposure(adId);
            }

            startCountdown();
        }, duration);
        reportDrawSuc(adModel);
    }

    /**
     * Inline video path: same file naming and one-second minimum as the full-screen path.
     */
    private void optionVideoAd(Context context, ViewGroup container, long waitDuration, @NonNull AdModel adModel) {
        String fileName = MD5.getMD5(adModel.getMaterial()) + ".mp4";

        final SplashAdViewVideo adView = new SplashAdViewVideo(context);
        adView.setVisibility(View.INVISIBLE);
        AdActivityContext = adView.getContext();
        mSplashAdEventListener.onSplashAdPresentInner();
        adView.setOnVideoErrorListener(this::closeAd);
        adView.setOnOptionListener(mAdDataEngine != null ? mAdDataEngine.getOnOptionListener() : null);
        // 小窗播放
        // 点击跳转
        addJumpAdOperateView(adView, adView, adModel);
        // 添加静音按钮
        addMuteView(context, adView, adView.getMuteStatusChangeListener());
        addSkipOperateView(adView, adModel);
        // 添加广告标识
        addAdLogo(context, adView, adModel);
        // 等待时长不低于1000毫秒
        long duration = waitDuration >= 1000 ? waitDuration : 1000;
        final String adId = adModel.getAdCacheId();
        mHandler.postDelayed(() -> {
            if (container != null) {
                container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, duration);
        mHandler.postDelayed(() -> {
            if (container != null) {
                adView.setVisibility(View.VISIBLE);
                File file = new File(mContext.getFilesDir(), fileName);
                adView.setVideoPath(file.getAbsolutePath());
                onAdExposure(adId);
            }

            startCountdown();
        }, duration);
        reportDrawSuc(adModel);
    }

    /**
     * Silently skipped without an engine; startShowTime is 0 until exposure.
     */
    private void reportAdProcess(AdModel adModel, String process, String result, String reason) {
        if (mAdDataEngine != null) {
            mAdDataEngine.reportProcessMonitor(new SaxAdProcessParams(mContext, adModel, process, result, startShowTime, reason));
        }

    }

    private void reportDrawFailed(@NonNull AdModel adModel, String msg) {
        adStrategy.onDrawFailed(adModel.getAdCacheId(), msg);
    }

    private void reportDrawSuc(@NonNull AdModel adModel) {
        adStrategy.onDrawSuc(adModel.getAdCacheId());
    }

    /**
     * Dispatches by type: "app_splash_h5" needs an H5 cache, and "image" needs an image cache and
     * picks cube when openAdType is "4". "mp4" needs a video cache and plays inline, and
     * "app_splash_mp4" needs one and plays full screen. Any other type, or a missing cache, falls
     * through to "resourceNotExist".
     */
    private void showAd(Context context, @NonNull AdModel adModel, ViewGroup container, long waitDuration) {
        if (adModel.isInvalid()) {
            onMaterialNonExist(adModel, "noAd");
            return;
        }
        final String material = adModel.getMaterial();
        switch (adModel.getType()) {
            case "app_splash_h5":
                if (mAdCacheReadManager.hasH5Cache(material)) {
                    optionH5Ad(context, container, waitDuration, adModel);
                    return;
                }
                break;
            case "image":
                if (mAdCacheReadManager.hasImageCache(material)) {
                    if ("4".equals(adModel.getOpenAdType())) {
                        optionCubeImageAd(context, container, waitDuration, adModel);
                    } else {
                        optionImageAd(context, container, waitDuration, adModel);
                    }

                    return;
                }
                break;
            case "mp4":
                if (mAdCacheReadManager.hasVideoCache(material)) {
                    optionVideoAd(context, container, waitDuration, adModel);
                    return;
                }
                break;
            case "app_splash_mp4":
                if (mAdCacheReadManager.hasVideoCache(material)) {
                    optionSplashAd(context, container, waitDuration, adModel);
                    return;
                }
                break;

            default:
                break;
        }
        onMaterialNonExist(adModel, "resourceNotExist");
    }

    /**
     * Countdown completion goes to countdownFinish; nothing starts if no skip button was added.
     */
    private void startCountdown() {
        if (skipOperate == null) {
            return;
        }
        skipOperate.startCountdown(this::countdownFinish);
    }

    private void unregisterSensorListener() {
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Used for the H5 open-browser request; it stops the countdown and sensor but leaves the
     * vision report pending.
     */
    private void useDefineBrowser(String url) {
        cancelCountdown();
        unregisterSensorListener();
        adStrategy.openDefineBrowser(AdActivityContext, mCustomBrowserIntent, mAdModel, url, mBrowserCloseButtonResId);
    }

    @Override
    public void buttonClickActionParams(String actionParams, SaxAdInfo adInfo) {
        if (mSplashAdEventListener != null) {
            mSplashAdEventListener.buttonClickActionParams(actionParams, adInfo);
        }
    }

    @Override
    public void fullScreenClickActionParams(SaxAdInfo adInfo) {
        if (mSplashAdEventListener != null) {
            mSplashAdEventListener.fullScreenClickActionParams(adInfo);
        }
    }

    /**
     * The listener is notified first, then "finish/click" is reported, then onClickAd performs the
     * navigation.
     */
    @Override
    public void onJump(SaxAdInfo adInfo, String type) {
        if (mSplashAdEventListener != null) {
            mSplashAdEventListener.onJump(adInfo, type);
        }

        reportAdProcess(mAdModel, "finish", "click", "");

        onClickAd();
    }

    @Override
    public void onJumpOperateViewShow(SaxAdInfo adInfo) {
        if (mSplashAdEventListener != null) {
            mSplashAdEventListener.onJumpOperateViewShow(adInfo);
        }
    }

    /**
     * Runs on the thread pool and reads mAdModel at run time, so it uses whichever model is
     * current then.
     */
    public void registerClick() {
        ThreadPool.getInstance().execute(() -> {
            if ((mAdModel != null) && !mAdModel.isInvalid()) {
                mAdDataEngine.registerClick(mAdModel.getClickUrls());
            }
        });
    }

    /**
     * Schedules the vision report at uptime plus the monitor duration in seconds; 2.5 gives 2500
     * ms. The handler only hops to the thread pool, and the token lets click and countdown end
     * cancel it.
     */
    public void reportVisionMonitor() {
        if (mAdModel == null || mAdModel.isInvalid()) {
            return;
        }
        final List visionMonitor = mAdModel.getVisionMonitor();
        mHandler.postAtTime(() -> ThreadPool.getInstance().execute(() -> {
                    if (mAdDataEngine == null) {
                        return;
                    }
                    mAdDataEngine.reportVisionMonitor(visionMonitor);
                }),
                VISION_MONITOR_TOKEN,
                SystemClock.uptimeMillis() + (long) (mAdModel.getVisionMonitorDuration() * 1000));
    }

    public void setBrowserCloseButtonResId(int resId) {
        mBrowserCloseButtonResId = resId;
    }

    public void setCustomBrowserIntent(Intent intent) {
        mCustomBrowserIntent = intent;
    }

    @Override
    public void shakeActionParams(SaxAdInfo adInfo) {
        if (mSplashAdEventListener != null) {
            mSplashAdEventListener.shakeActionParams(adInfo);
        }
    }

    /**
     * With a destroyed activity, nothing is shown; it only triggers a cache load.
     */
    public void show(Context context, ViewGroup container, @NonNull AdStrategy adStrategy, long waitDuration) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                adStrategy.loadCacheData();
                return;
            }
        }

        // These fields must be set before showAd, since the builders and click paths read them.
        this.mContainerView = container;
        this.adStrategy = adStrategy;

        // The model is taken before the strategy clears its cached data, and is kept in mAdModel
        // for all later callbacks.
        mAdModel = adStrategy.getShowAdModel(context);
        adStrategy.clearCacheData(context);

        showAd(context, mAdModel, container, waitDuration);
    }

    @Override
    public void slideActionParams(Map<String, String> actionParamsMap, SaxAdInfo adInfo) {
        if (mSplashAdEventListener != null) {
            mSplashAdEventListener.slideActionParams(actionParamsMap, adInfo);
        }
    }

    /**
     * Handlers for H5 requests; InnerWebViewClient creates a fresh instance per matched
     * navigation.
     */
    class JavaScriptInterface {
        public void closeTimeOutAd() {
            closeAd();
        }

        /**
         * Opens the browser first, then notifies with fresh ad info in this order: full-screen
         * click, jump with type "click", clicked.
         */
        public void redirect(String url) {
            useDefineBrowser(url);
            SaxAdInfo adInfo = new SaxAdInfo();
            adInfo.fillSelf(mAdModel, mContext, mAdDataEngine);
            mSplashAdEventListener.fullScreenClickActionParams(adInfo);
            mSplashAdEventListener.onJump(adInfo, "click");
            mSplashAdEventListener.onSplashAdClickedInner();
        }

        public void stopTimer() {
            cancelCountdown();
        }

        @SuppressLint("MissingPermission")
        public void h5shake() {
            // Waits 0 ms, vibrates 200 ms, pauses 200 ms, vibrates 200 ms; -1 means no repeat.
            long[] pattern = {0, 200, 200, 200};
            mVibrator.vibrate(pattern, -1);
        }

        public void shake() {

        }
    }

    class InnerWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        /**
         * Always returns true, so the WebView never loads a URL by itself. Non-matching URLs are
         * loaded explicitly into the same view, and matching prefixes are consumed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith(FUNC_STOP_TIMER)) {
                new JavaScriptInterface().stopTimer();

                // The stop-timer listener is released after its first call, so it fires once per
                // registration.
                if (mAdDataEngine.getOnStopTimerListener() != null) {
                    mAdDataEngine.getOnStopTimerListener().onStopTimer();
                    mAdDataEngine.releaseOnStopTimerListener();
                }

            } else if (url.startsWith(FUNC_OPEN_BROWSER)) {
                String targetUrl = url.substring(FUNC_OPEN_BROWSER.length());
                new JavaScriptInterface().redirect(targetUrl);
            } else if (url.startsWith(FUNC_CLOSE_AD)) {
                new JavaScriptInterface().closeTimeOutAd();
            } else if (url.startsWith(FUNC_H5_SHAKE)) {
                new JavaScriptInterface().h5shake();
            } else {
                webView.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Skip click: reports "finish/skip", cancels the vision report, closes and stops any
     * vibration, then tells the option listener a skip happened.
     */
    class OnClickJumpOverListener extends OnMultiClickListener {
        @SuppressLint("MissingPermission")
        @Override
        public void onMultiClick(View v) {
            reportAdProcess(mAdModel, "finish", "skip", "");

            cancelVisionMonitorReport();
            closeAd();
            if (mVibrator != null) {
                mVibrator.cancel();
            }

            if (mAdDataEngine.getOnOptionListener() != null) {
                mAdDataEngine.getOnOptionListener().onJumpAdClick();
            }
        }
    }

    /**
     * Callbacks to the hosting splash component; the *Inner methods mark presentation, click and
     * dismissal, and the rest forward interaction details with filled ad info.
     */
    interface OnSplashAdEventListener {

        void buttonClickActionParams(String actionParams, SaxAdInfo adInfo);

        void fullScreenClickActionParams(SaxAdInfo adInfo);

        void onAdShow(SaxAdInfo adInfo);

        void onJump(SaxAdInfo adInfo, String type);

        void onJumpOperateViewShow(SaxAdInfo adInfo);

        void onSplashAdClickedInner();

        void onSplashAdDismissInner();

        void onSplashAdPresentInner();

        void shakeActionParams(SaxAdInfo adInfo);

        void slideActionParams(Map<String, String> actionParamsMap, SaxAdInfo adInfo);
    }

}
