/*
 * Constants for laying out the splash ad controls: dp sizes and margins for the skip button and
 * the mute toggle, plus the two toggle icons kept inline as base64 PNG text so no drawable
 * resource is needed. The dp values are not pixels and must be converted through Dips before they
 * are applied to views.
 */
package cn.com.galvevio.sax.mob.common;

/**
 * 开屏广告控件的尺寸(dp)、字号和内置图标
 */
public class SaxMob {
    /**
     * 跳过按钮的宽高(dp)
     */
    public static final Float JUMP_WIDTH = 60f;
    /**
     * The skip button is 60 dp wide with a 15 dp right margin, so the 85 dp VIDEO_MARGIN_RIGHT
     * leaves a 10 dp gap between the mute button and the skip button.
     */
    public static final Float JUMP_HEIGHT = 28f;
    /**
     * 跳过按钮的字号(dp)
     */
    public static final Float JUMP_TEXT_SIZE = 12f;
    /**
     * 跳过按钮的上边距和右边距(dp)
     */
    public static final Float MARGIN_RIGHT = 15f;
    /**
     * 视频静音按钮的右边距(dp), 排在跳过按钮左边
     */
    public static final Float VIDEO_MARGIN_RIGHT = 85f;
    /**
     * 静音和有声图标(PNG, base64)
     */
    public static final String BASE64_MUTE = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAA1UlEQVR42u2ayQ7EIAxD+//yP2fmOJW60GbDHizlxsEPsYSEbVvaCYNBaXo6GAQHrfEyEBQHtflQCDQHtXkXRLgR+6oKIsW8EwBtAPajCoA08wEAKAWwA2UDgAAAbbOfDZBuPhAAaQB2o3YAc+rpvXAx5t3sRwNcQQxA9gHcQQwuu16AM6MP9kw/gPPInQPAkXIsgLWEqDcx9TEafZHRpxL/k8zNnE7TP2gknpT0j3qJsgp9YUuitEhf3JUor0s0OCRaTBJNPok2q0yjW+argcxnj1Z9AAuSCpmxM+WnAAAAAElFTkSuQmCC";
    /**
     * Counterpart of BASE64_MUTE for the sound-on state; both are plain strings and have to be
     * decoded into a bitmap before they can be shown.
     */
    public static final String BASE64_NOT_MUTE = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAA1UlEQVR42u2aSw6AIAwFuX96Z3SJiQQp/fCeNGE/U0ChpZQTj5CPAxJ6OxkxHrDgYSISPKDhTSUkeUDDL0mYg9Q7oiRc4BcFJE2gNhEh4AZvICChAvUlDPZHXvZ7kIoZysn+aAYmJHLgR3CrEu7wLVgP1F2gLsYo2xOzoMu+lUAPVruMthHQLqMUgR4spIByGR2BI0AjALmJ4T+jlj8y+KPEfw5zOx+n4S80FFdK+Es9RVkFvrBFUVqEL+5SlNcpGhwULSaKJh9Fm5Wm0U3z1IDmsUdqXEYGf3kElrWFAAAAAElFTkSuQmCC";
}
