/*
 * Keeps a TextureView's transform matrix in step with the shared player's video size and the
 * container's scaling mode. Attaching to a container captures the container and its TextureView.
 * Once the surface texture is available, a pre-draw listener is registered, and before each frame
 * applyTransform asks VideoDisplayModeUtils for a matrix and pushes it to the view. Surface,
 * surface-size and video-size events only set a flag that forces the next pre-draw to reapply the
 * transform. Surface destruction or detaching removes the listener. Attach must come before the
 * surface-available callback, or registration returns early because no TextureView is held.
 */
package com.sina.weibo.player.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.sina.weibo.player.core.PlaybackListenerAdapter;
import com.sina.weibo.player.core.PlayerPropertyResolverCompat;
import com.sina.weibo.player.core.WBMediaPlayer;

public class TextureTransformer extends PlaybackListenerAdapter {

    private static final String TAG = "TextureTransformer";

    private VideoPlayerView mContainerView;

    /**
     * Reused buffer for the computed matrix, so no Matrix is allocated per frame.
     */
    private Matrix mMatrix;
    /**
     * Set by surface or size events and cleared whenever applyTransform writes a transform; when
     * the computed matrix already equals the view's, it still forces one setTransform.
     */
    private boolean mUpdateMatrix;
    /**
     * Receives the view's current transform so it can be compared with the computed one.
     */
    private Matrix mTransform;
    /**
     * Prevents adding the same pre-draw listener twice, or removing one that was never added.
     */
    private boolean mIsPreDrawRegistered;

    @Nullable
    private TextureView mTextureView;

    private Rect mFocusRect;
    /**
     * Optional source region for the matrix calculation; null means the whole video frame.
     */
    private Rect mRenderRect;

    public TextureTransformer() {
        mMatrix = new Matrix();
        mTransform = new Matrix();
    }

    /**
     * Does nothing unless the player is in a playback state, the texture is available and a
     * property resolver exists, so the view keeps its old transform until then.
     */
    private void applyTransform() {
        WBMediaPlayer player = null;
        if (mContainerView != null) {
            player = mContainerView.getSharedPlayer();
        }
        int videoScalingMode = 0;
        if (mContainerView != null) {
            videoScalingMode = mContainerView.getVideoScalingMode();
        }
        boolean surfaceAvailable = mTextureView != null && mTextureView.isAvailable();
        boolean playbackState = player!= null && player.isInPlaybackState();
        PlayerPropertyResolverCompat resolver = player != null ? player.getPropertyResolver() : null;

        if (playbackState && surfaceAvailable && resolver != null) {
            VideoDisplayModeUtils.getTransformMatrix(mTextureView, resolver,
                    videoScalingMode, mRenderRect, mMatrix);
            mTextureView.getTransform(mTransform);

            // setTransform runs only when the matrix differs or a pending update asks for a
            // reapply, which avoids redundant view updates on every frame.
            if (!mMatrix.equals(mTransform)) {
                mUpdateMatrix = false;
                mTextureView.setTransform(mMatrix);
            } else if (mUpdateMatrix) {
                mUpdateMatrix = false;
                mTextureView.setTransform(mTransform);
            }
        }
    }

    private void registerPreDrawListener() {
        if (mTextureView == null) {
            return;
        }

        if (!mIsPreDrawRegistered) {
            mIsPreDrawRegistered = true;
            mTextureView.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
        }
    }

    private void unregisterPreDrawListener() {
        if (mTextureView == null) {
            return;
        }

        if (mIsPreDrawRegistered) {
            mIsPreDrawRegistered = false;
            mTextureView.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        }
    }

    public void onAttachToContainer(VideoPlayerView view) {
        mContainerView = view;
        // The cast assumes the container's play view is a TextureView; any other view type throws
        // ClassCastException here.
        mTextureView = (TextureView) view.getPlayerView();
    }

    public void onDetachFromContainer() {
        // Unregistering must come before clearing mTextureView, because it reaches the
        // ViewTreeObserver through that view.
        unregisterPreDrawListener();
        mContainerView = null;
        mTextureView = null;
    }

    public void onSurfaceAvailable() {
        registerPreDrawListener();
    }

    @Override
    public void onSurfaceChanged(WBMediaPlayer player) {
        mUpdateMatrix = true;
    }

    public void onSurfaceDestroy() {
        unregisterPreDrawListener();
    }

    public void onSurfaceSizeChanged() {
        mUpdateMatrix = true;
    }

    @Override
    public void onVideoSizeChanged(WBMediaPlayer player, int width, int height) {
        mUpdateMatrix = true;
    }

    public void setFocusRect(Rect rect) {
        mFocusRect = rect;
    }

    public void setRenderRect(Rect rect) {
        mRenderRect = rect;
    }

    private ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            applyTransform();
            // Returning true never cancels the draw pass.
            return true;
        }
    };
}
