/*
 * Shows one sports news video, or a list of them, with its title, source, description, comments,
 * share action and ads. The intent supplies either a list of news items with a start index or a
 * single URL. The video details are fetched on a background thread and parsed, and the result
 * fills the page text, comment fragment and share data. The same result triggers three ad
 * requests. Playback waits for the pre-roll ad answer, which builds the playlist with ads first
 * and starts play after a mobile-network check. Resuming registers player listeners; pausing saves
 * the seek position, logs watch time and clears those listeners.
 */
package cn.com.galvevio.sports.app;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.comment.CommentFragment;
import cn.com.galvevio.sports.model.DAUUploadUtil;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.NewsItem;
import cn.com.galvevio.sports.parser.VideoParser;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.VideoHelperManager;
import cn.com.galvevio.sports.share.ShareBaseData;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.weibo.WeiboModel;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.PlayParser;
import com.sydevo.sports.ad_sdk.util.ShowAndJumpParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.player_sdk.SinaVideoViewHelper;
import com.sina.player_sdk.VideoInfo;
import com.sina.player_sdk.widget.ControllerAdapter;
import com.sina.player_sdk.widget.MediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.sinavideo.util.AndroidUtil;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.util.DensityUtil;

import io.vov.vitamio.Vitamio;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * The manager calls this activity back through RotateListener when the player leaves full screen.
 * The onClick handler serves the two title-bar icons.
 */
public class VideoPlayActivity extends FragmentActivity implements VideoHelperManager.RotateListener,
        View.OnClickListener {
    protected ImageView mLeftView, mRightView, mAdPicView, mVideoBannerAdView;
    protected View mLoadView;
    protected ProgressBar mProgress;
    private TextView tv_title, tv_media, tv_content;
    /**
     * Playlist handed to the player. startPlayVideo rebuilds it on each call, with pre-roll ads at
     * the front followed by the news videos.
     */
    List<VideoInfo> videoList;
    private VideoHelperManager mVideoHelperManager;
    /**
     * Holds only the items with a non-empty ipad vid. Its indices match the non-ad entries that
     * startPlayVideo builds, and currentPosition and the completion handler index into it.
     */
    private List<NewsItem> newsList = new ArrayList<NewsItem>();
    /**
     * Index into newsList of the video to play first, read from "key_current_count" with a default
     * of 0.
     */
    private int currentPosition;
    /**
     * The single request thread. requestData interrupts one that is still alive before it starts
     * the next.
     */
    private Thread mThread;
    private TextView mTitleView;
    private FrameLayout mTitleLayout;
    SinaVideoViewHelper mSinaVideoViewHelper;
    private CommentFragment mCommentFragment;
    /**
     * Share bundle returned to the comment fragment. It is null until the first response reaches
     * refreshCommentCount.
     */
    private Bundle mShareData;
    /**
     * Last parsed video response, kept even when its code is not 0. The share dialog, the play
     * log's ads flag and the vid all read from it.
     */
    private VideoParser mShareParser;
    protected ImageView mLoadIcon;
    protected TextView mLoadMsg;
    private String videoUrl;
    /**
     * Pre-roll ad entries. It is null until the ad SDK answers and empty if that answer failed,
     * and its size tells the player how many leading entries are ads.
     */
    private List<VideoInfo> adVideoList;
    /**
     * Milliseconds. If the saved position is this close to the end, playback restarts from 0.
     * Example: duration 60000 and position 58600 give 58600 + 1500 = 60100 >= 60000, so mSeekPos
     * becomes 0.
     */
    private static final long PLAY_TIME_DIFF = 1500;
    /**
     * Position saved in onPause and applied by the onPrepared listener; 0 means no seek.
     */
    private long mSeekPos = 0;
    public GestureDetector mSlideExitGesture;
    /**
     * Controls the swipe-to-exit fling. It is true in portrait after onPostCreate and false in
     * landscape.
     */
    public boolean canGesture = false;
    /**
     * mViewGroup is the portrait container. initPlayer puts the player there, and
     * onRotateChangeToWindow returns it there.
     */
    ViewGroup mViewGroup, mViewGroupFull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Vitamio is initialized at most once per process, before the layout and player are built.
        if (!Vitamio.isInitialized(SportsApp.getContext())) {
            Vitamio.initialize(SportsApp.getContext());
        }
        setContentView(R.layout.activity_video_playback);
        mView = findViewById(android.R.id.content);
        // initView must run before getIntentData, because the request callbacks write into the
        // views and player that initView creates.
        initView();
        getIntentData();
        DAUUploadUtil.commitDAULogData(true, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The detector exists only from here on; before this, dispatchTouchEvent passes every
        // event straight through.
        mSlideExitGesture = new GestureDetector(getApplicationContext(), mSlideExitListener);
        canGesture = true;

        //setTilte
        String title = getIntent().getExtras().getString("key_title");
        setTitleText(title);
        // The fragment is added here, after onCreate. refreshCommentCount uses it once a response
        // arrives.
        addCommentFragment();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The manager handles the rotation itself. The flag below only enables swipe-to-exit in
        // portrait, and any other orientation value leaves it unchanged.
        mVideoHelperManager.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            canGesture = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            canGesture = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the watch-time clock that AddVideoLogModel turns into seconds.
        usetimelen = System.currentTimeMillis();
        mVideoHelperManager.onResume();
        // Listeners are registered again on each resume because onPause sets them to null.
        registerListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position so the onPrepared listener can seek back to it after the activity
        // resumes.
        mSeekPos = mSinaVideoViewHelper.getSinaVideoView().getCurrentPosition();
        if (mSeekPos + PLAY_TIME_DIFF >= mSinaVideoViewHelper.getDuration()) {
            mSeekPos = 0;
        }
        // Watch time is logged before the manager pauses and the listeners are cleared.
        AddVideoLogModel();
        mVideoHelperManager.onPause();
        // Clears the callbacks so no completion, progress or ad clicks reach the activity while
        // paused. registerListeners sets them again.
        mSinaVideoViewHelper.setOnProgressUpdateListener(null);
        mSinaVideoViewHelper.setOnCompletionListener(null);
        mSinaVideoViewHelper.setPauseListener(null);
        mSinaVideoViewHelper.setPlayListener(null);
        mSinaVideoViewHelper.setSportsListener(null);
    }

    @Override
    protected void onDestroy() {
        // Releases the player through the manager and then drops both references. The helper came
        // from this manager in initPlayer, so the two are nulled together.
        if (mVideoHelperManager != null) {
            mVideoHelperManager.setRotateListener(null);
            mVideoHelperManager.onDestroy();
            mVideoHelperManager.notifyPlayEnd();
            mVideoHelperManager.setCouldRotatetoFull(false);
            mSinaVideoViewHelper = null;
            mVideoHelperManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager gets each key first. Only keys it does not consume reach the default
        // handling, such as Back closing the activity.
        if (mVideoHelperManager.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before onPostCreate, or while canGesture is false, touches skip the detector.
        if (mSlideExitGesture == null || !canGesture) {
            return super.dispatchTouchEvent(ev);
        }
        // An event the detector reports as handled is consumed; all others go through normal
        // dispatch.
        if (mSlideExitGesture.onTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    GestureDetector.SimpleOnGestureListener mSlideExitListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // e1 can be null for a fling with no recorded down event, so the gesture is ignored
            // then.
            if (null != e1 && null != e2) {
                float x = e2.getX() - e1.getX();
                float y = e2.getY() - e1.getY();

                // Gap between horizontal and vertical travel in pixels. A small gap means a
                // near-diagonal swipe.
                float z = Math.abs(Math.abs(x) - Math.abs(y));

                // Rejects near-diagonal swipes where the two distances are within 50 px.
                if (z < 50) {
                    return false;
                }

                // Rejects swipes that drift more than 100 px vertically.
                if (Math.abs(y) > 100) {
                    return false;
                }

                if (Math.abs(y) > Math.abs(x)) {
                    return false;
                }

                // Closes the page only on a rightward fling, since velocityX must be above +2000
                // px/s. Example: x = 200 and y = 30 give z = 170 and |y| < |x|, so at velocityX
                // 2500 the activity finishes. A leftward fling has negative velocityX and never
                // finishes it.
                if (z > 50 && velocityX > 2000) {
                    finish();
                    result = true;
                }
            }
            return result;
        }
    };

    @Override
    public void onRotateChangeToWindow() {
        // Called when the player leaves full screen; it moves the video back into the portrait
        // container.
        mSinaVideoViewHelper.changeContainer(mViewGroup, false);
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.news_video_title);
        tv_media = (TextView) findViewById(R.id.news_video_mediaTags);
        mAdPicView = (ImageView) findViewById(R.id.news_video_ad);
        mVideoBannerAdView = (ImageView) findViewById(R.id.news_video_banner_ad);
        tv_content = (TextView) findViewById(R.id.news_video_Content);
        mLoadView = findViewById(R.id.page_load);
        mProgress = (ProgressBar) findViewById(R.id.progressbar);
        mLoadIcon = (ImageView) findViewById(R.id.icon);
        mLoadMsg = (TextView) findViewById(R.id.message);

        mTitleLayout = (FrameLayout) findViewById(R.id.tv_layout);
        // The title layout is added before the title views are looked up, so those lookups can
        // find views from the inflated title layout.
        mTitleLayout.addView(getTitleView());

        mTitleView = (TextView) findViewById(R.id.tv_title);
        mLeftView = (ImageView) findViewById(R.id.iv_title_left);
        mRightView = (ImageView) findViewById(R.id.iv_title_right);
        mRightView.setImageResource(R.drawable.ic_share_white_selector);

        // Runs last, so the player exists before getIntentData starts any request.
        initPlayer();

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the left title icon closes the page, and the right one opens
        // sharing.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                showShare();
                break;
            default:
                break;
        }
    }

    private void showShare() {
        // The news to share is set on the dialog below (shareNews).
        ShareDialog dialog = new ShareDialog(VideoPlayActivity.this, (ShareBaseData) null);
        // Nothing is shown until a response has been parsed. Share data comes from the last
        // response even if its code was not 0.
        if (mShareParser != null) {
            dialog.shareNews(mShareParser.getTitle(), mShareParser.getPlaylink(), mShareParser.getImagelink());
            dialog.show();
        }
    }

    private void initPlayer() {
        // The manager is built on video_holder1 while the player is placed in video_holder.
        // onRotateChangeToWindow restores the player to that same video_holder.
        mVideoHelperManager = new VideoHelperManager((ViewGroup) findViewById(R.id.video_holder1), this);
        mViewGroup = (ViewGroup) findViewById(R.id.video_holder);
        mSinaVideoViewHelper = mVideoHelperManager.getVideoHelper();
        mSinaVideoViewHelper.setContainer(mViewGroup, false);

        // 设置竖屏时的尺寸缩放类型
        mVideoHelperManager.setPortraitScaleType(0);
        // 设置是否允许旋转到全屏
        mVideoHelperManager.setCouldRotatetoFull(true);
        // 设置旋转监听
        mVideoHelperManager.setRotateListener(this);

    }

    private void getIntentData() {
        // 从列表获取
        if (getIntent().getExtras().containsKey("key_list")) {
            // Each DisplayItem's data is cast to NewsItem. Items without an ipad vid are dropped,
            // and currentPosition is then used as an index into the filtered list.
            List<DisplayItem> mNewsList = (List<DisplayItem>) getIntent().getExtras().getSerializable("key_list");
            newsList = new ArrayList<NewsItem>();
            for (DisplayItem item : mNewsList) {
                NewsItem data = (NewsItem) item.getData();
                if (!TextUtils.isEmpty(data.getIpad_vid())) {
                    newsList.add(data);
                }
            }
        }
        // newsList starts as an empty list, so without "key_list" (or with no playable items) the
        // single "key_url" path is used.
        if (newsList != null && newsList.size() > 0) {
            currentPosition = getIntent().getIntExtra("key_current_count", 0);
            initListData();
        } else {
            // 从传入的url获取数据
            videoUrl = getIntent().getStringExtra("key_url");
            requestData(videoUrl, false);
        }

    }

    private void initListData() {
        // The first load uses the full initData path, which includes the ad requests and playback.
        // Later switches in the list use the refresh path.
        NewsItem item = newsList.get(currentPosition);
        requestData(item.getUrl(), false);
    }

    private View getTitleView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_second_title_white, null);
    }

    private void setTitleText(CharSequence text) {
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    private void requestData(String url, boolean isRefresh) {
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        // isRefresh picks the handler. false goes to initData, which sets up the text, ads and
        // playback. true goes to initRefreshData, which only updates the text and comments.
        final boolean refresh = isRefresh;
        HttpUriRequest request = SinaUrl.getVideoRequest(url);
        mThread = new Thread(new ProtocolRunnable(request, new ProtocolParser() {
            @Override
            public void receive(String response) {
                if (refresh) {
                    initRefreshData(new VideoParser(response));
                } else {
                    initData(new VideoParser(response));
                }
            }
        }));
        mThread.start();

    }

    private void initData(VideoParser parser) {
        // Kept before the code check, so sharing and logging use this response even when it
        // failed.
        mShareParser = parser;
        if (parser.getCode() == 0) {
            tv_title.setText(parser.getTitle());
            tv_media.setText(parser.getPubdate() + " 来源： " + parser.getNick_name());
            if (!TextUtils.isEmpty(parser.getDesc())) {
                tv_content.setText(SportsUtil.ToDBC(parser.getDesc()));
            }
            refreshCommentCount(parser, null);
            // The play URL is derived from the ipad vid by SinaUrl.getDemand. The same derivation
            // is used for list items in startPlayVideo.
            VideoInfo v = new VideoInfo(SinaUrl.getDemand(parser.getIpad_vid()), parser.getTitle());
            v.isLive = false;
            v.isAd = false;
            // 广告标识
            v.ads_flag = parser.getAds_flag();
            // Playback does not start here. It starts once the pre-roll ad request answers,
            // through initVideoPlayData and then startPlayVideo.
            initVideoPlayAd(parser.getAds_flag(),parser.getTime_length(), v);
            initPicAd(parser.getAds_flag(),parser.getPlaylink());
            initVideoBannerAd(parser.getAds_flag());
        }
        if(parser.getCode() == -1){
            // A code of -1 shows a network-error popup. Then setPageLoaded also shows the alert
            // overlay, because any non-zero code does.
            AnimationUtil.startPop(mView, AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
        }
        setPageLoaded(parser.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
    }

    protected void setPageLoaded(int code, int iconRes, String msg) {
        // The spinner is always hidden. The icon and message are set every time but shown only for
        // a non-zero code; code 0 hides the whole loading view.
        mProgress.setVisibility(View.GONE);
        mLoadIcon.setImageResource(iconRes);
        mLoadMsg.setText(msg);
        switch (code) {
            case 0:
                mLoadIcon.setVisibility(View.GONE);
                mLoadMsg.setVisibility(View.GONE);
                mLoadView.setVisibility(View.GONE);
                break;

            default:
                mLoadIcon.setVisibility(View.VISIBLE);
                mLoadMsg.setVisibility(View.VISIBLE);
                mLoadView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Handles responses for switching videos within a list. It updates only the text, comments and
     * share data, and leaves the player and ads alone because the player already holds the
     * playlist.
     */
    protected void initRefreshData(VideoParser videoParser) {
        mShareParser = videoParser;
        if (videoParser.getCode() == 0) {
            // Skips view updates if the activity is already closing when the response arrives.
            if (!isFinishing()) {
                tv_title.setText(videoParser.getTitle());
                tv_media.setText(videoParser.getPubdate() + " 来源： " + videoParser.getNick_name());
                if (!TextUtils.isEmpty(videoParser.getDesc())) {
                    tv_content.setText(SportsUtil.ToSBC(videoParser.getDesc()));
                }
                refreshCommentCount(videoParser, null);
            }
        }
    }

    private void initData(NewsItem item) {
        // Switching to another list item asks for its details on the refresh path.
        String requestUrl = item.getUrl();
        requestData(requestUrl, true);

    }

    private void startPlayVideo(VideoInfo info) {
        // An empty play URL shows a toast and stops before any playlist is built.
        if(TextUtils.isEmpty(info.playUrl)){
            Toast.makeText(getApplicationContext(), "播放地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSinaVideoViewHelper != null) {
            // Rebuilt from scratch on every call, so older ad or list entries never carry over.
            videoList = new ArrayList<VideoInfo>();

            if (newsList != null && newsList.size() > 0) {
                for (int i = 0; i < newsList.size(); i++) {
                    if (!TextUtils.isEmpty(newsList.get(i).getIpad_vid())) {
                        VideoInfo v = new VideoInfo(SinaUrl.getDemand(newsList.get(i).getIpad_vid()), newsList.get(i)
                                .getTitle());
                        v.isLive = false;
                        v.isAd = false;
                        v.ads_flag = newsList.get(i).getAds_flag();
                        // At the current index, the entry built from the fresh response (with its
                        // ads flag) is used instead of one rebuilt from the list item.
                        if (currentPosition == i) {
                            videoList.add(info);
                        } else {
                            videoList.add(v);
                        }
                    }
                }

                // 设置listView
                ControllerAdapter adapter = new ControllerAdapter(VideoPlayActivity.this, videoList);
                // Tapping a row in the controller's list plays that index and refreshes the page
                // text for it. The bounds check guards newsList access.
                adapter.setItemClick(new ControllerAdapter.SetItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        mSinaVideoViewHelper.playVideo(position);
                        if (position >= 0 && position <= newsList.size() - 1) {
                            initData(newsList.get(position));
                        }
                    }
                });
                if (mSinaVideoViewHelper != null && mSinaVideoViewHelper.getMediaController() != null) {
                    mSinaVideoViewHelper.getMediaController().setListAdapter(adapter, false);
                }
            } else {
                // In single-URL mode the playlist holds just this one video.
                videoList.add(info);
            }

            // 添加广告视频到videoList
            if (adVideoList != null) {
                for (int i = 0; i < adVideoList.size(); i++) {
                    if (adVideoList.get(i) != null) {
                        videoList.add(i, adVideoList.get(i));
                    }
                }
            }
            // Playback waits for the network check, which may ask the user first.
            JudgeWifiOr3G();
        }
    }

    private void JudgeWifiOr3G() {
        // The dialog appears only on a mobile-only connection when the stored content_3g_notunicom
        // preference is false.
        boolean isONlyMobileNet = AndroidUtil.isOnlyMobileType(this);
        if (isONlyMobileNet && !SharedPreferenceData.getBooleanSp(this, R.string.content_3g_notunicom, false)) {
            DialogUtil.show3GNotUnicom(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, which starts playback. Any other
                        // button removes the loading indicator and shows the controller without
                        // playing.
                        case -1:
                            startPlay();
                            break;
                        default:
                            mSinaVideoViewHelper.getMediaController().removeLoading();
                            mSinaVideoViewHelper.getMediaController().show();
                            break;
                    }
                }
            });
        } else {
            startPlay();
        }
    }

    private void startPlay() {
        // Playback starts only when SportsApp reports the player SDK can start. Otherwise nothing
        // plays and the watch-time clock keeps its old start.
        if(SportsApp.checkCouldPlaySDKInitial()){
            // The ad count tells the player how many leading entries are ads. currentPosition
            // marks the news video to start from.
            mSinaVideoViewHelper.setVideoList(videoList, adVideoList == null ? 0 : adVideoList.size(), currentPosition);
            mSinaVideoViewHelper.playVideo(currentPosition);
            // Restarts the watch-time clock at the actual start of playback.
            usetimelen = System.currentTimeMillis();
        }
    }

    private void registerListeners() {
        // 配置controller
        mSinaVideoViewHelper.configMediaController(3932160, 2097152);

        // 设置视频播放完毕之后调用
        mSinaVideoViewHelper.setOnCompletionListener(new ISinaMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The player's current index plus one is compared against newsList. Example: index
                // 2 with 3 items gives 3 >= 3, so play ends.
                int curIndex = mSinaVideoViewHelper.getCurrentIndex();
                curIndex = curIndex + 1;
                // 最后一个结束之后处理
                if (newsList == null || curIndex >= newsList.size()) {
                    // After the last video, the watch time is logged and the manager is told play
                    // has ended.
                    AddVideoLogModel();
                    mVideoHelperManager.notifyPlayEnd();
                    return;
                }

                // 开始播放下一个
                if (curIndex >= 0 && curIndex != currentPosition) {
                    initData(newsList.get(curIndex));
                }
            }
        });

        // 设置播放进度，用于实时更新当前播放进度
        mSinaVideoViewHelper.setOnProgressUpdateListener(new ISinaMediaPlayer.onProgressUpdateListener() {
            @Override
            public void onProgressUpdate(long position, long duration) {

            }
        });
        // 供 controller 暂停按钮调用
        mSinaVideoViewHelper.setPauseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mSinaVideoViewHelper.setPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mSinaVideoViewHelper.setSportsListener(new MediaController.SporsListener() {

            @Override
            public void onClick(String url, List<String> moniotrList) {
                // An ad click with a URL sends the monitor list and then opens the ad target. An
                // empty URL does nothing.
                if (!TextUtils.isEmpty(url)) {
                    AD_SDK.SendDetectToSax(moniotrList);
                    startActivity(JumpUtil.getAdFocus(getApplicationContext(), url));
                }
            }

            @Override
            public void noWifiClcik(ISinaMediaController.ISinaMediaPlayerControl mp) {
                // The network check runs again only when no player control is passed.
                if (mp == null) {
                    JudgeWifiOr3G();
                }

            }
        });

        mSinaVideoViewHelper.setOnPreparedListener(new ISinaMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared() {
                // Applies the position saved in onPause. A value of 0, whether never saved or
                // reset near the end, plays from the start.
                if (mSinaVideoViewHelper != null && mSeekPos > 0) {
                    mSinaVideoViewHelper.seek(mSeekPos);
                }
            }
        });
    }

    private void addCommentFragment() {
        // Adds the fragment at most once. The commit allows state loss, so it also works if state
        // has already been saved.
        if (mCommentFragment == null) {
            mCommentFragment = (CommentFragment) Fragment.instantiate(this, CommentFragment.class.getName());
            mCommentFragment.setOnSubmitShareListener(mOnSubmitShareListener);
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment)
                    .commitAllowingStateLoss();
        }
    }

    private CommentFragment.OnSubmitShareListener mOnSubmitShareListener = new CommentFragment.OnSubmitShareListener() {

        @Override
        public Bundle getShareData() {
            // Returns the bundle current at call time, which is null before any response.
            return mShareData;
        }

        @Override
        public MatchItem getMatchItem() {
            return null;
        }

        @Override
        public void onClick() {

        }
    };

    private View mView;
    /**
     * Either parser or item must be non-null, and parser wins when both are given. With only an
     * item, its comment count string is parsed, for example "12" gives 12, and an empty string
     * gives 0.
     */
    private void refreshCommentCount(VideoParser parser, NewsItem item) {
        mCommentFragment.updateCommentCount(parser == null ? (TextUtils.isEmpty(item.getComment_count()) ? 0 : Integer
                .parseInt(item.getComment_count())) : parser.getComment());
        // Points the fragment at this news id, then refreshes its list.
        mCommentFragment.resetCommentData("", "ty", parser == null ? item.getNewsid() : parser.getNewsid(),
                "", "");
        mCommentFragment.notifyDataSetChanged();
        // Share data is rebuilt along with the comments, so both always describe the same video.
        initShareData(parser, item);
    }

    private void initShareData(VideoParser parser, NewsItem item) {
        if (parser != null) {
            initShareData(parser.getTitle(), parser.getPlaylink(), parser.getImagelink());
        } else {
            // Without a parser, the share link is built from the item's ipad vid in the same way
            // as the play URL.
            initShareData(item.getTitle(), SinaUrl.getDemand(item.getIpad_vid()), item.getImagelink());
        }
    }

    private void initShareData(String title, String playLink, String imageLink) {
        // A new bundle each time, so a fragment holding the old one keeps stale data.
        mShareData = new Bundle();
        mShareData.putString("newstitle", title);
        mShareData.putString("newsurl", playLink);
        mShareData.putString("imageurl", imageLink);
    }

    // 请求视频播放广告，完成后开始播放
    private void initVideoPlayAd(String ad_flag,String video_length,final VideoInfo v) {
        // The callback is dropped if the activity is finishing, so no playlist is built and
        // playback does not start.
        AD_SDK ad_SDK = new AD_SDK(getApplicationContext(), new AdSdkListenter() {
            @Override
            public void onPostExecute(ADParser parser) {
                if (!isFinishing()) {
                    initVideoPlayData((PlayParser) parser, v);
                }
            }
        }, SportsApp.getIMEI());
        // Sends the request with the video's ads flag and time length.
        ad_SDK.setVideoPlayAdParms(ad_flag,video_length);
    }

    private void initVideoPlayData(PlayParser parser, VideoInfo v) {
        // Always non-null after this. A failed ad answer leaves it empty, and the video then plays
        // without pre-roll ads.
        adVideoList = new ArrayList<VideoInfo>();
        if (parser.getCode() == 0) {
            for (PlayParser.PlayItem item : parser.getList()) {
                // Each ad entry keeps its click URL and monitor list for the player's ad click
                // handling.
                VideoInfo info = new VideoInfo(item.getVideoUrl());
                info.isAd = true;
                info.isLive = false;
                info.adClickUrl = item.getClickUrl();
                info.adMointorUrl = item.getMonitor();
                adVideoList.add(info);
            }
        }
        // Called whatever the ad result was, so the main video is never held back by an ad
        // failure.
        startPlayVideo(v);
    }

    private void initPicAd(String ad_flag,String newsUrl) {
        AD_SDK ad_SDK = new AD_SDK(getApplicationContext(), new AdSdkListenter() {
            @Override
            public void onPostExecute(ADParser parser) {
                // The response is cast to ShowAndJumpParser and shown in mAdPicView.
                initAdData((ShowAndJumpParser) parser, mAdPicView);
            }
        }, SportsApp.getIMEI());
        // The picture ad is requested with the ads flag and the video's play link.
        ad_SDK.setVideoPicParms(ad_flag,newsUrl);
    }

    private void initAdData(WordChainParser parser, ImageView iv){
        // The word chain value is loaded as an image URL into the given view, but only if code is
        // 0 and the value is non-empty.
        if (parser.getCode() == 0 && !TextUtils.isEmpty(parser.getWordChain())) {
            loadImage(parser.getWordChain(), iv);
        }
    }

    private void initAdData(final ShowAndJumpParser parser, final ImageView iv) {
        // Only the first source URL is shown. Clicks send the monitor list and open the jump link,
        // and do nothing when the link is empty.
        if (parser.getCode() == 0 && !TextUtils.isEmpty(parser.getSrcList().get(0))) {
            loadImage(parser.getSrcList().get(0), iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(parser.getJumpLink())) {
                        AD_SDK.SendDetectToSax(parser.getMonitorList());
                        startActivity(JumpUtil.getAdFocus(getApplicationContext(), parser.getJumpLink()));
                    }
                }
            });
        }
    }

    private void loadImage(String url,final ImageView iv) {
        // The image is fetched without binding to a view. It is set only on success, so a failure
        // or cancel leaves the view unchanged.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int screenWidth = DensityUtil.getInstance(VideoPlayActivity.this).getWidthPixels();
                // The bitmap is scaled against the screen width in pixels before it is set.
                iv.setImageBitmap(SportsUtil.createScaledBitmap(loadedImage, screenWidth, true));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
    private void initVideoBannerAd(String ads_flag){
        AD_SDK ad_SDK = new AD_SDK(getApplicationContext(), new AdSdkListenter() {
            @Override
            public void onPostExecute(ADParser parser) {
                // The response is cast to WordChainParser and shown in mVideoBannerAdView.
                initAdData((WordChainParser) parser, mVideoBannerAdView);
            }
        }, SportsApp.getIMEI());
        ad_SDK.setBannerAdParms(ads_flag);
    }


    /**
     * 播放结束或离开页面时发送视频播放时长统计，统计字段取自ads_flag中"1006|"起以竖线分隔的部分
     */
    private long usetimelen = 0;
    /**
     * These keep the last parsed values and are not cleared. A later flag without "1006|", or with
     * fewer parts, keeps the earlier values.
     */
    String v_sports1 = "";
    String v_sports2 = "";
    String v_sports3 = "";
    String v_sports4 = "";

    private void AddVideoLogModel() {
        String mAdFlag = "";
        if (mShareParser == null) {
            mAdFlag = "";
        } else {
            mAdFlag = mShareParser.getAds_flag();
        }
        int position = -1;
        if (!TextUtils.isEmpty(mAdFlag)) {
            // The stats fields are taken from the first "1006|" onward; with no match, the fields
            // keep their old values.
            position = mAdFlag.indexOf("1006|");
        }
        if (-1 != position) {
            mAdFlag = mAdFlag.substring(position, mAdFlag.length());
            if (!TextUtils.isEmpty(mAdFlag)) {
                // Example: flag "x|1006|a|b" becomes "1006|a|b", which splits into 1006, a and b.
                // v_sports4 keeps its previous value.
                String[] s = mAdFlag.split("\\|");
                if (s != null) {
                    if (s.length > 0) {
                        v_sports1 = s[0];// 公共字段，值为1006
                    }
                    if (s.length > 1) {
                        v_sports2 = s[1];
                    }
                    if (s.length > 2) {
                        v_sports3 = s[2];
                    }
                    if (s.length > 3) {
                        v_sports4 = s[3];
                    }
                }
            }

        }
        // 传时间
        if (usetimelen != 0) {
            // Converts the start timestamp into elapsed seconds in place. Start 100000 ms and now
            // 145500 ms gives 45. Afterwards the field is cleared to 0 until onResume or startPlay
            // resets it.
            usetimelen = (System.currentTimeMillis() - usetimelen) / 1000;
            // Sends the four fields, the vid of the last response (or an empty string) and the
            // elapsed seconds as a string.
            LogModel.getInstance(VideoPlayActivity.this).addVideoEvent(v_sports1, v_sports2, v_sports3, v_sports4,
                    (mShareParser == null ? "" : mShareParser.getIpad_vid()), usetimelen + "");
            usetimelen = 0;
        }

    }
}
