/*
 * Adds a badge to a MyRadioButton. It is drawn over the button in onDraw and placed at RightTop by
 * RedPointViewHelper. The helper handles every touch, and the RedPointAble calls pass through to
 * it. Group membership goes through RedpointManager.
 */
package com.lorlator.widget.redpoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.base.widget.MyRadioButton;

public class RedPointRadioButton extends MyRadioButton implements RedPointAble {

    /**
     * Created in the three-argument constructor, which both other constructors lead to, so it is
     * non-null in every method.
     */
    private RedPointViewHelper mRedPointViewHelper;

    public RedPointRadioButton(Context context) {
        this(context, null);
    }

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        // Uses the platform radioButtonStyle attribute as the default style, as a plain
        // RadioButton would.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RedPointRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRedPointViewHelper = new RedPointViewHelper(this, context, attrs,RedPointViewHelper.RedPointGravity.RightTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The button and its text are painted first, then the badge over them.
        super.onDraw(canvas);
        mRedPointViewHelper.drawBadge(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are routed to the helper, so the button reacts to clicks only through whatever
        // the helper does.
        return mRedPointViewHelper.onTouchEvent(event);
    }

    @Override
    public void registerRedGroup(int... groupIds) {
        for (int groupId : groupIds) {
            // One register call per id; with no ids, nothing is registered.
            RedpointManager.register(this,groupId);
        }
    }

    @Override
    public void redPointPostInvalidate() {
        // postInvalidate schedules the redraw, so this may be called from a background thread.
        super.postInvalidate();
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        // Runs the base radio button touch handling, which the onTouchEvent override otherwise
        // skips.
        return super.onTouchEvent(event);
    }

    @Override
    public void setDragDismissDelegage(RedPointDragDismissDelegate dragDismissDelegage) {
        mRedPointViewHelper.setDragDismissDelegage(dragDismissDelegage);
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
        // Always the circle badge.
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
        // No group ids are passed, only the view.
        RedpointManager.unregister(this);
    }

    @Override
    public RedPointViewHelper getRedPointViewHelper() {
        return mRedPointViewHelper;
    }
}
