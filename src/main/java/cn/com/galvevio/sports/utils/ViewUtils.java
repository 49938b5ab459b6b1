/*
 * Static helpers for Android views and dialogs that mostly accept null input without failing. They
 * set text with null or empty shown as an empty string, switch the visibility of many views at
 * once, look up views by id with an unchecked cast, set tags, and build pressed or checked
 * selectors. The resource and format text overloads resolve strings through UIUtils and
 * String.format, then pass the result to the CharSequence version. The group show and hide helpers
 * pass their views on to TextViewUtils.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Size;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public final class ViewUtils {

    /**
     * Null or empty text becomes "". Button, CheckBox, EditText and RadioButton all extend
     * TextView, so the first branch handles them, and views that are not TextViews are left
     * unchanged.
     */
    public static void setText(View v, CharSequence s) {
        if (v != null) {
            if (TextUtils.isEmpty(s)) s = "";
            if (v instanceof TextView) {
                ((TextView) v).setText(s);
            } else if (v instanceof Button) {
                ((Button) v).setText(s);
            } else if (v instanceof CheckBox) {
                ((CheckBox) v).setText(s);
            } else if (v instanceof EditText) {
                ((EditText) v).setText(s);
            }else if(v instanceof RadioButton){
                ((RadioButton) v).setText(s);
            }
        }
    }

    public static void setText(View v, @StringRes int resId) {
        ViewUtils.setText(v, UIUtils.getString(resId));
    }

    /**
     * String.format uses the default locale and throws if the arguments don't fit the format,
     * before any view is touched.
     */
    public static void setText(View v, String format, Object... args) {
        ViewUtils.setText(v, String.format(format, args));
    }

    public static void setText(View v, @StringRes int resId, Object... args) {
        ViewUtils.setText(v, String.format(UIUtils.getString(resId), args));
    }

    /**
     * Null arrays and null entries are skipped, and setVisibility runs only for views whose state
     * differs; VISIBLE and INVISIBLE below follow the same rule.
     */
    public static void GONE(@Size(min = 1) View... v) {
        if (v != null) for (View view : v) {
            if (view != null) if (view.getVisibility() != View.GONE) view.setVisibility(View.GONE);
        }
    }

    public static void VISIBLE(@Size(min = 1) View... v) {
        if (v != null) for (View view : v) {
            if (view != null) if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
        }
    }

    public static void INVISIBLE(@Size(min = 1) View... v) {
        if (v != null) for (View view : v) {
            if (view != null) if (view.getVisibility() != View.INVISIBLE) view.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isHide(View v) {
        return !isShow(v);
    }

    /**
     * Only VISIBLE counts as shown: INVISIBLE, GONE and a null view all give false, so
     * isHide(null) is true. Only the view's own flag is checked, not its parents'.
     */
    public static boolean isShow(View v){
    	boolean b = false;
    	if(v != null){
    		if(v.getVisibility() == View.VISIBLE){
    			b = true;
    		}else{
    			b = false;
    		}
    	}
    	return b;
    }
    
    public static boolean isShowingDialog(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the result is
     * assigned, not here; a null activity throws.
     */
    public static <T extends View> T find(Activity activity, int id) {
        T v = (T) activity.findViewById(id);
        return v;
    }

    public static <T extends View> T find(View view, int id) {
        return find(view, id, null);
    }

    /**
     * The listener is attached only when the view is found and a listener is given; an id that
     * isn't found returns null.
     */
    public static <T extends View> T find(View view, int id, View.OnClickListener listener) {
        T v = (T) view.findViewById(id);
        if (v != null && listener != null) v.setOnClickListener(listener);
        return v;
    }

    public static void setTag(View v, Object obj) {
        if (v != null) v.setTag(obj);
    }

    public static void setTag(View v, @IdRes int id, Object obj) {
        if (v != null) v.setTag(id, obj);
    }

    /**
     * StateListDrawable picks the first matching state set, so the order matters: pressed and
     * enabled first, then enabled, then the empty set for every other state, such as disabled.
     * Passing -1 for either id leaves that state with no drawable.
     */
    public static StateListDrawable setSelectorDrawable(Context ctx, int normalId, int pressedId) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = normalId == -1 ? null : ctx.getResources().getDrawable(normalId);
        Drawable pressed = pressedId == -1 ? null : ctx.getResources().getDrawable(pressedId);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * Despite the parameter names these are color values: an unchecked view gets normalId, a
     * checked one gets pressedId, and the empty state set falls back to normalId.
     */
    public static ColorStateList setSelectorColor(Context ctx, @ColorInt int normalId, @ColorInt int pressedId) {
        int[] colors = new int[]{normalId, pressedId, normalId};
        int[][] states = new int[3][];
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};
        states[2] = new int[]{};

        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /** Visibility of groups of views, as TextViewUtils sets it. */
    public static void show(View... views) {
        TextViewUtils.show(views);
    }

    public static void hide(View... views) {
        TextViewUtils.hide(views);
    }

    public static void showViews(View... views) {
        TextViewUtils.showViews(views);
    }

    public static void hideViews(View... views) {
        TextViewUtils.hideViews(views);
    }

    /** Shows the titles that resetTexts took away. */
    public static void showTexts(View... views) {
        // Calls TextViewUtils.showViews, the same call showViews makes; resetTexts likewise makes
        // the same call as hideViews.
        TextViewUtils.showViews(views);
    }

    public static void resetTexts(View... views) {
        TextViewUtils.hideViews(views);
    }
}
