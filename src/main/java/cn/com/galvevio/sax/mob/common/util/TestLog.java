/*
 * Writes any message at error level under a fixed tag, with a null message printed as "null".
 */
package cn.com.galvevio.sax.mob.common.util;

import android.util.Log;

/**
 * 测试打印;
 *
 */
public class TestLog {
    public static void log(String log){
        Log.e("XXX", ""+log);
    }
}
