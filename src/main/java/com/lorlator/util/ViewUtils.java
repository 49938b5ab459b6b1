/*
 * Static helpers that find views, check and change visibility, dismiss dialogs, set text, text
 * colour and tags, and build state-based drawables and colour lists. Most of the checks and
 * setters accept a null view or dialog and then return false or do nothing, so callers can pass
 * views that may be absent from the current layout.
 */
package com.lorlator.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.Size;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public final class ViewUtils {

	/**
	 * The cast to the caller's expected type is unchecked. A wrong T fails with ClassCastException
	 * where the result is assigned, not here, and an id that is not found returns null.
	 */
	public static <T extends View> T find(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	public static <T extends View> T find(View view, int id) {
		return find(view, id, null);
	}

	/**
	 * Looks up id under view and attaches the click listener only when the view was found and
	 * listener is non-null. The two-argument overload passes a null listener to skip attaching
	 * one.
	 */
	public static <T extends View> T find(View view, int id, View.OnClickListener listener) {
		View result = view.findViewById(id);
		if (result != null && listener != null) {
			result.setOnClickListener(listener);
		}
		return (T) result;
	}

	public static boolean isShow(View v) {
		return (v != null && v.getVisibility() == View.VISIBLE);
	}

	public static boolean isShowingDialog(Dialog dialog) {
		return (dialog != null && dialog.isShowing());
	}

	/**
	 * Returns true for null, INVISIBLE and GONE alike, because it is just the negation of isShow.
	 */
	public static boolean isHide(View v) {
		return !isShow(v);
	}

	/**
	 * Skips a null array and null entries, and calls setVisibility only when the state differs, so
	 * views that are already visible are left untouched.
	 */
	public static void VISIBLE(@Size(min = 1) final View... views) {
		if (views != null) {
			for (View v : views) {
				if (v != null && v.getVisibility() != View.VISIBLE)
					v.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same null and no-change checks as VISIBLE, but the target is INVISIBLE, which keeps the
	 * view's layout space.
	 */
	public static void INVISIBLE(@Size(min = 1) final View... views) {
		if (views != null) {
			for (View v : views) {
				if (v != null && v.getVisibility() != View.INVISIBLE)
					v.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Same as VISIBLE but with GONE, which also takes the view out of layout.
	 */
	public static void GONE(@Size(min = 1) final View... views) {
		if (views != null) {
			for (View v : views) {
				if (v != null && v.getVisibility() != View.GONE)
					v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Dismisses only a dialog that is currently showing; a null or already hidden dialog is
	 * ignored.
	 */
	public static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void setText(View v, @StringRes int resId) {
		setText(v, UIUtils.getString(resId));
	}

	public static void setText(View v, CharSequence text) {
		if (v == null) return;
		// Null or empty text becomes an empty string, so the view ends up with "" whichever of the
		// two was passed.
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		// Views that are not one of the listed text-bearing types are silently ignored.
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		} else if (v instanceof Button) {
			((Button) v).setText(text);
		} else if (v instanceof CheckBox) {
			((CheckBox) v).setText(text);
		} else if (v instanceof EditText) {
			((EditText) v).setText(text);
		} else if (v instanceof RadioButton) {
			((RadioButton) v).setText(text);
		}
	}

	/**
	 * Formats with String.format in the default locale. A mismatch between format and arguments
	 * throws before any view is touched, even when v is null.
	 */
	public static void setText(View v, String format, Object... args) {
		setText(v, String.format(format, args));
	}

	/**
	 * Resolves the string resource through UIUtils, then formats it the same way as the previous
	 * overload.
	 */
	public static void setText(View v, @StringRes int resId, Object... args) {
		String text = String.format(UIUtils.getString(resId), args);
		setText(v, text);
	}

	public static void setTextColor(View v, @ColorRes int colorId) {
		if (v == null) return;
		// colorId is a resource id resolved through ContextCompat against the view's own Context;
		// non-text views are ignored.
		if (v instanceof TextView) {
			((TextView) v).setTextColor(ContextCompat.getColor(v.getContext(), colorId));
		} else if (v instanceof Button) {
			((Button) v).setTextColor(ContextCompat.getColor(v.getContext(), colorId));
		} else if (v instanceof CheckBox) {
			((CheckBox) v).setTextColor(ContextCompat.getColor(v.getContext(), colorId));
		} else if (v instanceof EditText) {
			((EditText) v).setTextColor(ContextCompat.getColor(v.getContext(), colorId));
		} else if (v instanceof RadioButton) {
			((RadioButton) v).setTextColor(ContextCompat.getColor(v.getContext(), colorId));
		}
	}

	public static void setTag(View view, Object tag) {
		if (view == null) return;
		view.setTag(tag);
	}

	/**
	 * The platform requires key to be an application resource id; any other value makes
	 * View.setTag throw IllegalArgumentException.
	 */
	public static void setTag(View view, @IdRes int key, Object tag) {
		if (view == null) return;
		view.setTag(key, tag);
	}

	/**
	 * Builds a pressed/normal selector, where an id of -1 means no drawable for that state. Order
	 * matters because StateListDrawable uses the first matching entry: a pressed, enabled view
	 * gets pressed, any other enabled view gets normal, and the empty set catches disabled views,
	 * also with normal.
	 */
	public static StateListDrawable setSelectorDrawable(Context mContext, int normalId,
		int pressedId) {
		StateListDrawable drawable = new StateListDrawable();
		Drawable normal = normalId == -1 ? null : mContext.getResources().getDrawable(normalId);
		Drawable pressed = pressedId == -1 ? null
			: mContext.getResources().getDrawable(pressedId);
		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
			pressed);
		drawable.addState(new int[] { android.R.attr.state_enabled }, normal);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	/**
	 * The arguments are colour ints, not resource ids. ColorStateList uses the first state set
	 * that matches: an unchecked view matches states[0] and gets normalId, a checked one matches
	 * states[1] and gets selectedId, and the empty set at index 2 is the fallback for any other
	 * lookup.
	 */
	public static ColorStateList setSelectorColor(Context mContext, @ColorInt int normalId,
		@ColorInt int selectedId) {
		int[] colors = new int[] { normalId, selectedId, normalId };
		int[][] states = new int[3][];
		states[0] = new int[] { -android.R.attr.state_checked };
		states[1] = new int[] { android.R.attr.state_checked };
		states[2] = new int[] {};
		ColorStateList colorStateList = new ColorStateList(states, colors);
		return colorStateList;
	}
}
