/*
 * Single callback without arguments, so no error detail is passed along.
 */
package cn.com.galvevio.sax.mob.common;

/**
 * 视频播放出错的回调
 */
public interface OnVideoErrorListener {
    void onError();
}
