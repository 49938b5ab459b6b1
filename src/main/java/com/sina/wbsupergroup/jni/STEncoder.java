/*
 * Exposes a native encode call, loading the STEncoder library when the class first initializes.
 */
package com.sina.wbsupergroup.jni;

public class STEncoder {
    static{
        System.loadLibrary("STEncoder");
    }

    public static native String encode(String base64);
}
