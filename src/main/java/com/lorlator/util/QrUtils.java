/*
 * Builds a QR code bitmap from a string. ZXing encodes it as UTF-8 at error-correction level H,
 * deleteWhite trims the white margin to a 5-pixel border, and the modules are painted black on
 * white or on a given background color. scaleBitmap then stretches the trimmed image back to the
 * requested size, and addLogo can center a logo over it. Only the two create overloads are public,
 * and each private step hands its bitmap or matrix to the next.
 */
package com.lorlator.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 创建二维码（或添加二维码中的logo）
 *
 */
public class QrUtils {

    /**
     * Returns null for a null or zero-sized QR bitmap, and returns the QR bitmap itself when the
     * logo is null or empty.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null)
            return null;
        if (logoBitmap == null) {
            return qrBitmap;
        }

        int width = qrBitmap.getWidth();
        int height = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (width == 0 || height == 0)
            return null;

        if (logoWidth == 0 || logoHeight == 0)
            return qrBitmap;

        // Makes the logo one third of the QR width. For a 300-pixel code and a 50-pixel logo the
        // factor is 2, so the logo is drawn 100 pixels wide, and its height uses the same factor
        // to keep the aspect ratio.
        float scaleFactor = width * 1.0f / 3 / logoWidth;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale pivots on the image center and the logo is positioned centered in unscaled
            // coordinates, so its center lands on the pivot and stays centered after scaling.
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(logoBitmap, (width - logoWidth) / 2, (height - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    public static Bitmap create(String url, int qrWidth, int qrHeight, Bitmap logoBitmap) {
        // An empty background color makes create paint the light modules white.
        return create(url, qrWidth, qrHeight, logoBitmap, "");
    }

    private static BitMatrix deleteWhite(BitMatrix bitMatrix, int border) {
        int borderX2 = border * 2;
        // Copies only the bounding box of set bits, given as left, top, width and height, into a
        // matrix padded by border on every side. A box of 20, 20, 210, 210 with border 5 gives a
        // 220 by 220 matrix in which source bit (20, 20) lands at (5, 5).
        int[] rec = bitMatrix.getEnclosingRectangle();
        int resWidth = rec[2] + borderX2;
        int resHeight = rec[3] + borderX2;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = border; i < resWidth - border; i++) {
            for (int j = border; j < resHeight - border; j++) {
                if (bitMatrix.get(i - border + rec[0], j - border + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    // 按目标宽高缩放（不开启过滤），并回收原图
    private static Bitmap scaleBitmap(Bitmap bitMap, int width, int hight) {
        if (bitMap == null)
            return null;

        int h = bitMap.getHeight();
        int w = bitMap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(width * 1.0f / w, hight * 1.0f / h);
        Bitmap b = Bitmap.createBitmap(bitMap, 0, 0, w, h, matrix, false);
        if (!bitMap.isRecycled())
            bitMap.recycle();

        return b;
    }

    public static Bitmap create(String url, int qrWidth, int qrHeight, Bitmap logoBitmap, String backgroundColor) {
        if (TextUtils.isEmpty(url))
            return null;

        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置容错率（纠错等级越高，二维码越密集呀，但扫描起来会精准些）

            MultiFormatWriter writer = new MultiFormatWriter();

            // The encoded matrix has the requested pixel size and includes its own white margin,
            // which the next step trims.
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE,qrWidth, qrHeight, hints);

            bitMatrix = deleteWhite(bitMatrix,5);//删除周围的空白

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            int size = width * height;
            int[] pixels = new int[size];
            // Pixels are stored row-major, so index x + y * width matches the stride passed to
            // setPixels.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[x + y * width] = Color.BLACK;
                    } else if (TextUtils.isEmpty(backgroundColor)) {
                        pixels[x + y * width] = Color.WHITE;
                    } else {
                        // A color string that cannot be parsed makes Color.parseColor throw
                        // IllegalArgumentException. The WriterException handler does not catch it,
                        // so it reaches the caller.
                        pixels[x + y * width] = Color.parseColor(backgroundColor);
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // Stretching the trimmed image back to qrWidth by qrHeight enlarges the modules to
            // fill the space the margin used to take.
            bitmap = scaleBitmap(bitmap, qrWidth, qrHeight);

            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

}
