/*
 * Wraps TextView and View calls so that a null view, null text or null argument is skipped or
 * shown as empty instead of throwing. Text setters lead into one of three setText overloads, and
 * the formatted variants all go through the varargs setText. The many show, hide and invisible
 * names all reach one private setVisibility loop. Nothing is kept between calls, so the methods
 * may be called in any order.
 */
package cn.com.galvevio.sports.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Null-safe text and visibility helpers for views.
 */
public final class TextViewUtils {

    /**
     * A call with a single String and no format arguments resolves to this overload rather than
     * the format one, so a "%" in it is shown as is.
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /** For a view that is a TextView, such as the clicked view of a listener. */
    public static void setText(View view, CharSequence text) {
        // A null view also fails instanceof, so it is skipped like any view that is not a
        // TextView.
        if (view instanceof TextView) {
            setText((TextView) view, text);
        }
    }

    /** Sets String.format(format, args), with null arguments shown as empty. */
    public static void setText(TextView textView, String format, Object... args) {
        if (textView == null || format == null) {
            return;
        }
        // Arguments are copied into a new array, so the caller's array is left unchanged; a null
        // becomes "", so "%s" prints nothing rather than "null".
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] == null ? "" : args[i];
        }
        textView.setText(String.format(format, values));
    }

    /**
     * Another name for the format setText.
     */
    public static void setFormatText(TextView textView, String format, Object... args) {
        setText(textView, format, args);
    }

    /**
     * Another name for the format setText.
     */
    public static void setFormattedText(TextView textView, String format, Object... args) {
        setText(textView, format, args);
    }

    /**
     * Resolves to the CharSequence setText, so the score is shown verbatim and a null score shows
     * as empty.
     */
    public static void setScoreText(TextView textView, String score) {
        setText(textView, score);
    }

    public static void setTextColor(TextView textView, @ColorRes int colorRes) {
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
    }

    /**
     * Every show, hide and invisible method ends here; a null array and null entries are skipped,
     * so callers may pass views that were never found.
     */
    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * The single view becomes a one-element varargs array.
     */
    public static void showView(View view) {
        setVisibility(View.VISIBLE, view);
    }

    public static void showViews(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * Does exactly what show does: it sets the views VISIBLE.
     */
    public static void applyStyle(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * GONE takes the views out of layout, so their siblings take the space; setInvisible keeps the
     * space.
     */
    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    /**
     * Reads only the view's own flag, so a VISIBLE view inside a hidden parent still counts as
     * visible.
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void dismiss(Dialog dialog) {
        // Only a showing dialog is dismissed, so a dialog that is already closed or was never
        // shown is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
