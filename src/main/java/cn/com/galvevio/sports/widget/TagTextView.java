/*
 * Text view with chainable setters that color its text and give it a filled, rounded background,
 * both built from color resources.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.galvevio.sports.utils.ResourceUtils;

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

    public TagTextView setTagTextColor(@ColorRes int color) {
        setTextColor(ResourceUtils.getColor(color));
        return this;
    }

    /**
     * cornerRadius is given in dp and converted to pixels; alpha is the drawable's 0 to 255
     * opacity and applies to the whole background.
     */
    public TagTextView setTagBackground(@ColorRes int color, float cornerRadius, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResourceUtils.getColor(color));
        drawable.setCornerRadius(ResourceUtils.dpToPx(cornerRadius));
        drawable.setAlpha(alpha);
        setBackgroundDrawable(drawable);
        return this;
    }
}
