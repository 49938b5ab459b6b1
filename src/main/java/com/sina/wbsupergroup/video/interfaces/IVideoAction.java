/*
 * Contract letting a video holder say whether it can play and expose its video view.
 */
package com.sina.wbsupergroup.video.interfaces;

import android.view.View;

public interface IVideoAction {

    /**
     * 是否支持播放
     * @return
     */
    boolean enableAuto();

    /**
     * 获取播放器的VideoView，用于后续支持自动播放时，判断可见区域
     * @return
     */
    View getVideoView();
}
