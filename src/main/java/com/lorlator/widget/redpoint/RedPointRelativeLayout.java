/*
 * Adds a badge to a RelativeLayout, drawn after the children in dispatchDraw at RightCenter. A
 * RedPointViewHelper made in the constructor holds the badge state and takes every touch event,
 * and the RedPointAble methods pass through to it. RedpointManager records which groups the view
 * belongs to.
 */
package com.lorlator.widget.redpoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RedPointRelativeLayout extends RelativeLayout implements RedPointAble {

    /**
     * Assigned in the three-argument constructor, which both shorter constructors chain to, so it
     * is never null after construction.
     */
    private RedPointViewHelper mRedPointViewHelper;

    public RedPointRelativeLayout(Context context) {
        this(context, null);
    }

    public RedPointRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // RightCenter is the badge placement this layout passes to the helper.
        mRedPointViewHelper = new RedPointViewHelper(this, context, attrs,RedPointViewHelper.RedPointGravity.RightCenter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the badge drawn next is not covered by them.
        super.dispatchDraw(canvas);
        mRedPointViewHelper.drawBadge(canvas);
    }

    @Override
    public void registerRedGroup(int... groupIds) {
        for (int groupId : groupIds) {
            // Registers once per id given; an empty array registers nothing.
            RedpointManager.register(this,groupId);
        }
    }

    @Override
    public void redPointPostInvalidate() {
        // Redraws through postInvalidate, so a badge change may be triggered off the UI thread.
        super.postInvalidate();
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        // Reaches RelativeLayout's own touch handling, which the onTouchEvent override below
        // bypasses.
        return super.onTouchEvent(event);
    }

    @Override
    public void setDragDismissDelegage(RedPointDragDismissDelegate dragDismissDelegage) {
        mRedPointViewHelper.setDragDismissDelegage(dragDismissDelegage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper's result decides whether the touch is consumed.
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
        hiddenRedPoint();
    }

    @Override
    public void showPoint() {
        // showPoint always shows the circle badge.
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
        // Passes only the view, not group ids.
        RedpointManager.unregister(this);
    }

    @Override
    public RedPointViewHelper getRedPointViewHelper() {
        return mRedPointViewHelper;
    }
}
