/*
 * Shared click and landing-page logic for the ad strategies. saxAdClick either hands an evoke
 * payload to the engine's listener, or pauses a video splash view and opens the landing URL
 * through openDefineBrowser. openDefineBrowser then launches one of two things: the
 * caller-supplied intent, enriched with the URL and ad identifiers, or the built-in SaxMobBrowser
 * activity carrying the URL and the close-button id.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.SaxMobBrowser;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.ui.SplashAdViewVideo;
import cn.com.galvevio.sax.mob.ui.SplashAdViewVideoFullScreen;

abstract class BaseStrategy {
    /**
     * 打开广告落地页
     */
    public void openDefineBrowser(Context context, Intent intent, AdModel adModel, String url, int closeButtonResId) {
        if (null != intent) {
            // NEW_TASK is added because the passed context is not required to be an Activity, and
            // Android needs this flag to start an activity from any other context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = intent.getExtras();
            // A missing or empty extras bundle is replaced by a new one. Otherwise the existing
            // extras are kept, and the keys below are added or overwritten.
            if (null == bundle || bundle.isEmpty()) {
                bundle = new Bundle();
            }
            bundle.putString("SAXMOB_URL", url);
            if (adModel != null) {
                bundle.putString("adId", adModel.getAdId());
                bundle.putString("ad_pdps", adModel.getPdps_id());
                bundle.putString("ad_source", adModel.getAdSource());
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // Without a caller intent, only the URL and the close-button id are passed; the ad
            // identifiers are not.
            Intent bIntent = new Intent(context, SaxMobBrowser.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("SAXMOB_URL", url);
            mBundle.putInt("CLOSE_BUTTON_RES_ID", closeButtonResId);
            bIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bIntent.putExtras(mBundle);
            context.startActivity(bIntent);
        }
    }

    /**
     * sax广告点击
     */
    protected void saxAdClick(Context context, AdDataEngine dataEngine, View view, Intent openBrowserIntent,
                              @NonNull AdModel adModel, int closeButtonResId) {
        String url = adModel.getLinkUrl();
        // A non-empty evoke payload takes the evoke path, and no browser opens. If the engine has
        // no evoke listener, the click does nothing at all. The listener is released right after
        // the call.
        if (!TextUtils.isEmpty(adModel.getEvokesInfo())) {
            if (null != dataEngine.getOnEvokeListener()) {
                dataEngine.getOnEvokeListener().onEvoke(adModel.getEvokesInfo(), url);
                dataEngine.releaseOnEvokeListener();
            }
        } else {
            // Either video view type is suspended before the landing page opens; any other view is
            // left as it is.
            if (view instanceof SplashAdViewVideoFullScreen) {
                ((SplashAdViewVideoFullScreen) view).suspend();
            } else if (view instanceof SplashAdViewVideo) {
                ((SplashAdViewVideo) view).suspend();
            }
            openDefineBrowser(context, openBrowserIntent, adModel, url, closeButtonResId);
        }
    }
}
