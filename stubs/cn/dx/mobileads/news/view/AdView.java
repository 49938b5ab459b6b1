/*
 * Stand-in for the banner-ad SDK's ad view. Ad services are not rebuilt: a load never finds an
 * ad, and the listener hears so on the main thread.
 */
package cn.dx.mobileads.news.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dx.mobileads.news.AdListener;
import cn.dx.mobileads.news.AdRequest;
import cn.dx.mobileads.news.CloseButtonController;

public class AdView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String positionId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(new CloseButtonController(), AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }

    public void showAd() {
        throw new IllegalStateException("no ad was received");
    }

    public void closeAd() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
