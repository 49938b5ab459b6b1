/*
 * Sizes a view by writing its layout params; a null view is ignored.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's width and height, keeping the rest of its layout params.
 */
public class LayoutParamUtils {
    public static void setLayoutParams(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no params yet gets fresh plain ViewGroup params of the given size.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Setting the params again, even the same object, makes the view request a new layout.
        view.setLayoutParams(params);
    }
}
