/*
 * Passes the dp radius unchanged to RoundedCornersTransform, which converts it to pixels and does
 * the rounding.
 */
package cn.com.galvevio.sports.glide;

import android.content.Context;

/**
 * Rounded corners with a radius in dp (see RoundedCornersTransform).
 */
public class GlideRoundTransform extends RoundedCornersTransform {

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
