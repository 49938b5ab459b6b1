/*
 * Every change ends in applyMatrix, which sets the view's image matrix to the base matrix followed
 * by the supplementary one. fitBase rebuilds the base fit from the drawable and the padded view
 * size whenever the picture, display type or layout changes. It also resets the user's zoom,
 * taking a matrix handed in with setImageBitmap if one is waiting. zoomTo and panBy change only
 * the supplementary matrix and then call center, so the picture cannot drift off an edge.
 */
package cn.com.galvevio.sports.widget.imagetouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its drawable through a matrix: a base matrix that fits the picture
 * into the view as the display type says, and a user matrix (zoom and pan) on top of it.
 */
public class ImageViewTouchBase extends AppCompatImageView implements IDisposable {

    /** How the picture is laid into the view at scale 1. */
    public enum DisplayType {
        /** The picture keeps its own size. */
        NONE,
        /** The picture is scaled to fit the view, up or down. */
        FIT_TO_SCREEN,
        /** The picture is scaled down to fit the view, never up. */
        FIT_IF_BIGGER
    }

    protected final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base fit; its x scale is what getScale reports.
     */
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    /**
     * Scratch array reused by getScale to read the matrix entries.
     */
    private final float[] mMatrixValues = new float[9];
    protected DisplayType mDisplayType = DisplayType.FIT_IF_BIGGER;
    protected float mMinZoom = 1f;
    /**
     * -1 means no maximum was given, and getMaxScale then answers 3.
     */
    protected float mMaxZoom = -1f;
    /**
     * Matrix waiting for the next successful fit; it is used once and then cleared.
     */
    private Matrix mNextMatrix;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != mDisplayType) {
            mDisplayType = type;
            fitBase();
        }
    }

    public DisplayType getDisplayType() {
        return mDisplayType;
    }

    /**
     * Shows the bitmap. A non-null matrix is applied on top of the fitted picture (to keep a
     * zoom across a reload); min and max zoom of -1 take the defaults (1 and 3 times the fit).
     */
    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        mMinZoom = minZoom > 0 ? minZoom : 1f;
        mMaxZoom = maxZoom > 0 ? maxZoom : -1f;
        // Copied so later changes by the caller do not reach the pending matrix.
        mNextMatrix = matrix != null ? new Matrix(matrix) : null;
        // The super method is called directly, which skips this class's override that clears
        // mNextMatrix, so the matrix survives until fitBase.
        super.setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
        fitBase();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A drawable set any other way drops a matrix left pending from an earlier bitmap.
        mNextMatrix = null;
        super.setImageDrawable(drawable);
        fitBase();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmap(bm, null, -1, -1);
    }

    /** The matrix the picture is drawn with: the fit and the user's zoom and pan. */
    public Matrix getDisplayMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        // A copy is returned, so callers cannot change the matrix the view keeps.
        return new Matrix(mDisplayMatrix);
    }

    /** The user's zoom, 1 at the fitted size. */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Only the x scale is read, and it is taken as the zoom for both axes.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public float getMaxScale() {
        return mMaxZoom > 0 ? mMaxZoom : 3f;
    }

    public float getMinScale() {
        return mMinZoom;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // A size change refits the picture, which also drops the user's zoom.
            fitBase();
        }
    }

    /** Lays the picture into the view by the display type and resets the user's zoom. */
    protected void fitBase() {
        if (mBaseMatrix == null) {
            // called from the super constructor (an android:src), before the fields are set
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a picture, a laid-out size or an intrinsic size, both matrices stay identity and
        // a pending matrix waits for a later fit.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale = 1f;
            if (mDisplayType == DisplayType.FIT_TO_SCREEN
                    || (mDisplayType == DisplayType.FIT_IF_BIGGER && (dw > vw || dh > vh))) {
                // Example: a 2000 x 1000 picture in a 1000 x 1000 view with FIT_IF_BIGGER gets a
                // scale of min(0.5, 1) = 0.5 and is drawn 1000 x 500. The translation below then
                // places it at (0, 250), centred.
                scale = Math.min(vw / dw, vh / dh);
            }
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
            if (mNextMatrix != null) {
                mSuppMatrix.set(mNextMatrix);
                mNextMatrix = null;
            }
        }
        applyMatrix();
    }

    /** Scales the user's zoom to the given value around the point, kept between min and max. */
    public void zoomTo(float scale, float centerX, float centerY) {
        // Example: at zoom 2, a request for 5 with the default maximum becomes 3, and the matrix
        // is scaled by 3 / 2 = 1.5 around the given point.
        scale = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, centerX, centerY);
        // Recentring after the scale keeps a zoomed-out picture centred and a zoomed-in one
        // against the view's edges.
        center();
        applyMatrix();
    }

    /** Moves the picture by the given distance, as far as its edges allow. */
    public void panBy(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        center();
        applyMatrix();
    }

    /** The picture's bounds on screen, or null without a picture. */
    protected RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDisplayMatrix().mapRect(rect);
        return rect;
    }

    /** Keeps the picture centred when smaller than the view and its edges on the view's edges when larger. */
    protected void center() {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        float vw = getWidth();
        float vh = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= vw) {
            // A picture narrower than the view is moved so its left edge sits at half the spare
            // width: a 600 px picture in a 1000 px view goes to left 200. For a wider picture, a
            // gap on either side is closed by pulling that edge back to the view's edge.
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
    }

    protected void applyMatrix() {
        setImageMatrix(getDisplayMatrix());
    }

    @Override
    public void dispose() {
        // Clearing the drawable also runs fitBase, which resets both matrices.
        setImageDrawable(null);
    }
}
