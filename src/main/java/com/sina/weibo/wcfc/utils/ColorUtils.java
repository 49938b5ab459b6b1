/*
 * Turns color inputs into ARGB ints: the app theme's hex string, color strings with a fallback,
 * color resources, theme attributes, and an alpha applied to an existing color. It also inverts
 * the RGB channels of a bitmap in place. The string and resource parsers catch failures and return
 * 0 or a caller default instead of throwing.
 */
package com.sina.weibo.wcfc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;

import app.manager.ExternalManagerHub;

public class ColorUtils {

    public static int getMainColor() {
        // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
        // color, unlike the catching parseColor overloads below.
        return Color.parseColor(ExternalManagerHub.getInstance().getBizManager().getThemeColor());
    }

    /**
     * 获取反色格式
     *
     * @param bitmap
     * @return 反色 格式 bitmap
     */
    public static Bitmap invertBitmap(Bitmap bitmap) {
        // 原始大小
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int[] pixels = new int[bitmapWidth * bitmapHeight]; // 通过位图的大小创建像素点数组

        // Rows are read with a stride equal to the width, so the pixel at column j and row i sits
        // at index width*i+j, as used in the loop.
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        for (int i = 0; i < bitmapHeight; i++) {
            for (int j = 0; j < bitmapWidth; j++) {
                int grey = pixels[bitmapWidth * i + j];

                // 保留原始透明度
                int alpha = grey & 0xFF000000;
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Each channel becomes 255 minus itself, so red 48 becomes 207 while alpha stays
                // unchanged.
                red = 255 - red;
                green = 255 - green;
                blue = 255 - blue;
                grey = alpha | (red << 16) | (green << 8) | blue;
                pixels[bitmapWidth * i + j] = grey;
            }
        }

        // The result is written back into the same bitmap, which is also returned. setPixels needs
        // a mutable bitmap, and the caller's original pixels are overwritten.
        bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        return bitmap;
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseColor(String color, int defalutColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defalutColor;
        }
    }

    /**
     * Returns 0 when there is no context, no resources, or the id is not found. Since 0 is
     * transparent black, callers cannot tell a failure from a real color of 0.
     */
    public static int parseColor(@ColorRes int colorId){
        try{
            Context context = Utils.getContext();
            if(context != null){
                Resources res = context.getResources();
                if(res != null){
                    return res.getColor(colorId);
                }
            }
        }catch (Resources.NotFoundException e){
            return 0;
        }
        return 0;
    }

    /**
     * defalutColor is returned only for a null theme. Otherwise the resolved data is returned,
     * with references followed because resolveRefs is true.
     */
    public static int parseThemeColor(@AttrRes int attrResId, Resources.Theme theme, int defalutColor) {
        if(theme == null){
            return defalutColor;
        }
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }

    public static int parseThemeColor(@AttrRes int attrResId, Context context) {
        if(context == null){
            return 0;
        }
        return parseThemeColor(attrResId, context.getTheme(), 0);
    }

    public static int parseColorWithAlpha(float alpha, int color){
        // Scales a 0..1 fraction to 0..255, truncates it and clamps it. For example, 0.5 gives 127
        // and 1.2 gives 255. The float parameter is reused to hold that integer.
        alpha = Math.min(255, Math.max(0, (int)(alpha * 255)));
        // Replaces only the top byte of color: with alpha 127 and color 0xFFFF0000 the result is
        // 0x7FFF0000.
        return (int)(alpha) << 24 | (color & 0x00FFFFFF);
    }
}
