/*
 * Only passes the two control points to the base class constructor, which computes the curve.
 */
package com.lorlator.widget;

import android.graphics.PointF;

/**
 * Cubic Bezier path between two points with two control points: the app's
 * widget.animator.BezierEvaluator under this module's name.
 */
public class BezierEvaluator extends cn.com.galvevio.sports.widget.animator.BezierEvaluator {

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        super(pointF1, pointF2);
    }
}
