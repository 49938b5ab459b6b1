/*
 * Sets up a leftward slide of 80 dp, converted to pixels through Dips with the given context
 * before it is passed to the base condition.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import cn.com.galvevio.sax.mob.common.util.Dips;

/**
 * 滑动屏幕跳转: 向左滑过80dp
 */
public class SaxSlideScreenCondition extends BaseSaxSlideCondition {
    private static final float DISTANCE_DIP = 80;

    public SaxSlideScreenCondition(Context context) {
        super(Dips.asFloatPixels(DISTANCE_DIP, context), DIRECTION_LEFT);
    }
}
