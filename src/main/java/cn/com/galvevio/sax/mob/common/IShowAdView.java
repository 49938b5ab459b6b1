/*
 * Single callback that receives the remaining countdown as a count of seconds.
 */
package cn.com.galvevio.sax.mob.common;

/**
 * 开屏广告视图的倒计时刷新
 */
public interface IShowAdView {
    void onTimeCountDown(long seconds);
}
