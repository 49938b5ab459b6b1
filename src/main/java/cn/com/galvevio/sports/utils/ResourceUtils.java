/*
 * Looks up resources through SportsApp's application context, so callers need no Context of their
 * own. It also adds dp-to-pixel conversion and null-tolerant margin and padding setters. The
 * one-argument getColor, getDrawable and getColorStateList resolve without an activity theme, so
 * results follow the application's configuration.
 */
package cn.com.galvevio.sports.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * Resource and dimension lookups through the application context.
 */
public class ResourceUtils {

    /**
     * Protected, so the class cannot be created from outside its package but can still be
     * subclassed.
     */
    protected ResourceUtils() {
    }

    public static Resources getResources() {
        return SportsApp.getContext().getResources();
    }

    public static int getColor(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    public static String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getResources().getDrawable(resId);
    }

    public static Bitmap getBitmap(@DrawableRes int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    public static ColorStateList getColorStateList(@ColorRes int resId) {
        return getResources().getColorStateList(resId);
    }

    /** Colours for the unchecked and the checked state. */
    public static ColorStateList getColorStateList(int normal, int checked) {
        return createColorStateList(normal, checked);
    }

    public static ColorStateList createColorStateList(int normal, int checked) {
        // A ColorStateList matches from top to bottom: checked wins, then selected, and the empty
        // set catches every other state. Example: normal gray and checked red make a checked or a
        // selected view red, and any other view gray.
        int[][] states = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{checked, checked, normal});
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: at
        // density 2.75, 3dp gives 8.25 + 0.5 = 8.75, which truncates to 8. Negative values round
        // toward zero instead.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * The int widens to float, so this gives the same result as dp2px and dpToPx.
     */
    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params support margins are changed; null views and views with
        // other params are left as they are.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Changing the params object does not start a layout pass by itself, so requestLayout
            // makes the new margins take effect.
            view.requestLayout();
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
