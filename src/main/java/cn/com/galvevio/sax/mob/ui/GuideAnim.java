/*
 * Lets the owner start and stop a guide animation.
 */
package cn.com.galvevio.sax.mob.ui;

/**
 * 跳转引导动画的开始与停止
 */
public interface GuideAnim {
    void startAnimation();

    void stopAnimation();
}
