/*
 * Hosts a WBLoadingDrawable as its image and ties its animation to the view's lifecycle: it runs
 * while the view is attached and shown, and stops when the view is detached or hidden. Setting the
 * drawable as the image makes the view its callback, which the scheduled ticks depend on.
 */
package com.sina.wbsupergroup.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a WBLoadingDrawable that turns while the view is shown.
 */
public class WBLoadingView extends AppCompatImageView {
    private final WBLoadingDrawable mLoadingDrawable;

    public WBLoadingView(Context context) {
        this(context, null);
    }

    public WBLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WBLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingDrawable = new WBLoadingDrawable(context);
        setImageDrawable(mLoadingDrawable);
    }

    public void setLoadingDrawable(@DrawableRes int drawableRes) {
        mLoadingDrawable.setLoadingDrawable(drawableRes);
    }

    public void start() {
        mLoadingDrawable.start();
    }

    public void stop() {
        mLoadingDrawable.stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden stays still until a visibility change starts it.
        if (getVisibility() == View.VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped first, so no tick stays queued after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The super constructor can dispatch a visibility change before this field is assigned.
        if (mLoadingDrawable == null) {
            return;
        }
        // isShown also checks the ancestors, because this callback fires for a change to any of
        // them, passed in as changedView.
        if (visibility == View.VISIBLE && isShown()) {
            start();
        } else {
            stop();
        }
    }
}
