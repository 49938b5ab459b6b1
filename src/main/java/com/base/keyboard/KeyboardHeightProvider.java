/*
 * The popup's window is resized by the system when the keyboard opens, and every resize triggers a
 * global layout on popupView. onGlobalLayout then compares the screen height with the bottom of
 * the visible frame and passes any change to the observer. The order of calls is: construct, set
 * the observer, then start once the activity's content view exists, and close when done. The
 * activity is kept for its window manager, its resources and its finishing state, so the provider
 * must not outlive it.
 */
package com.base.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard while the host window does not resize for it: a zero-width popup
 * of full height sits over the activity and resizes with the keyboard; the part of the screen
 * below its visible frame is the keyboard.
 */
public class KeyboardHeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final View popupView;
    private KeyboardHeightObserver observer;
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        // ADJUST_RESIZE is what makes the popup shrink above the keyboard, which is the change
        // being measured.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // INPUT_METHOD_NEEDED ties the popup to the keyboard so it is laid out against it rather
        // than behind it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering the activity or taking its touches, while the
        // full height still reaches the bottom of the screen.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /** Shows the measuring popup once the activity's window can hold it. */
    public void start() {
        final View parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        // Posting delays the show until after the current layout pass. The check then skips the
        // show when the window has no token yet, when the popup is already showing, or when the
        // activity is finishing, because showing on a window without a token fails.
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing() && parent.getWindowToken() != null && !activity.isFinishing()) {
                    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
    }

    public void close() {
        // Clearing the observer first ensures that a layout triggered by dismiss reports nothing.
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: with heightPixels 2200 and a visible bottom of 1400, the keyboard is 800 px.
        // The max keeps the result from going negative when the visible frame extends past the
        // metrics height.
        int height = Math.max(0, metrics.heightPixels - visible.bottom);
        // lastHeight starts at -1, so the first measurement, even 0, is reported. While no
        // observer is set, lastHeight is not updated, so an observer added later still receives
        // the next measurement.
        if (height != lastHeight && observer != null) {
            lastHeight = height;
            observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
        }
    }
}
