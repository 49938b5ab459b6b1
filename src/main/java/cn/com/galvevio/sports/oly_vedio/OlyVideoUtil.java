/*
 * Maps an entry's open type to the short label shown for it. "webview", null and any unknown type
 * all give an empty string.
 */
package cn.com.galvevio.sports.oly_vedio;

public class OlyVideoUtil {
    public static String textOpenType(String opentype) {
        String s = "";
        if ("miaopai".equals(opentype)) {
            s = "秒拍";
        } else if ("heji".equals(opentype)) {
            s = "合集";
        } else if ("single".equals(opentype)) {
            s = "视频";
        } else if ("lunbo".equals(opentype)) {
            s = "轮播";
        } else if ("webview".equals(opentype)) {
            s = "";
        }
        return s;
    }
}
