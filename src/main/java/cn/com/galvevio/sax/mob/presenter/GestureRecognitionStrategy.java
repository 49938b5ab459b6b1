/*
 * Contract for a gesture recognizer. It is fed drawn coordinates one by one and told when the
 * finger lifts or leaves the draw area. It is then asked whether the jump condition or the
 * countdown-end jump condition is met.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;

import cn.com.galvevio.sax.mob.bean.SaxGuideInfoData;
import cn.com.galvevio.sax.mob.param.SaxCustomGuideDrawStyle;

/**
 * 手势识别的策略: 接收画出的坐标, 判断是否满足跳转条件
 */
public interface GestureRecognitionStrategy {
    void drawCoordinate(float drawX, float drawY);

    boolean isMeetJumpCondition();

    boolean isMeetSkipCountDownFinishJumpDetailCondition();

    void onFingerUp();

    void outOfDrawArea();

    void setRecognitionMode(SaxGuideInfoData saxGuideInfoData);

    void setSensitivity(Context context, SaxCustomGuideDrawStyle floatViewStyle);
}
