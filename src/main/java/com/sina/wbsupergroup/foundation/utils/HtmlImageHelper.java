/*
 * Computes the on-screen rectangle for an image of given size, scaled and then fitted to the
 * screen width, using lazily cached scale and screen metrics. Zero marks a cache slot as unset, so
 * a zero result is fetched again on every call.
 */
package com.sina.wbsupergroup.foundation.utils;

import android.graphics.Rect;

import com.sina.weibo.wcfc.utils.Utils;

public class HtmlImageHelper {
    public static final String DEFAULT_BACKGROUND_COLOR = "#eeeeee";
    private static int SCALE;
    private static int SCREEN_HEIGHT;
    private static int SCREEN_WIDTH;

    public static Rect calcActualRect(int width, int height) {
        int screenleft;
        Rect actualRect = new Rect();
        // The scale is cast to int, so any fraction is dropped before multiplying.
        width *= getScale();
        height *= getScale();

        if (width > getScreenWidth()) {
            screenleft = 0;
            // Wider than the screen: shrink to screen width and keep the aspect ratio. With scale
            // 3, 600x300 becomes 1800x900, and on a 1080 screen the result is 1080x540.
            int tmpHeight = height * getScreenWidth() / width;
            int tmpWidth = getScreenWidth();
            width = tmpWidth;
            height = tmpHeight;
        } else {
            // Narrower images are centred: 200 wide on a 1080 screen gives left (1080-200)>>1 =
            // 440, so the rect spans 440 to 640.
            screenleft = (getScreenWidth() - width) >> 1;
        }

        int screentop = 0;
        actualRect.set(screenleft, screentop, screenleft + width, screentop + height);

        return actualRect;
    }

    public static int getScale() {
        if (SCALE == 0) {
            SCALE = (int) com.sina.wbsupergroup.sdk.utils.Utils.getScale(Utils.getContext());
        }
        return SCALE;
    }

    public static int getScreenHeight() {
        if (SCREEN_HEIGHT == 0) {
            SCREEN_HEIGHT = com.sina.wbsupergroup.sdk.utils.Utils.getScreenHeight(Utils.getContext());
        }
        return SCREEN_HEIGHT;
    }

    public static int getScreenWidth() {
        if (SCREEN_WIDTH == 0) {
            SCREEN_WIDTH = com.sina.wbsupergroup.sdk.utils.Utils.getScreenWidth(Utils.getContext());
        }
        return SCREEN_WIDTH;
    }
}
