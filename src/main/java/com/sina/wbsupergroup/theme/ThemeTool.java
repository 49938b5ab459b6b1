/*
 * Builds background drawables and picks or tints drawable resources for the current theme. Colors
 * come either from theme attributes resolved with ColorUtils.parseThemeColor or from the caller,
 * and most shapes are GradientDrawables whose corners are set with an eight-value radii array. The
 * overloads funnel into two workers: the six-argument commonPureBackGround for a single shape, and
 * the six-argument createStateListDrawable for a shape that switches to a highlight color when
 * pressed, focused or checked.
 */
package com.sina.wbsupergroup.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.R;

public class ThemeTool {
    public static Drawable commonBackGround(Context context) {
        return createStateListDrawable(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, context), ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_highlighted_color, context));
    }

    /**
     * GradientDrawable clamps the 100dp radius to half the shorter side, so the input background
     * draws as a pill.
     */
    public static Drawable commonInputBackGround(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, context));
        drawable.setCornerRadius(SizeUtils.dp2px(100.0F));
        return drawable;
    }

    public static Drawable commonLightBackGround(Context context) {
        return createStateListDrawable(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, context), ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_highlighted_color, context));
    }

    /**
     * Integer.MIN_VALUE for borderColor means no stroke; any other value adds a stroke and clears
     * the fill to 0, which is transparent.
     */
    public static Drawable commonPureBackGround(int backgroundColor, int borderColor, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        if (borderColor != Integer.MIN_VALUE) {
            drawable.setStroke(borderColor, backgroundColor);
            backgroundColor = 0;
        }
        drawable.setColor(backgroundColor);
        // setCornerRadii takes an x and a y radius for each corner, clockwise from top-left, so
        // each argument is written twice; a radius of 8 on every corner gives eight 8s.
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static Drawable commonPureBackGround(int backgroundColor) {
        ColorDrawable drawable = new ColorDrawable();
        drawable.setColor(backgroundColor);
        return drawable;
    }

    public static Drawable commonPureBackGround(int backgroundColor, float radius, int borderColor) {
        return commonPureBackGround(backgroundColor, borderColor, radius, radius, radius, radius);
    }

    public static Drawable commonPureBackGround(int backgroundColor, float radius) {
        return commonPureBackGround(backgroundColor, Integer.MIN_VALUE, radius, radius, radius, radius);
    }

    /**
     * Parameters here come in top-left, top-right, bottom-left, bottom-right order and are
     * reordered to match the worker's clockwise order.
     */
    public static Drawable commonPureBackGround(int backgroundColor, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        int borderColor = Integer.MIN_VALUE;
        return commonPureBackGround(backgroundColor, borderColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable roundedLightBackGround(Context context) {
        float radius = SizeUtils.dp2px(14.0F);
        return roundedLightBackGround(context, radius, radius, radius, radius);
    }

    /**
     * Normal and highlight use the same light background color, so pressing shows no change;
     * unlike commonLightBackGround, the corners can be rounded.
     */
    public static Drawable roundedLightBackGround(Context context, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createStateListDrawable(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, context), ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, context), topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable createStateListDrawable(int normalColor, int highlightColor) {
        return createStateListDrawable(normalColor, highlightColor, 0);
    }

    public static Drawable createStateListDrawable(int normalColor, int highlightColor, float radius) {
        return createStateListDrawable(normalColor, highlightColor, radius, radius, radius, radius);
    }

    public static int getResourceId(@DrawableRes int lightDrawable, @DrawableRes int darkDrawable) {
        // Dark is chosen only when DisplayUtils reports night mode; any other mode, including
        // undefined, gets the light resource.
        boolean use = DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES;
        return use ? darkDrawable : lightDrawable;
    }

    public static Drawable getDrawable(@DrawableRes int lightDrawable, @DrawableRes int darkDrawable) {
        // Loads through the application context from Utils, so no caller context is needed.
        return Utils.getContext().getResources().getDrawable(ThemeTool.getResourceId(lightDrawable, darkDrawable));
    }

    public static Drawable convertDrawable(Integer stringColor, @DrawableRes int drawable) {
        Drawable normalDrawable = Utils.getContext().getResources().getDrawable(drawable);
        if (stringColor != null) {
            return convertDrawable(normalDrawable, stringColor);
        }
        return normalDrawable;
    }

    public static Drawable convertDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // Color 0 means no tint, and the drawable is returned as it is.
        if (color == 0) {
            return drawable;
        }
        // mutate gives the drawable its own state, so the tint doesn't spread to other drawables
        // loaded from the same resource.
        Drawable itemDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(itemDrawable, ColorStateList.valueOf(color));
        return itemDrawable;
    }

    public static Drawable createStateListDrawable(int normalColor, int highlightColor, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable highlightDrawable = new GradientDrawable();
        // StateListDrawable uses the first state set that matches, so the three highlight sets
        // come before the plain enabled set; a disabled view matches none of them.
        int[][] states = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_pressed}, {android.R.attr.state_enabled, android.R.attr.state_focused}, {android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled}};
        normalDrawable.setColor(normalColor);
        highlightDrawable.setColor(highlightColor);
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        normalDrawable.setCornerRadii(radii);
        highlightDrawable.setCornerRadii(radii);
        drawable.addState(states[0], highlightDrawable);
        drawable.addState(states[1], highlightDrawable);
        drawable.addState(states[2], highlightDrawable);
        drawable.addState(states[3], normalDrawable);
        return drawable;
    }
}
