/*
 * Adds no behaviour to CircleTransformation; its one constructor makes every caller give a border
 * width, a border colour and a background colour.
 */
package cn.com.galvevio.sports.glide;

import android.content.Context;

/**
 * A circle crop with a border over a filled background (see CircleTransformation).
 */
public class CircleBorderTransform extends CircleTransformation {

    public CircleBorderTransform(Context context, float borderWidth, int borderColor, int backgroundColor) {
        super(context, borderWidth, borderColor, backgroundColor);
    }
}
