/*
 * Draws a base bitmap at the top-left and, when one is set, an overlay bitmap centred on it. The
 * base comes from the first styleable attribute, from a default drawable, or from a drawable
 * resource passed to a setter. The overlay comes from a Drawable, or from a string loaded through
 * ImageLoader into a 100x100 bitmap target. Each setter replaces the bitmaps it owns and calls
 * invalidate so that onDraw repaints. A view built in code without attributes has no base bitmap
 * until a setter assigns one, so a setter must run before the first draw.
 */
package cn.com.galvevio.sports.match.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 在图像上叠加队徽的view
 */
public class CampImageView extends View {

    /**
     * 底图
     */
    private Drawable drawable;

    /**
     * 底图bitmap
     */
    private Bitmap baseBitmap;
    /**
     * 叠加在上面的bitmap（队徽）
     */
    private Bitmap overlayBitmap;
    /**
     * Kept so that the asynchronous loads in setIconWithFallback and setTeamIcon can pass it to
     * ImageLoader.with.
     */
    private Context context;

    private Paint paint;

    public CampImageView(Context context) {
        this(context, null, 0);
    }

    public CampImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CampImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        readAttributes(context,attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // With the one- or two-argument constructor and no XML, attrs is null, so drawable and
        // baseBitmap stay null here.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CampImageView);
        // 第一个属性：底图
        drawable = typedArray.getDrawable(0);
        // A missing or unset attribute falls back to the default button image.
        if (drawable == null) drawable = getResources().getDrawable(R.drawable.refueling_default_btn);
        // The cast requires a BitmapDrawable; a shape or vector drawable here throws
        // ClassCastException.
        baseBitmap = ((BitmapDrawable)drawable).getBitmap();
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawBitmap(baseBitmap,0,0,paint);
        // The offset is half the absolute size difference, using integer division. A 120px base
        // with a 100px overlay gives x = 10, which centres it. Because of abs, an overlay larger
        // than the base (say 80 vs 100) also gets x = 10, so it spills past the right and bottom
        // edges.
        if (overlayBitmap != null) canvas.drawBitmap(overlayBitmap,Math.abs(baseBitmap.getWidth() - overlayBitmap.getWidth()) / 2,Math.abs(baseBitmap.getHeight() - overlayBitmap.getHeight()) / 2,paint);
        canvas.restore();
    }

    /***
     * 设置baseBitmap
     * @param drawableId ：底图 res
     */
    public void setIconWithFallback(@DrawableRes final int drawableId, String fallback) {
        // An empty or null string sets the base at once and keeps whatever overlay was already
        // set. Any other string is loaded as an image, and the base is only swapped once that load
        // arrives.
        if(TextUtils.isEmpty(fallback)){
            drawable = getResources().getDrawable(drawableId);
            baseBitmap = ((BitmapDrawable) drawable).getBitmap();
            invalidate();
        }else{
            // The target asks for a 100x100 bitmap, and centerCrop fills that square, so the
            // overlay is always loaded at that size.
            ImageLoader.with(context).asBitmap().load(fallback).centerCrop().into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        overlayBitmap = resource;
                    } else {
                        overlayBitmap = null;
                    }
                    // The base is set here together with the overlay, so both appear in the same
                    // redraw.
                    drawable = getResources().getDrawable(drawableId);
                    baseBitmap = ((BitmapDrawable) drawable).getBitmap();
                    invalidate();
                }
            });
        }
    }

    /***
     * 设置baseBitmap
     * @param drawableId ：底图 res
     */
    public void setIconDrawables(@DrawableRes final int drawableId, Drawable logo) {
        // A null or non-bitmap logo leaves the previous overlay in place, and only the base is
        // replaced.
        if (logo instanceof BitmapDrawable){
            overlayBitmap = ((BitmapDrawable)logo).getBitmap();
        }
        drawable = getResources().getDrawable(drawableId);
        baseBitmap = ((BitmapDrawable)drawable).getBitmap();
        invalidate();
    }

    /**
     * Only the overlay changes, so a base must already have been set by XML or another setter
     * before this result is drawn.
     */
    public void setTeamIcon(String logo){
        ImageLoader.with(context).asBitmap().load(logo).centerCrop().into(new SimpleTarget<Bitmap>(100, 100) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null){
                    overlayBitmap = resource;
                }else {
                    overlayBitmap = null;
                }
                invalidate();
            }
        });
    }
}
