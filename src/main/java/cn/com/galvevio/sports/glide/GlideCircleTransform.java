/*
 * Exposes three of CircleTransformation's constructors unchanged, so a caller picks no border, a
 * border alone, or a border plus a background colour; the superclass does all of the shaping.
 */
package cn.com.galvevio.sports.glide;

import android.content.Context;

/**
 * A circle crop with an optional border and background (see CircleTransformation).
 */
public class GlideCircleTransform extends CircleTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    public GlideCircleTransform(Context context, float borderWidth, int borderColor) {
        super(context, borderWidth, borderColor);
    }

    public GlideCircleTransform(Context context, float borderWidth, int borderColor, int backgroundColor) {
        super(context, borderWidth, borderColor, backgroundColor);
    }
}
