/*
 * Reads the debug switch through PlayerOptions on every call and returns its inverse, so the
 * answer always follows the switch's current value.
 */
package com.sina.weibo.player.utils;

import com.sina.weibo.player.config.PlayerOptionConstant;
import com.sina.weibo.player.config.PlayerOptions;

/**
 * Whether hardware decoding may draw straight to the output surface: yes unless the debug switch
 * that disables it is on.
 */
public class MediaCodecABTest {
    public static boolean isOutputSurfaceEnable() {
        return !PlayerOptions.isEnable(PlayerOptionConstant.DISABLE_OUTPUT_SURFACE_ON_HARDWARE_DECODE);
    }
}
