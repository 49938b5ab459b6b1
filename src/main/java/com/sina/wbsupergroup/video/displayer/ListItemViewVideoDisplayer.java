/*
 * Shows videos inside list items and behaves differently for the AUTO and NORMAL play types. AUTO
 * playback is muted and uses display mode 1, with the root view unclickable and the controller
 * hidden. NORMAL playback takes audio focus, shows the controller on prepare, and plays at the
 * system music volume when the auto-play setting is on, muted otherwise. Volume is set on prepare,
 * in applyAudioConfig, when the auto-play switch changes and when the play type changes; the last
 * non-zero volume is kept in VAutoPlayManager so unmuting can restore it.
 */
package com.sina.wbsupergroup.video.displayer;

import android.content.Context;

import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.autoplay.AudioManagerHelper;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.wbsupergroup.video.mediaplayer.MediaController;
import com.sina.weibo.wcff.setting.VAutoPlayManager;

public class ListItemViewVideoDisplayer extends AbstractVideoDisplayer {


    private AudioManagerHelper audioManagerHelper = new AudioManagerHelper();

    public ListItemViewVideoDisplayer(Context context, MediaDataObject dataObject, VideoPlayManager.PlayType playType, VideoCardListener listener) {
        super(context, dataObject, playType, listener);
    }

    @Override
    protected int getDisplayMode() {
        switch (mPlayType) {
            case AUTO:
                return 1;
            default:
                return 3;
        }
    }

    @Override
    protected void changeDisplayMode(VideoPlayManager.PlayType playType) {
        // Reads mPlayType rather than the argument, so the field has to be updated before this
        // call for a new type to take effect.
        mMediaPlayer.setDisplayMode(getDisplayMode());
    }

    @Override
    protected IMediaController getMediaController() {
        return new MediaController(mContext);
    }

    @Override
    protected boolean needAudioFocus() {
        // Only NORMAL playback requests audio focus.
        switch (mPlayType) {
            case AUTO:
                return false;
            case NORMAL:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPrepared(IMediaPlayerWrapper mp) {
        super.onPrepared(mp);
        applyClick(mPlayType);
        if (mPlayType == VideoPlayManager.PlayType.NORMAL) {
            showMediaController();
        }
        // 初始化播放器音量
        if (mPlayType == VideoPlayManager.PlayType.NORMAL) {
            boolean autoPlayOpen = VAutoPlayManager.getInstance().getAutoPlay();
            float currentSysMusicVolume = audioManagerHelper.getCurrentSysMusicVolume();
            if (autoPlayOpen) {
                if (currentSysMusicVolume == -1) {
                    currentSysMusicVolume = 1;
                }
                getMediaPlayerWarpper().initVolume(currentSysMusicVolume);
            } else {
                getMediaPlayerWarpper().initVolume(0);
            }
        } else {
            getMediaPlayerWarpper().initVolume(0f);
        }
    }

    /**
     * 应用播放器音量配置
     */
    @Override
    protected void applyAudioConfig() {
        // Field initializers run after the superclass constructor returns, so this guard covers a
        // call made before the helper exists.
        if(audioManagerHelper == null){
            return;
        }
        if (mPlayType == VideoPlayManager.PlayType.NORMAL) {
            //自动播放打开，初始播放验证是否静音
            boolean autoPlayOpen = VAutoPlayManager.getInstance().getAutoPlay();
            float currentSysMusicVolume = audioManagerHelper.getCurrentSysMusicVolume();
            if (autoPlayOpen) {
                if (currentSysMusicVolume == -1) {
                    currentSysMusicVolume = 1;
                }
                getMediaPlayerWarpper().setVolume(currentSysMusicVolume);
            } else {
                getMediaPlayerWarpper().setVolume(0);
            }
        } else {
            //非普通播放视频静音
            getMediaPlayerWarpper().setVolume(0f);
        }
    }

    /**
     * 自动播放按钮切换播放器音量
     */
    @Override
    public void changeAudioStatus(boolean newState) {
        // Only NORMAL playback responds to the auto-play switch; other types stay as they are.
        if (mPlayType == VideoPlayManager.PlayType.NORMAL) {
            float currentSysMusicVolume = audioManagerHelper.getCurrentSysMusicVolume();
            if (newState) {
                float lastVolumed = VAutoPlayManager.getInstance().getLastVolumed();
                // -1 means no volume was saved, so the current system volume is used.
                if (lastVolumed == -1) {
                    lastVolumed = currentSysMusicVolume;
                }
                getMediaPlayerWarpper().setVolume(lastVolumed);
            } else {
                // A zero volume is stored as -1, so a later unmute falls back to the system volume
                // instead of restoring silence.
                if (currentSysMusicVolume == 0) {
                    VAutoPlayManager.getInstance().setLastVolumed(-1);
                } else {
                    VAutoPlayManager.getInstance().setLastVolumed(currentSysMusicVolume);
                }
                getMediaPlayerWarpper().setVolume(0);
            }
        }
    }

    @Override
    public void changePlayType(VideoPlayManager.PlayType playType) {
        mPlayType = playType;
        applyClick(mPlayType);
        applyVolume(mPlayType);
    }

    /**
     * Unlike applyAudioConfig, every type other than AUTO gets the auto-play rule here, not only
     * NORMAL.
     */
    private void applyVolume(VideoPlayManager.PlayType playType) {
        if (playType == VideoPlayManager.PlayType.AUTO) {
            getMediaPlayerWarpper().setVolume(0);
        } else {
            boolean autoPlayOpen = VAutoPlayManager.getInstance().getAutoPlay();
            float currentSysMusicVolume = audioManagerHelper.getCurrentSysMusicVolume();
            if (autoPlayOpen) {
                if (currentSysMusicVolume == -1) {
                    currentSysMusicVolume = 1;
                }
                getMediaPlayerWarpper().setVolume(currentSysMusicVolume);
            } else {
                getMediaPlayerWarpper().setVolume(0);
            }
        }
    }

    private void applyClick(VideoPlayManager.PlayType playType) {
        if (playType == VideoPlayManager.PlayType.AUTO) {
            mRootView.setClickable(false);
            // Hides the controller at once so no controls show over auto-playing items.
            mediaController.hide(0);
        } else {
            mRootView.setClickable(true);
        }
    }
}
