/*
 * Shows a single video with a scrollable detail list below it and plays a queue of videos, loading
 * the queue in one of four ways chosen by the launch extras. Each loader fills newsList,
 * rebuildPlayList turns it into playList for the player, and a play path then decides per video
 * whether to fetch insert ads before starting. currentIndex is shared by the loaders, the player
 * callbacks, the list clicks and the play-time report, and detail row currentIndex + 2 is used for
 * the entry at play-list index currentIndex. A banner ad request goes out with each played video
 * and is merged into detail row 0 when it arrives.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.VideoDetailAdapter;
import cn.com.galvevio.sports.inter.ParseListener;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.MessageModelManager;
import cn.com.galvevio.sports.model.singlevideo.VideoSagaHttpRequestHelper;
import cn.com.galvevio.sports.oly_vedio.bean.OlyLunboItemBean;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiListItemBean;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.SagaVedioLunboHttpRequestHelper;
import cn.com.galvevio.sports.parser.VideoParser;
import cn.com.galvevio.sports.parser.VideoRelatedParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.UrlRouter;
import cn.com.galvevio.sports.video.SportVDVideoInfo;
import cn.com.galvevio.sports.video.SportVDVideoListInfo;
import com.lorlator.widget.SectionListView;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.VolleyError;
import com.base.log.LogUtils;
import com.bumptech.glide.Glide;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.ADVERSTING_ID;
import com.sydevo.sports.ad_sdk.listener.AdModelListener;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.PlayParser;
import com.sydevo.sports.ad_sdk.util.ShowAndJumpParser;
import com.rentarex.VolleyResponseListener;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.VolleyRequestManager;
import com.sina.sinavideo.coreplayer.IVDVideoPlayListAdapter;
import com.sina.sinavideo.coreplayer.IVDVideoPlayListView;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述：视频页SagaActivity
 */
public class VideoDetailActvity extends BaseLoadActivity implements View.OnClickListener, VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoExtListeners.OnVDVideoErrorListener, VDVideoExtListeners.OnVDVideoFrameADListener, VDVideoExtListeners.OnVDVideoInsertADListener, VDVideoExtListeners.OnVDVideoPlayerChangeListener, VDVideoExtListeners.OnVDVideoPlaylistListener {
    /**
     * Values of the key_type launch extra; loadByPageType picks its loader by them, and any other
     * value loads nothing.
     */
    private static final int PAGE_FROM_SAGA_ID = 0;// sagaID页面，默认页
    private static final int PAGE_FROM_MULTI_MODE_LIST = 1;// 从视频列表跳转
    private static final int PAGE_FROM_URL = 2;// 通过url加载
    private static final int PAGE_FROM_MIAOPAI = 3;// 从秒拍列表
    /**
     * 页面类型
     */
    private int pageType;

    /**
     * Holds the activity only weakly; postLoadUrl feeds it delayed messages, and onDestroy clears
     * and nulls it so a pending load cannot run after teardown.
     */
    private VideoHandler handler = new VideoHandler(this);

    /**
     * 根据pageType，不同的页面类型载入不同的数据
     */
    private List<DisplayNews> newsList = new ArrayList<DisplayNews>();
    /**
     * 滚动列表控件（详情、推荐列表、专题，评论等!）
     */
    private SectionListView sectionListView;
    /**
     * adapter 同scrollview adapter
     */
    VideoDetailAdapter adapter;

    /**
     * 视频播放控件
     */
    private VDVideoView videoView;
    /**
     * 播放列表
     */
    SportVDVideoListInfo playList = null;

    /**
     * Hidden in landscape and shown again in portrait by onConfigurationChanged.
     */
    private FrameLayout commentLayout;

    /**
     * Set only by loadBySagaId; onRelatedLoaded tests it to choose between reading the parsed
     * video itself or the data object of its raw JSON.
     */
    private String sagaId;
    /**
     * Page URL from the key_url extra, used by the URL loader and as the fallback when the key_id
     * extra is empty.
     */
    private String url;

    private TextView titleText;
    private ImageView backButton;

    private ImageView shareButton;
    private ImageView adFullScreenImage;

    /**
     * Adapter of the on-screen play list view, captured by setupPlayList; it stays null when the
     * layout has no play_list_view or that view has no adapter, and the row click handler uses it
     * to move the highlight.
     */
    private IVDVideoPlayListAdapter playListAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_multi_mode);
        initViews();
        onCreatePageLoadView();

    }

    /**
     * Binds the views and wires listeners; the video view is registered for frame ad, insert ad,
     * playlist, completion and error callbacks, all handled by this activity.
     */
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.iv_video_title_back);
        titleText = (TextView)findViewById(R.id.tv_video_title);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        commentLayout = (FrameLayout) findViewById(R.id.layout_comment);

        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        sectionListView = (SectionListView) findViewById(R.id.list_video_section);
        sectionListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sectionListView.setOnItemClickListener(itemClickListener);
        adapter = new VideoDetailAdapter(this);
        adapter.setListView(sectionListView);
        sectionListView.setAdapter(adapter);
        videoView = (VDVideoView) this.findViewById(R.id.video_holder);
        addIgnorView(videoView);
        // The player gets its current parent as container; onDestroy later removes it from that
        // same parent.
        videoView.setVDVideoViewContainer((ViewGroup) videoView.getParent());
        adFullScreenImage = (ImageView) findViewById(R.id.ad1FullScreen);
        videoView.setFrameADListener(this);
        videoView.setInsertADListener(this);
        videoView.setPlaylistListener(this);
        videoView.setCompletionListener(this);
        videoView.setErrorListener(this);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading starts here, after onCreate has built the views and the adapter, because every
        // loader writes into them.
        this.loadByPageType();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the comment area and switches the player to full screen; portrait
        // restores both, and other orientation values change nothing.
        super.onConfigurationChanged(newConfig);
        //屏幕旋转时
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            commentLayout.setVisibility(View.GONE);
            videoView.setIsFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            commentLayout.setVisibility(View.VISIBLE);
            videoView.setIsFullScreen(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees each key first; only keys it does not consume go to the default
        // handling.
        boolean isConsumed = videoView.onVDKeyDown(keyCode, event);
        if (isConsumed) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        // Resetting the start time here means the next reportPlayStat measures from this resume.
        playStartTime = System.currentTimeMillis();
        videoView.onResume();
        this.shareButton.setVisibility(View.GONE);
    }

    protected void onPause() {
        super.onPause();
        // The play statistic for the current item is sent before the player pauses, measured from
        // the last resume or play start.
        reportPlayStat();
        videoView.onPause();
    }

    protected void onStart() {
        super.onStart();
        // Resumes the player together with the activity start.
        videoView.onStartWithVideoResume();
    }

    protected void onStop() {
        super.onStop();
        // Pauses the player before stopping it.
        videoView.onPause();
        videoView.onStop();
    }

    @Override
    public void finish() {
        // When launched with the key_extra_log_push extra, the intent built by
        // UrlRouter.buildLaunchIntent is started before the activity closes.
        if (getIntent().hasExtra("key_extra_log_push")) {
            //有启动日志打印
            startActivity(UrlRouter.buildLaunchIntent(this, 0));
        }
        super.finish();
    }

    protected void onDestroy() {
        // Detaches the player from its container before releasing it, then nulls it; playVideo
        // checks for a null player.
        if (videoView != null) {
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView.release(false);
            videoView = null;
        }
        if (handler != null) {
            // Dropping queued messages stops a delayed loadVideoByUrl from running on a destroyed
            // activity; postLoadUrl skips sending once the handler is null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void loadByPageType(){
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Without extras pageType keeps its field value, which is 0 (PAGE_FROM_SAGA_ID) on
                // a fresh activity, so the saga loader runs.
                pageType = bundle.getInt("key_type", PAGE_FROM_SAGA_ID);
            }
        }
        switch (pageType) {
            case PAGE_FROM_SAGA_ID:
                loadBySagaId();
                break;
            case PAGE_FROM_URL:
                loadByUrlExtra();
                break;
            case PAGE_FROM_MULTI_MODE_LIST:
                loadFromDisplayList();
                break;
            case PAGE_FROM_MIAOPAI:
                loadFromMiaoPaiList();
                break;
            default:
                break;
        }
    }

    /**
     * Converts the passed Miaopai beans into DisplayNews, keeps those with a video id, clamps the
     * start index and plays it. Example: key_current_count 5 with 3 kept items clamps currentIndex
     * to 2; with no kept items it becomes -1, the guard fails and nothing plays.
     */
    private void loadFromMiaoPaiList() {
        currentIndex = getIntent().getIntExtra("key_current_count", 0);
        List<OlyMiaopaiListItemBean> mNewsList = (List<OlyMiaopaiListItemBean>) getIntent().getExtras().getSerializable("key_list");
        newsList = new ArrayList<DisplayNews>();
        for (OlyMiaopaiListItemBean item : mNewsList){
            DisplayNews data = new DisplayNews().parseMiaoPai(item);
            if (data != null && !TextUtils.isEmpty(data.video_id)) {
                newsList.add(data);
            }
        }
        if (currentIndex > newsList.size() - 1)
            currentIndex = newsList.size() - 1;
        // The play list must exist before playNews, because startPlayback opens the player on it.
        rebuildPlayList();
        if (newsList != null && currentIndex >= 0 && currentIndex < newsList.size()) {
            playNews(newsList.get(currentIndex));
        }
    }

    /**
     * Looks up the video by the key_id extra through a Volley request; with no id it resolves the
     * key_url extra instead, and with neither the page gets the -3 load status that each failure
     * path here uses.
     */
    private void loadBySagaId() {
        sagaId = getIntent().getExtras().getString("key_id");
        if (!TextUtils.isEmpty(sagaId)) {
            VolleyRequestManager.add(VideoDetailActvity.this, VideoSagaHttpRequestHelper.class, new VolleyResponseListener() {
                @Override
                public void onErrorResponse(Context context, VolleyError error) {
                    setPageLoadedStatus(-3);
                }

                @Override
                public void onSuccessResponse(Context context, BaseHttpRequestHelper helper) {
                    onSagaLoaded(context, (VideoSagaHttpRequestHelper) helper);
                }

                @Override
                public void configParams(Map params) {
                    params.put("id", sagaId);
                }

                @Override
                public void onFailResponse(Context context, String failMsg) {
                    setPageLoadedStatus(-3);
                }

                public void onSagaLoaded(Context context, VideoSagaHttpRequestHelper response) {
                    // A response without result data sets no page status and starts nothing.
                    if (response != null && response.result != null && response.result.data != null) {
                        onVideoParsed(response.result.data.toVideoParser());
                    }
                }
            });
        } else {
            url = getIntent().getExtras().getString("key_url");
            if (!TextUtils.isEmpty(url)) {
                new ResolveUrlTask().execute(new String[]{url});
            } else {
                setPageLoadedStatus(-3);
            }
        }
    }

    /**
     * Queues loadVideoByUrl 500 ms later on the handler. A new Message has what = 0, the only case
     * VideoHandler handles, and the URL travels in its bundle under url.
     */
    public void postLoadUrl(String url) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        msg.setData(bundle);
        if (handler != null)
            handler.sendMessageDelayed(msg, 500);
    }

    /**
     * Requests the video details for the URL; the parse listener hands the result to
     * onVideoParsed, the same step the saga path reaches.
     */
    public void loadVideoByUrl(String url) {
        final VideoParser parser = new VideoParser();
        HttpUtil.addRequest(RequestUrl.getVideoRequest(url, parser, new ParseListener() {

            @Override
            public void onProgressUpdate(BaseParser parent) {
                onVideoParsed((VideoParser) parent);
            }
        }));
    }

    /**
     * Only code 0 goes on to the related-video request, which later builds the list and starts
     * playback. While the adapter is still empty the parser code becomes the page status,
     * otherwise the page is marked loaded; code -1 also shows the net_error_msg toast.
     */
    protected void onVideoParsed(final VideoParser parser) {
        if (parser.getCode() == 0) {
            loadRelatedVideos(parser);
        }
        if (adapter.getCount() <= 0) {
            setPageLoadedStatus(parser.getCode());
        } else {
            setPageLoaded();
        }
        if (parser.getCode() == -1) {
            SportsToast.showErrorToast(R.string.net_error_msg);
        }
    }

    /**
     * Requests videos related to the parsed vid and passes both parsers on to onRelatedLoaded.
     */
    private void loadRelatedVideos(final VideoParser videoParser) {
        final VideoRelatedParser parser = new VideoRelatedParser();
        HttpUtil.addRequest(RequestUrl.getVideoRelated(videoParser.getVid(), parser, new ParseListener() {

            @Override
            public void onProgressUpdate(BaseParser parent) {
                onRelatedLoaded((VideoRelatedParser) parent, videoParser);
            }
        }));
    }

    protected void onRelatedLoaded(final VideoRelatedParser parser, VideoParser videoParser) {

        // The head item comes from the parser itself on the saga path, or from the data object of
        // its raw JSON otherwise; if that object is missing the item stays as constructed.
        DisplayNews item = new DisplayNews();
        if (!TextUtils.isEmpty(sagaId)) {

            item.parseSignVideo(videoParser);
        }else {
            JSONObject obj = videoParser.getObj();
            if (obj != null && obj.optJSONObject("data") != null) {

                item.parseSignVideo(obj.optJSONObject("data"));
            }
        }
        // Replaces newsList with the head item followed by the related list when that request's
        // code is 0, so the head video is play-list entry 0 if it has a video id.
        newsList = new ArrayList<DisplayNews>();
        newsList.add(item);
        if (parser.getCode() == 0) {
            newsList.addAll(parser.getList());
        }
        rebuildPlayList();
        // Playback starts at currentIndex, which these loaders leave at its initial 0, so the head
        // video plays first.
        playVideoParser(videoParser);

        // 更新正文
        adapter.setNewsData(item, newsList, currentIndex + 2);
    }

    /**
     * Builds player info from the parser, requests the banner ad, then chooses the play path by
     * the length string compared with 90 * 1000 (90,000). For example "60000" plays directly,
     * while "120000", a null length or a non-numeric string go through playWithAd.
     */
    private void playVideoParser(VideoParser parser) {
        String video_length = parser.getTime_length();
        VDVideoInfo videoInfo = new VDVideoInfo(RequestUrl.getDemandUrl(parser.getIpad_url()));
        videoInfo.mVMSId = parser.getVideo_id();
        videoInfo.mTitle = parser.getTitle();
        videoInfo.mVideoId = parser.getIpad_vid();
        requestAd(parser.getAds_flag(), parser.getPlaylink());
        if (video_length != null) {
            try {
                long time = Long.parseLong(video_length);
                if (time < 90 * 1000) {
                    playVideo(videoInfo);
                    // The return skips the ad path once the short video has started.
                    return;
                }
            } catch (Exception e) {
                // A malformed length is only logged, and the code falls through to the ad path.
                e.printStackTrace();
            }

        }
        playWithAd(parser.getAds_flag(), parser.getTime_length(), videoInfo);
    }

    /**
     * loadUrl needs a non-null URL because it calls startsWith on it.
     */
    private void loadByUrlExtra() {
        url = getIntent().getExtras().getString("key_url");
        loadUrl(url);
    }

    /**
     * Short-host URLs are expanded on a new worker thread and loadLunboUrl is then called from
     * that thread; if expansion yields nothing, no status is set. Other URLs go to loadLunboUrl at
     * once.
     */
    private void loadUrl(final String url) {
        LogUtils.log(url);
        if (url.startsWith(RequestUrl.URL_SHORT_HOST)) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String longurl = ShortUrlConverter.expandUrl(url);
                    if (!TextUtils.isEmpty(longurl)) {
                        loadLunboUrl(longurl);
                    }
                }
            }).start();
        } else {
            loadLunboUrl(url);
        }
    }
    protected void loadLunboUrl(final String url1) {
        VolleyRequestManager.add(SportsApp.getContext(), SagaVedioLunboHttpRequestHelper.class , new VolleyResponseListener() {
            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                setPageLoadedStatus(-3);
            }

            @Override
            public void onSuccessResponse(Context context, BaseHttpRequestHelper helper) {
                onLunboLoaded(context, (SagaVedioLunboHttpRequestHelper) helper);
            }

            @Override
            public void configParams(Map params) {
                // The URL is sent UTF-8 encoded; if encoding throws and leaves the empty string,
                // the raw URL is sent instead.
                String enurl = "";
                try {
                    enurl = URLEncoder.encode(url1, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(enurl)) {
                    enurl = url1;
                }
                params.put("url", enurl);
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                setPageLoadedStatus(-3);

            }
            public void onLunboLoaded(Context context, SagaVedioLunboHttpRequestHelper response) {
                // Each returned bean becomes a DisplayNews; entries without a video id are skipped
                // and the rest are appended to newsList, which starts empty on this path. A
                // missing or empty result sets status -3.
                if (response != null && response.result != null && response.result.data != null && response.result.data.size() > 0) {
                    List<DisplayItem> list  = new ArrayList<DisplayItem>(response.result.data.size());
                    for (int i = 0; i < response.result.data.size(); i++) {
                        list.add(OlyLunboItemBean.toDisplayNews(response.result.data.get(i)) );
                    }
                    for (DisplayItem item : list) {
                        DisplayNews data = (DisplayNews)item.getData();
                        if(data == null || TextUtils.isEmpty(data.getVideo_id()))
                            continue;
                        newsList.add(data);
                    }
                    rebuildPlayList();
                    // Plays the entry at currentIndex, still 0 here, when the list is non-empty.
                    if (newsList != null && currentIndex >= 0 && currentIndex < newsList.size()) {
                        playNews(newsList.get(currentIndex));
                    }

                } else {
                    setPageLoadedStatus(-3);
                }
            }

        });
    }

    /**
     * Refreshes the detail rows for the item, marking row currentIndex + 2, starts the item's
     * video, then marks the page loaded or, with an empty adapter, sets status -3.
     */
    private void playNews(DisplayNews news) {
        adapter.refreshNewsData(news, newsList, currentIndex + 2);
        prepareNewsVideo(news);
        if (adapter.getCount() <= 0) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
    }

    /**
     * Same 90 * 1000 split as playVideoParser but on the numeric v_time_length: a length of 45000
     * plays directly, 200000 asks for insert ads first. Unlike toVideoInfo it wraps the iPad URL
     * with getDemandUrl.
     */
    private void prepareNewsVideo(DisplayNews item){
        String vid = String.valueOf(item.getVid());
        SportVDVideoInfo videoInfo = new SportVDVideoInfo(RequestUrl.getDemandUrl(item.getIpad_url()));
        videoInfo.mTitle = item.getTitle();
        videoInfo.mVMSId = item.getVideo_id();
        videoInfo.mVideoId = vid;
        videoInfo.mSportLength = item.getV_time_length();
        videoInfo.mSportAdFlag = item.getAds_flag();
        if(videoInfo.mSportLength < 90 * 1000){
            playVideo(videoInfo);
        }else{
            playWithAd(videoInfo.mSportAdFlag, "" + videoInfo.mSportLength, videoInfo);
        }
    }

    /**
     * Same flow as the Miaopai loader but for DisplayItem lists; since this filter and
     * rebuildPlayList both keep only items whose getVideo_id is non-empty, newsList and the play
     * list share indices here.
     */
    private void loadFromDisplayList() {
        currentIndex = getIntent().getIntExtra("key_current_count", 0);
        List<DisplayItem> mNewsList = (List<DisplayItem>) getIntent().getExtras().getSerializable("key_list");
        newsList = new ArrayList<DisplayNews>();
        for (DisplayItem item : mNewsList){
            DisplayNews data = (DisplayNews)item.getData();
            if(data == null || TextUtils.isEmpty(data.getVideo_id()))
                continue;
            newsList.add(data);
        }
        if (currentIndex > newsList.size() - 1)
            currentIndex = newsList.size() - 1;
        rebuildPlayList();
        if (newsList != null && currentIndex >= 0 && currentIndex < newsList.size()) {
            playNews(newsList.get(currentIndex));
        }
    }

    /**
     * Builds the insert-ad request for the ad flag and length, runs it in an AdProtocolTask, and
     * continues in onInsertAdParsed when the callback finds the task's weak context cleared or the
     * activity not finishing.
     */
    private void playWithAd(String ads_flag, String video_length, final VDVideoInfo info) {
        PlayParser mPlayParser = (PlayParser) SportsApp.getInstance().getAdModel().getVideoPlayAdParser(ads_flag, video_length);
        final AdProtocolTask task = new AdProtocolTask(this);
        task.setOnProtocolTaskListener(new AdModelListener() {

            @Override
            public void onPostExecute(ADParser parser) {
                if (task.mWeakContext.get() == null || !isFinishing()) {
                    onInsertAdParsed((PlayParser) parser, info);
                }
            }

        });
        task.execute(new ADParser[]{mPlayParser});
    }

    /**
     * Turns each returned ad item into an insert-ad entry carrying its click URL and monitor list;
     * a non-zero code leaves the list empty. startPlayback reads insertAdInfos through playVideo,
     * so it is assigned first.
     */
    protected void onInsertAdParsed(PlayParser parser, VDVideoInfo v) {
        insertAdInfos = new ArrayList<VDVideoInfo>();
        if (parser.getCode() == 0) {
            List<PlayParser.PlayItem> list = parser.getList();
            for (PlayParser.PlayItem item : list) {
                SportVDVideoInfo info = new SportVDVideoInfo(item.getVideoUrl());
                info.mIsInsertAD = true;
                info.mSportAdJump = item.getClickUrl();
                info.mSportMonitoList = item.getMonitor();
                insertAdInfos.add(info);
            }
        }
        playVideo(v);
    }

    /**
     * Insert ads for the next start; replaced on each ad parse, and a null or empty list makes the
     * start run with no insert ad.
     */
    private List<VDVideoInfo> insertAdInfos;

    /**
     * Refuses to start when videoView is null or the info has neither a play URL nor a VMS id; &&
     * binds tighter than ||, so either condition alone shows the toast. The info is only checked
     * here, as the player is opened on playList.
     */
    private void playVideo(VDVideoInfo videoInfo) {
        if (TextUtils.isEmpty(videoInfo.mPlayUrl) && TextUtils.isEmpty(videoInfo.getVMSId()) || videoView == null) {
            SportsToast.showErrorToast("播放地址为空");
        } else {
            if (videoView.getListInfo() != null){
            }
            startPlayback();

        }
    }

    private void startPlayback() {
        // Opens the player on the whole play list and clears ads the list info still holds from an
        // earlier start. With insert ads the mode is 1 with no fixed interval and the ads attach
        // to the entry at currentIndex, otherwise mode 0 with 0 seconds; each loader calls
        // rebuildPlayList before any play path, so playList is set.
        videoView.open(this, playList);
        if (videoView.getListInfo() != null){
            if(videoView.getListInfo() instanceof SportVDVideoListInfo){
                ((SportVDVideoListInfo) videoView.getListInfo()).cleanAd();
            }
        }
        if (insertAdInfos != null && insertAdInfos.size() > 0) {
            playList.mIsSetInsertADTime = false;// 不设置间隔
            playList.mInsertADType = 1;
            videoView.refreshInsertADList(insertAdInfos, playList.getVideoInfo(currentIndex));
        } else {
            playList.mInsertADType = 0;
            playList.mInsertADSecNum = 0;
        }
        // The play-time clock restarts at each start.
        playStartTime = System.currentTimeMillis();
        videoView.play(currentIndex);
    }

    /**
     * Replaces playList with one entry per newsList item that has a video id, in order, and pushes
     * it to the on-screen list.
     */
    private void rebuildPlayList() {
        playList = new SportVDVideoListInfo();
        for (DisplayNews item : newsList) {
            if (!TextUtils.isEmpty(item.getVideo_id())) {
                playList.addVideoInfo(toVideoInfo(item));
            }
        }
        setupPlayList(playList.getRealVideoList());
    }

    private void setupPlayList(List<VDVideoInfo> realVideoList) {
        // The play_list_view may be absent from the layout, in which case nothing is shown and
        // playListAdapter is not updated.
        final IVDVideoPlayListView listView = (IVDVideoPlayListView) this.findViewById(R.id.play_list_view);
        if (listView != null) {
            listView.onVideoList(playList);
            playListAdapter = (IVDVideoPlayListAdapter) ((ListView) listView).getAdapter();
            if(playListAdapter != null){
                playListAdapter.setCurPlayIndex(currentIndex);
            }

        }
    }

    @Override
    public void onFrameADPrepared(VDVideoInfo info) {
        if (adFullScreenImage != null) {
            adFullScreenImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVDVideoCompletion(VDVideoInfo info, int status) {
        if (playList != null && info != null) {
            int p = playList.getRealVideoList().indexOf(info);
            if (p + 1 < playList.getRealVideoListSize()) {
                reportPlayStat();
                currentIndex = p + 1;
                SportVDVideoInfo nextVideo = (SportVDVideoInfo) playList.getRealVideoList().get(p + 1);
                nextVideo.mPsrx.put("autoplaynext", "1");
                playItem(nextVideo, p + 1);
                selectListItem(currentIndex + 2);
            }
        }
    }

    /**
     * Rows of type 1 carry a DisplayNews that becomes the adapter's current news; the row is
     * selected whatever its type.
     */
    private void selectListItem(int position) {
        DisplayItem item = adapter.getItem(position);
        if (item != null && item.getType() == 1) {
            DisplayNews newsItem = (DisplayNews) item.getData();
            adapter.setNews(newsItem);
        }
        adapter.setSelectedPosition(position, true);
    }

    /**
     * Plays an entry already in playList after requesting its banner ad. Entries under 90 * 1000
     * start at once; longer ones wait for insert ads under the same callback condition as
     * playWithAd. Either way autoplaynext is reset to 0 after play, so a 1 set by
     * onVDVideoCompletion applies to that start only.
     */
    private void playItem(final SportVDVideoInfo videoInfo, final int position) {
        long video_length = videoInfo.mSportLength;
        requestAd(videoInfo.mSportAdFlag, videoInfo.mPlayUrl);
        if (video_length < 90 * 1000) {
            playStartTime = System.currentTimeMillis();
            videoView.play(position);
            videoInfo.mPsrx.put("autoplaynext", "0");
        } else {

            PlayParser mPlayParser = (PlayParser) SportsApp.getInstance().getAdModel().getVideoPlayAdParser(videoInfo.mSportAdFlag, "" + video_length);
            final AdProtocolTask task = new AdProtocolTask(this);
            task.setOnProtocolTaskListener(new AdModelListener() {

                @Override
                public void onPostExecute(ADParser parser) {
                    if (task.mWeakContext.get() == null || !isFinishing()) {
                        onInsertAdParsedForPlay((PlayParser) parser, videoInfo);
                    }
                }

            });
            task.execute(new ADParser[]{mPlayParser});
        }
    }

    /**
     * Unlike onInsertAdParsed, ads attach to the entry only when the code is 0; the insert-ad mode
     * is then set as in startPlayback, and the entry plays at its position found with indexOf in
     * the real list.
     */
    protected void onInsertAdParsedForPlay(PlayParser parser, VDVideoInfo videoInfo) {
        insertAdInfos = new ArrayList<VDVideoInfo>();
        if (parser.getCode() == 0) {
            List<PlayParser.PlayItem> list = parser.getList();
            for (PlayParser.PlayItem item : list) {
                SportVDVideoInfo info = new SportVDVideoInfo(item.getVideoUrl());
                info.mIsInsertAD = true;
                info.mSportAdJump = item.getClickUrl();
                info.mSportMonitoList = item.getMonitor();
                insertAdInfos.add(info);
            }
            videoView.refreshInsertADList(insertAdInfos, videoInfo);
        }
        if (insertAdInfos != null && insertAdInfos.size() > 0) {
            playList.mIsSetInsertADTime = false;// 不设置间隔
            playList.mInsertADType = 1;
        } else {
            playList.mInsertADType = 0;
            playList.mInsertADSecNum = 0;
        }
        playStartTime = System.currentTimeMillis();
        videoView.play(playList.getRealVideoList().indexOf(videoInfo));
        videoInfo.mPsrx.put("autoplaynext", "0");
    }

    @Override
    public void onPlaylistClick(VDVideoInfo info, int p) {
        if (info != null) {
            currentIndex = p;
            playItem((SportVDVideoInfo) info, p);
            selectListItem(currentIndex + 2);
        }
    }

    @Override
    public void onInsertADClick(VDVideoInfo info) {
        SportVDVideoInfo mSportVDVideoInfo = (SportVDVideoInfo) info;
        if (mSportVDVideoInfo != null && mSportVDVideoInfo.mIsInsertAD && !TextUtils.isEmpty(mSportVDVideoInfo.mSportAdJump)) {
            ADModel.SendDetectToSax(mSportVDVideoInfo.mSportMonitoList);
            UrlRouter.openWebPage(this, mSportVDVideoInfo.mSportAdJump, "网页");
        }

    }

    @Override
    public void onInsertADStepOutClick(VDVideoInfo info) {

    }
    @Override
    public void OnVDVideoPlayerChangeSwitch(int index, long position) {
        videoView.play(index, position);

    }


    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.tv_video_title:
            case R.id.iv_video_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onVDVideoError(VDVideoInfo info, int what, int extra) {

    }

    /**
     * Play-list index of the current video; starts at 0, set by the list loaders from
     * key_current_count and by completion and clicks, and also read as a newsList index by
     * reportPlayStat and focus changes.
     */
    private int currentIndex = 0;
    /**
     * Millisecond time a play started; reportPlayStat overwrites it with the elapsed seconds it
     * reports, and onResume and each play start store a fresh timestamp.
     */
    private long playStartTime = 0;
    /**
     * Only type 1 rows react: the row becomes the current news and is selected, stats for the
     * video that was playing are reported, and the matching play-list entry plays. Example: row 3
     * plays entry 1, provided 3 - 1 is at most the real list size.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> lv, View view, int position, long id) {
            DisplayItem item = adapter.getItem(position);
            if (item != null) {
                switch (item.getType()) {
                    case 1:
                        DisplayNews newsItem = (DisplayNews) item.getData();
                        adapter.setNews(newsItem);
                        adapter.setSelectedPosition(position, true);
                        reportPlayStat();
                        if (position - 1 <= playList.getRealVideoListSize()) {
                            // Reverses the +2 row offset: row position plays play-list index position - 2.
                            currentIndex = position - 2;
                            playItem((SportVDVideoInfo) playList.getRealVideoList().get(currentIndex), currentIndex);
                            // Relies on setupPlayList having captured the adapter of
                            // play_list_view.
                            playListAdapter.setCurPlayIndex(currentIndex);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            videoView.onStartWithVideoResume();
            this.shareButton.setVisibility(View.GONE);
        } else {
            videoView.onPause();
            if (newsList != null && currentIndex >= 0 && currentIndex < newsList.size()) {
                DisplayNews item = newsList.get(currentIndex);
                if (item != null) {
                    shareButton.setVisibility(View.VISIBLE);
                    Glide.with(VideoDetailActvity.this).asBitmap().load(item.getImg()).into(shareButton);
                }
            }
        }
    }

    /**
     * Requests the banner ad for the video and hands the parsed result to onAdParsed, with no
     * finishing check.
     */
    private void requestAd(String ad_flag, String newsUrl) {
        ADParser mParser = SportsApp.getInstance().getAdModel().getAppsvdtBannerParser(ad_flag, newsUrl);
        final AdProtocolTask task = new AdProtocolTask(this);
        task.setOnProtocolTaskListener(new AdModelListener() {

            @Override
            public void onPostExecute(ADParser parser) {
                onAdParsed((ShowAndJumpParser) parser);
            }

        });
        task.execute(new ADParser[]{mParser});
    }

    /**
     * Static so it holds no implicit reference to the activity; the weak reference is checked
     * before each load so a collected activity is skipped.
     */
    private static class VideoHandler extends Handler {
        WeakReference<VideoDetailActvity> activityRef;

        public VideoHandler(VideoDetailActvity activity) {
            activityRef = new WeakReference<VideoDetailActvity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().loadVideoByUrl(msg.getData().getString("url"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理短链接， 返回 长地址
     */
    private class ResolveUrlTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] os) {
            // Runs the URL resolution on the background thread; the result reaches onResolved on
            // the main thread through onPostExecute.
            return resolveUrl((String[])os);
        }

        @Override
        protected void onPostExecute(Object o) {
            onResolved((String)o);
        }

        /**
         * Expands a short-host URL, then rewrites http or https URLs on the video.media.example
         * host with convertUrl. Returns null when the input, the expansion or the conversion is
         * empty, and the final URL otherwise.
         */
        protected String resolveUrl(String... params) {
            String s = null;
            String url = params[0];
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(RequestUrl.URL_SHORT_HOST)) {
                    String longurl = ShortUrlConverter.expandUrl(url);
                    url = longurl;
                }
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http://video.media.example/") || url.startsWith("https://video.media.example/")) {
                        url = ShortUrlConverter.convertUrl(url);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        s = url ;
                    }
                }
            }
            return s;
        }

        /**
         * A resolved URL is loaded after the handler's 500 ms delay; a null or empty one sets
         * status -3.
         */
        protected void onResolved(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                postLoadUrl(result);
            } else {
                setPageLoadedStatus(-3);
            }
        }

    }

    /**
     * Applies a banner ad to detail row 0 only when the code is 0, that row exists and the ad type
     * equals ADVERSTING_ID.APPSVDTBANNER ignoring case. Row 0 may hold a VideoParser or a
     * DisplayNews; either gets the jump link, the first picture URL and the monitor list and is
     * redrawn, and other data types are left alone.
     */
    protected void onAdParsed(ShowAndJumpParser parser) {

        DisplayItem item0 = adapter.getItem(0);
        if(parser.getCode() != 0 || item0 == null || !parser.getAdType().equalsIgnoreCase(ADVERSTING_ID.APPSVDTBANNER)){
            return;
        }
        if(item0.getData() instanceof VideoParser){
            VideoParser item = (VideoParser) adapter.getItem(0).getData();
            item.setAd_jumpLink(parser.getJumpLink());
            item.setAd_pic_url(parser.getSrcList().get(0));
            item.setAd_monitorList(parser.getMonitorList());
            adapter.setVideoData(item);
            adapter.refreshFirstVisibleVideo(item);
        }else if(item0.getData() instanceof DisplayNews){
            DisplayNews item = (DisplayNews) adapter.getItem(0).getData();
            item.setAd_jumpLink(parser.getJumpLink());
            item.setAd_pic_url(parser.getSrcList().get(0));
            item.setAd_monitorList(parser.getMonitorList());
            adapter.setNews(item);
            adapter.refreshFirstVisibleNews(item);
        }



    }

    /**
     * Reports the current item's vid and play duration plus four fields cut from its ad flag,
     * taken from the first "1006|" on and split at |. For example "k1006|a|b|c|d" gives 1006, a, b
     * and c; a flag without that marker sends empty strings. Nothing is sent while playStartTime
     * is 0.
     */
    private void reportPlayStat() {
        String v_sports1 = "", v_sports2 = "", v_sports3 = "", v_sports4 = "";
        DisplayNews item = null;
        String url = "";
        if (newsList != null && currentIndex >= 0 && currentIndex <= newsList.size() - 1) {
            item = newsList.get(currentIndex);
            url = item.getAds_flag();
        }
        int start = -1;
        if (!TextUtils.isEmpty(url)) {
            start = url.indexOf("1006|");
        }
        if (-1 != start) {
            url = url.substring(start, url.length());
            if (!TextUtils.isEmpty(url)) {
                String[] s = url.split("\\|");
                if (s != null) {
                    if (s.length > 0) {
                        v_sports1 = s[0];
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
        // report

        if (playStartTime != 0) {

            // Integer division truncates: a start at 10,000 ms and a report at 25,500 ms give 15
            // seconds, and the field holds that count until the next start resets it.
            playStartTime = (System.currentTimeMillis() - playStartTime) / 1000;
            MessageModelManager.getInstance().reportVideoPlay(v_sports1, v_sports2, v_sports3, v_sports4, item == null ? "" : "" + item.getVid(), "" + playStartTime);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards each result to the share handling in AccountUtils, passing 1 as the last
        // argument.
        AccountUtils.onShareActivityResult(requestCode, resultCode, data, 1);

    }

    /**
     * Builds a play-list entry from a news item, copying title, ids, length and ad flag and
     * filling the mPsrx tracking map: videosource falls back to video, src_id comes from video_id
     * or else from extractId of docid, and from3rd is 1 when isFromBrower is set.
     */
    private SportVDVideoInfo toVideoInfo(final DisplayNews item) {
        SportVDVideoInfo videoInfo = new SportVDVideoInfo(item.getIpad_url());
        videoInfo.mTitle = item.getTitle();
        videoInfo.mVideoId = item.getVideo_id();
        videoInfo.mVMSId = item.getVideo_id();
        videoInfo.mSportLength = item.getV_time_length();
        videoInfo.mSportAdFlag = item.getAds_flag();
        // 赋参数
        videoInfo.mPsrc = "page_video";

        if (TextUtils.isEmpty(item.video_type))
            videoInfo.mPsrx.put("videosource", "video");
        else
            videoInfo.mPsrx.put("videosource", item.video_type);
        videoInfo.mPsrx.put("title", item.title);
        videoInfo.mPsrx.put("autoplaynext", String.valueOf(item.autoPlayNext));
        // autoPlayNext is read once and then reset to 0 on the item, so only the first
        // SportVDVideoInfo built from this item carries the original value.
        item.autoPlayNext = 0;
        if (!TextUtils.isEmpty(item.video_id)) {
            videoInfo.mVMSId = item.video_id;
            videoInfo.mVideoId = item.video_id;
            videoInfo.mPsrx.put("src_id", item.video_id);
        } else {
            // 从docid中解析vid
            videoInfo.mVideoId = extractId(item.docid);
            videoInfo.mPsrx.put("src_id", extractId(item.docid));
        }
        if (isFromBrower) {
            videoInfo.mPsrx.put("from3rd", "1");
        } else {
            videoInfo.mPsrx.put("from3rd", "0");
        }
        return videoInfo;
    }

    /**
     * 取冒号后的部分，没有冒号时原样返回
     */
    public String extractId(String content) {
        // split with limit -1 keeps empty parts: "a:123" gives 123, "a:b:c" gives b, "a:" gives an
        // empty string; content must not be null.
        return content.contains(":") ? content.split(":", -1)[1] : content;
    }
}
