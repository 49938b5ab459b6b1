package com.sina.wbsupergroup.video.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.video.VideoSource;
import com.sina.wbsupergroup.video.player.core.PlayerActionListener;
import com.sina.wbsupergroup.video.player.core.PlayerInfoListener;

/**
 * Contract for overlay controllers layered over the player view. They also receive player action
 * and info callbacks.
 */
public interface IVideoController extends PlayerActionListener, PlayerInfoListener {

    /**
     * 创建View
     *
     * @param context 上下文
     * @return 真正的根View
     */
    View makeLayout(Context context);

    /**
     * 加入一个容器
     *
     * @param container
     */
    void onAttachToContainer(VideoPlayerView container);

    /**
     * 从某个容器中移除
     */
    void onDetachFromContainer();

    /**
     * In VideoController these params are applied once, to the view from makeLayout.
     */
    FrameLayout.LayoutParams generateLayoutParams();

    void onBindSource(VideoSource source);

    /**
     * In VideoController this is null until the first show that creates a view.
     */
    View getView();

    /**
     * View 是否正在显示
     *
     * @return yes when it is showing
     */
    boolean isShowing();

    /**
     * Controller显示
     */
    void show();

    /**
     * Controller消失
     */
    void dismiss();
}
