/*
 * Builds a QR code bitmap from text. zxing encodes the content at high error correction, and
 * addQuietZone crops the result to its dark modules plus a five-module margin. The grid is then
 * painted black on white, or on a given background colour. scaleBitmap stretches the image back to
 * the requested size, and overlayCenter can draw an icon in the middle. scaleBitmap recycles the
 * bitmap it receives, so only each step's returned bitmap may be used.
 */
package cn.com.galvevio.sports.utils.qrcode;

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
import java.util.Map;

public class QrCodeUtil {

    /**
     * An empty background string makes the light modules white.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap icon){
        return createQrCode(content, width, height, icon, "");
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap icon, String background){
        // Empty or null content returns null before any encoding.
        if (TextUtils.isEmpty(content)){
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable when the centre icon hides part of the modules.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bt = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // zxing's margin is replaced: if the dark modules span 250 pixels, the matrix becomes
            // 260 wide, and the later scaling stretches it back to the requested width.
            bt = addQuietZone(bt, 5);
            int w = bt.getWidth();
            int h = bt.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bt.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        if (TextUtils.isEmpty(background)) {
                            pixels[y * w + x] = 0xffffffff;
                        }else{
                            // Color.parseColor runs for every light pixel and throws
                            // IllegalArgumentException on an unknown colour string, which is not
                            // caught here.
                            pixels[y * w + x] = Color.parseColor(background);
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            bitmap = scaleBitmap(bitmap, width, height);
            if (null!= icon){
                bitmap = overlayCenter(bitmap, icon);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the bounding box of the dark modules into a new matrix with quietZoneSize light cells
     * on each side, so the size depends on the content, not on the encode size.
     */
    private static BitMatrix addQuietZone(BitMatrix original, int quietZoneSize) {
        //获得原始二维码内容区域（左、上、宽、高）
        int[] rect = original.getEnclosingRectangle();
        //设置大小，用于生成bitmap
        int width = rect[2] + 2 * quietZoneSize;
        int height = rect[3] + 2 * quietZoneSize;
        //创建bit矩阵
        BitMatrix newMatrix = new BitMatrix(width, height);
        //将新矩阵全部置空
        newMatrix.clear();
        //将原始内容复制到留出白边后的位置
        for (int i = quietZoneSize; i < width - quietZoneSize; i++) {
            for (int j = quietZoneSize; j < height - quietZoneSize; j++) {
                if (original.get(i - quietZoneSize + rect[0], j - quietZoneSize + rect[1])) {
                    newMatrix.set(i, j);
                }
            }
        }
        return newMatrix;
    }

    /**
     * Stretches each axis independently to exactly newWidth by newHeight, then recycles origin.
     */
    private static Bitmap scaleBitmap(Bitmap origin,int newWidth,int newHeight){
        if (origin == null) return null;
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth,scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width,height,matrix, false);
        if (!origin.isRecycled()){
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Draws bmp2nd centred on a copy of bmp1st, scaled to a third of its width; a null or empty
     * input yields null or bmp1st unchanged.
     */
    private static Bitmap overlayCenter(Bitmap bmp1st, Bitmap bmp2nd) {
        if (bmp1st == null){
            return null;
        }else if (bmp2nd == null){
            return bmp1st;
        }
        Bitmap bitmap = null;
        int width0 = bmp1st.getWidth();
        int height0 = bmp1st.getHeight();
        int width1 = bmp2nd.getWidth();
        int height1 = bmp2nd.getHeight();
        if (width0 == 0 || height0 == 0){
            return null;
        }
        if (width1 == 0 || height1 == 0){
            return bmp1st;
        }
        // A 300-wide code and a 150-wide icon give 300 / 3 / 150 = 0.667, so the icon is drawn 100
        // wide, and its height uses the same factor.
        float scaleSize = width0 * 1.0f / 3 / width1;
        bitmap = Bitmap.createBitmap(width0, height0, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bmp1st, 0, 0, null);
            // Scaling about the centre keeps the centre fixed, so the unscaled centred offset
            // still places the icon in the middle.
            canvas.scale(scaleSize, scaleSize, width0 / 2, height0 / 2);
            int centerWidth = (width0 - width1) / 2;
            int centerHeight = (height0 - height1) / 2;
            canvas.drawBitmap(bmp2nd, centerWidth, centerHeight, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
