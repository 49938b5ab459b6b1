/*
 * Callbacks that GestureDrawView fires: finger down and up, drawn points, leaving the area, slide
 * moves, and a slide summary.
 */
package cn.com.galvevio.sax.mob.ui;

import java.util.Map;

public interface GestureDrawListener {

    void outOfDrawArea();

    void drawCoordinate(float x, float y);

    void onFingerDown(float x, float y);

    void onFingerUp(float x, float y);

    void onSlideUpMove(float x, float y);

    /** 汇报滑动信息 */
    void reportSlideAction(Map<String, String> slideActionParams);
}
