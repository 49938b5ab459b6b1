/*
 * Static helpers that resolve resources through the application context from SportsApp, convert dp
 * and sp to pixels, and adjust bitmaps, layout margins, HTML text and color state lists. No state
 * is kept, so every call reads the current resources.
 */
package cn.com.galvevio.sports.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import cn.com.galvevio.sports.app.SportsApp;

public final class UiUtils {

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28. The int cast
     * truncates toward zero, so negative inputs do not round the same way.
     */
    public static int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale, so the result grows with the system text size;
     * rounding works as in dp2px.
     */
    public static int sp2px(float sp) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5F);
    }

    public static Resources getResources() {
        return SportsApp.getAppContext().getResources();
    }

    public static int getColor(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return getResources().getStringArray(resId);
    }

    public static String getString(@StringRes int strId) {
        return getResources().getString(strId);
    }

    public static Drawable getDrawable(@DrawableRes int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    public static ColorStateList getColorStateList(@ColorRes int resId) {
        return getResources().getColorStateList(resId);
    }

    /**
     * The drawable must be a BitmapDrawable; a vector or shape resource makes the cast throw
     * ClassCastException.
     */
    public static Bitmap getBitmapFromDrawable(@DrawableRes int drawableId) {
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) getDrawable(drawableId));
        return bitmapDrawable.getBitmap();
    }

    /**
     * FROM_HTML_MODE_LEGACY on API 24 and later matches the one-argument form used below that
     * level.
     */
    public static Spanned fromHtml(String text) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(text);
        }
        return spanned;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: 200x100 to 100x100 uses
     * factors 0.5 and 1.0. Filtering is on for smoother results.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Returns null and changes nothing when the view or its layout params are missing. Params
     * without margins are copied into MarginLayoutParams, which carries width and height but not
     * the fields of other subclasses.
     */
    public static ViewGroup.LayoutParams setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = null;
        if (view != null && view.getLayoutParams() != null) {
            params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).setMargins(left, top, right, bottom);
            } else {
                params = new ViewGroup.MarginLayoutParams(params);
                ((ViewGroup.MarginLayoutParams)params).setMargins(left, top, right, bottom);
            }
            view.setLayoutParams(params);
        }
        return params;
    }

    /**
     * ColorStateList takes the first matching state set, so unchecked comes first, then checked,
     * and the empty set last as a fallback that matches any state.
     */
    public static ColorStateList createColorStateList(int unchecked, int checked) {
        int[] colors = new int[]{unchecked, checked, unchecked};
        int[][] states = new int[3][];
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};
        states[2] = new int[]{};
        return new ColorStateList(states, colors);
    }

}
