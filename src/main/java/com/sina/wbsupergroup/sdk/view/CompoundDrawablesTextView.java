/*
 * Lets a text view report taps on its compound drawables. onTouchEvent records where the finger
 * went down and up. The framework's click handling then calls onClick, which compares that point
 * with the edge band each drawable takes and passes the first matching side to the listener. The
 * view acts as its own click listener while a drawable listener is set.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that tells which of its compound drawables (left, top, right, bottom) was tapped.
 */
public class CompoundDrawablesTextView extends AppCompatTextView implements View.OnClickListener {
    public enum DrawablePosition {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface DrawableClickListener {
        void onClick(DrawablePosition target);
    }

    private DrawableClickListener mDrawableClickListener;
    private float mTouchX;
    private float mTouchY;

    public CompoundDrawablesTextView(Context context) {
        this(context, null);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Installs the view itself as click listener, replacing any other one; a null listener removes
     * click handling altogether.
     */
    public void setDrawableClickListener(DrawableClickListener listener) {
        mDrawableClickListener = listener;
        setOnClickListener(listener == null ? null : this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded before super because the click that super triggers on the up event reads these
        // fields; the up position overwrites the down one.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            mTouchX = event.getX();
            mTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (mDrawableClickListener == null) {
            return;
        }
        // The array is ordered left, top, right, bottom. The checks run left, right, top, bottom,
        // so a corner tap inside two bands reports the side tested first, and a tap in no band
        // calls nothing. Example: a left padding of 10 and a 24-pixel left drawable make any x up
        // to 34 a LEFT tap.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null && mTouchX <= getPaddingLeft() + drawables[0].getBounds().width()) {
            mDrawableClickListener.onClick(DrawablePosition.LEFT);
        } else if (drawables[2] != null && mTouchX >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
            mDrawableClickListener.onClick(DrawablePosition.RIGHT);
        } else if (drawables[1] != null && mTouchY <= getPaddingTop() + drawables[1].getBounds().height()) {
            mDrawableClickListener.onClick(DrawablePosition.TOP);
        } else if (drawables[3] != null && mTouchY >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
            mDrawableClickListener.onClick(DrawablePosition.BOTTOM);
        }
    }
}
