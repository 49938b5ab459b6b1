/*
 * Overlay playback controls for a video view: a bottom bar with play/pause, seek bar and times, a
 * thin progress bar shown while that bar is hidden, a close row for full-screen, and a full-screen
 * toggle. A player is attached through setMediaPlayer and a host callback through setMediaControl,
 * and taps and seek-bar drags become calls on the player plus notifications to the host. A weakly
 * referenced Handler drives two messages: a self-rescheduling SHOW_PROGRESS tick that refreshes
 * bars and times about once a second, and a delayed FADE_OUT that slides the bar away. The flags
 * mShowing, mDragging, isExpand and isAnimating are shared by these paths and decide which
 * animations run and whether ticks continue. A network listener is registered while playing and
 * shows a toast when the connection turns to mobile data.
 */
package com.sina.wbsupergroup.video.mediaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.autoplay.VideoListActivity;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.weibo.wcfc.utils.ClickUtils;
import com.sina.weibo.wcfc.utils.DateTimeUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.utils.NetUtils;
import com.sina.weibo.wcff.utils.NetWorkStateListener;

import java.lang.ref.WeakReference;

public class MediaController extends FrameLayout implements IMediaController {

    private static final String TAG = "MediaController";
    /**
     * Logical visibility of the bar: set when the show animation is started and cleared as soon as
     * a hide animation begins, not when it ends.
     */
    private boolean mShowing;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, setProgress does
     * nothing and the progress tick stops rescheduling.
     */
    private boolean mDragging;
    private static final int sDefaultTimeout = 3000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int sDefaultAnimationTimeout = 300;
    private SeekBar mProgress;
    private TextView mEndTime, mCurrentTime;
    /**
     * Duration from the last setProgress call; the seek listener multiplies it by the 0..1000 seek
     * value to get a target position.
     */
    private long mDuration;
    /**
     * When true, every drag step seeks and the music stream is muted during the drag; when false,
     * a single seek happens on release.
     */
    private boolean mInstantSeeking = false;
    private AudioManager mAM;
    private View mSeekBarLayout;
    private boolean isExpand = false;
    private View mRlClose;
    private ClickListenerForClose mClickListenerForClose;
    private ProgressBar mProgressBar;
    /**
     * Set by animator start callbacks and cleared at their end, so onClick ignores taps while the
     * bar is sliding.
     */
    private boolean isAnimating;
    /**
     * Added to the close row's slide distance so it moves fully above the status bar area.
     */
    private int mStatusBarHeight;
    /**
     * Added to the bottom bar's slide distance so it moves fully below the navigation bar.
     */
    private int mNavigationBarHeight;
    public ImageView mIvPlay;
    public ImageView mIvFullScreen;

    private Context mContext;
    private Activity mCurrentActivity;

    private MediaControlImpl mMediaControl;
    /**
     * Built in initController but only registered while playback runs (doPauseResume) and removed
     * on pause, close and release.
     */
    private NetWorkStateListener.OnNetWorkStateChangeListener wiFiChangeReceiver;

    /*********************************************接口部分**************************************************************************/
    @Override
    public boolean isPause() {
        return mPlayer.isPaused();
    }

    @Override
    public void close() {
        // Acts only with a player and an inflated close row; it marks the close as automatic and
        // runs the same listener a user close would, so the host receives onClose(true).
        if (mPlayer != null && mRlClose != null) {
            mClickListenerForClose.setmCloseByAuto(true);
            mClickListenerForClose.onClick(mRlClose);
        }
    }

    @Override
    public void start() {
        if (mPlayer == null) {
            LogUtils.d("video_media_controller", "mPlayer == null");
            return;
        }
        // Goes through the pause listener, which toggles, so it is called only when not playing;
        // otherwise start would pause the video.
        if (!mPlayer.isPlaying()) {
            LogUtils.d("video_media_controller", "没有播放，调用onclick()");
            mPauseListener.onClick(mPauseButton);
        } else {
            LogUtils.d("video_media_controller", "正在播放，无任何操作" );
        }
    }

    @Override
    public void pause() {
        if (mPlayer == null) {
            LogUtils.d("video_media_controller", "mPlayer == null");
            return;
        }
        // A playing video is toggled to paused; a video still preparing has nothing to pause, so
        // the controller is closed instead; any other state is left alone.
        if (mPlayer.isPlaying()) {
            mPauseListener.onClick(mPauseButton);
            LogUtils.d("video_media_controller", "mPlayer.isPlaying()");
        } else {
            if (mPlayer.isInPreparingState()){
                LogUtils.d("video_media_controller", "mPlayer.notPlaying() preparing" );
                close();
            }else{
                LogUtils.d("video_media_controller", "mPlayer.notPlaying() notpreparing" );
            }
        }
    }

    @Override
    public void onClick() {
        // Dropping taps mid-animation keeps a second translation from starting over one that is
        // still running.
        if(isAnimating){
            return;
        }
        if (mShowing) {
            hide(sDefaultAnimationTimeout);
        } else {
            show();
        }
    }

    @Override
    public void release(){
        LogUtils.d(TAG, "release");
        // Passing null removes every pending FADE_OUT and SHOW_PROGRESS, so no queued message
        // touches the view after release.
        mHandler.removeCallbacksAndMessages(null);
        unregisterWifiChangeReceiver();
    }

    @Override
    public void doubleClick() {
        // A double tap toggles playback directly, without changing controller visibility.
        doPauseResume();
    }

    public interface OnResetListener {
        void reset(boolean forceReset, boolean doStop);
    }

    /** this is to set the activitycallback  */
    @Override
    public void setMediaControl(MediaControlImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the view also disables the play/pause button and the seek bar, so neither
        // reacts to input.
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Player contract this controller drives; positions and duration are read as ints and passed
     * back to seekTo as a long.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        boolean isPaused();

        int getDuration();

        int getCurrentPosition();

        void seekTo(long pos);

        int getBufferPercentage();

        boolean isInPreparingState();

    }

    /** this is to set the controler status callback */
    public interface MediaControlImpl {
        void onPause(boolean pause);
        void onPageTurn(boolean horizontal, boolean userClick);
        void onClose(boolean closeByAuto);
    }

    public enum PageType {
        EXPAND, SHRINK
    }

    enum PlayState {
        PLAY, PAUSE
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    public MediaController(Context context) {
        super(context);
        initController(context);
    }

    /**
     * Order matters: the layout must be inflated before initControllerView looks up child views,
     * and the status bar height is read from the activity VideoPlayManager reports as current. The
     * field initializers for the listeners and handler have already run at this point, so they can
     * be attached here.
     */
    private void initController(Context context) {
        mContext = context;
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        inflate(mContext, R.layout.media_control, this);
        mNavigationBarHeight = DisplayUtils.getNavBarHeight(context);
        mCurrentActivity = VideoPlayManager.getInstance().getCurrentActivity();
        mStatusBarHeight = DisplayUtils.getStatusBarHeight(mCurrentActivity);
        initControllerView(this);
        // Only a switch to mobile data produces the toast; other network states are ignored.
        wiFiChangeReceiver = new NetWorkStateListener.OnNetWorkStateChangeListener() {
            @Override
            public void onChanged(NetUtils.NetworkState state) {
                if (state == NetUtils.NetworkState.MOBILE) {
                    ToastUtils.showShortToast(R.string.network_tip);
                }
            }
        };

    }

    private void updateFullScreenIcon() {
        if (isExpand) {
            mIvFullScreen.setImageResource(R.drawable.videoplayer_icon_unfullscreen);
        } else {
            mIvFullScreen.setImageResource(R.drawable.videoplayer_icon_fullscreen);
        }
        // After the icon swap the new expand state is passed to the list activity so it can turn
        // its page.
        changeViewPager(isExpand);

    }

    private void changeViewPager(boolean isExpand) {
        // Acts only when the current activity exists, is not finishing and is a VideoListActivity;
        // in any other activity the call does nothing.
        if (VideoPlayManager.getInstance().getCurrentActivity() != null && !VideoPlayManager.getInstance()
                .getCurrentActivity().isFinishing() && VideoPlayManager.getInstance()
                .getCurrentActivity() instanceof VideoListActivity) {
            VideoListActivity activity = (VideoListActivity) VideoPlayManager.getInstance()
                    .getCurrentActivity();
            activity.turnPage(isExpand);
        }
    }

    private void changeScreenOrientation(boolean isOpen ) {
        // Same activity checks as changeViewPager before the orientation request is forwarded.
        if (VideoPlayManager.getInstance().getCurrentActivity() != null
                && !VideoPlayManager.getInstance().getCurrentActivity().isFinishing()
                && VideoPlayManager.getInstance().getCurrentActivity() instanceof VideoListActivity) {
            ((VideoListActivity) VideoPlayManager.getInstance().getCurrentActivity()).changeScreenOrientation(isOpen);
        }
    }

    private void initControllerView(View view) {
        mPauseButton = view.findViewById(R.id.mediacontroller_play_pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }

        mProgress = view.findViewById(R.id.mediacontroller_seekbar);
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                ((SeekBar) mProgress).setOnSeekBarChangeListener(mSeekListener);
            }
            // Progress runs from 0 to 1000, so the seek bar and the thin progress bar work in
            // thousandths of the duration.
            mProgress.setMax(1000);
        }

        mEndTime = view.findViewById(R.id.mediacontroller_time_total);
        mCurrentTime = view.findViewById(R.id.mediacontroller_time_current);

        mSeekBarLayout = view.findViewById(R.id.seekBar);
        // The bar starts GONE; the show path makes it visible before sliding it in.
        mSeekBarLayout.setVisibility(GONE);

        mRlClose = view.findViewById(R.id.rl_media_control_close);

        mClickListenerForClose = new ClickListenerForClose(false);

        View iv_media_control_close = view.findViewById(R.id.iv_media_control_close);
        iv_media_control_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the gallery the close icon closes the player and finishes the activity;
                // elsewhere it only asks the list activity to change orientation, passing true.
                if (isInGalleryActivity()) {
                    close();
                    if (!mCurrentActivity.isFinishing()) {
                        mCurrentActivity.finish();
                    }
                } else {
                    changeScreenOrientation(true);
                }
            }
        });

        mProgressBar = view.findViewById(R.id.progressBar);

        mIvPlay = view.findViewById(R.id.iv_play_video_controller);
        if (mIvPlay != null) {
            mIvPlay.setOnClickListener(mPauseListener);
            mIvPlay.setVisibility(GONE);
        }

        mIvFullScreen = view.findViewById(R.id.mediacontroller_fullscreen);
        mIvFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps keyed on "MediaController" are ignored, so one tap cannot
                // enter and immediately leave full-screen.
                if (ClickUtils.isDoubleClick("MediaController")) {
                    return;
                }
                // The full-screen toggle does nothing inside the gallery activity.
                if (isInGalleryActivity()) {
                    return;
                }

                if (isExpand) {
                    exitFullScreen(true);
                } else {
                    enterFullScreen(true);
                }
                // isExpand has already been flipped here, so entering full-screen passes false and
                // leaving passes true, the same value the close icon uses outside the gallery.
                changeScreenOrientation(!isExpand);
            }

        });
        // Starts in shrunk mode, which hides the close row.
        setPageType(PageType.SHRINK);
    }

    /**
     * The gallery class is looked up by name at runtime; if it cannot be loaded, the stack trace
     * is printed and false is returned.
     */
    private boolean isInGalleryActivity() {
        try {
            Class<?> clz = Class.forName("com.sina.wbsupergroup.gallery.GalleryActivity");
            if (clz != null && clz.isInstance(mCurrentActivity)) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Any trackball event shows the controls for the default 3 seconds; returning false leaves
        // the event unconsumed.
        show(sDefaultTimeout);
        return false;
    }

    /**
     * 显示或隐藏控制栏
     *
     * @param show 为true时隐藏，为false时显示
     * @param duration 动画持续时间
     */
    private void showOrHideController(final boolean show,final int duration){
        if(show){
            LogUtils.d("video_media_controller", "showOrHideController() hide()");
        }else{
            LogUtils.d("video_media_controller", "showOrHideController() show()");
        }
        if(show){
            // Hiding slides the bar down by 40dp plus the navigation bar height; the thin progress
            // bar appears only once the slide ends, so the two bars never show together.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(mSeekBarLayout, View.TRANSLATION_Y,
                    0f, SizeUtils.dp2px(40) + mNavigationBarHeight);
            animator.setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressBar.setVisibility(VISIBLE);
                    isAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    isAnimating = true;
                }
            });
            animator.start();
            // The close row is moved only in expanded mode, sliding up by 38dp plus the status bar
            // height.
            if (isExpand) {
                final ObjectAnimator animator_rl_close = ObjectAnimator
                        .ofFloat(mRlClose, View.TRANSLATION_Y, 0,
                                -(SizeUtils.dp2px(38) + mStatusBarHeight));
                animator_rl_close.setDuration(duration);
                animator_rl_close.start();
            }
        }else{
            // The view must be visible before it slides in, because the bar starts GONE after
            // inflation.
            mSeekBarLayout.setVisibility(View.VISIBLE);
            mSeekBarLayout.clearAnimation();
            final ObjectAnimator animator = ObjectAnimator.ofFloat(mSeekBarLayout, View.TRANSLATION_Y,
                    SizeUtils.dp2px(40) + mNavigationBarHeight, 0);
            animator.setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    isAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The thin progress bar is hidden as soon as the bar starts sliding back in.
                    mProgressBar.setVisibility(INVISIBLE);
                    isAnimating = true;
                }
            });
            animator.start();

            if (isExpand) {
                final ObjectAnimator animator_rl_close = ObjectAnimator
                        .ofFloat(mRlClose, View.TRANSLATION_Y,
                                -(SizeUtils.dp2px(38) + mStatusBarHeight), 0);
                animator_rl_close.setDuration(duration);
                animator_rl_close.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        mRlClose.setVisibility(VISIBLE);
                    }
                });
                animator_rl_close.start();
            }
        }
    }
    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    /**
     *
     *
     * @param timeout 当timeout=0时，设置为永久显示，否则显示timeout毫秒后消失
     */
    public void show(int timeout) {
        // The focus, visibility and slide-in steps run only on a hidden-to-shown change; progress,
        // icons and the fade timer are refreshed on every call.
        if (!mShowing) {
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            setVisibility(VISIBLE);
            showOrHideController(false, sDefaultAnimationTimeout);
            mShowing = true;
        }
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // A timeout of 0 schedules no fade-out; any other value first removes the pending fade-out
        // and then schedules a new one, so repeated calls extend the display instead of stacking
        // hides.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        // Uses the 300 ms animation length, while FADE_OUT hides with duration 0.
        hide(sDefaultAnimationTimeout);
    }

    @Override
    public void hide(int duration) {
        if (mShowing) {
            // An IllegalArgumentException from the animation is caught and ignored, and mShowing
            // is cleared either way.
            try {
                showOrHideController(true, duration);
            } catch (IllegalArgumentException ex) {
            }
            mShowing = false;
        }
    }

    private long setProgress() {
        // Returns 0 without touching the bars while dragging, so the thumb the user holds is not
        // overwritten.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null) {
            // Multiplying before dividing keeps precision in long arithmetic: position 30000 with
            // duration 120000 gives 1000*30000/120000 = 250. A non-positive duration leaves both
            // bars unchanged.
            if (duration > 0) {
                long pos = 1000 * position / duration;
                mProgress.setProgress((int) pos);
                mProgressBar.setProgress((int) pos);
            }

            int percent = mPlayer.getBufferPercentage();
            // The buffer percentage (0..100) times 10 fits the 0..1000 scale, so 45% becomes 450.
            mProgress.setSecondaryProgress(percent * 10);
            mProgressBar.setSecondaryProgress(percent * 10);
        }

        mDuration = duration;

        if (mEndTime != null){
            mEndTime.setText(DateTimeUtils.generateTime(mDuration));
        }

        if (mCurrentTime != null){
            mCurrentTime.setText(DateTimeUtils.generateTime(position));
        }
        return position;
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the controller
     * alive; once it is collected, messages are dropped.
     */
    @SuppressLint("HandlerLeak")
    private static class MyHandler extends Handler {

        WeakReference<MediaController> mediaControllerWeakReference;

        public MyHandler(MediaController mediaController) {
            mediaControllerWeakReference = new WeakReference<MediaController>(mediaController);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaController mediaController = mediaControllerWeakReference.get();
            if (mediaController == null) {
                return;
            }
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    // Hides with a zero-length animation.
                    mediaController.hide(0);
                    break;
                case SHOW_PROGRESS:
                    pos = mediaController.setProgress();
                    if (!mediaController.mDragging ) {
                        // The delay lines the next tick up with the next whole second of playback:
                        // pos 2350 gives 1000 - 350 = 650 ms. While dragging, no tick is scheduled
                        // and the chain stops until onStopTrackingTouch restarts it.
                        sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000 - (pos % 1000));
                        mediaController.updatePausePlay();
                    }
                    break;
            }
        }
    }

    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
        }
    };

    @Override
    public void updateProgress() {
        // Forces an immediate tick, which then keeps rescheduling itself.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    @Override
    public void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        // Pausing unregisters the network listener and cancels the pending fade-out so the
        // controls stay up; resuming registers it and schedules a hide after 3 seconds.
        // mMediaControl is called without a null check, so setMediaControl must run before the
        // first toggle.
        if (mPlayer.isPlaying()) {
            unregisterWifiChangeReceiver();
            mPlayer.pause();
            mMediaControl.onPause(true);
            mHandler.removeMessages(FADE_OUT);
        } else {
            registerWifiChangeReceiver();
            mPlayer.start();
            mMediaControl.onPause(false);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), sDefaultTimeout);
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        if (mPauseButton == null) {
            return;
        }
        // In any state other than playing or paused, for example while preparing, the icons are
        // left as they are.
        if (mPlayer.isPlaying()) {
            mPauseButton.setImageResource(R.drawable.videoplayer_icon_stop);
            mIvPlay.setVisibility(GONE);
        } else if (mPlayer.isPaused()) {
            mPauseButton.setImageResource(R.drawable.videoplayer_icon_play);
            mIvPlay.setVisibility(VISIBLE);
        }
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            // A one-hour timeout keeps the bar up for the whole drag; the fade-out it schedules is
            // replaced by show(sDefaultTimeout) at release.
            show(3600000);
            // Stops the tick so it cannot move the thumb during the drag.
            mHandler.removeMessages(SHOW_PROGRESS);
            if (mInstantSeeking)
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            // Converts the thousandths back to a position: mDuration 120000 at progress 250 gives
            // 30000, which is shown as the current time.
            long newposition = (mDuration * progress) / 1000;
            String time = DateTimeUtils.generateTime(newposition);
            if (mInstantSeeking)
                mPlayer.seekTo(newposition);
            if (mCurrentTime != null) {
                mCurrentTime.setText(time);
            }

        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (!mInstantSeeking) {
                // Without instant seeking, this is the only seek of the whole drag.
                mPlayer.seekTo((mDuration * bar.getProgress()) / 1000);
            }
            // A video that was paused when the drag ended is started again, and the host is told
            // playback resumed.
            if (mPlayer.isPaused()) {
                mPlayer.start();
                mMediaControl.onPause(false);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), sDefaultTimeout);
                mPauseButton.setImageResource(R.drawable.videoplayer_icon_play);
                mIvPlay.setVisibility(VISIBLE);
            }
            show(sDefaultTimeout);
            mHandler.removeMessages(SHOW_PROGRESS);
            // Unmutes even when instant seeking was off and nothing was muted.
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            // Restarts the tick chain one second after release, after any earlier tick has been
            // removed.
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Reports the close to the host, clears all handler messages, stops network updates and leaves
     * expanded mode. The flag passed to onClose stays at whatever close() or the constructor last
     * set.
     */
    class ClickListenerForClose implements OnClickListener {
        boolean mCloseByAuto;

        public ClickListenerForClose(boolean closeByAuto) {
            mCloseByAuto = closeByAuto;
        }

        public void onClick(View v) {
            if (mMediaControl != null) {
                mMediaControl.onClose(mCloseByAuto);
                mHandler.removeCallbacksAndMessages(null);
            }
            unregisterWifiChangeReceiver();
            isExpand = false;
        }

        public void setmCloseByAuto(boolean closeByAuto) {
            this.mCloseByAuto = closeByAuto;
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    @Override
    public boolean enterFullScreen(boolean userClick) {
        // Returns false with no player or when already expanded, so repeated calls make no second
        // page turn.
        if (mPlayer == null || isExpand) {
            return false;
        }
        if (mMediaControl != null) {
            mMediaControl.onPageTurn(true, userClick);
        }
        setPageType(PageType.EXPAND);
        isExpand = true;
        // With the controls hidden, the bar is slid in instantly without setting mShowing.
        if (!mShowing) {
            showOrHideController(false, 0);
        }
        updateFullScreenIcon();
        return true;
    }

    @Override
    public boolean exitFullScreen(boolean userClick) {
        // Returns false with no player or when not expanded.
        if (mPlayer == null || !isExpand) {
            return false;
        }
        if (mMediaControl != null) {
            mMediaControl.onPageTurn(false, userClick);
        }
        setPageType(PageType.SHRINK);
        isExpand = false;
        // With the controls hidden, the bar is slid out instantly and the fade-out timer is
        // restarted for 3 seconds.
        if (!mShowing) {
            showOrHideController(true, 0);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), sDefaultTimeout);
        }
        updateFullScreenIcon();
        return true;
    }

    private void setPageType(PageType pageType) {
        if (mRlClose != null) {
                // The close row is visible only in EXPAND mode.
                mRlClose.setVisibility(pageType.equals(PageType.SHRINK) ? GONE : VISIBLE);
        }
    }

    /**
     * Initialized with the field declarations, before the constructor body calls initController,
     * so the listeners and the handler exist by the time views are wired.
     */
    private android.os.Handler mHandler = new MyHandler(this);

    private ImageView mPauseButton;
    private MediaPlayerControl mPlayer;

    private void registerWifiChangeReceiver() {
        if (wiFiChangeReceiver != null) {
            // Registration goes through the shared NetWorkStateListener instance; the null check
            // makes both helpers no-ops if the listener was never built.
            NetWorkStateListener.getInstance().registe(wiFiChangeReceiver);
        }
    }

    private void unregisterWifiChangeReceiver() {
        if (wiFiChangeReceiver != null) {
            NetWorkStateListener.getInstance().unRegiste(wiFiChangeReceiver);
        }
    }
}
