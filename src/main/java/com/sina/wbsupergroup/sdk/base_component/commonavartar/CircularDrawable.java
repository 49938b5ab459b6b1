package com.sina.wbsupergroup.sdk.base_component.commonavartar;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap in a rounded rectangle (a circle when the radius is half the side), placed by the
 * scale type, with a border ring around it and a cover border over its edge.
 */
public class CircularDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCoverBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private final RectF mBitmapRect = new RectF();
    private final RectF mDrawRect = new RectF();
    private final RectF mBorderRect = new RectF();
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private float mCornerRadius;
    private int mBorderWidth;
    private int mCoverBorderWidth;
    private boolean mBorderStroke;

    public CircularDrawable(Bitmap bitmap, int cornerRadius, int borderWidth, int borderColor,
                            int coverBorderWidth, int coverBorderColor) {
        mBitmap = bitmap;
        mBitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mBitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mCoverBorderPaint.setStyle(Paint.Style.STROKE);
        mCornerRadius = cornerRadius;
        setBorderWidth(borderWidth);
        setBorderColor(borderColor);
        setCoverBorderWidth(coverBorderWidth);
        setCoverBorderColor(coverBorderColor);
    }

    /**
     * Wraps a drawable that has a bitmap or an intrinsic size; any other drawable (a plain colour)
     * is returned as it is.
     */
    public static Drawable fromDrawable(Drawable drawable, int cornerRadius, int borderWidth, int borderColor,
                                        int coverBorderWidth, int coverBorderColor) {
        if (drawable == null || drawable instanceof CircularDrawable) {
            return drawable;
        }
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        if (bitmap == null) {
            return drawable;
        }
        return new CircularDrawable(bitmap, cornerRadius, borderWidth, borderColor, coverBorderWidth, coverBorderColor);
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        if (scaleType == null) {
            scaleType = ScaleType.FIT_CENTER;
        }
        mScaleType = scaleType;
        updateRects();
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = Math.max(0, borderWidth);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        updateRects();
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidateSelf();
    }

    public void setCoverBorderWidth(int coverBorderWidth) {
        mCoverBorderWidth = Math.max(0, coverBorderWidth);
        mCoverBorderPaint.setStrokeWidth(mCoverBorderWidth);
        invalidateSelf();
    }

    public void setCoverBorderColor(int coverBorderColor) {
        mCoverBorderPaint.setColor(coverBorderColor);
        invalidateSelf();
    }

    /**
     * Draws the border over the picture's edge instead of around it.
     */
    public void setBorderStroke() {
        mBorderStroke = true;
        updateRects();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateRects();
    }

    private void updateRects() {
        Rect bounds = getBounds();
        RectF area = new RectF(bounds);
        if (!mBorderStroke) {
            area.inset(mBorderWidth, mBorderWidth);
        }
        float bw = mBitmapRect.width();
        float bh = mBitmapRect.height();
        mShaderMatrix.reset();
        switch (mScaleType) {
            case CENTER: {
                mDrawRect.set(area);
                float dx = area.left + (area.width() - bw) / 2f;
                float dy = area.top + (area.height() - bh) / 2f;
                mShaderMatrix.setTranslate(Math.round(dx), Math.round(dy));
                mDrawRect.intersect(dx, dy, dx + bw, dy + bh);
                break;
            }
            case CENTER_CROP: {
                mDrawRect.set(area);
                float scale = Math.max(area.width() / bw, area.height() / bh);
                float dx = area.left + (area.width() - bw * scale) / 2f;
                float dy = area.top + (area.height() - bh * scale) / 2f;
                mShaderMatrix.setScale(scale, scale);
                mShaderMatrix.postTranslate(Math.round(dx), Math.round(dy));
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1f, Math.min(area.width() / bw, area.height() / bh));
                float dx = area.left + (area.width() - bw * scale) / 2f;
                float dy = area.top + (area.height() - bh * scale) / 2f;
                mShaderMatrix.setScale(scale, scale);
                mShaderMatrix.postTranslate(Math.round(dx), Math.round(dy));
                mDrawRect.set(dx, dy, dx + bw * scale, dy + bh * scale);
                break;
            }
            case FIT_START:
                mShaderMatrix.setRectToRect(mBitmapRect, area, Matrix.ScaleToFit.START);
                mShaderMatrix.mapRect(mDrawRect, mBitmapRect);
                break;
            case FIT_END:
                mShaderMatrix.setRectToRect(mBitmapRect, area, Matrix.ScaleToFit.END);
                mShaderMatrix.mapRect(mDrawRect, mBitmapRect);
                break;
            case FIT_XY:
                mShaderMatrix.setRectToRect(mBitmapRect, area, Matrix.ScaleToFit.FILL);
                mDrawRect.set(area);
                break;
            default:
                mShaderMatrix.setRectToRect(mBitmapRect, area, Matrix.ScaleToFit.CENTER);
                mShaderMatrix.mapRect(mDrawRect, mBitmapRect);
                break;
        }
        mBitmapPaint.getShader().setLocalMatrix(mShaderMatrix);
        mBorderRect.set(mDrawRect);
        if (!mBorderStroke) {
            mBorderRect.inset(-mBorderWidth / 2f, -mBorderWidth / 2f);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mDrawRect, mCornerRadius, mCornerRadius, mBitmapPaint);
        if (mCoverBorderWidth > 0) {
            RectF cover = new RectF(mDrawRect);
            cover.inset(mCoverBorderWidth / 2f, mCoverBorderWidth / 2f);
            canvas.drawRoundRect(cover, mCornerRadius, mCornerRadius, mCoverBorderPaint);
        }
        if (mBorderWidth > 0) {
            float radius = mBorderStroke ? mCornerRadius : mCornerRadius + mBorderWidth / 2f;
            canvas.drawRoundRect(mBorderRect, radius, radius, mBorderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mBitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
