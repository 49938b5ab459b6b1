/*
 * Picks outline clipping on API 21 and later, and canvas path clipping on earlier versions.
 */
package com.base.widget.round;

import android.os.Build;

public class RoundHandleFactory {

    public static RoundHandle createRoundHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new OutlineRoundHandle();
        } else {
            return new ClipPathRoundHandle();
        }
    }
}
