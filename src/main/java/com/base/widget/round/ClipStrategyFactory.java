package com.base.widget.round;

import android.os.Build;

/**
 * Creates a {@link ClipStrategy} instance according to the API level.
 */
public class ClipStrategyFactory {
    /**
     * 根据系统版本生成圆角裁剪策略
     * @return {@link ClipStrategy}
     */
    public static ClipStrategy create() {
        // Outline clipping needs API 21. Older versions clip the canvas with a Path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new OutlineClipper();
        }

        return new PathClipper();
    }
}
