/*
 * Color arithmetic for the preview rows: converting a transparency percent to an alpha hex byte,
 * and blending two colors channel by channel.
 */
package com.dradalin.color;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils2 {

    /**
     * 透明度转换成alpha值
     *
     * @param degree 透明度 %
     * @return 返回Android透明值
     */
    public static String alphaToHex(int degree) {
        if (degree < 0) {
            return "";
        }
        // alpha = (100 - 透明度) / 100 * 255，输出两位大写十六进制
        int alpha = (100 - degree) * 255 / 100;

        // Integer division truncates: transparency 40 gives 60*255/100 = 153, hex "99", and
        // transparency 100 gives 0, which is padded below to "00".
        String hexAlpha = Integer.toHexString(alpha).toUpperCase();
        if (TextUtils.isEmpty(hexAlpha)) {
            return "";
        }
        if (1 == hexAlpha.length()) {
            hexAlpha = "0" + hexAlpha;
        }
        return hexAlpha;
    }

    /**
     * Interpolates each RGB channel with alpha as the weight of color2 and ignores both colors'
     * alpha channels. Results are truncated, so 255 and 0 at weight 0.5 give 127, "7F". The result
     * is returned as six hex digits without '#'.
     */
    public static String mixColor(int color1, int color2, float alpha) {
        int red1 = Color.red(color1);
        int green1 = Color.green(color1);
        int blue1 = Color.blue(color1);

        int red2 = Color.red(color2);
        int green2 = Color.green(color2);
        int blue2 = Color.blue(color2);

        // 混合后的颜色
        int newRed = (int) (red1 * (1 - alpha) + red2 * alpha);
        int newGreen = (int) (green1 * (1 - alpha) + green2 * alpha);
        int newBlue = (int) (blue1 * (1 - alpha) + blue2 * alpha);

        String red = Integer.toHexString(newRed).toUpperCase();
        if (1 == red.length()) {
            red = "0" + red;
        }
        String green = Integer.toHexString(newGreen).toUpperCase();
        if (1 == green.length()) {
            green = "0" + green;
        }
        String blue = Integer.toHexString(newBlue).toUpperCase();
        if (1 == blue.length()) {
            blue = "0" + blue;
        }

        return red + green + blue;
    }
}
