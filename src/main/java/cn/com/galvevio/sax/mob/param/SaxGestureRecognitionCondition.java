/*
 * Holds the gesture jump thresholds with getters only, so a new instance reports 30 degrees and
 * 100 dp.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 手势识别跳转的条件: 每段笔画允许的角度偏差(度)和需要画出的长度(dp)
 */
public class SaxGestureRecognitionCondition {
    private double angleFluctuationRange = 30;
    private double needDrawLineLength = 100;

    public double getAngleFluctuationRange() {
        return angleFluctuationRange;
    }

    public double getNeedDrawLineLength() {
        return needDrawLineLength;
    }
}
