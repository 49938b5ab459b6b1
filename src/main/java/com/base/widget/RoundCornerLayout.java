/*
 * Frame layout that clips its children to a rounded rectangle in which each corner can be turned
 * off. Attributes read once at construction set the radius, choose which corners are rounded, and
 * decide whether the view falls back to a software layer. Every dispatchDraw then builds a clip
 * path from those fields before drawing the children.
 */
package com.base.widget;

import com.base.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;


/**
 *
 * desc: 圆角布局layout
 */
public class RoundCornerLayout extends FrameLayout {

    private boolean topLeftEnabled = true;
    private boolean topRightEnabled = true;
    private boolean bottomLeftEnabled = true;
    private boolean bottomRightEnabled = true;
    /**
     * Held in pixels; setupAttributes replaces this literal with 10 dp converted to pixels, for
     * example 20 px at density 2.
     */
    private float radius = 10.0f;

    public RoundCornerLayout (Context context) {
        this (context, null);
    }
    public RoundCornerLayout (Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }
    public RoundCornerLayout (Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
        setupAttributes (attrs);
    }

    private float dpToPx (float dp) {
        return TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, dp, getResources ().getDisplayMetrics ());
    }
    private void setupAttributes (AttributeSet attrs) {
        float defaultRadiusPixel = dpToPx (10.0f);
        TypedArray a = getContext ().obtainStyledAttributes (attrs, R.styleable.SkyRoundCornerLayout);
        boolean enableHardwareAcceleration = a.getBoolean (R.styleable.SkyRoundCornerLayout_enableHardwareAcceleration, false);
        if (!enableHardwareAcceleration) {
            setLayerType (LAYER_TYPE_SOFTWARE, null);
        }

        radius = a.getDimension (R.styleable.SkyRoundCornerLayout_cornerRadius, defaultRadiusPixel);
        // A combined topEnabled attribute, when present, takes priority over the per-corner ones
        // and sets both top corners alike; the bottom corners below follow the same rule.
        if (a.hasValue (R.styleable.SkyRoundCornerLayout_topEnabled)) {
            topLeftEnabled = a.getBoolean (R.styleable.SkyRoundCornerLayout_topEnabled, true);
            topRightEnabled = topLeftEnabled;
        } else {
            topLeftEnabled = a.getBoolean (R.styleable.SkyRoundCornerLayout_topLeftEnabled, true);
            topRightEnabled = a.getBoolean (R.styleable.SkyRoundCornerLayout_topRightEnabled, true);
        }

        if (a.hasValue (R.styleable.SkyRoundCornerLayout_bottomEnabled)) {
            bottomLeftEnabled = a.getBoolean (R.styleable.SkyRoundCornerLayout_bottomEnabled, true);
            bottomRightEnabled = bottomLeftEnabled;
        } else {
            bottomLeftEnabled = a.getBoolean (R.styleable.SkyRoundCornerLayout_bottomLeftEnabled, true);
            bottomRightEnabled = a.getBoolean (R.styleable.SkyRoundCornerLayout_bottomRightEnabled, true);
        }
        a.recycle ();
    }

    @Override
    protected void dispatchDraw (Canvas canvas) {
        // The saved count is restored after the children draw, so the clip does not carry over to
        // later drawing on this canvas.
        int save = canvas.save ();
        Path path = new Path ();
        // The clip rectangle spans the canvas from its origin to its full width and height.
        RectF rectF = new RectF (0, 0, canvas.getWidth (), canvas.getHeight ());
        // Eight values as x,y radius pairs in the order Path expects: top-left, top-right,
        // bottom-right, bottom-left; a disabled corner keeps 0 and stays square.
        float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
        if (topLeftEnabled) {
            cornerRadii[1] = cornerRadii[0] = radius;
        }
        if (topRightEnabled) {
            cornerRadii[3] = cornerRadii[2] = radius;
        }
        if (bottomRightEnabled) {
            cornerRadii[5] = cornerRadii[4] = radius;
        }
        if (bottomLeftEnabled) {
            cornerRadii[7] = cornerRadii[6] = radius;
        }
        path.addRoundRect (rectF, cornerRadii, Path.Direction.CW);
        canvas.clipPath (path);
        super.dispatchDraw (canvas);
        canvas.restoreToCount (save);
    }

    /**
     * 获取圆角半径
     */
    public float getRadius() {
        return radius;
    }

    /**
     * 设置圆角半径
     */
    public void setRadius(float radius) {
        // The value is taken in pixels, not dp, and invalidate makes the next draw use the new
        // radius.
        this.radius = radius;
        invalidate();
    }
}
