/*
 * Makes a cheap blurred copy of a bitmap: it shrinks the source eightfold, runs three rounds of
 * horizontal and vertical box blur over the ARGB pixel array, and returns a new small ARGB_8888
 * bitmap. The result is 1/8 of the source size, so callers stretch it back up when they draw it. A
 * null source returns null.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 高斯模糊的近似: 先缩小, 再做三遍盒式模糊
 */
public class BlurBitmapUtils {
    /**
     * A 1080x1920 source becomes 135x240, so the blur touches 64 times fewer pixels, and scaling
     * back up softens the image further.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    public static Bitmap getBlurBitmap(Context context, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Max keeps at least one pixel, so a source narrower or shorter than 8 px does not produce
        // a zero-sized bitmap.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three separable box passes approximate a Gaussian; each window spans up to 9 pixels
        // (RADIUS 4 on each side).
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, width, height, true);
            pixels = boxBlur(pixels, width, height, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    private static int[] boxBlur(int[] in, int width, int height, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it, so at
                // i = 0 the average is taken over 5 pixels instead of 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    // Unsigned shift keeps alpha in 0..255 even when the sign bit is set. Each
                    // channel is averaged separately and repacked, so alpha is blurred too.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }
}
