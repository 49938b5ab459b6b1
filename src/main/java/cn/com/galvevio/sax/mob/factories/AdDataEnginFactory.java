/*
 * Builds the AdDataEngin that feeds splash ads. The static create call forwards to internalCreate
 * on the shared instance, which sits in a protected, non-final static field. A subclass placed in
 * that field therefore changes what every later create call returns. The default just hands the
 * context, ad unit id and three listeners to a new AdDataEngin.
 */
package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.AdDataEngin;
import cn.com.galvevio.sax.mob.SaxMobSplashAd;

/**
 * 开屏广告数据来源的工厂类
 */

public class AdDataEnginFactory {

    protected static AdDataEnginFactory instance = new AdDataEnginFactory();

    public static AdDataEngin create(Context context, String adUnitId, SaxMobSplashAd.ICheckIsMaterialExistListener
            iCheckIsMaterialExistListener, SaxMobSplashAd.OnStopTimerListenter onStopTimerListenter, SaxMobSplashAd.OnEvokeListenter onEvokeListenter){
        return instance.internalCreate(context, adUnitId, iCheckIsMaterialExistListener, onStopTimerListenter, onEvokeListenter);
    }

    protected AdDataEngin internalCreate(Context context, String adUnitId, SaxMobSplashAd.ICheckIsMaterialExistListener
            iCheckIsMaterialExistListener, SaxMobSplashAd.OnStopTimerListenter onStopTimerListenter, SaxMobSplashAd.OnEvokeListenter onEvokeListenter){
        return new AdDataEngin(context, adUnitId, iCheckIsMaterialExistListener, onStopTimerListenter, onEvokeListenter);
    }
}
