/*
 * Radio button that forces its compound drawables to a fixed pixel size read from the
 * drawable_width and drawable_height attributes. Each setter override applies that size to the
 * drawables' bounds before passing them on. The attribute constructors set the drawables again
 * once the size is known.
 */
package com.base.widget;

import com.base.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;


public class MyRadioButton  extends AppCompatRadioButton {
    public MyRadioButton(Context context) {
        super(context);
    }

    /**
     * Both stay 0 when an attribute is absent or the one-argument constructor is used, and then
     * applyBounds leaves the drawables unchanged.
     */
    private int width;
    private int height;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        width = array.getDimensionPixelSize(R.styleable.MyRadioButton_drawable_width, 0);
        height = array.getDimensionPixelSize(R.styleable.MyRadioButton_drawable_height, 0);
        array.recycle();
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        applyBounds(left, top, right, bottom);
        // The superclass setter keeps each drawable's bounds as they are, so the bounds must be
        // set before this call.
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        applyBounds(start, top, end, bottom);
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read only after super returns, so drawables set while the superclass
        // constructor runs are set again here with the size read.
        readAttributes(context, attrs);
        reapplyDrawables();
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        reapplyDrawables();
    }

    private void reapplyDrawables() {
        Drawable[] rel = getCompoundDrawablesRelative();
        // Relative slots are used when a start or end drawable exists, so drawables that follow
        // layout direction are not flattened into left and right.
        if (rel[0] != null || rel[2] != null) {
            setCompoundDrawablesRelative(rel[0], rel[1], rel[2], rel[3]);
        } else {
            Drawable[] d = getCompoundDrawables();
            setCompoundDrawables(d[0], d[1], d[2], d[3]);
        }
    }

    private void applyBounds(Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Scaling needs both sizes; for example, width 24 px with height 0 leaves every drawable's
        // bounds as they were.
        if (width > 0 && height > 0) {
            if (left != null) {
                left.setBounds(0, 0, width, height);
            }
            if (top != null) {
                top.setBounds(0, 0, width, height);
            }
            if (right != null) {
                right.setBounds(0, 0, width, height);
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, width, height);
            }
        }
    }
}
