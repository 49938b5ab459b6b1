/*
 * Opens the private "wbplayer_sdk" preferences from the SDK's global context on every call, so the
 * SDK must already hold its context on first use.
 */
package com.sina.weibo.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.player.WBPlayerSDK;

/**
 * The player SDK's settings file, in the app context given to WBPlayerSDK.
 */
public class SPHelper {
    public static SharedPreferences getDefaultPreference() {
        return WBPlayerSDK.globalConfig().context().getSharedPreferences("wbplayer_sdk", Context.MODE_PRIVATE);
    }
}
