/*
 * Shows a full-screen banner ad and then moves on to MainActivity. onStart posts an AdLoadTask
 * with a 2000 ms delay on a main-looper Handler. The task builds an AdView and loads it with this
 * activity as listener. Receiving an ad shows it and schedules the jump to MainActivity 2000 ms
 * later; a failure schedules it after 100 ms. The skipped flag, together with clearing the
 * Handler's pending callbacks, stops queued tasks from loading, showing or navigating once the
 * user quits, the activity is destroyed or navigation has begun.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AuthorImageLoader;
import cn.com.galvevio.sports.widget.toast.SportsToast;
import cn.dx.mobileads.news.AdListener;
import cn.dx.mobileads.news.AdRequest;
import cn.dx.mobileads.news.CloseButtonController;
import cn.dx.mobileads.news.view.AdView;
import common.utils.log.LogUtils;

public class BannerAdActivity extends BaseSportActivity implements AdListener {

    /**
     * Bound to the main looper, so every delayed task runs on the UI thread. One
     * removeCallbacksAndMessages(null) call cancels them all.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private AdView adView = null;

    /**
     * Once true, AdLoadTask returns early and onReceiveAd no longer shows an ad. It is set on
     * exit, in onDestroy, and when leaving for MainActivity.
     */
    private boolean skipped;

    /**
     * Starting at 0 makes the first back press always fall outside the 2000 ms window, because the
     * current time is far larger than 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // When shouldOpenMainOnBack returns true, back opens MainActivity directly and skips the
        // exit prompt.
        if (AuthorImageLoader.shouldOpenMainOnBack()) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Double-press exit. For presses at 10000 and 11500 ms, the gap is 1500, which is
            // within 2000, so the second press exits. If the second press came at 12500 instead,
            // the gap of 2500 would show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                SportsToast.showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                skipped = true;
                // Drops any queued ad load or delayed navigation so MainActivity is not opened
                // after the user has chosen to exit.
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.bannerad_layout);
    }

    @Override
    protected void onDestroy() {
        skipped = true;
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posted on every onStart, so each start queues its own delayed ad load.
        handler.postDelayed(new AdLoadTask(), 2000);
    }

    class AdLoadTask implements Runnable {
        @Override
        public void run() {
            // Covers the case where the user exited or the activity was destroyed during the 2000
            // ms delay.
            if (skipped) {
                return;
            }

            // Create an ad request.
            AdRequest adRequest = new AdRequest();

            // Create the adView.
            adView = new AdView(BannerAdActivity.this, "pos51e79523c81e7");

            // 设置广告事件监听器。
            adView.setAdListener(BannerAdActivity.this);

            // Start loading the ad.
            adView.loadAd(adRequest);
        }
    }

    /**
     * Runs on the Handler after the delay. It marks the screen skipped first, so a late
     * onReceiveAd cannot show the ad again. adView is null-checked because no AdView exists if the
     * load task never ran.
     */
    private void goToMainDelayed(long delay) {
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(BannerAdActivity.this, MainActivity.class);
                skipped = true;
                if (adView != null)
                    adView.closeAd();
                startActivity(intent);
                finish();
            }
        }, delay);
    }

    @Override
    public void onReceiveAd(CloseButtonController controller) {
        // An ad that arrives after exit or after navigation has started is ignored.
        if (!skipped) {
            adView.showAd();

            goToMainDelayed(2 * 1000);
        }
    }

    @Override
    public void onFailedToReceiveAd(CloseButtonController controller, AdRequest.ErrorCode reason) {
        LogUtils.debug("onFailedToReceiveAd");
        // On failure, it moves on almost at once (100 ms) instead of waiting the 2000 ms display
        // time.
        goToMainDelayed(100);
    }

    @Override
    public void onPresentScreen(CloseButtonController controller) {
    }

    @Override
    public void onDismissScreen(CloseButtonController controller) {
    }

    @Override
    public void onLeaveApplication(CloseButtonController controller) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdShown() {
    }
}
