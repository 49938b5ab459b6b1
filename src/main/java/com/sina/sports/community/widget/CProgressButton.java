/*
 * An AppCompatButton with helpers for a rounded drawable background and its outline, and a state
 * switch that changes only the enabled flag and alpha. The label passed to setText(String) is also
 * kept in the public mText field. setStroke acts on whatever background is current, so it belongs
 * after setbgDrawable.
 */
package com.sina.sports.community.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * The sign-in button of a club: a rounded, outlined background, its label (mText), and three
 * states. PROGRESS takes no taps while a sign-in runs and is shown dimmed; NORMAL and SUCCESS
 * take taps again.
 */
public class CProgressButton extends AppCompatButton {

    public enum STATE {
        NORMAL,
        PROGRESS,
        SUCCESS,
    }

    public String mText;

    public CProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The background shape, with its corners rounded by radius pixels.
     */
    public void setbgDrawable(int drawableRes, int radius) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        // A drawable that is not a GradientDrawable is still set as the background, only without
        // rounding.
        if (drawable instanceof GradientDrawable) {
            // mutate gives this button its own drawable state, so the radius, and later the
            // stroke, do not alter other views using the same resource.
            drawable = drawable.mutate();
            ((GradientDrawable) drawable).setCornerRadius(radius);
        }
        setBackground(drawable);
    }

    /**
     * The outline of the background, width in pixels and a colour resource.
     */
    public void setStroke(int width, int colorRes) {
        // With any other kind of background the call does nothing.
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setStroke(width, ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setText(String text) {
        mText = text;
        super.setText(text);
    }

    public void setState(STATE state) {
        boolean busy = state == STATE.PROGRESS;
        // NORMAL and SUCCESS both end up enabled at full opacity. The state itself is not stored
        // anywhere.
        setEnabled(!busy);
        setAlpha(busy ? 0.5f : 1f);
    }
}
