package com.base.util;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text layout helpers: the room a font leaves above and below its glyphs, so margins can be set
 * from the glyphs rather than from the line box.
 */
public class UIUtil {

    /** Pixels between the top of the line box and the font's ascent. */
    public static int getFontTopPadding(TextView textView) {
        Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
        return fm.ascent - fm.top;
    }

    /** Pixels between the font's descent and the bottom of the line box. */
    public static int getFontBottomPadding(TextView textView) {
        Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
        return fm.bottom - fm.descent;
    }

    /**
     * Drops the font padding of the text and sets its bottom margin to {@code margin}; with
     * {@code baseline} the margin is measured to the baseline instead of the glyph bottom.
     */
    public static void setTextViewNoPaddingAndBaseline(TextView textView, int margin, boolean baseline) {
        if (textView == null) {
            return;
        }
        textView.setIncludeFontPadding(false);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            int descent = textView.getPaint().getFontMetricsInt().descent;
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = baseline ? margin - descent : margin;
            textView.setLayoutParams(params);
        }
    }
}
