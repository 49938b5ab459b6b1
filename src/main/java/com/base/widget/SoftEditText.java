/*
 * Turns the visible window frame into a keyboard height while this box is attached. The layout
 * listener is added on attach and removed on detach, so the measuring only runs while the view is
 * in a window. Each global layout compares the new height with the stored one and calls both
 * listener methods only when it differs.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input box that reports the soft keyboard's height while it is attached: the height of the window
 * hidden below the visible frame, 0 when the keyboard is down, told once per change.
 */
public class SoftEditText extends AppCompatEditText {

    /**
     * Both forms the screens use are told of each change.
     */
    public interface OnSoftKeyboardListener {
        default void onSoftKeyboardChanged(int keyboardHeight) {
        }

        default void onKeyboardHeightChanged(int newHeight) {
        }
    }

    private OnSoftKeyboardListener mListener;
    /**
     * The last height reported; it starts at 0, so a keyboard that is down at attach causes no
     * call.
     */
    private int mKeyboardHeight;
    private final Rect mFrame = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getRootView();
            root.getWindowVisibleDisplayFrame(mFrame);
            // Pixels of the root view below the visible frame; e.g. a root 2000 tall whose frame
            // ends at 1200 hides 800.
            int hidden = root.getHeight() - mFrame.bottom;
            // Less than a fifth of the window hidden is a navigation bar, not a keyboard.
            int height = hidden > root.getHeight() / 5 ? hidden : 0;
            // In that example 800 is more than 400, a fifth of 2000, so 800 is reported; a hidden
            // 100 counts as 0 and, when 0 is already stored, nothing is told.
            if (height != mKeyboardHeight) {
                mKeyboardHeight = height;
                // The height is stored even with no listener, so a listener set later hears only
                // the next change; both default methods run so either override is reached.
                if (mListener != null) {
                    mListener.onSoftKeyboardChanged(height);
                    mListener.onKeyboardHeightChanged(height);
                }
            }
        }
    };

    public SoftEditText(Context context) {
        super(context);
    }

    public SoftEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on each attach and paired with the removal in onDetachedFromWindow, so a
        // re-attached view registers the listener once again.
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed from the same observer it was added to, so layouts after detach no longer reach
        // the listener.
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }
}
