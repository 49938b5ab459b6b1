/*
 * Supplies the gesture recognition strategy; each call returns a new angle-based strategy.
 */
package cn.com.galvevio.sax.mob.factories;

import cn.com.galvevio.sax.mob.presenter.GestureRecognitionAngleStrategy;
import cn.com.galvevio.sax.mob.presenter.GestureRecognitionStrategy;

/**
 * 创建手势识别策略(按角度识别)
 */
public class GestureRecognitionFactory {

    public GestureRecognitionStrategy createStrategy() {
        return new GestureRecognitionAngleStrategy();
    }
}
