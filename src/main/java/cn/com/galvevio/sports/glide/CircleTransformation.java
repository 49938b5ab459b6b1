/*
 * A Glide bitmap transformation that crops the middle square of the source, paints it as a filled
 * circle and can add an optional background colour and an optional ring border. The constructors
 * set up two Paints once, and each transform call reuses them. The output side comes only from the
 * source's shorter edge, not from outWidth or outHeight.
 */
package cn.com.galvevio.sports.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    /**
     * Zero means no border is drawn. It is also subtracted, halved, from the crop size.
     */
    private float borderWidth=0;
    private Paint borderPaint;
    private Paint imagePaint;
    /**
     * Zero means no background layer. A fully transparent black colour therefore gives no
     * background either.
     */
    private int backgroundColor = 0;
    public CircleTransformation(Context context) {
        this(context, 0, 0);
    }

    public CircleTransformation(Context context, float borderWidth, int borderColor) {
        this(context, borderWidth, borderColor, 0);
    }

    /**
     * The stroke width is set after the width check, so a zero width leaves a zero-width stroke.
     * That is harmless because the border is skipped when borderWidth is zero.
     */
    public CircleTransformation(Context context, float width, int borderColor, int backgroundColor) {

        if (width!=0){
            this.borderWidth = width;
        }
        this.backgroundColor = backgroundColor;

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Example: a 200x100 source with borderWidth 4 gives wh = 100 - 2 = 98, x = (200 - 98) / 2
        // = 51 and y = (100 - 98) / 2 = 1.
        int wh = (int) (Math.min(source.getWidth(), source.getHeight())-(borderWidth/2));
        int x = (source.getWidth()-wh)/2;
        int y = (source.getHeight()-wh)/2;
        Bitmap sourceCrop = Bitmap.createBitmap(source,x,y,wh,wh);
        // A pooled bitmap is reused when one is available, and a fresh one is made when the pool
        // returns null.
        Bitmap result = pool.get(wh, wh, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
        }
        BitmapShader shader = new BitmapShader(sourceCrop, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        if (backgroundColor!=0){
            Bitmap bg = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
            bg.eraseColor(backgroundColor);
            BitmapShader bgShader = new BitmapShader(bg, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            // In ComposeShader the first shader is the destination. With SRC_OVER the image is
            // painted over the solid colour, so its transparent pixels show the background.
            imagePaint.setShader(new ComposeShader(bgShader, shader, PorterDuff.Mode.SRC_OVER));
        }else{
            imagePaint.setShader(shader);
        }


        float radius = wh / 2f;
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(radius, radius, radius, imagePaint);

        if (borderWidth!=0){
            // The radius is shrunk by half the stroke so the whole stroke stays inside the bitmap.
            // For example, wh 98 and width 4 give radius 49 - 2 = 47.
            canvas.drawCircle(radius,radius,radius-(borderWidth/2),borderPaint);
        }

        return result;

    }

}
