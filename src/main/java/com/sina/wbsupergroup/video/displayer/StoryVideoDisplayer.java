/*
 * Story displayer that loops, skips audio focus and uses StoryMediaController. After preparation
 * it sets a display mode chosen by comparing the video's aspect ratio with the root view's.
 */
package com.sina.wbsupergroup.video.displayer;

import android.content.Context;

import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.wbsupergroup.video.mediaplayer.StoryMediaController;

public class StoryVideoDisplayer extends AbstractVideoDisplayer {


    public StoryVideoDisplayer(Context context, MediaDataObject mediaData,
                               VideoPlayManager.PlayType playType, VideoCardListener listener) {
        super(context, mediaData, playType, listener);
    }

    @Override
    protected int getDisplayMode() {
        // Mode 1 is returned only when the view is wider than the video; an unknown video size or
        // an unmeasured view falls back to mode 2. Example: a 1080x1920 video in a 1080x1080 view
        // gives a display ratio of 1.0, above the video ratio of 0.5625, so the result is mode 1.
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        if (videoHeight == 0 || videoWidth == 0) {
            return 2;
        }
        int width = mRootView.getWidth();
        int height = mRootView.getHeight();
        if (width == 0 || height == 0) {
            return 2;
        }
        float displayRatio = width / (float) height;
        float videoRatio = videoWidth / (float) videoHeight;
        // the view is wider than the video
        if (displayRatio > videoRatio) {
            return 1;
        }
        return 2;
    }

    @Override
    protected IMediaController getMediaController() {
        return new StoryMediaController(mContext);
    }

    @Override
    public void onPrepared(IMediaPlayerWrapper mp) {
        // Runs after the parent's handling, so the mode is computed from the prepared player's
        // video size.
        super.onPrepared(mp);
        mp.setDisplayMode(getDisplayMode());
    }

    @Override
    protected boolean isLooping() {
        return true;
    }

    @Override
    protected boolean needAudioFocus() {
        return false;
    }

}
