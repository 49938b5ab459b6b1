/*
 * Draws a page-turn transition between two bitmaps. Each static half of a page is stretched into
 * its half of the view, and a full page turns about the view's centre line by progress × 180
 * degrees using a Camera rotation. setPages supplies the bitmaps and the direction, setProgress
 * drives the animation, and onLayout records the size the drawing scales to. The pre bitmap fills
 * the left or top half and the post bitmap the right or bottom half. Whichever static half is
 * drawn last covers the part of the turning page on its side of the axis.
 */
package custom.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页效果:两页各画一半,中间的一页随进度绕轴旋转.
 */
public class TurnPageView extends View implements AbsPagerView.PagerIntr{

    private Bitmap mPreBitmap;
    private Bitmap mPostBitmap;
    private boolean mIsHorizonal = true;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private Camera mCamera;
    private Matrix mMatrix;
    /**
     * Kept within 0..1 by setProgress. Values above 0.5 show the pre page as the turning leaf.
     */
    private float mProgress = 0;

    public TurnPageView(Context context) {
        super(context);
        init(context);
    }

    public TurnPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TurnPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void drawDown(Canvas canvas) {
        int mTempH = mPostBitmap.getHeight();
        Rect from = new Rect(0, mTempH / 2, mPostBitmap.getWidth(), mTempH);
        RectF to = new RectF(0, mHeight / 2, mWidth, mHeight);
        canvas.drawBitmap(mPostBitmap, from, to, mPaint);
    }

    private void drawLeft(Canvas canvas) {
        Rect from = new Rect(0, 0, mPreBitmap.getWidth() / 2, mPreBitmap.getHeight());
        RectF to = new RectF(0, 0, mWidth / 2, mHeight);
        canvas.drawBitmap(mPreBitmap, from, to, mPaint);
    }

    private void drawPageHorizonal(Canvas canvas) {
        // At exactly 0.5 the post page is chosen, while the page is edge-on at 90 degrees.
        boolean mIsPre = mProgress > 0.5f;
        Bitmap mTemp = mIsPre ? mPreBitmap : mPostBitmap;
        mMatrix.reset();
        mCamera.save();
        mCamera.rotateY(mProgress * 180);
        mCamera.getMatrix(mMatrix);
        mCamera.restore();
        if (mIsPre) {
            // The combined matrix maps a bitmap point through scale, then this translate, then the
            // camera, then the final translate. The negative x scale maps x into -w..0, and adding
            // w/2 centres it mirrored about the origin. At rotations past 90 degrees, for example
            // 135 degrees at progress 0.75, the mirror cancels the flip, so the pre page reads the
            // right way round.
            mMatrix.preTranslate(mWidth / 2, -mHeight / 2);
            float sx = (float) mWidth / mPreBitmap.getWidth();
            float sy = (float) mHeight / mPreBitmap.getHeight();
            mMatrix.preScale(-sx, sy);
        } else {
            mMatrix.preTranslate(-mWidth / 2, -mHeight / 2);
            float sx = (float) mWidth / mPostBitmap.getWidth();
            float sy = (float) mHeight / mPostBitmap.getHeight();
            mMatrix.preScale(sx, sy);
        }
        // Camera rotation pivots at the origin, so the page is centred on the origin first and
        // moved back to the view centre here.
        mMatrix.postTranslate(mWidth / 2, mHeight / 2);
        canvas.drawBitmap(mTemp, mMatrix, mPaint);
    }

    private void drawPageVertical(Canvas canvas) {
        boolean mIsPre = mProgress > 0.5f;
        Bitmap mTemp = mIsPre ? mPreBitmap : mPostBitmap;
        mMatrix.reset();
        mCamera.save();
        // The angle runs from 180 degrees at progress 0 to 0 degrees at progress 1. The post page
        // at the start is therefore seen from behind, and the negative y scale below mirrors it
        // upright.
        mCamera.rotateX((1 - mProgress) * 180);
        mCamera.getMatrix(mMatrix);
        mCamera.restore();
        if (mIsPre) {
            mMatrix.preTranslate(-mWidth / 2, -mHeight / 2);
            float sx = (float) mWidth / mPreBitmap.getWidth();
            float sy = (float) mHeight / mPreBitmap.getHeight();
            mMatrix.preScale(sx, sy);
        } else {
            mMatrix.preTranslate(-mWidth / 2, mHeight / 2);
            float sx = (float) mWidth / mPostBitmap.getWidth();
            float sy = (float) mHeight / mPostBitmap.getHeight();
            mMatrix.preScale(sx, -sy);
        }
        mMatrix.postTranslate(mWidth / 2, mHeight / 2);
        canvas.drawBitmap(mTemp, mMatrix, mPaint);
    }

    private void drawRight(Canvas canvas) {
        int mTempW = mPostBitmap.getWidth();
        Rect from = new Rect(mTempW / 2, 0, mTempW, mPostBitmap.getHeight());
        RectF to = new RectF(mWidth / 2, 0, mWidth, mHeight);
        canvas.drawBitmap(mPostBitmap, from, to, mPaint);
    }

    private void drawUp(Canvas canvas) {
        Rect from = new Rect(0, 0, mPreBitmap.getWidth(), mPreBitmap.getHeight() / 2);
        RectF to = new RectF(0, 0, mWidth, mHeight / 2);
        canvas.drawBitmap(mPreBitmap, from, to, mPaint);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mCamera = new Camera();
        mCamera.save();
        mMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setPages has supplied both bitmaps.
        if (mPreBitmap == null || mPostBitmap == null) {
            return;
        }
        if (mIsHorizonal) {
            // Before the halfway point the turning page lies over the left half, and drawRight
            // paints over its right part afterwards. After halfway the order flips, so drawLeft
            // covers the left part.
            if (mProgress < 0.5f) {
                drawLeft(canvas);
                drawPageHorizonal(canvas);
                drawRight(canvas);
            } else {
                drawRight(canvas);
                drawPageHorizonal(canvas);
                drawLeft(canvas);
            }
        } else {
            if (mProgress < 0.5) {
                drawUp(canvas);
                drawPageVertical(canvas);
                drawDown(canvas);
            } else {
                drawDown(canvas);
                drawPageVertical(canvas);
                drawUp(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes stay 0 until the first layout, so drawing before then maps pages into an empty
        // area.
        mWidth = right - left;
        mHeight = bottom - top;
    }

    @Override
    public void setPages(Bitmap pre, Bitmap post, boolean isHorizonal) {
        // No invalidate here, so new pages appear on the next redraw, for example after
        // setProgress changes the value.
        mPreBitmap = pre;
        mPostBitmap = post;
        mIsHorizonal = isHorizonal;
    }

    /**
     * @param fraction 翻页进度,限制在0到1之间.
     */
    @Override
    public void setProgress(float fraction) {
        // Out-of-range values are clamped, so 1.3 becomes 1 and -0.2 becomes 0. A redraw is
        // requested only when the clamped value differs from the current one.
        float mTemp = Math.max(0, fraction);
        mTemp = Math.min(1, mTemp);
        if (mTemp != mProgress) {
            mProgress = mTemp;
            invalidate();
        }
    }

}
