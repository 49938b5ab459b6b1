/*
 * Converts a dp size to px through the shared DensityUtil, so callers keep sizes in dp and convert
 * only when drawing.
 */
package cn.com.galvevio.sports.message.emotion;

import android.content.Context;

import com.base.util.DensityUtil;

/**
 * Emotion sizes: given in dp (e.g. by a view's attribute), drawn in px.
 */
public class EmotionSizeUtils {

    public static int convertSize(Context context, int sizeDp) {
        return DensityUtil.dp2px(context, sizeDp);
    }
}
