/*
 * Contract for a feed card that can autoplay video: it reports whether it qualifies, where the
 * player goes, and starts playback.
 */
package com.sina.wbsupergroup.video.interfaces;

import android.view.ViewGroup;

import com.sina.wbsupergroup.video.VideoPlayManager;

/**
 * 仅处理自动播放
 */
public interface IAutoPlayCard {

    /**
     * 是否支持自动播放~
     * @return
     */
    boolean fitAutoPlay();

    /**
     * 获取自动播放的容宜器。
     * @return
     */
    ViewGroup getAutoPlayContainer();

    /**
     * Takes the scroll flag, whether to play without Wi-Fi, and the play type.
     */
    void autoPlay(boolean scrollTop, boolean needPlayEvenNoWifi, VideoPlayManager.PlayType type);
}
