/*
 * Recognizes a drawn gesture from a stream of touch points. It keeps the previous point, sums the
 * path length, and checks each movement's angle against ordered angle sequences. drawCoordinate
 * ignores steps whose squared length is under 10; otherwise it tests the angle and adds the
 * segment length. onFingerUp and outOfDrawArea reset the previous point, so the next point starts
 * a new stroke without adding length. A jump needs both a long enough path and at least one fully
 * matched angle sequence.
 */
package cn.com.galvevio.sax.mob.presenter;

import android.content.Context;

import cn.com.galvevio.sax.mob.bean.SaxGuideInfoData;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.param.SaxCustomGuideDrawStyle;
import cn.com.galvevio.sax.mob.util.GestureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class GestureRecognitionAngleStrategy implements GestureRecognitionStrategy {
    /**
     * 每次绘制至少移动位数
     */
    private static final float CHECK_MOVE_MINI_DISTANCE = 10;
    /**
     * 无效的坐标
     */
    private static final float DRAW_COORDINATE_INVALID = -1;
    /**
     * 绘制上一个坐标的x位置，无效时绘制距离累积不计算
     */
    private float preDrawX = DRAW_COORDINATE_INVALID;
    /**
     * 绘制上一个坐标的y位置，无效时绘制距离累积不计算
     */
    private float preDrawY = DRAW_COORDINATE_INVALID;
    /**
     * 校验通过的绘制线段长度（单位 px）
     */
    private double needDrawLineLength;
    /**
     * 校验当前绘制线段长度（单位 px）
     */
    private double drawnLineLength;
    /**
     * 需要的角度，集合中的每个队列是一组按顺序校验的角度
     */
    private final ArrayList<Queue<Double>> requiredAngles = new ArrayList<>();
    /**
     * 当前绘制的角度与条件角度校验的误差范围
     */
    private double angleFluctuationRange;

    /**
     * Adds the straight-line distance between the previous point and the new one. For example,
     * moving from (0,0) to (3,4) adds 5 px.
     */
    private void calculateDrawLength(final float toDrawX, final float toDrawY) {
        final float horDistanceDif = Math.abs(preDrawX - toDrawX);
        final float verDistanceDif = Math.abs(preDrawY - toDrawY);
        drawnLineLength += Math.sqrt(horDistanceDif * horDistanceDif + verDistanceDif * verDistanceDif);
    }

    /**
     * Every non-empty sequence is tested against the same segment angle. A sequence advances by
     * one only when its head matches within the tolerance. A non-matching segment leaves it
     * unchanged, so stray angles between matches do not reset progress.
     */
    private void checkAngle(final float toDrawX, final float toDrawY) {
        if (requiredAngles.isEmpty()) {
            return;
        }
        final double currentAngle = GestureUtils.getAngle(preDrawX, preDrawY, toDrawX, toDrawY);
        for (final Queue<Double> queue : requiredAngles) {
            if (queue.isEmpty()) {
                continue;
            }
            final double requiredAngle = queue.element();
            if (GestureUtils.isMeetAngle(requiredAngle, currentAngle, angleFluctuationRange)) {
                queue.poll();   // 移除校验通过的角度，即队列头部元素
            }
        }
    }

    private boolean isPreCoordinateInvalid() {
        // The sentinel is compared by value, so a real coordinate of -1 also reads as invalid.
        return DRAW_COORDINATE_INVALID == preDrawX ||
                DRAW_COORDINATE_INVALID == preDrawY;
    }

    private void resetPreDrawCoordinate() {
        preDrawX = DRAW_COORDINATE_INVALID;
        preDrawY = DRAW_COORDINATE_INVALID;
    }

    private void setJumpRecognitionMode(SaxGuideInfoData saxGuideInfoData) {
        // Old sequences are dropped first. A null or empty rule list therefore leaves no angle
        // requirement, and path length alone decides the jump.
        requiredAngles.clear();
        final List<String> angleRuleListStr = saxGuideInfoData.getAngleRule();
        if (null != angleRuleListStr && !angleRuleListStr.isEmpty()) {
            GestureUtils.analysisPathList(angleRuleListStr, requiredAngles);
        }
    }

    private void updateDrawCoordinate(final float drawX, final float drawY) {
        preDrawX = drawX;
        preDrawY = drawY;
    }

    @Override
    public void drawCoordinate(final float drawX, final float drawY) {
        if (isPreCoordinateInvalid()) {
            updateDrawCoordinate(drawX, drawY);
            return;
        }
        final float xOffset = drawX - preDrawX;
        final float yOffset = drawY - preDrawY;
        // dif is the squared distance, so the threshold of 10 means about 3.16 px of real
        // movement. For example, a step of (2,2) gives 8 and is skipped. The previous point stays
        // put, so several small steps can add up to one counted segment.
        final float dif = xOffset * xOffset + yOffset * yOffset;
        if (Math.abs(dif) < CHECK_MOVE_MINI_DISTANCE) {
            return;
        }
        // The angle and the length both use the segment from the previous kept point, which is why
        // the previous point is updated last.
        checkAngle(drawX, drawY);
        calculateDrawLength(drawX, drawY);
        updateDrawCoordinate(drawX, drawY);
    }

    @Override
    public boolean isMeetJumpCondition() {
        // The path must be strictly longer than the required length; an equal length is not
        // enough.
        if (drawnLineLength <= needDrawLineLength) {
            return false;
        }
        if (requiredAngles.isEmpty()) {
            return true;
        }
        // Any one fully consumed sequence is enough, and a null entry also counts as met.
        for (Queue<Double> queue : requiredAngles) {
            if (null == queue || queue.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isMeetSkipCountDownFinishJumpDetailCondition() {
        return isMeetJumpCondition();
    }

    @Override
    public void onFingerUp() {
        resetPreDrawCoordinate();
    }

    @Override
    public void outOfDrawArea() {
        resetPreDrawCoordinate();
    }

    @Override
    public void setRecognitionMode(SaxGuideInfoData saxGuideInfoData) {
        setJumpRecognitionMode(saxGuideInfoData);
        // A new mode starts its length from zero, but the previous point is kept as it is.
        drawnLineLength = 0d;
    }

    @Override
    public void setSensitivity(Context context, SaxCustomGuideDrawStyle floatViewStyle) {
        angleFluctuationRange = floatViewStyle.getAngleFluctuationRange();
        // The required length from the style goes through Dips.asIntPixels, so it is compared as a
        // whole-pixel count.
        needDrawLineLength = Dips.asIntPixels((float) floatViewStyle.getNeedLineLength(), context);
    }
}
