/*
 * Static no-op bodies for each callback of SaxMobSplashAd.SaxMobSplashAdListener, each taking the
 * listener as its first argument followed by that callback's own arguments. None of them reads or
 * changes the listener or its arguments, so a listener that relies on these does nothing for those
 * events.
 */
package cn.com.galvevio.sax.mob;

import cn.com.galvevio.sax.mob.common.SaxAdInfo;

import java.util.Map;

/**
 * Default no-op implementations of the SaxMobSplashAdListener callbacks.
 */

public final class SplashListenerDefaults {

    public static void $default$onAdShow(SaxMobSplashAd.SaxMobSplashAdListener listener, SaxAdInfo adInfo) {}

    public static void $default$onJump(SaxMobSplashAd.SaxMobSplashAdListener listener, SaxAdInfo adInfo, String message) {}

    public static void $default$onSplashAdDismiss(SaxMobSplashAd.SaxMobSplashAdListener listener) {}

    public static void $default$onSplashAdPresent(SaxMobSplashAd.SaxMobSplashAdListener listener) {}

    public static void $default$onJumpOperateViewShow(SaxMobSplashAd.SaxMobSplashAdListener listener, SaxAdInfo adInfo) {}

    public static void $default$shakeActionParams(SaxMobSplashAd.SaxMobSplashAdListener listener, SaxAdInfo bean) {}

    /**
     * The map arrives as a raw Map, so no key or value types are checked here.
     */
    public static void $default$slideActionParams(SaxMobSplashAd.SaxMobSplashAdListener listener, Map map, SaxAdInfo bean) {}

    public static void $default$buttonClickActionParams(SaxMobSplashAd.SaxMobSplashAdListener listener, String actionParams, SaxAdInfo bean) {}

    public static void $default$fullScreenClickActionParams(SaxMobSplashAd.SaxMobSplashAdListener listener, SaxAdInfo bean) {}

}
