/*
 * Base for AlertDialogs whose content view comes from a subclass. onCreate calls onCreateView,
 * then onViewCreated, and then installs the view, skipping the last two when the view is null.
 * show(View, int, int) shows the dialog and then, if given an anchor view, repositions the window
 * relative to that anchor.
 */
package com.base.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义对话框
 */
public abstract class BaseDefineDialog extends AlertDialog {

    private View mView;

    public BaseDefineDialog(Context context) {
        super(context);
    }

    public BaseDefineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDefineDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is kept in mView because the anchored show needs it later to measure the
        // dialog's width.
        mView = onCreateView(LayoutInflater.from(getContext()),savedInstanceState);
        if (mView != null) {
            onViewCreated(mView, savedInstanceState);
            setContentView(mView);
        }
    }

    /**
     * Create view
     *
     * @param inflater inflater
     * @param savedInstanceState savedInstanceState
     */
    protected abstract View onCreateView(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * Called after the view has been created
     *
     * @param view View
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void onViewCreated(View view, Bundle savedInstanceState);


    /**
     * Right-aligns the dialog with the anchor and sets its top at the anchor's vertical middle,
     * each shifted by x and y. Example: an anchor at window position (100, 200), 80 wide and 40
     * high, with x 0 and y 10, and a dialog measured 150 wide gives left 100, top 200 + 20 + 10 =
     * 230, and wl.x 100 - 150 + 80 = 30. The dialog then spans 30 to 180, ending at the anchor's
     * right edge.
     */
    public void show(View windowToken, int x, int y) {
            // Showing first runs onCreate, so mView is set before it is measured below; with an
            // anchor, onCreateView must have returned a non-null view.
            super.show();
            if (windowToken != null) {
                int[] location = new int[2];
                windowToken.getLocationInWindow(location);
                int left = location[0] + x;
                int top = (int) (location[1] + windowToken.getHeight() * 0.5f + y);
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                // LEFT|TOP gravity makes wl.x and wl.y offsets from the window's top-left corner,
                // matching the coordinates from getLocationInWindow.
                window.setGravity(Gravity.LEFT | Gravity.TOP);
                mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                wl.x = left - mView.getMeasuredWidth() + windowToken.getWidth();
                wl.y = top;
                window.setAttributes(wl);
            }
    }
}
