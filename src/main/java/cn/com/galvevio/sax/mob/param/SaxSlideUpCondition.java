/*
 * Sets up an upward slide of 50 dp, converted to pixels through Dips with the given context before
 * it is passed to the base condition.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import cn.com.galvevio.sax.mob.common.util.Dips;

/**
 * 上滑跳转: 向上滑过50dp
 */
public class SaxSlideUpCondition extends BaseSaxSlideCondition {
    private static final float DISTANCE_DIP = 50;

    public SaxSlideUpCondition(Context context) {
        super(Dips.asFloatPixels(DISTANCE_DIP, context), DIRECTION_UP);
    }
}
