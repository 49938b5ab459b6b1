/*
 * Owns one embedded player view and the layout it is inflated into, and moves them between host
 * FrameLayouts. attach tears down any earlier player, inflates the layout chosen by the mode
 * number and adds it to the given host. open then starts a video, seeking to the position kept in
 * ProgressCache. Lifecycle calls (resume, pause, stop, configuration and key events) reach the
 * player only when the caller passes the same Context instance that attach stored. stopPlayback
 * and release undo attach to different depths, and setActive together with currentIndex tracks
 * which list row is playing.
 */
package cn.com.galvevio.sports.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.UiUtils;

import com.base.util.ChannelUtils;
import com.base.util.TextLineUtils;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import app.res.log.Logger;

import java.lang.ref.WeakReference;

public class VideoContainer {

    /**
     * Player inside containerView. It is null before attach, after release, or when the mode is
     * unknown or the attached Context was already gone.
     */
    private VDVideoView videoView;
    /**
     * Layout selector set by attach: 0 and 2 are feed, 1 is dark, 3 is light, 4 is dark second and
     * 5 is new dark. Any other value inflates nothing.
     */
    private int mode = 0;
    private FrameLayout container;
    /**
     * Held weakly. The lifecycle methods compare each caller against its referent.
     */
    private WeakReference<Context> contextRef;
    private View containerView;
    public TextView titleView;
    private View feedBar;
    private RelativeLayout feedLayout;
    /**
     * Row index set by the controllers before each play. setActive copies it into activeIndex.
     */
    public int currentIndex;
    private boolean active = false;
    /**
     * Holds -1 while inactive; otherwise holds the currentIndex at the moment setActive(true) was
     * called.
     */
    private int activeIndex = -1;

    /**
     * Eight dp converted to pixels once per instance, then passed to TextLineUtils when the feed
     * title is styled.
     */
    private int cornerPx = UiUtils.dp2px(8.0F);

    private VideoContainer() {

    }

    /**
     * Inflates the new-dark layout with sound on. Like the other init methods, it does nothing if
     * the Context is gone or a player already exists, so attach must clear videoView first.
     */
    private void initNewDarkContainer() {
        if (contextRef == null || contextRef.get() == null) return;
        if (videoView == null) {
            Logger.info("Video: VideoContainer_New_Dark_init");
            containerView = LayoutInflater.from(contextRef.get()).inflate(R.layout.container_video_dark_new, null);
            videoView = containerView.findViewById(R.id.video_container);
            videoView.setVDVideoViewContainer((ViewGroup) containerView);
            // setMute may throw. The failure is only printed, and initialisation carries on.
            try {
                videoView.setMute(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initDarkContainer() {
        if (contextRef == null || contextRef.get() == null) return;
        if (videoView == null) {
            Logger.info("Video: VideoContainer_Dark_init");
            containerView = LayoutInflater.from(contextRef.get()).inflate(R.layout.container_video_dark, null);
            videoView = containerView.findViewById(R.id.video_container);
            videoView.setVDVideoViewContainer((ViewGroup) containerView);
            try {
                videoView.setMute(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Feed layout, used for modes 0 and 2. It starts muted and, unlike the other layouts, also
     * looks up the title, the bottom bar and the title block.
     */
    private void initFeedContainer() {
        if (contextRef == null || contextRef.get() == null) return;
        if (videoView == null) {
            Logger.info("Video: VideoContainer_Feed_init");
            containerView = LayoutInflater.from(contextRef.get()).inflate(R.layout.container_video_feed, null);
            videoView = containerView.findViewById(R.id.video_container);
            // Looked up through the player view rather than containerView, so the title sits
            // inside the player hierarchy.
            titleView = videoView.findViewById(R.id.title1);
            TextLineUtils.applyStyle(titleView, cornerPx, false);
            this.feedBar = containerView.findViewById(R.id.widget_bar);
            this.feedLayout = containerView.findViewById(R.id.title_layout);
            videoView.setVDVideoViewContainer((ViewGroup) containerView);
            try {
                videoView.setMute(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs on every call, not only on first inflation. Mode 2 shows the bar and title block;
        // mode 0 hides them.
        if (mode == 2) {
            if (feedBar != null) {
                feedBar.setVisibility(View.VISIBLE);
            }
            if (feedLayout != null) {
                feedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (feedBar != null) {
                feedBar.setVisibility(View.GONE);
            }
            if (feedLayout != null) {
                feedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Light layout. Its sound follows the channel flag that bindSoundToggle flips, so a tapped
     * toggle carries over to the next light player.
     */
    private void initLightContainer() {
        if (contextRef == null || contextRef.get() == null) return;
        if (videoView == null) {
            Logger.info("Video: VideoContainer_Light_init");
            containerView = LayoutInflater.from(contextRef.get()).inflate(R.layout.container_video_light, null);
            videoView = containerView.findViewById(R.id.video_container);
            videoView.setVDVideoViewContainer((ViewGroup) containerView);
            final boolean hasSound = ChannelUtils.getBoolean(contextRef.get(), "light_video_have_sound");
            try {
                videoView.setMute(!hasSound);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as initDarkContainer but with the second dark layout; it also logs the same tag.
     */
    private void initDarkSecondContainer() {
        if (contextRef == null || contextRef.get() == null) return;
        if (videoView == null) {
            Logger.info("Video: VideoContainer_Dark_init");
            containerView = LayoutInflater.from(contextRef.get()).inflate(R.layout.container_video_dark_second, null);
            videoView = containerView.findViewById(R.id.video_container);
            videoView.setVDVideoViewContainer((ViewGroup) containerView);
            try {
                videoView.setMute(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static VideoContainer newInstance() {
        return new VideoContainer();
    }

    public FrameLayout getContainer() {
        return container;
    }

    public VDVideoView getVideoView() {
        return videoView;
    }

    /**
     * True only while active and when the row made active is still the current row. For example,
     * activating at row 3 and then setting currentIndex to 4 gives false.
     */
    public boolean isPlayingCurrent() {
        return active && activeIndex == currentIndex;
    }

    /**
     * Full teardown: stops and releases the player, detaches its layout and forgets the Context.
     * attach is needed before anything plays again.
     */
    public void release() {
        if (videoView != null) {
            Logger.debug("Video: stop");
            videoView.stop();
            Logger.debug("Video: release");
            videoView.release(false);
            videoView = null;
        }
        if (container != null) {
            if (containerView != null) {
                container.removeView(containerView);
                containerView = null;
            }
            container = null;
        }
        contextRef = null;
    }

    /**
     * Lighter than release: stops playback and, when a layout is present, detaches it from the
     * host. videoView and containerView are kept, so getVideoView stays non-null.
     */
    public void stopPlayback() {
        if (videoView != null) {
            Logger.debug("Video: stop");
            videoView.stop();
        }
        if (container != null) {
            if (containerView != null) {
                container.removeView(containerView);
                container = null;
            }
        }
    }

    public void attach(WeakReference<Context> contextRef, FrameLayout container, int mode) {
        if (container == null || contextRef == null) return;
        this.contextRef = contextRef;
        // Any earlier player is released before a new one is built, because the init methods skip
        // all work while videoView is set.
        if (videoView != null) {
            Logger.debug("Video: stop");
            videoView.stop();
            Logger.debug("Video: release");
            videoView.release(false);
            videoView = null;
        }
        if (this.container != null && containerView != null) {
            Logger.debug("Video: VideoContainer_Remove_Old");
            this.container.removeView(containerView);
        }
        this.container = null;
        containerView = null;
        this.mode = mode;
        switch (this.mode) {
            case 0:
                initFeedContainer();
                break;
            case 1:
                initDarkContainer();
                break;
            case 2:
                initFeedContainer();
                break;
            case 3:
                initLightContainer();
                break;
            case 4:
                initDarkSecondContainer();
                break;
            case 5:
                initNewDarkContainer();
                break;
            default:
                break;
        }
        // The host is kept even when no layout was inflated (unknown mode or lost Context); in
        // that case nothing is added to it.
        this.container = container;
        if (containerView != null) {
            this.container.addView(containerView);
        }
    }

    public void resume(Context serviceCtx) {
        if (videoView == null) {
            Logger.debug("Video: VideoView is null");
            return;
        }
        // Identity comparison: a different Activity or Service instance is ignored, even one of
        // the same class.
        if (contextRef == null || serviceCtx != contextRef.get()) {
            Logger.debug("Video: Context is valid");
            return;
        }
        if (!active) {
            Logger.debug("Video: onStartWithVideoResume");
            videoView.onStartWithVideoResume();
        }
    }

    public void stopForContext(Context serviceCtx) {
        if (videoView == null) {
            Logger.debug("Video: VideoView is null");
            return;
        }
        if (contextRef == null || serviceCtx != contextRef.get()) {
            Logger.debug("Video: Context is valid");
            return;
        }
        Logger.debug("Video: onStop");
        videoView.onStop();
    }

    /**
     * Reads the position from the player's current item. A missing player, list or item, or a
     * position of zero or less, gives 0.
     */
    public long getProgress() {
        long progress = 0;
        if (videoView != null && videoView.getListInfo() != null && videoView.getListInfo().getCurrInfo() != null) {
            long videoPosition = videoView.getListInfo().getCurrInfo().mVideoPosition;
            if (videoPosition > 0) {
                progress = videoPosition;
            }
        }
        return progress;
    }

    /**
     * Needs an attached player, a live Context, and at least a play URL or a VMS id; otherwise it
     * returns without opening anything.
     */
    public void open(VDVideoInfo info) {
        if (videoView == null || info == null) return;
        if (contextRef == null || contextRef.get() == null) return;
        if (TextUtils.isEmpty(info.mPlayUrl) && TextUtils.isEmpty(info.getVMSId())) return;

        Logger.debug("Video: open");
        videoView.open(contextRef.get(), info);
        // The resume point comes from ProgressCache, which yields 0 when nothing was saved, so a
        // new video starts at the beginning. play is then called with 0 and that position.
        final long progress = ProgressCache.getInstance().loadProgress(info.mPlayUrl, info.getVMSId());
        Logger.debug("Video: play");
        videoView.play(0, progress);
    }

    /**
     * Call this after currentIndex is set. Activating copies the current row; deactivating resets
     * activeIndex to -1.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            activeIndex = currentIndex;
        } else {
            activeIndex = -1;
        }
    }

    public void pause(Context serviceCtx) {
        if (videoView == null) {
            Logger.debug("Video: VideoView is null");
            return;
        }
        if (contextRef == null || serviceCtx != contextRef.get()) {
            Logger.debug("Video: Context is valid");
            return;
        }
        Logger.debug("Video: onPause");
        videoView.onPause();
    }

    public void onConfigChanged(Context serviceCtx, Configuration newConfig) {
        if (videoView == null) return;
        if (contextRef == null || contextRef.get() != serviceCtx) return;
        // Landscape turns on the player's full-screen state. Portrait, and any other orientation,
        // turns it off.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setIsFullScreen(true);
        } else {
            videoView.setIsFullScreen(false);
        }
    }

    /**
     * Returns false, leaving the key unconsumed, when no player exists or the Activity is not the
     * attached one.
     */
    public boolean onKeyDown(Activity serviceCtx, int keyCode, KeyEvent event) {
        if (videoView == null) {
            return false;
        }
        if (contextRef == null || serviceCtx != contextRef.get()) {
            return false;
        }
        return videoView.onVDKeyDown(keyCode, event);
    }

    /*function:封装一层带声音变化功能*/
    public void bindSoundToggle(final ImageView soundToggle) {
        if (soundToggle == null) {
            return;
        }
        // The initial icon mirrors the stored channel flag, not the current player state.
        boolean hasSound = ChannelUtils.getBoolean(soundToggle.getContext(), "light_video_have_sound");
        if (hasSound) {
            soundToggle.setImageResource(R.drawable.video_sound_on);
        } else {
            soundToggle.setImageResource(R.drawable.video_sound_off);
        }

        // Each tap reads the flag, mutes the player when sound was on and unmutes it when sound
        // was off, stores the inverted flag, shows the icon for the new state, and then reports
        // the click through SimaManager.
        soundToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final boolean hasSound = ChannelUtils.getBoolean(v.getContext(), "light_video_have_sound");
                // videoView is read at tap time, so the tap acts on whatever player this container
                // holds then, and on none after release.
                if (videoView != null) {
                    videoView.setMute(hasSound);
                }
                ChannelUtils.putBoolean(v.getContext(), "light_video_have_sound", !hasSound);
                if (!hasSound) {
                    soundToggle.setImageResource(R.drawable.video_sound_on);
                } else {
                    soundToggle.setImageResource(R.drawable.video_sound_off);
                }
                SimaManager.getInstance().sendEvent("CL_video_soundoff", "custom", "CLICK", "", "", "exampleapp");
            }
        });
    }

}
