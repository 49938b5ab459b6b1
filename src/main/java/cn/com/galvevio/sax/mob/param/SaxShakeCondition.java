/*
 * Holds the shake threshold, 15 by default, with a getter only.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 摇一摇跳转的条件: 任一轴的加速度偏离初始值达到阈值(m/s²)才算一次摇动
 */
public class SaxShakeCondition {
    private float shakeThreshold = 15;

    public float getShakeThreshold() {
        return shakeThreshold;
    }
}
