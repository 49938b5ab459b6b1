/*
 * Image view that implements IPicMatrixAgent and fires a callback after each draw. getPicMatrix
 * returns the current transform matrix field itself, not a copy. The display sizes come from the
 * slice-aware overrides in SplitTouchImageView and are 0 when no image is set.
 */
package com.sina.wbsupergroup.gallery.view.splitDraggableView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 提供图片矩阵与绘制完成回调的图片控件
 */
public class SplitTouchTagImageView extends SplitTouchImageView implements IPicMatrixAgent {

    public SplitTouchTagImageView(Context context) {
    	super(context);
        init();
    }
    
    public SplitTouchTagImageView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        init();
    }
    
    
    public SplitTouchTagImageView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        init();
    }


    @Override
    public Matrix getPicMatrix() {
        return mCurMatrix;
    }

    @Override
    public int getDisplayBitmapWidth() {
        if (isBitmapNotExists()) {
            return 0;
        }
        // super resolves to SplitTouchImageView here, so a sliced image reports its first slice's
        // width.
        return super.getBitmapWidth();
    }

    @Override
    public int getDisplayBitmapHeight() {
        if (isBitmapNotExists()) {
            return 0;
        }
        // For a sliced image this is the sum of the slice heights.
        return super.getBitmapHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fires on every draw pass, after the image and scroll bars, including the redraws the
        // scroll bars request.
        if (onDrawFinishedListener != null) {
            onDrawFinishedListener.onDrawFinished();
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean isConsume = super.onDoubleTap(e);
        return isConsume;
    }


    public interface OnDrawFinishedListener {
        void onDrawFinished();
    }

    /**
     * Holds one listener; setting another replaces it, and null turns the callback off.
     */
    private OnDrawFinishedListener onDrawFinishedListener;

    public void setOnDrawFinishedListener(OnDrawFinishedListener onDrawFinishedListener) {
        this.onDrawFinishedListener = onDrawFinishedListener;
    }
}
