/*
 * Decides whether a gesture from a start point to an end point went far enough, in the direction
 * the slide condition asks for, to count as a jump.
 */
package cn.com.galvevio.sax.mob.util;

import cn.com.galvevio.sax.mob.param.BaseSaxSlideCondition;

/**
 * 判断一次滑动是否满足跳转条件
 */
public class SlideUtils {

    public static boolean isMeetJumpCondition(BaseSaxSlideCondition condition, float startX, float startY,
                                              float endX, float endY) {
        if (condition == null) {
            return false;
        }
        // Screen y grows downward, so an upward slide has a negative dy that is negated before the
        // compare. For example, start y 800 and end y 500 give dy -300, which meets a distance of
        // 200.
        float dx = endX - startX;
        float dy = endY - startY;
        switch (condition.getDirection()) {
            case BaseSaxSlideCondition.DIRECTION_UP:
                return -dy >= condition.getDistance();
            case BaseSaxSlideCondition.DIRECTION_LEFT:
                return -dx >= condition.getDistance();
            // Any other direction compares the straight-line length, whichever way the finger
            // moved.
            default:
                return Math.sqrt(dx * dx + dy * dy) >= condition.getDistance();
        }
    }
}
