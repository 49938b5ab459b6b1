package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.SaxMobSplashAd;

/**
 * The static create calls through instance, so assigning a subclass to instance decides which
 * engine every create call returns.
 */
public class AdDataEngineFactory {
    protected static AdDataEngineFactory instance = new AdDataEngineFactory();

    public static AdDataEngine create(Context context, String adId, SaxMobSplashAd.ICheckIsMaterialExistListener checkIsMaterialExistListener, SaxMobSplashAd.OnStopTimerListener onStopTimerListener, SaxMobSplashAd.OnEvokeListener onEvokeListener,SaxMobSplashAd.OnOptionListener mOnOptionListener){
        return instance.internalCreate(context, adId, checkIsMaterialExistListener, onStopTimerListener, onEvokeListener,mOnOptionListener);
    }

    protected AdDataEngine internalCreate(Context context, String adId, SaxMobSplashAd.ICheckIsMaterialExistListener checkIsMaterialExistListener, SaxMobSplashAd.OnStopTimerListener onStopTimerListener, SaxMobSplashAd.OnEvokeListener onEvokeListener,SaxMobSplashAd.OnOptionListener mOnOptionListener){
        AdDataEngine engine = new AdDataEngine(context, adId, checkIsMaterialExistListener, onStopTimerListener, onEvokeListener,mOnOptionListener);
        return engine;
    }
}
