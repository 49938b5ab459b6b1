/*
 * Reports MIUI when the system property ro.miui.ui.version.name is non-empty; a missing property
 * reads as the empty default.
 */
package com.sina.weibo.wcfc.utils;

import android.text.TextUtils;

import com.weibo.ssosdk.oaid.SystemPropertyReader;

/**
 * Phone system (ROM) checks.
 */
public class PhoneSystemUtil {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(SystemPropertyReader.getSystemProperty("ro.miui.ui.version.name", ""));
    }
}
