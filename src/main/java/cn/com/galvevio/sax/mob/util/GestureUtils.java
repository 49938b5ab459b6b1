/*
 * Angle helpers for gesture strokes, tolerance checks and path parsing.
 */
package cn.com.galvevio.sax.mob.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 手势角度的计算: 屏幕坐标下从(x0,y0)到(x1,y1)的方向, 向右为0度, 逆时针为正, 取值[0, 360)
 */
public class GestureUtils {

    public static double getAngle(float fromX, float fromY, float toX, float toY) {
        // Y is flipped because screen y grows downward: a move from (0,0) to (0,-10), straight up
        // on screen, gives atan2(10, 0) = 90.
        double angle = Math.toDegrees(Math.atan2(fromY - toY, toX - fromX));
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * 两个角度之差(按圆周取小的一侧)不超过允许的偏差
     */
    public static boolean isMeetAngle(double requiredAngle, double currentAngle, double fluctuationRange) {
        // Example: required 350 and current 10 give 340, which folds to 20, so a range of 30
        // passes.
        double dif = Math.abs(requiredAngle - currentAngle) % 360;
        if (dif > 180) {
            dif = 360 - dif;
        }
        return dif <= fluctuationRange;
    }

    /**
     * 每条路径(逗号分隔的角度)解析为一个依次校验的队列; 解析不了的角度跳过
     */
    public static void analysisPathList(List<String> pathList, ArrayList<Queue<Double>> angles) {
        for (String path : pathList) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            Queue<Double> queue = new LinkedList<>();
            // Separators are commas, semicolons, pipes or whitespace, so "0, 90;180" gives 0, 90
            // and 180. A path with no valid number adds no queue.
            for (String angle : path.split("[,;|\\s]+")) {
                try {
                    queue.add(Double.parseDouble(angle));
                } catch (NumberFormatException ignored) {
                }
            }
            if (!queue.isEmpty()) {
                angles.add(queue);
            }
        }
    }
}
