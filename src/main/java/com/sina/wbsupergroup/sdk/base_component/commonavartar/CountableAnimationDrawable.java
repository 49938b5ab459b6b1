/*
 * Counts the loops of a frame animation and stops it after a set number. Each time the last frame
 * is selected while status is START, count goes down by one; at zero the animation becomes
 * one-shot, stops and sets status to STOP.
 */
package com.sina.wbsupergroup.sdk.base_component.commonavartar;

import android.graphics.drawable.AnimationDrawable;

/**
 * 此类主要用于AnimationDrawable帧动画循环次数控制的。
 */
public class CountableAnimationDrawable extends AnimationDrawable {
    /**
     * -200 is the marker for no limit. A repeat count of 2 stops on the second pass through the
     * last frame, while 0 or any other negative value never reaches zero.
     */
    private int count = -200;
    public Status status = Status.STOP;

    public CountableAnimationDrawable() {

    }

    @Override
    public boolean selectDrawable(int idx) {
        final int lastCount = getNumberOfFrames();
        // Nothing here sets START, so callers must set it before loops are counted.
        if (status == Status.START) {
            if (idx == lastCount -1 && count != -200) {
                --count;
                if (count == 0) {
                    setOneShot(true);
                    stop();
                    status = Status.STOP;
                }
            }
        }
        return super.selectDrawable(idx);

    }

    public void setRepeatCount(int count) {
        this.count = count;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public CountableAnimationDrawable(Status status, int count) {
        this.count = count;
        this.status = status;
    }

    public enum Status {
        PREPARE,START,STOP
    }
}
