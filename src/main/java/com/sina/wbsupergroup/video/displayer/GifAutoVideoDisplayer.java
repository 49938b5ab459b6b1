/*
 * Displays GIF-style videos that play once, with no looping, no audio focus and no click handling,
 * using GifMediaController. Its display mode depends on the aspect ratios of the video and the
 * root view, and it is applied to the player when it is prepared.
 */
package com.sina.wbsupergroup.video.displayer;

import android.content.Context;

import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.wbsupergroup.video.mediaplayer.GifMediaController;

public class GifAutoVideoDisplayer extends AbstractVideoDisplayer {

    public GifAutoVideoDisplayer(Context context, MediaDataObject dataObject, VideoPlayManager.PlayType playType, VideoCardListener listener) {
        super(context, dataObject, playType, listener);
    }

    @Override
    protected IMediaController getMediaController() {
        return new GifMediaController(mContext);
    }

    @Override
    protected int getDisplayMode() {
        // Example: a 640x480 video (1.33) in a 1080x600 root (1.8) gives mode 1 because the root
        // is relatively wider; otherwise, or while any size is still 0, the mode is 2.
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        if (videoHeight != 0 && videoWidth != 0) {
            int rootWidth = mRootView.getWidth();
            int rootHeight = mRootView.getHeight();
            if (rootWidth != 0 && rootHeight != 0) {
                float videoRatio = (float) videoWidth / videoHeight;
                float rootRatio = (float) rootWidth / rootHeight;
                if (rootRatio > videoRatio) {
                    return 1;
                }
            }
        }
        return 2;
    }

    @Override
    protected boolean isLooping() {
        return false;
    }

    @Override
    protected boolean needAudioFocus() {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayerWrapper mp) {
        super.onPrepared(mp);
        // Sizes are known once the player is prepared, so the mode is computed and applied here.
        mp.setDisplayMode(getDisplayMode());
    }

    @Override
    public boolean shouldInitClick() {
        return false;
    }
}
