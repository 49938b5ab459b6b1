/*
 * Encodes bitmaps as PNG byte arrays. One method compresses the bitmap as it is, and the other
 * first copies its top-left square, whose side is the shorter edge, into a new RGB_565 bitmap.
 * With recycle set, the caller's bitmap must not be used after either call.
 */
package cn.com.galvevio.sports.wxshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {
    /**
     * Quality 100 is passed, though PNG is lossless and ignores it. The stream is closed only
     * after toByteArray has copied the bytes.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 转换成正方形的图片。
     */
    public static byte[] toSquarePngBytes(Bitmap bitmap, boolean recycle){
        // The side is the shorter edge. A 300x500 (w x h) bitmap gives w = h = 300, and a 500x300
        // or square bitmap uses its height.
        int w,h;
        if(bitmap.getHeight() > bitmap.getWidth()){
            w = bitmap.getWidth();
            h = bitmap.getWidth();
        }else{
            w = bitmap.getHeight();
            h = bitmap.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(w,h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        while (true) {
            Rect from = new android.graphics.Rect(0, 0, w, h);
            Rect to = new Rect(0, 0, w, h);

            // Copies the top-left w x h region without scaling, so a 300x500 source keeps rows 0
            // to 299 and drops the rest.
            canvas.drawBitmap(bitmap, from, to, null);
            if (recycle) {
                bitmap.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.PNG, 100, output);
            // The square bitmap is always recycled here, whatever recycle says, so only the
            // encoded bytes are returned.
            result.recycle();
            byte[] resultBytes = output.toByteArray();
            try {
                output.close();
                return resultBytes;
            } catch (Exception e) {
                // 关闭失败时按高度重新绘制
                w = bitmap.getHeight();
                h = bitmap.getHeight();
            }
        }
    }
}
