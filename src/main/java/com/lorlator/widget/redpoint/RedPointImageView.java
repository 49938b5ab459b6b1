/*
 * Adds a badge to an AppCompatImageView. It is drawn after the image in onDraw, and
 * RedPointViewHelper places it at RightTop. The helper keeps the badge state and takes every touch
 * event. The RedPointAble methods pass through to it, and group membership is kept through
 * RedpointManager.
 */
package com.lorlator.widget.redpoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class RedPointImageView extends AppCompatImageView implements RedPointAble {

    /**
     * Built in the three-argument constructor, which both shorter constructors reach with a null
     * AttributeSet or defStyleAttr 0.
     */
    private RedPointViewHelper mRedPointViewHelper;

    public RedPointImageView(Context context) {
        this(context, null);
    }

    public RedPointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // RightTop places the badge differently from the layout classes, which pass RightCenter.
        mRedPointViewHelper = new RedPointViewHelper(this, context, attrs,RedPointViewHelper.RedPointGravity.RightTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is painted first, so the badge drawn next covers it where they overlap.
        super.onDraw(canvas);
        mRedPointViewHelper.drawBadge(canvas);
    }

    @Override
    public void registerRedGroup(int... groupIds) {
        for (int groupId : groupIds) {
            // Registers this view once for each id given; with no ids nothing happens.
            RedpointManager.register(this,groupId);
        }
    }

    @Override
    public void redPointPostInvalidate() {
        // Redraws through the view's message queue, so the badge can be refreshed from outside the
        // UI thread.
        super.postInvalidate();
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        // Reaches the image view's base touch handling, which the override below no longer runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void setDragDismissDelegage(RedPointDragDismissDelegate dragDismissDelegage) {
        mRedPointViewHelper.setDragDismissDelegage(dragDismissDelegage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the helper, and its result becomes this view's consumed flag.
        return mRedPointViewHelper.onTouchEvent(event);
    }

    @Override
    public void showCircleRedPoint() {
        mRedPointViewHelper.showCirclePointBadge();
    }

    @Override
    public void showDrawableRedPoint(Bitmap drawable) {
        mRedPointViewHelper.showDrawable(drawable);
    }

    @Override
    public void showTextRedPoint(String num) {
        mRedPointViewHelper.showTextBadge(num);
    }

    @Override
    public void hindPoint() {
        // Same as hiddenRedPoint.
        hiddenRedPoint();
    }

    @Override
    public void showPoint() {
        // Always shows the circle badge, never text or a bitmap.
        showCircleRedPoint();
    }

    @Override
    public void hiddenRedPoint() {
        mRedPointViewHelper.hiddenBadge();
    }

    @Override
    public boolean isShowRedPoint() {
        return mRedPointViewHelper.isShowRedPoint();
    }

    @Override
    public void unregisterRedGroup() {
        RedpointManager.unregister(this);
    }

    @Override
    public RedPointViewHelper getRedPointViewHelper() {
        return mRedPointViewHelper;
    }
}
