/*
 * Concrete player view that renders through a TextureView and forwards its surface-texture
 * callbacks and the player's events to a TextureTransformer. Window attach and detach bind and
 * unbind the transformer. When the surface becomes available, the director is asked to start
 * pending playback and the transformer registers its pre-draw hook. An inner listener, moved
 * between players in setSharedPlayer, starts playback on prepare only when the surface is
 * available and the prepared source is this view's source. It also keeps the screen on while
 * playing and relays surface and video-size changes to the transformer.
 */
package com.sina.weibo.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.weibo.player.core.PlaybackListenerAdapter;
import com.sina.weibo.player.core.WBMediaPlayer;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.utils.MediaCodecABTest;
import com.sina.weibo.player.utils.VLogger;

public class VideoTextureView2 extends VideoPlayerView implements TextureView.SurfaceTextureListener {

    /**
     * Assigned in makeViewForPlay during the super constructor; it has no initializer, so the
     * value survives subclass field initialization.
     */
    private TextureView mView;
    private final TextureTransformer mTransformer = new TextureTransformer();

    private PlayerController mCommonController = new PlayerController();

    public VideoTextureView2(@NonNull Context context) {
        this(context, null);
    }

    public VideoTextureView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    @Override
    public Surface getSurface() {
        // Each call wraps the current texture in a new Surface object; null is returned while no
        // texture exists.
        SurfaceTexture texture = mView.getSurfaceTexture();
        if (texture != null) {
            return new Surface(texture);
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        return mView != null ? mView.isAvailable() : false;
    }

    @Override
    protected View makeViewForPlay() {
        mView = new TextureView(getContext());
        mView.setSurfaceTextureListener(this);
        return mView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTransformer.onAttachToContainer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTransformer.onDetachFromContainer();
    }

    @CallSuper
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Lets the director start playback that was waiting for a surface.
        mPlayDirector.checkPlayOnSurfaceAvailable();
        mTransformer.onSurfaceAvailable();
    }

    @CallSuper
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mTransformer.onSurfaceDestroy();
        // Returning true lets TextureView release the SurfaceTexture. When
        // MediaCodecABTest.isOutputSurfaceEnable() is true, false is returned and the texture is
        // kept.
        return !MediaCodecABTest.isOutputSurfaceEnable();
    }

    @CallSuper
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mTransformer.onSurfaceSizeChanged();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @CallSuper
    @Override
    public void setSharedPlayer(WBMediaPlayer player) {
        // Setting the same player does nothing, so the listener is never added twice; it moves
        // from the old player to the new one before the field changes.
        if (mPlayer != player) {
            if (mPlayer != null) {
                mPlayer.removePlaybackListener(mCommonController);
            }
            if (player != null) {
                player.addPlaybackListener(mCommonController);
            }
            super.setSharedPlayer(player);
        }
    }

    public TextureTransformer textureTransformer() {
        return mTransformer;
    }

    private class PlayerController extends PlaybackListenerAdapter {

        @Override
        public void onPrepared(WBMediaPlayer player) {
            // A player prepared without a surface is left unstarted; the later surface callback
            // reaches the director through checkPlayOnSurfaceAvailable.
            if (!VideoTextureView2.this.isAvailable()) {
                VLogger.w(player, "Surface NOT available on player prepared");
                return;
            }

            VideoSource video = mVideo;
            // Playback starts only when the prepared data source equals this view's current
            // source, so a player prepared with another video is left alone.
            if (video != null && video.equals(player.getDataSource())) {
                player.start();
            }
        }

        @Override
        public void onCompletion(WBMediaPlayer player) {
        }

        @Override
        public void onError(WBMediaPlayer player, int what, int extra, String info) {
            VLogger.v(player, "keepScreen: off");
            // Errors and stops clear the keep-screen-on flag that onStart sets.
            setKeepScreenOn(false);
        }

        @Override
        public void onStart(WBMediaPlayer player) {
            VLogger.v(player, "keepScreen: on");
            setKeepScreenOn(true);
        }

        @Override
        public void onStop(WBMediaPlayer player) {
            VLogger.v(player, "keepScreen: off");
            setKeepScreenOn(false);
        }

        @Override
        public void onSurfaceChanged(WBMediaPlayer player) {
            mTransformer.onSurfaceChanged(player);
        }

        @Override
        public void onVideoSizeChanged(WBMediaPlayer player, int width, int height) {
            mTransformer.onVideoSizeChanged(player, width, height);
        }
    }
}
