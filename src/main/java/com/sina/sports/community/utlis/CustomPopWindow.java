/*
 * Wraps a PopupWindow whose settings are collected by the builder and applied once in the private
 * constructor, so builder.create() is the only way to get an instance. Afterwards only showing it
 * as a drop-down and dismissing it are exposed, and the settings cannot change. The window sizes
 * itself to its content view on both axes.
 */
package com.sina.sports.community.utlis;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow put together by PopupWindowBuilder: a content view, focus, outside-touch dismissal
 * and a dismiss listener.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        popupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // A background is needed for outside touches to dismiss the window on older platforms.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // A null listener is allowed and means no callback on dismiss.
        popupWindow.setOnDismissListener(builder.onDismissListener);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOffset, int yOffset) {
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        // Returns this so the show can be chained straight onto create().
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {

        private final Context context;
        private View view;
        /**
         * Both flags default to false, so a window never given them takes no focus and stays open
         * on outside touches.
         */
        private boolean focusable;
        private boolean outsideTouchable;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new, separate PopupWindow from the builder's current values.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
