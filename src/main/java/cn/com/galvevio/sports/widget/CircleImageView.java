/*
 * Keeps RoundImageView's constructors unchanged and adds getCroppedBitmap. That method draws a
 * bitmap into a new square through a shader and keeps only an inset oval. It reads no view state,
 * so it works on any bitmap.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.base.widget.round.RoundImageView;

/**
 * Image view shown as a circle (com.base's RoundImageView with no corner radius set), e.g. team
 * and user icons.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A copy of the bitmap's centred square cut to a circle, edged by an empty ring of padding px.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap, int padding) {
        if (bitmap == null) {
            return null;
        }
        // The output is a square with the shorter side: a 200 x 100 bitmap gives 100 x 100.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // ARGB_8888 keeps an alpha channel, so the corners outside the oval stay transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader by half the excess on each axis, -50 in x and 0 in y for the 200 x 100
        // case, so the middle square is the part drawn.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Padding is clamped to 0..size/2. With size 100, a padding of 10 gives an oval from 10 to
        // 90, a negative padding gives 0, and 80 becomes 50, which leaves an empty oval.
        float inset = Math.max(0, Math.min(padding, size / 2));
        canvas.drawOval(new RectF(inset, inset, size - inset, size - inset), paint);
        return output;
    }
}
