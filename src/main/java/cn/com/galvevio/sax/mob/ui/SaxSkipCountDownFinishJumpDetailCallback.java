/*
 * Returns true when a finished countdown should open the ad detail instead.
 */
package cn.com.galvevio.sax.mob.ui;

/**
 * 倒计时结束时询问是否改为跳转到广告详情
 */
public interface SaxSkipCountDownFinishJumpDetailCallback {
    boolean isMeetCountDownFinishJumpDetailCondition();
}
