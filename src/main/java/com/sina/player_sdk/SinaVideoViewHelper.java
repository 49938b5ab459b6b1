/*
 * Wraps a core-player video view and its media controller into one playback helper: it puts both
 * views in a container, plays a queue of items in order, and passes player callbacks on to
 * listeners the caller sets. init installs internal listeners on the view once. These forward to
 * caller listeners held in fields, drive the controller's loading, tip, progress and ad countdown,
 * write statistics, and move the queue on when an item completes. Playback of a queue starts with
 * setVideoList followed by playVideo, and leading ads are removed from the shared list as they
 * play. Two handlers run timed work: one counts down ads and starts the next item, the other
 * watches for stalled buffering and stalled live streams.
 */
package com.sina.player_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sina.player_sdk.models.M3u8Content;
import com.sina.player_sdk.models.M3u8ResolutionContent;
import com.sina.player_sdk.parsers.M3u8ContentParser;
import com.sina.player_sdk.widget.MediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.sinavideo.coreplayer.ISinaVideoView;
import com.sina.sinavideo.coreplayer.SinaVideoFactory;
import com.sina.sinavideo.util.PlayerSDKProxy;
import com.sina.sinavideo.util.StringUtils;
import com.sina.sinavideo.util.receiver.NetworkBroadcastReceiver;
import com.sina.sinavideo.util.statistics.LogPushManager;
import com.sina.sinavideo.util.statistics.StatisticUtil;
import com.sina.video.statistic.LogStatistic;
import com.sina.video.utils.NetUtil;
import com.sina.sinavideo.util.Utility;
import com.sina.video_playersdk.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 视频播放显示和封装类
 */
public class SinaVideoViewHelper {

    /**
     * 正常播放视频卡时长度
     */
    private static final long video_normal_time_out = 30 * 1000;

    /**
     * 直播视频卡时长度
     */
    private static final long video_live_time_out = 40 * 1000;

    /**
     * 当前视频卡的时限制
     */
    private static long video_time_out = video_normal_time_out;

    /**
     * 进度条检查的时间间隔, 单位 毫秒
     */
    private static final long percent_gap_check = 2 * 1000;

    /**
     * 网络不给力判断用handler
     */
    private static final int net_time_out = 1;

    /**
     * 广告播放判断handler
     */
    private static final int play_next = 1;

    /**
     * 广告播放判断handler
     */
    private static final int set_ad_time = 2;

    /**
     * Message codes are matched per handler: net_time_out and check_live_time_out go to
     * timeOutHandler, while play_next and set_ad_time go to playHandler. So net_time_out and
     * play_next can both be 1 without colliding.
     */
    private static final int check_live_time_out = 3;

    /**
     * 30秒之内不播放,则认为直播卡死
     */
    private static final long check_live_time_gap = 30 * 1000;

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 视频播放对象
     */
    private ISinaVideoView mSinaVideoView;

    /**
     * 播放控制器对象
     */
    private MediaController mMediaController;

    /**
     * Created and registered with PlayerSDKProxy only when the context is an Activity; onDestroy
     * unregisters it and sets it back to null.
     */
    private NetChangeListener mNetChangeListener;

    /**
     * 父布局
     */
    private ViewGroup mContainer;

    /**
     * 子View布局参数MATCH_PARENT
     */
    ViewGroup.LayoutParams mMatchParentParam;

    /**
     * 当前视频播放队列
     */
    private List<VideoInfo> mVideoList;

    /**
     * 当前视频对象
     */
    private VideoInfo mVideoInfo;

    /**
     * 播放准备结束监听
     */
    private ISinaMediaPlayer.OnPreparedListener mOnPreparedListener;

    /**
     * 视频播放完毕监听
     */
    private ISinaMediaPlayer.OnCompletionListener mOnCompletionListener;

    /**
     * 缓冲监听
     */
    private ISinaMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    /**
     * 进度条变化监听
     */
    private ISinaMediaPlayer.onProgressUpdateListener mOnProgressUpdateListener;

    /**
     * 播放出错监听
     */
    private ISinaMediaPlayer.OnErrorListener mOnErrorListener;

    /**
     * 视频信息监听
     */
    private ISinaMediaPlayer.OnInfoListener mOnInfoListener;

    /**
     * 控制器显隐监听
     */
    private MediaController.OnVisibleChangeListener mOnVisibleChangeListener;

    /**
     * 播放视频完毕监听, 区别于单个视频的播放完毕
     */
    private OnAdPlayComplettionListener mOnAdPlayComplettionListener;

    /**
     * Internal listeners built in init and installed on the video view. Each one first forwards to
     * the matching caller listener field and then does the helper's own work, so caller listeners
     * can be replaced at any time without registering again.
     */
    private ISinaMediaPlayer.OnCompletionListener mCompletionListener;

    private ISinaMediaPlayer.OnPreparedListener mPreparedListener;

    private ISinaMediaPlayer.OnErrorListener mErrorListener;

    private ISinaMediaPlayer.onProgressUpdateListener mProgressUpdateListener;

    private ISinaMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;

    private ISinaMediaPlayer.OnInfoListener mInfoListener;

    /**
     * Caller click listeners. The controller gets wrappers in init that read these fields at click
     * time and call them only when they are non-null.
     */
    private View.OnClickListener mOnFullScreenListener;

    private View.OnClickListener mOnBackListener;

    private MediaController.SporsListener mSporsListener;

    /**
     * Last applied screen mode. setFullScreen does nothing when asked for the mode already held,
     * so a first call with false leaves the controller untouched.
     */
    private boolean mIsFullScreen = false;

    /**
     * Position of the current item in mVideoList after leading ads have been removed from it, so
     * it can be -1 while an ad plays. Example: the list [ad, A, B] with one ad and playVideo(0)
     * leaves [A, B] and this at -1, so the next advance plays index 0, which is A.
     */
    private int mCurIndex = 0;

    /**
     * Index exactly as passed to playVideo, not adjusted for removed ads; getCurrentIndex returns
     * it.
     */
    private int mCurrentIndex = 0;

    /**
     * Plain handler on the constructing thread, used only to delay the restart in resume.
     */
    private Handler mHandler;

    /**
     * Number of leading ads still in mVideoList; playVideo decrements it each time it takes an ad
     * from the head of the list.
     */
    private int mAdcount;

    private int mDestOffset;

    /**
     * Whether the current item is an ad, set through setAdmode from playVideo. pause and
     * resumePlayad read it to stop and restart the ad timers.
     */
    private boolean mIsPlayingAd;

    /**
     * Saved by pause together with mLastIsPlaying; resume restarts playback only if the item was
     * playing at pause time or is live.
     */
    private long mDuration;

    private boolean mLastIsPlaying;

    /**
     * Status bar height in pixels, used as the controller's top padding in full-screen mode.
     */
    private int state_bar_height = 0;

    /**
     * True only when the last parsed live playlist listed more than one resolution; the value is
     * passed on to the controller.
     */
    private boolean suportResolution = false;

    /**
     * First-frame timing. onPrepared sets the tag and the prepared time, and the first buffering
     * start after it records its own time. The buffering end that follows writes one first-frame
     * record and clears the tag, so each prepare yields at most one such record.
     */
    private boolean mLogFirstFrameTag = false;
    private String mLogFirstFrameVideoOnPreparedTime = "";
    private String mLogFirstFrameVideoBufferStartTime = "";

    private String mLogFirstFrameVideoBufferEndTime = "";

    /**
     * Null when the helper is built with the one-argument constructor. Every log write checks it
     * first, so those writes are skipped in that case.
     */
    private LogPushManager mLogPushManager;

    /**
     * 广告倒计时秒数
     */
    private int default_adtime = 5;
    /**
     * Seconds left on the ad countdown shown by the controller. onPrepared sets both this field
     * and default_adtime to the ad's duration in whole seconds, and pause and resume keep the
     * remaining value.
     */
    private int adtime = default_adtime;
    /**
     * Ad timing handler, bound to the looper of the thread that builds the helper, so construction
     * needs a thread with a Looper. set_ad_time shows the countdown and reposts itself every
     * second until it is removed; play_next starts the next queue item.
     */
    private Handler playHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case play_next:
                    playNextVideo();
                    break;
                case set_ad_time:
                    if (null != mMediaController) {
                        mMediaController.setAdtime(adtime);
                        // The message is reposted before the decrement, so the loop runs until
                        // onCompletion, pause, onPrepared or onDestroy removes it. Once at zero
                        // the display keeps showing 0. Example: a 5 s ad shows 5, 4, 3, 2, 1, 0,
                        // 0, and so on.
                        sendEmptyMessageDelayed(set_ad_time, 1000);
                        adtime--;
                        if (adtime < 0) {
                            adtime = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 网络超时及直播卡死检查
     */
    private Handler timeOutHandler = new Handler() {

        // Runs the delayed stall checks: net_time_out is armed at buffering start, and
        // check_live_time_out is armed by a live stream that stops progressing or ends.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case net_time_out:
                    if (mSinaVideoView != null) {
                        int curPercent = mSinaVideoView.getBufferPercentage();
                        Log.i("helper", "bufferPercent = " + bufferPercent
                                + " , curPercent = " + curPercent);
                        // Buffering counts as stalled when the percentage equals the value
                        // recorded at the previous check, or has not changed for at least
                        // video_time_out. In that case only the error tip is shown and no further
                        // check is scheduled. Example: a previous check of 40 and a current 40
                        // gives the error tip; a previous 40 and a current 55, last changed 5 s
                        // ago, goes on to the branch below.
                        long now = System.currentTimeMillis();
                        // 缓冲进度没有变化, 提示网络异常
                        if (Math.abs(curPercent - bufferPercent) < 1
                                || (Math.abs(curPercent - lastPercent) < 1 && now
                                - lastPercentTime >= video_time_out)) {
                            if (null != mMediaController) {
                                mMediaController.showTip2("网络异常，请您检查网络后重试");
                            }
                            break;
                        }

                        // Below 100 percent, a live item is fully stopped, which clears the URI
                        // and resets the controller, and is then reloaded from its URL for the
                        // current resolution. Any other item gets a weak-network tip and another
                        // check after video_time_out. The percentage is then stored as the
                        // reference for the next check.
                        if (curPercent < 100) {
                            if (mVideoInfo.isLive) {
                                if (null != mMediaController) {
                                    mMediaController.showTip2("网络不给力，正在为您重连");
                                }
                                stopPlayAndUpdate();
                                mSinaVideoView.setVideoPath(mVideoInfo.getVideoUrl(mMediaController.getResolution()));
                            } else {
                                if (null != mMediaController) {
                                    mMediaController.showTip2("您的网络不给力");
                                }
                                sendEmptyMessageDelayed(net_time_out, video_time_out);
                            }
                            bufferPercent = mSinaVideoView.getBufferPercentage();
                        }
                    }
                    break;
                // Fires check_live_time_gap after it was posted; the network error tip appears
                // only if the item is live and the view is not playing at that moment.
                case check_live_time_out:
                    if (null != mMediaController && null != mVideoInfo) {
                        if (mVideoInfo.isLive) {
                            if (!mSinaVideoView.isPlaying()) {
                                mMediaController.showTip2("网络异常，请您检查网络后重试");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by every pause and cleared only by resumePlayad while an ad is playing, so it limits
     * restarting the ad timers to resumes that follow a pause.
     */
    private boolean onPaused = false;

    /**
     * 缓冲动画结束时的缓冲率
     */
    private int bufferPercent;

    /**
     * Last buffering percentage seen by onBufferingUpdate and the time it last changed; the
     * net_time_out check treats no change for video_time_out as a stall.
     */
    private int lastPercent;
    private long lastPercentTime;

    /**
     * 缓冲开始
     */
    private long bufferStart;

    /**
     * Creates its own video view through the factory and inflates a controller with no parent.
     * Nothing is shown until setContainer adds both views to a container.
     */
    public SinaVideoViewHelper(Context context) {
        mContext = context;
        mSinaVideoView = SinaVideoFactory.getInstance().createSinaVideoView(
                mContext);
        mMediaController = (MediaController) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_media_controller, null);
        mSinaVideoView.setMediaController(mMediaController);
        init();
    }

    /**
     * Uses the caller's view and controller and fetches the log push manager, which the other
     * constructor does not do. The container is only stored here; the views are not added to it.
     */
    public SinaVideoViewHelper(Context context, ViewGroup container,
                               ISinaVideoView view, MediaController mediaController) {
        mContext = context;
        mLogPushManager = PlayerSDKProxy.getLogPushManager();
        mContainer = container;
        mSinaVideoView = view;
        mMediaController = mediaController;
        mSinaVideoView.setMediaController(mMediaController);
        init();
    }

    public ISinaVideoView getSinaVideoView() {
        return mSinaVideoView;
    }

    public MediaController getMediaController() {
        return mMediaController;
    }

    /**
     * 配置mediacontroller属性
     */
    public void configMediaController(int what, int extra) {
        if (null != mMediaController) {
            mMediaController.configMediaController(what, extra);
        }
    }

    public void configVideoType(int type) {
        if (null != mSinaVideoView) {
            mSinaVideoView.configScaleType(type);
        }
    }

    /**
     * Read by initUtils and passed to StatisticUtil.init.
     */
    public String weiboDeviceID;

    /**
     * 设置当前的容器, 但容器更改时, 调用此方法
     *
     * @param container 新的容器 这时容器的大小定义由调用方决定
     * @param isFull    是否为全屏
     */
    public void setContainer(ViewGroup container, boolean isFull) {
        if (mMediaController != null) {
            mMediaController.hideAnim(false);
        }

        // removeAllViews clears every child of the old container, including any the caller added,
        // not only the player views.
        if (null != mContainer) {
            mContainer.removeAllViews();
        }

        mContainer = container;

        if (null != mContainer) {
            // The video view goes first and the controller second, because later children draw on
            // top and the controls must overlay the picture. Both fill the container through the
            // match-parent params built in init.
            mContainer.addView((View) mSinaVideoView, mMatchParentParam);
            mContainer.addView(mMediaController, mMatchParentParam);
            setFullScreen(isFull);
        } else {
            // Without a container the player is stopped and its URI cleared rather than left
            // running unseen.
            stopPlayAndUpdate();
        }
    }

    /**
     * 改变容器的大小
     *
     * @param isFull 是否为全屏
     */
    public void changeContainerSize(int width, int height, boolean isFull) {
        // Changes the container's existing layout params in place, so the container must already
        // have them. The video view is then asked to lay out again for the new size.
        if (null != mContainer) {
            ViewGroup.LayoutParams param = mContainer.getLayoutParams();
            param.width = width;
            param.height = height;
            mContainer.setLayoutParams(param);
            mSinaVideoView.requestVideoLayout();
            setFullScreen(isFull);
        }
    }

    /**
     * 改变容器, 当调用此方法时, 不用将视频停止, 视频会继续播放
     *
     * @param container 新的容器对象
     * @param isFull    是否为全屏
     */
    public void changeContainer(ViewGroup container, boolean isFull) {
        // Tells the view a parent change is starting before it is detached; unlike setContainer,
        // this path does not stop playback when moving to a new container.
        mSinaVideoView.beginChangeParentView();
        if (null != mContainer) {
            mContainer.removeAllViews();
        }

        mContainer = container;
        if (null == mContainer) {
            stopPlayAndUpdate();
            mSinaVideoView.endChangeParentView();
        } else {
            mContainer.addView((View) mSinaVideoView, mMatchParentParam);
            mContainer.addView(mMediaController, mMatchParentParam);
            setFullScreen(isFull);
        }
    }

    /**
     * 移除当前界面的所有子View
     *
     * @param isStop 是否立即停止播放视频
     */
    public void clearContainer(boolean isStop) {
        // true stops playback and clears the URI; false pauses and suspends, keeping the source so
        // resume can continue. In both cases the container's children are removed and the helper
        // forgets the container.
        if (isStop) {
            stopPlayAndUpdate();
        } else {
            mSinaVideoView.pause();
            mSinaVideoView.suspend();
            mMediaController.stopUpdateMessage();
        }

        if (null != mContainer) {
            mContainer.removeAllViews();
        }
        mContainer = null;
    }

    /**
     * 当要退出播放时调用
     */
    public void stopPlayAndUpdate() {
        stopPlayAndUpdate(false);
    }

    /**
     * 停止播放
     *
     * @param isOnDestroy 是否由onDestroy调用, 如果是, 异步释放播放器; 否则马上停止并清空播放地址
     */
    private void stopPlayAndUpdate(boolean isOnDestroy) {
        if (null != mSinaVideoView) {
            // On destroy, stopPlayback runs on a new thread so the caller is not blocked, and the
            // URI is left as it is. Otherwise the player is stopped and its URI set to null at
            // once.
            if (isOnDestroy) {
                new Thread() {
                    @Override
                    public void run() {
                        mSinaVideoView.stopPlayback();
                    }
                }.start();
            } else {
                mSinaVideoView.stopPlayback();
                mSinaVideoView.setVideoURI(null);
            }
        }
        // In both cases the controller's periodic updates stop and its video info is reset.
        if (null != mMediaController) {
            mMediaController.stopUpdateMessage();
            mMediaController.resetVideoInfo();
        }

    }

    /**
     * 设置播放完毕事件, 注意区分其与OnCompletionListener的区别
     */
    public void setOnAdPlayComplettionListener(
            OnAdPlayComplettionListener listener) {
        // Notified by playVideo when the last ad is taken from the list, and by onCompletion when
        // the final non-live item ends.
        this.mOnAdPlayComplettionListener = listener;
    }

    public void setOnPreparedListener(ISinaMediaPlayer.OnPreparedListener l) {
        this.mOnPreparedListener = l;
    }

    public void setOnCompletionListener(ISinaMediaPlayer.OnCompletionListener l) {
        this.mOnCompletionListener = l;
    }

    public void setOnErrorListener(ISinaMediaPlayer.OnErrorListener l) {
        this.mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(
            ISinaMediaPlayer.OnBufferingUpdateListener l) {
        this.mOnBufferingUpdateListener = l;
    }

    public void setOnProgressUpdateListener(
            ISinaMediaPlayer.onProgressUpdateListener l) {
        this.mOnProgressUpdateListener = l;
    }

    public void setOnInfoListener(ISinaMediaPlayer.OnInfoListener l) {
        this.mOnInfoListener = l;
    }

    public void setVisibleChangeListener(MediaController.OnVisibleChangeListener l) {
        this.mOnVisibleChangeListener = l;
    }

    public void setFullscreenListener(View.OnClickListener l) {
        this.mOnFullScreenListener = l;
    }

    public void setBackListener(View.OnClickListener l) {
        this.mOnBackListener = l;
    }

    public void setButtonList(ButtonType[] l) {
        if (null != mMediaController) {
            mMediaController.setButtonList(l);
        }
    }

    public void onSoundEvent(int l) {
        if (null != mMediaController) {
            mMediaController.onSoundEvent(l);
        }
    }

    public void setSportsListener(MediaController.SporsListener l) {
        this.mSporsListener = l;
    }

    /**
     * 初始化工具类
     */
    private void initUtils() {
        // Initialises the statistics and utility helpers with this context and the current
        // weiboDeviceID, then queries device, network, version and screen information through
        // Utility.
        StatisticUtil.init(mContext, weiboDeviceID);
        Utility.init(mContext);
        Utility.getNetWorkType(mContext);
        Utility.getMobileModel();
        Utility.getOSVersionInfo();
        Utility.getAvailableNetWorkInfo(mContext);
        Utility.getVersionName(mContext);
        Utility.getResolution();
    }

    private void init() {
        initUtils();

        initStateBarHeight(mContext);

        mHandler = new Handler();

        // Controller buttons are wired once to wrappers that read the caller's listener fields
        // when events happen. This is why setFullscreenListener, setBackListener,
        // setSportsListener and setVisibleChangeListener take effect whenever they are called.
        mMediaController.setOnFullScreenListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnFullScreenListener != null) {
                    mOnFullScreenListener.onClick(v);
                }
            }
        });

        mMediaController.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnBackListener != null) {
                    mOnBackListener.onClick(v);
                }
            }
        });

        mMediaController.setOnSporsListener(new MediaController.SporsListener() {

            @Override
            public void onClick(String actionUrl,
                                List<String> monitorUrlList) {
                if (mSporsListener != null) {
                    mSporsListener.onClick(actionUrl, monitorUrlList);
                }

            }

            @Override
            public void noWifiClcik(ISinaMediaController.ISinaMediaPlayerControl mediaPlayer) {

                if (mSporsListener != null) {
                    mSporsListener.noWifiClcik(mediaPlayer);
                }
            }

        });

        mMediaController.setVisibleChangeListener(new MediaController.OnVisibleChangeListener() {

            @Override
            public void onVerticalShown() {
                if (mOnVisibleChangeListener != null) {
                    mOnVisibleChangeListener.onVerticalShown();
                }
            }

            @Override
            public void onHorizontalShown() {
                if (mOnVisibleChangeListener != null) {
                    mOnVisibleChangeListener.onHorizontalShown();
                }
            }

            @Override
            public void onHidden() {
                if (mOnVisibleChangeListener != null) {
                    mOnVisibleChangeListener.onHidden();
                }
            }

        });
        // Shared match-parent params used for both views in setContainer and changeContainer. They
        // must exist before either method runs, which init ensures from the constructor.
        mMatchParentParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Registered only for Activity contexts and at most once per helper.
        if (mContext instanceof Activity && null == mNetChangeListener) {
            mNetChangeListener = new NetChangeListener();
            PlayerSDKProxy.addListener(mNetChangeListener);
        }

        mCompletionListener = new ISinaMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.i("demo", "onCompletion ------> ");
                // Ad completions are not reported to the caller's completion listener. mVideoInfo
                // here is the item set by the last successful playVideo.
                if (null != mOnCompletionListener && !mVideoInfo.isAd) {
                    mOnCompletionListener.onCompletion();
                }

                // A finished live stream is flagged as an error on the controller.
                if (mVideoInfo.isLive) {
                    if (null != mMediaController) {
                        mMediaController.setHasError(true);
                    }
                }
                if (mMediaController != null) {
                    mMediaController.stopUpdateMessage();
                }

                // Cancels the pending ad countdown and the play_next queued in onPrepared, so a
                // completed ad does not advance the queue a second time.
                playHandler.removeMessages(set_ad_time);
                playHandler.removeMessages(play_next);
                if (!mVideoInfo.isAd && null != mMediaController && !mVideoInfo.isLive) {
                    mMediaController.setPlayComplete(true);
                }

                // 开始播放下一个
                if (!mVideoInfo.isLive) {
                    // Advances while mCurIndex is below the last index of the possibly shortened
                    // list. After the last item the caller gets onVideoPlayComplete instead.
                    if (mCurIndex < mVideoList.size() - 1) {
                        playNextVideo();
                        LogStatistic.log_SVPLOGPlayEnd(mContext, mVideoInfo.getVideoUrl(
                                null == mMediaController ? 0 : mMediaController.getResolution()));
                    } else if (null != mOnAdPlayComplettionListener) {
                        mOnAdPlayComplettionListener.onVideoPlayComplete();
                    }
                    if (null != mMediaController) {
                        mMediaController.hideRestTime();
                    }
                } else {
                    // A live item that ends shows loading and arms the live check for
                    // check_live_time_gap instead of advancing.
                    if (null != mMediaController) {
                        mMediaController.showLoading();
                    }
                    timeOutHandler.sendEmptyMessageDelayed(check_live_time_out, check_live_time_gap);
                }
            }
        };

        mPreparedListener = new ISinaMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

                if (null != mOnPreparedListener) {
                    mOnPreparedListener.onPrepared();
                }
                Log.e("progress", "dura = " + mSinaVideoView.getDuration());
                // Buffer size grows with the duration in whole seconds, the duration divided by
                // 1000: under 10 gives 64 KB, under 30 gives 256 KB, under 60 gives 512 KB, and
                // otherwise 1 MB. Example: 45000 becomes 45, so 512 KB.
                int duration = (int) (mSinaVideoView.getDuration() / 1000);
                if (duration < 10) {// 小于10秒
                    mSinaVideoView.setBufferSize(64 * 1024);
                } else if (duration < 30) {// 小于三十秒
                    mSinaVideoView.setBufferSize(256 * 1024);
                } else if (duration < 60) {// 小于60秒
                    mSinaVideoView.setBufferSize(512 * 1024);
                } else {// 大于60秒
                    mSinaVideoView.setBufferSize(1024 * 1024);
                }

                mLogFirstFrameTag = true;
                mLogFirstFrameVideoOnPreparedTime = System.currentTimeMillis() + "";
                // Three records are written for each prepare: base info, the player start with the
                // queue size, and the play operation with the title.
                if (mLogPushManager != null) {
                    mLogPushManager.writeToFile(StatisticUtil.generateBaseInfoData(mVideoInfo.getVideoUrl(mMediaController == null ? 0 : mMediaController.getResolution())));
                }

                if (mLogPushManager != null) {
                    mLogPushManager.writeToFile(StatisticUtil.generateStartPlayerModuleData(mVideoInfo.getVideoUrl(mMediaController == null ? 0 : mMediaController.getResolution()), mVideoList.size() + ""));
                }

                if (mLogPushManager != null) {
                    mLogPushManager.writeToFile(StatisticUtil.generatePlayVideoOperationData(mVideoInfo.getVideoUrl(mMediaController == null ? 0 : mMediaController.getResolution()), mVideoInfo.title, mVideoInfo.getVideoUrl(mMediaController.getResolution())));
                }

                // playVideo called prepared(false) when it set the source; prepared(true) marks
                // the player ready, and the complete flag is cleared for the new item.
                if (null != mMediaController) {
                    mMediaController.prepared(true);
                    mMediaController.setPlayComplete(false);
                }
                if (mVideoInfo.isAd) {
                    // For an ad, its whole-second duration becomes the countdown. Any running
                    // countdown is replaced, the display starts at once, and play_next is queued
                    // that many seconds later. Example: a 15000 ms ad gives adtime 15, and the
                    // next item starts after 15000 ms unless completion comes first and cancels
                    // it.
                    adtime = default_adtime = (int) (mSinaVideoView.getDuration() / 1000);
                    playHandler.removeMessages(set_ad_time);
                    playHandler.sendEmptyMessage(set_ad_time);
                    // 注意这里使用的是sendMessageDelayed, 而不是sendMessageAtTime
                    playHandler.sendEmptyMessageDelayed(play_next, adtime * 1000);
                }
            }
        };

        mInfoListener = new ISinaMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(int what, int extra) {

                if (null != mOnInfoListener) {
                    mOnInfoListener.onInfo(what, extra);
                }

                // Maps the controller's resolution index 0, 1 or 2 to sd, hd or xhd for the
                // high-ping records; any other index leaves the value empty.
                String mOutputResolutionValue = "";
                switch (mMediaController.getResolution()) {
                    case 0:
                        mOutputResolutionValue = "sd";
                        break;
                    case 1:
                        mOutputResolutionValue = "hd";
                        break;
                    case 2:
                        mOutputResolutionValue = "xhd";
                        break;
                }

                // Buffering start, as the log says. It records the timing, shows loading if the
                // view reports buffering, and arms the stall check for video_time_out later only
                // when the network is connected.
                if (what == 701) {
                    Log.i("demo", "onInfo --> MEDIA_INFO_BUFFERING_START");
                    if (mLogFirstFrameTag) {
                        mLogFirstFrameVideoBufferStartTime = System.currentTimeMillis() + "";
                    }

                    // High-ping records are written only while the controller's tag is set. A live
                    // item reports wall-clock time and position 0; other items report the current
                    // playback position.
                    if (mMediaController.getLogHighPingTag() && null != mLogPushManager) {
                        mLogPushManager.writeToFile(StatisticUtil.generateHighPingStartData(mVideoInfo.getVideoUrl(
                                mMediaController ==
                                        null ? 0 : mMediaController.getResolution()), (mVideoInfo.isLive ? StringUtils.generateTime(System.currentTimeMillis(),
                                false) : mMediaController.getCurrentVideoPosition()), (
                                mVideoInfo.isLive ? "0" : mMediaController
                                        .getCurrentVideoPosition()),
                                mOutputResolutionValue, "sbuffer"));
                    }

                    LogStatistic.log_SVPLOGPreTime(mContext, mVideoInfo.getVideoUrl(
                            null == mMediaController ? 0 : mMediaController.getResolution()));

                    bufferStart = System.currentTimeMillis();
                    if (null != mMediaController && mSinaVideoView.isBuffering()) {
                        mMediaController.showLoading();
                    }

                    if (NetUtil.isConnected(mContext)) {
                        timeOutHandler.sendEmptyMessageDelayed(net_time_out, video_time_out);
                    }


                } else if (what == 702) {
                    // Buffering end. It cancels the stall check, finishes a pending first-frame
                    // record, logs the buffering duration since bufferStart, re-arms the high-ping
                    // tag, and clears the speed, loading and tip.
                    Log.i("demo", "onInfo --> MEDIA_INFO_BUFFERING_END");
                    timeOutHandler.removeMessages(net_time_out);

                    if (mLogFirstFrameTag) {
                        mLogFirstFrameVideoBufferEndTime = System.currentTimeMillis() + "";
                        mLogFirstFrameTag = false;
                        if (mLogPushManager != null) {
                            mLogPushManager.writeToFile(StatisticUtil.generateFirstFrameData(mVideoInfo.getVideoUrl(mMediaController == null ? 0 : mMediaController.getResolution()), (mVideoInfo.isLive ? "0" :
                                            (mMediaController.getDuration() / 1000) + ""),
                                    mLogFirstFrameVideoOnPreparedTime,
                                    mLogFirstFrameVideoBufferStartTime,
                                    mLogFirstFrameVideoBufferEndTime));
                        }
                    }

                    if (mMediaController.getLogHighPingTag() && null != mLogPushManager) {
                        mLogPushManager.writeToFile(StatisticUtil.generateHighPingEndData(
                                mVideoInfo.getVideoUrl(mMediaController ==
                                        null ? 0 : mMediaController.getResolution()), (
                                        mVideoInfo.isLive ? StringUtils
                                                .generateTime(
                                                        System.currentTimeMillis(), false)
                                                : mMediaController
                                                .getCurrentVideoPosition()),
                                ((mVideoInfo.isLive) ? "0" : mMediaController
                                        .getCurrentVideoPosition()), mOutputResolutionValue,
                                "sbuffer"));

                    }

                    // Set after every buffering end, so the next buffering start and end produce
                    // high-ping records.
                    mMediaController.setLogHighPingTag(true);

                    LogStatistic.log_SVPLOGBufferStateKeepUp(mContext, mVideoInfo.getVideoUrl(
                            null == mMediaController ? 0 : mMediaController.getResolution()));
                    // Buffer time is now minus bufferStart in milliseconds. Example: a bufferStart
                    // of 1000 and a now of 3500 logs 2500.
                    LogStatistic.log_SVPLOGBufferTime(mContext, mVideoInfo.getVideoUrl(
                            null == mMediaController ? 0 : mMediaController.getResolution()),
                            String.valueOf(System.currentTimeMillis() - bufferStart));


                    mMediaController.updateDownloadSpeed(0);
                    if (null != mMediaController) {
                        mMediaController.removeLoading();
                        mMediaController.hideTip();
                    }
                    timeOutHandler.removeMessages(net_time_out);
                } else if (what == 1) {
                    LogStatistic.log_SVPLOGStateFail(mContext, mVideoInfo.getVideoUrl(
                            null == mMediaController ? 0 : mMediaController.getResolution()));
                } else if (what == 901) {
                    // For what 901, extra is passed to the controller's download speed, but only
                    // while the view is buffering.
                    if (null != mMediaController && mSinaVideoView.isBuffering()) {
                        mMediaController.updateDownloadSpeed(extra);
                    }
                } else if (what == 200) {
                    LogStatistic.log_SVPLOGError(mContext, mVideoInfo.getVideoUrl(
                            null == mMediaController ? 0 : mMediaController.getResolution()),
                            "");
                }

                // Every info event returns false.
                return false;
            }
        };

        mBufferingUpdateListener = new ISinaMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (null != mOnBufferingUpdateListener) {
                    mOnBufferingUpdateListener.onBufferingUpdate(percent);
                }

                // A changed percentage records the time and cancels all pending live checks. An
                // unchanged one on a live stream that is still buffering posts another check for
                // check_live_time_gap later, so repeated unchanged updates queue several checks
                // until the next change removes them all.
                if (lastPercent != percent) {
                    lastPercentTime = System.currentTimeMillis();
                    lastPercent = percent;
                    timeOutHandler.removeMessages(check_live_time_out);
                } else if (mVideoInfo.isLive && mSinaVideoView.isBuffering()) {
                    // 如果某个时间以内没有任何进展, 则认定为直播卡死
                    timeOutHandler.sendEmptyMessageDelayed(check_live_time_out, check_live_time_gap);
                }

                // The progress percentage is shown only while the view is buffering.
                if (null != mMediaController && mSinaVideoView.isBuffering()) {
                    mMediaController.updateProgressPercent(percent);
                }
            }
        };

        mErrorListener = new ISinaMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                if (null != mOnErrorListener) {
                    mOnErrorListener.onError(what, extra);
                }
                // Clears loading, flags the error and hides the controls before the message tip is
                // shown.
                if (null != mMediaController) {
                    mMediaController.removeLoading();
                    mMediaController.setHasError(true);
                }

                if (null != mMediaController) {
                    mMediaController.hide();
                }
                // The message is chosen first from extra and then replaced by one based on what
                // when what is 1 or 100; unmatched codes show an empty tip. Example: what 1 and
                // extra -110 on a connected live stream shows the generic cannot-play text ending
                // in 1, not the timeout string.
                String errorStr = "";
                if (extra == -1004) {
                    errorStr = mContext.getString(R.string.network_exist_exception);
                } else if (extra == -1007) {
                    errorStr = "Bitstream is not conforming to the related coding standard or file spec";
                } else if (extra == -1010) {
                    errorStr = "不支持的媒体";
                } else if (extra == -110) {
                    errorStr = mContext.getString(R.string.network_timeout);
                } else if (extra == 200) {
                    errorStr = mContext.getString(R.string.network_exist_exception);
                }

                if (what == 1) {
                    // For a live item with what 1, the text depends on whether the network is
                    // connected.
                    if (mVideoInfo.isLive) {
                        if (NetUtil.isConnected(mContext)) {
                            errorStr = "对不起，该视频暂时无法播放 " + what;
                        } else {
                            errorStr = "网络不给力，请您检查网络";
                        }
                    } else {
                        errorStr = "对不起，该视频暂时无法播放 " + what;
                    }
                } else if (what == 100) {
                    errorStr = "对不起，该视频暂时无法播放 " + what;
                }


                if (null != mMediaController) {
                    mMediaController.showTip2(errorStr);
                }
                Log.i("demo", "onError --> what: " + what + " , extra : " + extra);
                return false;
            }
        };

        // Progress updates come from the controller, not the view, and are only forwarded to the
        // caller.
        mProgressUpdateListener = new ISinaMediaPlayer.onProgressUpdateListener() {
            @Override
            public void onProgressUpdate(long position, long duration) {
                if (null != mOnProgressUpdateListener) {
                    mOnProgressUpdateListener.onProgressUpdate(position, duration);
                }
            }
        };

        // Installed once; the view keeps these listeners for the life of the helper.
        mSinaVideoView.setOnCompletionListener(mCompletionListener);
        mSinaVideoView.setOnPreparedListener(mPreparedListener);
        mSinaVideoView.setOnInfoListener(mInfoListener);
        mSinaVideoView.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mSinaVideoView.setOnErrorListener(mErrorListener);
        mMediaController.setProgressChangeListener(mProgressUpdateListener);

    }

    /**
     * Reads the platform status_bar_height dimension id by reflection on the internal resource
     * class and converts it to pixels. If any step throws, it falls back to 25 dp rounded:
     * densityDpi / 160 × 25 + 0.5, so 480 dpi gives 75 px.
     */
    private void initStateBarHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            state_bar_height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            state_bar_height = (int) (0.5 + densityDpi / 160.0F * 25.0F);
            e.printStackTrace();
        }
    }

    /**
     * 网络变化监听
     */
    public class NetChangeListener implements NetworkBroadcastReceiver.NetworkNotifyListener {

        /**
         * Wi-Fi or mobile connection clears the tip, and losing all connections shows the network
         * error tip.
         */
        @Override
        public void wifiConnected() {
            if (null != mMediaController) {
                mMediaController.hideTip();
            }

        }

        @Override
        public void mobileConnected() {
            if (null != mMediaController) {
                mMediaController.hideTip();
            }
        }

        @Override
        public void nothingConnected() {
            if (null != mMediaController) {
                mMediaController.showTip2("网络异常，请您检查网络后重试");
            }
        }
    }

    public void onDestroy() {
        // All four timer messages are cancelled first so that none fires against the released
        // player.
        timeOutHandler.removeMessages(net_time_out);
        timeOutHandler.removeMessages(check_live_time_out);
        playHandler.removeMessages(play_next);
        playHandler.removeMessages(set_ad_time);
        if (null != mMediaController) {
            mMediaController.onDestroy();
        }

        stopPlayAndUpdate(true);
        // Set to null only after stopPlayAndUpdate, which still uses it to stop updates and reset
        // info. Calls that guard against null, such as onKeyDown, do nothing after this.
        mMediaController = null;
        PlayerSDKProxy.removeListener(mNetChangeListener);
        mNetChangeListener = null;


        // Caller listeners are dropped, so later callbacks from the player reach nobody; the
        // internal wrappers check for null.
        mOnCompletionListener = null;
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnProgressUpdateListener = null;
    }


    /**
     * 一次性设置完相关的控制信息, 并显示相关的控制控件
     * <p/>
     * 注意 传递List对象的时候, 直接将其地址传递, 而不是新生成一个List
     *
     * @param videoList  当前播放队列
     * @param adcount    广告个数, 如果没有, 则传递0
     * @param destOffset 广告播完以后, 正式资源起始偏移量
     */
    public void setVideoList(List<VideoInfo> videoList, int adcount, int destOffset) {
        // Keeps the caller's list itself, and playVideo removes played ads from it, so the
        // caller's list shrinks too. Current playback stops, and nothing starts until playVideo is
        // called.
        this.mVideoList = videoList;
        this.mAdcount = adcount;
        this.mDestOffset = destOffset;
        stopPlayAndUpdate();
        if (null != mMediaController && null != videoList) {
            mMediaController.setVideoList(videoList);
        }
    }

    /**
     * 获取当前的视频列表信息
     */
    public List<VideoInfo> getVideoList() {
        return mVideoList;
    }


    /**
     * 获取当前正在播放的视频
     */
    public VideoInfo getCurrentVideoInfo() {
        return mVideoInfo;
    }

    /**
     * 这个视频是否是广告
     * 这个信息是为了更新底部的控制按钮
     */
    public void setAdmode(boolean isAd) {
        this.mIsPlayingAd = isAd;
        if (null != mMediaController) {
            mMediaController.setAdmode(isAd);
        }
    }

    /**
     * 设置是否为全屏模式
     */
    private void setFullScreen(boolean isFull) {
        // Full screen switches the controller to the horizontal layout with status-bar top
        // padding; otherwise it uses the vertical layout with no padding. Any controller pop-up
        // window is dismissed first.
        if (mIsFullScreen != isFull) {
            this.mIsFullScreen = isFull;
            if (null != mMediaController) {
                mMediaController.dismissWindow();
                if (mIsFullScreen) {
                    mMediaController.setDefaultScreen(MediaController.Screen.Horizontal);
                    mMediaController.setPaddingTop(state_bar_height);
                } else {
                    mMediaController.setDefaultScreen(MediaController.Screen.Vertical);
                    mMediaController.setPaddingTop(0);
                }
            }
        }
    }

    /**
     * 播放下一个视频
     */
    public boolean playNextVideo() {
        // Logs the target index and then delegates; the result is false when the target lies
        // outside the list.
        LogStatistic.log_SVPLOGPlayIdx(mContext, mVideoInfo.getVideoUrl(
                null == mMediaController ? 0 : mMediaController.getResolution()),
                mCurIndex + 1);

        return playVideo(mCurIndex + 1);
    }

    /**
     * 播放上一个视频
     */
    public boolean playPreVideo() {
        // Logs the target index, then delegates with mCurIndex - 1, which is false below index 0.
        LogStatistic.log_SVPLOGPlayIdx(mContext, mVideoInfo.getVideoUrl(
                null == mMediaController ? 0 : mMediaController.getResolution()),
                mCurIndex - 1);

        return playVideo(mCurIndex - 1);
    }

    /**
     * 播放特定索引的视频
     *
     * @return true 标示播放成功 false 标示播放失败
     */
    public boolean playVideo(int index) {
        // Only indices 0 through size - 1 of the current list are accepted; any other index
        // returns false without touching playback.
        if (null != mVideoList && index >= 0 && index <= mVideoList.size() - 1) {
            mCurIndex = index;
            mCurrentIndex = index;

            // Stops and clears the old source, and keeps the view hidden until a new path is set.
            stopPlayAndUpdate();
            ((View) mSinaVideoView).setVisibility(View.GONE);
            if (null != mMediaController) {
                mMediaController.hideAnim(false);
                mMediaController.removeLoading();
            }

            VideoInfo info = null;
            // While leading ads remain, the head of the list is played whatever index was asked
            // for, then removed, and mCurIndex moves back one to match. Example: [ad1, ad2, A]
            // with two ads and playVideo(0) plays ad1 and leaves [ad2, A] with index -1. The next
            // playVideo(0) plays ad2 and leaves [A], and onAdPlayComplete fires then, before ad2
            // plays.
            if (mAdcount > 0) {
                info = mVideoList.get(0);
                mAdcount--;
                mVideoList.remove(0);
                mCurIndex--;
                if (mAdcount == 0 && mOnAdPlayComplettionListener != null) {
                    mOnAdPlayComplettionListener.onAdPlayComplete();
                }
            } else {
                info = mVideoList.get(index);
            }


            // Returns false when the item or the controller is null, and mVideoInfo then keeps its
            // old value.
            if (null != info
                    && null != mMediaController) {
                mMediaController.setVideoInfo(info);
                mVideoInfo = info;
                if (null != mMediaController) {
                    setAdmode(mVideoInfo.isAd);
                    mMediaController.setALive(mVideoInfo.isLive);
                    // video_time_out is static, so the value chosen here, 40 s for live or 30 s
                    // otherwise, is shared by every helper instance.
                    video_time_out = mVideoInfo.isLive ? video_live_time_out : video_normal_time_out;
                    mMediaController.setTitle(info.title);
                    if (!mVideoInfo.isAd) {
                        // Ads do not move the controller's current index.
                        mMediaController.setCurPlayIndex(index);
                    }
                    mMediaController.initProgress();
                }
                if (mVideoInfo.isLive) {
                    mMediaController.showLoading();
                    // A live item without resolved URLs is first parsed from its playlist, and the
                    // view stays hidden with loading shown until the parse result sets a path.
                    if (mVideoInfo.urlList == null || mVideoInfo.urlList.size() == 0) {
                        // 创建m3u8解析对象, 并传入接口监听
                        final VideoInfo parsingInfo = info;
                        M3u8ContentParser urlParcer
                                = new M3u8ContentParser(new M3u8ContentParser.M3u8ParserListener() {

                                    @Override
                                    public void onParcelResult(String url, M3u8Content result) {
                                        // A result for an item that is no longer current is
                                        // dropped, so a slow parse cannot switch playback back to
                                        // it.
                                        if (parsingInfo == mVideoInfo) {
                                            urlParserListener.onParcelResult(url, result);
                                        }
                                    }
                                });
                        // 通过传入的URL, 开始解析
                        urlParcer.startParserM3u8(info.playUrl);
                        Log.d("Demo", "info.playUrl " + info.playUrl);
                    } else {
                        // Live URLs that are already resolved play at the controller's current
                        // resolution.
                        mSinaVideoView.setVideoPath(info.getVideoUrl(mMediaController.getResolution()));
                        ((View) mSinaVideoView).setVisibility(View.VISIBLE);
                        if (null != mMediaController) {
                            mMediaController.showLoading();
                            Log.i("demo", "prepared 111111111");
                            mMediaController.prepared(false);
                        }
                    }

                } else {
                    // Non-live items are marked parsed and played straight from playUrl.
                    info.setParsed(true);
                    mSinaVideoView.setVideoPath(info.playUrl);
                    ((View) mSinaVideoView).setVisibility(View.VISIBLE);
                    if (null != mMediaController) {
                        mMediaController.showLoading();
                        Log.i("demo", "prepared 111111111");
                        mMediaController.prepared(false);
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * 直播地址的m3u8解析结果监听
     */
    private M3u8ContentParser.M3u8ParserListener urlParserListener =
            new M3u8ContentParser.M3u8ParserListener() {

                @Override
                public void onParcelResult(String url, M3u8Content result) {
                    Log.i("demo", "onParcelResult : url : " + url);
                    // A null result, or a controller already cleared by onDestroy, sets no path,
                    // so the view stays hidden.
                    if (null == result) {
                        return;
                    }
                    if (null == mMediaController) {
                        return;
                    }

                    // Type 0 with a resolution list stores the list on the item and enables
                    // switching when it has more than one entry. It forces the controller to the
                    // sole resolution when there is exactly one, then plays the URL for the
                    // selected resolution. Type 0 without such a list plays playUrl, and types
                    // other than 0 and 2 do nothing.
                    if (result.getType() == 0) {
                        Log.i("demo", "class_name = " + result.getClass().getSimpleName());
                        if (result instanceof M3u8ResolutionContent) {
                            M3u8ResolutionContent m3 = (M3u8ResolutionContent) result;
                            List<M3u8ResolutionContent.M3u8Resolution> mResList = m3.getResolutionList();
                            int size = mResList.size();
                            if (size == 1) {
                                int resolution_t_array = mResList.size();
                            } else {
                                int resolution_t_array = mResList.size();
                            }
                            suportResolution = (mResList.size() > 1) ? true : false;
                            mVideoInfo.setUrlList(mResList);
                            if (mResList.size() == 1) {
                                mMediaController.setResolution(mResList.get(0).mResolutionType);
                            }

                            mSinaVideoView.setVideoPath(mVideoInfo.getVideoUrl(mMediaController.getResolution()));
                        } else {
                            mSinaVideoView.setVideoPath(mVideoInfo.playUrl);
                        }

                        ((View) mSinaVideoView).setVisibility(View.VISIBLE);

                        if (null != mMediaController) {
                            mMediaController.showLoading();
                            Log.i("demo", "prepared 33333333");
                            mMediaController.prepared(false);
                            mMediaController.setSuportResolution(suportResolution);
                        }
                    } else if (result.getType() == 2) {
                        // Type 2 disables resolution switching, marks the item parsed and plays
                        // playUrl directly.
                        suportResolution = false;
                        mVideoInfo.setParsed(true);
                        mMediaController.setSuportResolution(suportResolution);
                        mSinaVideoView.setVideoPath(mVideoInfo.playUrl);

                        ((View) mSinaVideoView).setVisibility(View.VISIBLE);

                        if (null != mMediaController) {
                            mMediaController.showLoading();
                            Log.i("demo", "prepared 33333333");
                            mMediaController.prepared(false);
                        }
                    }
                }
            };

    /**
     * 播放到指定position
     * position => millaseconds
     */
    public void seek(long position) {
        if (null != mSinaVideoView) {
            mSinaVideoView.seekTo(position);
        }
    }

    /**
     * 测试是否可播放上一个视频
     */
    public boolean canPlayPreVideo() {
        if (null == mVideoList) {
            return false;
        }

        // Based on mCurIndex, so it follows the list as shortened by removed ads; false at index 0
        // and at -1 while an ad plays.
        if (mCurIndex <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 测试是否可播放下一个视频
     */
    public boolean canPlayNextVideo() {
        if (null == mVideoList) {
            return false;
        }

        // False at the last index or for an empty list; true at -1 while an ad plays if items
        // remain after it.
        if (mCurIndex >= mVideoList.size() - 1) {
            return false;
        }
        return true;
    }

    /**
     * 暂停视频播放
     */
    public void pause() {
        // Cancels the stall check first so a paused stream is not reported as a network problem.
        // The playing state and duration are saved for resume, and the ad timers are removed so
        // the countdown freezes at its current value.
        timeOutHandler.removeMessages(net_time_out);
        try {
            onPaused = true;
            if (null != mSinaVideoView) {
                mLastIsPlaying = mSinaVideoView.isPlaying();
                mDuration = mSinaVideoView.getDuration();
                mMediaController.stopUpdateMessage();
                mSinaVideoView.pause();
            }
            if (mIsPlayingAd) {
                playHandler.removeMessages(set_ad_time);
                playHandler.removeMessages(play_next);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放状态
     */
    public void resume() {
        try {
            // The restart is posted on mHandler 100 ms after resume and happens for live items or
            // when playback was running at pause. The ad timers then restart from the saved
            // countdown.
            mSinaVideoView.resume();
            mMediaController.startUpdateMessage();
            VideoInfo vi = getCurrentVideoInfo();
            if ((vi != null && vi.isLive) || mLastIsPlaying) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (null != mSinaVideoView) {
                            mSinaVideoView.start();
                        }
                    }
                }, 100);
            }
            resumePlayad();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂起状态
     */
    public void suspend() {
        try {
            mSinaVideoView.suspend();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void resumePlayad() {
        // Acts only for an ad that was paused. It restarts the countdown display and queues
        // play_next for the remaining adtime seconds, so 6 seconds left gives 6000 ms.
        if (mIsPlayingAd && onPaused) {
            playHandler.sendEmptyMessage(set_ad_time);
            playHandler.sendEmptyMessageDelayed(play_next, adtime * 1000);
            onPaused = false;
        }
    }

    public void setVideoLayout(int what, float extra) {
        mSinaVideoView.requestVideoLayout();
    }

    /**
     * 提示界面更新监听
     */
    public interface OnAdPlayComplettionListener {
        /**
         * 广告播映播放完毕后的回调
         */
        void onAdPlayComplete();

        /**
         * 视频播放完毕回调
         */
        void onVideoPlayComplete();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false once onDestroy has cleared the controller.
        return null != mMediaController ? mMediaController.onKeyDown(keyCode, event) : false;
    }

    public VideoInfo getLastVideoInfo() {
        return mVideoInfo;
    }

    public void setPauseListener(View.OnClickListener l) {
        if (null != mMediaController) {
            mMediaController.setOnClickPauseListener(l);
        }
    }

    public void setPlayListener(View.OnClickListener l) {
        if (null != mMediaController) {
            mMediaController.setOnClickPlayListener(l);
        }
    }

    public long getDuration() {
        if (mSinaVideoView != null) {
            return mSinaVideoView.getDuration();
        }
        // -1 means there is no video view.
        return -1;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }
}
