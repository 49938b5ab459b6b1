/*
 * Provides a text view whose background and text colour can be set in one chained call. The
 * background is a rounded rectangle built from colour resources, a corner radius in dp and an
 * alpha.
 */
package com.lorlator.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorlator.util.UIUtils;

public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * backCornors goes through UIUtils.dp2px before becoming the corner radius. alpha is applied
     * to the background drawable only, 0 to 255, and leaves the text untouched.
     */
    public TagTextView setTagBackground(@ColorRes int backgroundColor, float backCornors, int alpha) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(UIUtils.getColor(backgroundColor));
        gradientDrawable.setCornerRadius(UIUtils.dp2px(backCornors));
        gradientDrawable.setAlpha(alpha);
        setBackgroundDrawable(gradientDrawable);
        return this;
    }

    public TagTextView setTagTextColor(@ColorRes int textColor) {
        setTextColor(UIUtils.getColor(textColor));
        return this;
    }
}
