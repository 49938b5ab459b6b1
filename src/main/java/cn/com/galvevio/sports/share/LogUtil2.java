/*
 * Debug logging switched by debugEnabled, which is off by default and tags each message with the
 * caller's simple class name, plus a big-endian byte-to-int helper.
 */
package cn.com.galvevio.sports.share;

import android.util.Log;

public class LogUtil2 {

    public static boolean debugEnabled = false;

    public static void log(Class cls, String value) {
        if(debugEnabled) {
            if (null != cls) {
                Log.d(cls.getSimpleName(), value);
            } else {
                Log.d("DemoApp", value);
            }
        }
    }

    /**
     * 从 offset 开始按大端顺序把字节拼成 int。
     */
    public static int bytesToInt(byte[] temp, int offset) {
        int temp_one = 0;
        // Each byte shifts the earlier ones left by 8 bits: {0x1f, 0x8b} gives 0x1f8b.
        for (int i = offset; i < temp.length; i++) {
            temp_one = temp_one << 8;
            temp_one = temp_one | (temp[i] & 0xff);
        }
        return temp_one;
    }


}
