/*
 * Moves a point along a cubic Bézier curve. The two inner control points are fixed when the
 * evaluator is built, and the animator supplies the start and end points on each frame, so one
 * evaluator can drive a PointF ValueAnimator.
 */
package cn.com.galvevio.sports.widget.animator;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Description: 三阶贝塞尔曲线估值器
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // fractionTemp is 1 − t; at t = 0.5, for example, the four Bernstein weights are 0.125,
        // 0.375, 0.375 and 0.125, and they always sum to 1.
        float fractionTemp = 1 - fraction;
        PointF pointF0 = new PointF();
        pointF0.x = fractionTemp * fractionTemp * fractionTemp * (startValue.x)
                + 3 * fractionTemp * fractionTemp * fraction * (pointF1.x)
                + 3 * fractionTemp * fraction * fraction * (pointF2.x)
                + fraction * fraction * fraction * (endValue.x);

        pointF0.y = fractionTemp * fractionTemp * fractionTemp * (startValue.y)
                + 3 * fractionTemp * fractionTemp * fraction * (pointF1.y)
                + 3 * fractionTemp * fraction * fraction * (pointF2.y)
                + fraction * fraction * fraction * (endValue.y);

        return pointF0;
    }
}
