/*
 * Turns bitmaps into PNG byte arrays, optionally recycling the source, for use as share
 * thumbnails.
 */
package cn.com.galvevio.sports.wxshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * PNG is lossless, so the quality of 100 has no effect; the bitmap is recycled only after
     * compress has read it, and once recycled the caller must not touch it.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if(recycle){
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Crops the top-left square whose side is the shorter edge, so a 300x200 bitmap keeps its left
     * 200x200 region. It copies that into an RGB_565 bitmap, dropping alpha, and encodes it. The
     * intermediate square is always recycled; the source only when recycle is true.
     */
    public static byte[] toSquarePngBytes(Bitmap bitmap, boolean recycle){
        Bitmap src = bitmap;
        int width, height;
        if(bitmap.getHeight() > bitmap.getWidth()){
            width = height = bitmap.getWidth();
        }else{
            width = height = bitmap.getHeight();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0 , width, height);
        canvas.drawBitmap(src, rect, rect, null);
        if(recycle){
            src.recycle();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
