/*
 * Converts dp to pixels rounded to nearest: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
