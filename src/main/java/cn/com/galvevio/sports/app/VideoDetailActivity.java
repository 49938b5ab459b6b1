/*
 * Shows one sports video with its player, a list of related videos and inserted ads, and reports
 * how long each video was watched. onPostCreate reads the id, type, url and hash extras and picks
 * one of three loads: by id, by a resolved URL (type 132), or a rotate list (type 101). Each load
 * fills newsList, and refreshPlayList turns that list into the player queue and starts playback
 * through playNews. List row clicks, playlist clicks and completion all move the shared
 * currentIndex, with list rows sitting two positions after their queue index. playStartTime is
 * reset whenever playback starts and is read by reportPlayStats.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.VideoDetailAdapter;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.model.singlevideo.VideoDataByID;
import cn.com.galvevio.sports.model.singlevideo.VideoDataByURL;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.oly_vedio.bean.OlyLunboItemBean;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.RotateVideoData;
import cn.com.galvevio.sports.parser.VideoParser;
import cn.com.galvevio.sports.parser.VideoRelatedData;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.base.util.ScreenUtils;
import com.base.util.URLUtil;
import com.bumptech.glide.Glide;
import com.sydevo.sports.ad_sdk.util.AdBannerResponse;
import com.sydevo.sports.ad_sdk.util.AdBase;
import com.sydevo.sports.ad_sdk.util.AdFetchTask;
import com.sydevo.sports.ad_sdk.util.AdListParser;
import com.sina.sinavideo.coreplayer.IVDVideoPlayListAdapter;
import com.sina.sinavideo.coreplayer.IVDVideoPlayListView;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.lorlator.toast.SportsToast;
import com.lorlator.video.SportVDVideoInfo;
import com.lorlator.video.SportVDVideoListInfo;
import com.lorlator.widget.SectionListView;

import com.sydevo.sports.ad_sdk.ADConstant;
import com.sydevo.sports.ad_sdk.ADModel;
import app.feature.ad.api.callback.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

@ARouter(uri = {"appscheme://video.detail", "appscheme://push101", "appscheme://push132"})
public class VideoDetailActivity extends BaseLoadActivity implements VDVideoExtListeners.OnVDVideoInsertADListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener, VDVideoExtListeners.OnVDVideoCompletionListener,
        VDVideoExtListeners.OnVDVideoFrameADListener, VDVideoExtListeners.OnVDVideoErrorListener,
        View.OnClickListener, VDVideoExtListeners.OnVDVideoPlayerChangeListener {
    // Player view; set to null in onDestroy, so callbacks that run after destruction must not
    // reach it.
    private VDVideoView videoView;
    private SectionListView sectionListView;

    // Video id from the intent; for type 132 with a hash it is replaced by the part of the hash
    // before the first "-".
    private String videoId;
    private String videoUrl;

    private IVDVideoPlayListView playListView;
    private IVDVideoPlayListAdapter playListAdapter;
    private ImageView fullScreenAdImage;
    private ImageView coverImage;

    private VideoDetailAdapter listAdapter;

    // Insert ads built from the last ad response; rebuilt as a new list on every response, so ads
    // never carry over between videos.
    private List<VDVideoInfo> insertAdInfos;

    // Player queue built by refreshPlayList from newsList; null until the first load finishes,
    // which completion and list clicks must allow for.
    private SportVDVideoListInfo playListInfo;
    private List<DisplayNews> newsList = new ArrayList<>();
    private String hash;
    // Index into the player queue and newsList of the video now playing; list adapter rows are
    // this value plus 2.
    private int currentIndex = 0;
    private long playStartTime = 0;  // 播放开始时间


    // Selects the loading path in onPostCreate; "132" is used when the intent gives no type.
    private String videoType = "132";

    // Row clicks on news items (type 1) select the row, report the time watched on the previous
    // video, then play the matching queue entry.
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DisplayItem item = listAdapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.getType() == 1) {
                DisplayNews news = (DisplayNews) item.getData();
                listAdapter.setNews(news);
                listAdapter.setSelectedPosition(position, true);
                reportPlayStats();
                //点击列表项需要联动
                if (position - 1 <= playListInfo.getRealVideoListSize()) {
                    currentIndex = position - 2;
                    playListIndex((SportVDVideoInfo) playListInfo.getRealVideoList().get(currentIndex), currentIndex);
                    if (playListAdapter != null) {
                        playListAdapter.setCurPlayIndex(currentIndex);
                    }
                }

            }
        }
    };

    // Loads a single video by its resolved page URL, then loads related videos for its id.
    private void loadVideoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setPageLoadedStatus(-3);
            return;
        }

        // Errors set status -1 and a null response sets -3; on success newsList is cleared and
        // holds only this video before the related request appends more.
        ObneRen.with().url("http://video-api.example/api/video/get_video_by_url")
                .parser(new VideoDataByURL()).param("url", url).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setPageLoadedStatus(-1);
            }
        }).success(new Response.Listener<VideoDataByURL>() {
            @Override
            public void onResponse(VideoDataByURL response) {
                if (response == null) {
                    setPageLoadedStatus(-3);
                    return;
                }
                setPageLoaded();
                newsList.clear();
                DisplayNews news = new DisplayNews();
                news.parseVideo(response);
                newsList.add(news);
                loadRelatedVideos(response.video_id);
            }
        }).execute();
    }

    // Binds the views and registers this activity as the player's listener for frame ads, insert
    // ads, playlist clicks, completion and errors.
    private void initView() {
        ImageView btnBack = (ImageView) findViewById(R.id.iv_video_title_back_icon);
        TextView tvTitle = (TextView) findViewById(R.id.tv_video_title_back_text);
        btnBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.iv_video_pic);
        fullScreenAdImage = (ImageView) findViewById(R.id.ad1FullScreen);
        playListView = (IVDVideoPlayListView) findViewById(R.id.play_list_view);

        videoView = (VDVideoView) findViewById(R.id.video_holder);
        // The player's parent is given as its container; onDestroy later removes the player from
        // that same parent.
        videoView.setVDVideoViewContainer((ViewGroup) videoView.getParent());
        videoView.setFrameADListener(this);
        videoView.setInsertADListener(this);
        videoView.setPlaylistListener(this);
        videoView.setCompletionListener(this);
        videoView.setErrorListener(this);
        // addIgnorView is called on the player view.
        addIgnorView(videoView);

        sectionListView = (SectionListView) findViewById(R.id.list_video_section);
        sectionListView.setChoiceMode(SectionListView.CHOICE_MODE_SINGLE);
        sectionListView.setOnItemClickListener(itemClickListener);
        // The adapter is given the list view and then set as its adapter, so row selection and
        // refreshes go through the same list.
        listAdapter = new VideoDetailAdapter(this);
        listAdapter.setListView(sectionListView);
        sectionListView.setAdapter(listAdapter);

    }

    // Plays the given queue index from the seek position handed over by the player.
    @Override
    public void OnVDVideoPlayerChangeSwitch(int curIndex, long seekPostion) {
        videoView.play(curIndex, seekPostion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_title_back_icon:
            case R.id.tv_video_title_back_text:
                finish();
                break;
            default:
                break;
        }
    }

    // Keeps the player's full-screen state in step with rotation: landscape turns full screen on
    // with a black navigation bar, and portrait turns it off with a white one.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//表示从竖屏变为横屏
            videoView.setIsFullScreen(true);
            ScreenUtils.setNavigationBarBackgroundColor(videoView, 0xff000000);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//表示从横屏变为竖屏
            videoView.setIsFullScreen(false);
            ScreenUtils.setNavigationBarBackgroundColor(videoView, 0xffffffff);
        }

    }

    // Only the views are set up here; the intent is read and loading starts in onPostCreate.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_multi_mode);
        initView();

        onCreatePageLoadView();
    }

    @Override
    protected void onDestroy() {
        // The player is detached from its parent before release and then cleared, so later
        // lifecycle code can test it for null.
        if (videoView != null) {
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView.release(false);//释放播放器资源
            videoView = null;
        }
        super.onDestroy();
    }

    // Shows the full-screen ad image once the player reports a frame ad is ready.
    @Override
    public void onFrameADPrepared(VDVideoInfo vdVideoInfo) {
        if (fullScreenAdImage != null) {
            fullScreenAdImage.setVisibility(View.VISIBLE);
        }
    }

    // For an inserted ad with a jump link, fires its monitor URLs and then opens the link in a
    // titled web page; clicks on normal videos or on ads without a link do nothing.
    @Override
    public void onInsertADClick(VDVideoInfo videoInfo) {
        SportVDVideoInfo sportVDVideoInfo = (SportVDVideoInfo) videoInfo;
        if (sportVDVideoInfo != null && sportVDVideoInfo.mIsInsertAD) {
            if (!TextUtils.isEmpty(sportVDVideoInfo.mSportAdJump)) {
                List<String> monitoList = sportVDVideoInfo.mSportMonitoList;
                ADModel.SendDetectToSax(monitoList);//请求监测链接
                AppNavigator.openWebDetailWithTitle(this, sportVDVideoInfo.mSportAdJump, "网页");
            }
        }

    }

    // The player gets each key first; only keys it does not consume fall through to the default
    // handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (!videoView.onVDKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    // Reports the time watched before pausing the player, so a video cut short by leaving the
    // screen is still counted.
    @Override
    protected void onPause() {
        super.onPause();
        reportPlayStats();
        videoView.onPause();
    }

    // Moves to the video picked in the player's own playlist and selects the matching list row at
    // index + 2.
    @Override
    public void onPlaylistClick(VDVideoInfo nextInfo, int index) {
        if (nextInfo == null) {
            return;
        }
        currentIndex = index;
        playListIndex((SportVDVideoInfo) nextInfo, currentIndex);
        selectListItem(currentIndex + 2);
    }

    // Reads the intent extras and picks how to load; missing extras keep the defaults, with
    // videoType staying "132".
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                videoId = data.getString("id", "");
                videoType = data.getString("type", "132");
                videoUrl = data.getString("url", "");
                hash = data.getString("hash", "");
            }
        }
        setPageLoading();
        // Only type 132 takes the id from the hash, for example hash "abc-def" gives videoId
        // "abc".
        if (!TextUtils.isEmpty(videoType) && videoType.equals("132") && !TextUtils.isEmpty(hash)) {
            String[] hashAry = hash.split("-");
            videoId = hashAry[0];
        }
        // An id wins over any URL; the URL paths are used only when there is no id.
        if (!TextUtils.isEmpty(videoId)) {
            loadVideoById(videoId);
        } else {
            // A missing URL is built from the short-link host plus the hash; if both are empty the
            // page shows status -3.
            if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(hash)) {//优先检测videoUrl 其次是hash
                videoUrl = "http://short.example/" + hash;
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                videoUrl = URLUtil.decode(videoUrl);
                // Types other than 101 and 132 load nothing here and leave the page in its loading
                // state.
                switch (videoType) {
                    case "101":
                        resolveAndLoadRotate(videoUrl);
                        break;
                    case "132":
                        resolveAndLoadUrl(videoUrl);
                        break;
                    default:
                        break;
                }
            } else {
                setPageLoadedStatus(-3);
            }
        }
    }

    // Restarts the watch timer, resumes the player and hides the cover image shown when focus was
    // lost.
    @Override
    protected void onResume() {
        super.onResume();
        playStartTime = System.currentTimeMillis();
        videoView.onResume();
        coverImage.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoView.onStartWithVideoResume();
    }

    // Pauses before stopping so playback is halted even if onPause left it running.
    @Override
    protected void onStop() {
        super.onStop();
        videoView.onPause();
        videoView.onStop();
    }

    // Plays the next queue entry when one finishes: reports the finished one, marks the next as
    // auto-played and selects its list row.
    @Override
    public void onVDVideoCompletion(VDVideoInfo lastVideoInfo, int listSize) {
        if (playListInfo != null && lastVideoInfo != null) {
            // The finished entry is looked up in the queue; if it is not found indexOf gives -1
            // and nextPos 0 starts the first entry.
            int index = playListInfo.getRealVideoList().indexOf(lastVideoInfo);
            int nextPos = index + 1;
            // At the last entry nextPos equals the queue size and playback stops with no report.
            if (nextPos >= playListInfo.getRealVideoListSize()) {   // 超出播放队列
                return;
            }
            reportPlayStats();
            currentIndex = nextPos;
            SportVDVideoInfo info = (SportVDVideoInfo) playListInfo.getRealVideoList().get(nextPos);
            info.mPsrx.put("autoplaynext","1");
            playListIndex(info, nextPos);
            selectListItem(currentIndex + 2);
        }
    }

    @Override
    public void onVDVideoError(VDVideoInfo vdVideoInfo, int i, int i1) {

    }

    // Losing focus pauses the player and shows the current video's picture over it; regaining
    // focus resumes it and hides the picture.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            videoView.onStartWithVideoResume();
            coverImage.setVisibility(View.GONE);
        } else {
            videoView.onPause();
            // The bounds check keeps a focus change that comes before any data loads from reading
            // an empty newsList.
            if (newsList != null && currentIndex >= 0 && currentIndex < newsList.size()) {
                DisplayNews news = newsList.get(currentIndex);
                if (news != null) {
                    coverImage.setVisibility(View.VISIBLE);
                    Glide.with(this).asBitmap().load(news.getImg()).into(coverImage);
                }
            }
        }
    }

    // Resolves short or page links off the main thread, then loads the result by URL; a failed
    // expansion gives null, which loadVideoByUrl turns into status -3.
    private void resolveAndLoadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setPageLoadedStatus(-3);
            return;
        }
        new UrlResolveTask(url, new ResultCallback() {
            @Override
            public void onResult(String urlPath) {
                loadVideoByUrl(urlPath);
            }
        }).execute();
    }

    // Same resolution as resolveAndLoadUrl, but the result is used as the key for the rotate list.
    private void resolveAndLoadRotate(String url) {
        if (TextUtils.isEmpty(url)) {
            setPageLoadedStatus(-3);
            return;
        }
        new UrlResolveTask(url, new ResultCallback() {
            @Override
            public void onResult(String urlPath) {
                loadRotateVideos(urlPath);
            }
        }).execute();
    }

    // Appends up to five related videos to newsList and then builds the queue and list; error and
    // success both end in the same refresh, so the main video still plays when the related request
    // fails.
    private void loadRelatedVideos(final String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            refreshPlayList();  // 播放队列
            // newsList.get(0) is the header row; callers put the main video first, so the list has
            // at least one entry here.
            listAdapter.setNewsData(newsList.get(0), newsList, currentIndex + 2);     // 需要保证newsList长度
            return;
        }

        ObneRen.with().url("http://video-api.example/api/video/relate")
                .parser(new VideoRelatedData()).param("num", "5").param("id", videoId)
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshPlayList();  // 播放队列
                        listAdapter.setNewsData(newsList.get(0), newsList, currentIndex + 2);     // 需要保证newsList长度
                    }
                }).success(new Response.Listener<VideoRelatedData>() {
            @Override
            public void onResponse(VideoRelatedData response) {
                if (response != null) {
                    newsList.addAll(response.list);
                }
                refreshPlayList();  // 播放队列
                listAdapter.setNewsData(newsList.get(0), newsList, currentIndex + 2);     // 需要保证newsList长度
            }
        }).execute();
    }

    // Receives the resolved URL from UrlResolveTask on the main thread.
    public interface ResultCallback {
        void onResult(String realUrl);
    }

    // Static task that holds only the URL and callback, so it keeps no reference to the activity
    // itself.
    private static class UrlResolveTask extends AsyncTask<String, Integer, String> {
        private String url;
        private ResultCallback callback;

        private UrlResolveTask(String url, ResultCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        /**
         * Runs on a worker thread: short-host links are expanded first, then links on the video
         * host are converted, for example a short link expands to a video-host page and is then
         * converted again.
         */
        @Override
        protected String doInBackground(String... params) {
            String urlReal = url;
            if (urlReal == null) {
                return null;
            }
            if (urlReal.startsWith(RequestFactory.URL_SHORT_HOST)) {
                urlReal = ShortUrlConverter.expandUrl(urlReal);
            }
            if (urlReal == null) {
                return null;
            }
            if (urlReal.startsWith("http://video.example/") || urlReal.startsWith("https://video.example/")) {
                urlReal = ShortUrlConverter.convertUrl(urlReal);
            }
            return urlReal;
        }

        /**
         * Runs on the main thread and passes the result, null included, to the callback.
         */
        @Override
        protected void onPostExecute(String param) {
            if (callback != null) {
                callback.onResult(param);
            }
        }
    }

    // Loads the rotate list for a resolved URL; entries without a video id are dropped, and
    // errors, empty data or nothing left after filtering set status -3.
    private void loadRotateVideos(final String id) {
        if (TextUtils.isEmpty(id)) {
            setPageLoadedStatus(-3);
            return;
        }
        ObneRen.with().url("http://video-api.example/api/video/rotate")
                .parser(new RotateVideoData()).param("url", id)
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setPageLoadedStatus(-3);
                    }
                }).success(new Response.Listener<RotateVideoData>() {
            @Override
            public void onResponse(RotateVideoData response) {
                if (response != null && response.data != null && !response.data.isEmpty()) {
                    // Each raw item is converted to a DisplayItem first and its DisplayNews is
                    // taken out below.
                    List<DisplayItem> displayNewsList = new ArrayList<>(response.data.size());
                    for (int i = 0; i < response.data.size(); i++) {
                        displayNewsList.add(OlyLunboItemBean.toDisplayNews(response.data.get(i)));
                    }
                    for (DisplayItem displayItem : displayNewsList) {
                        DisplayNews news = (DisplayNews) displayItem.getData();
                        if (news != null && !TextUtils.isEmpty(news.getVideo_id())) {
                            // Entries are appended to newsList, which is not cleared on this path.
                            newsList.add(news);
                        }
                    }
                    if (newsList.isEmpty()) {
                        setPageLoadedStatus(-3);
                        return;
                    }
                    refreshPlayList();  // 播放队列
                    // After the queue is rebuilt the adapter is refreshed around the current
                    // entry, which also marks the page as loaded or empty.
                    if (newsList != null && currentIndex >= 0 && currentIndex < newsList.size()) {
                        refreshListItem(newsList.get(currentIndex));
                    }
                } else {
                    setPageLoadedStatus(-3);
                }
            }
        }).execute();
    }

    /**
     * 播放队列
     */
    private void refreshPlayList() {
        // A new queue is built each time, so repeated loads replace the old queue rather than
        // adding to it.
        playListInfo = new SportVDVideoListInfo();
        for (DisplayNews news : newsList) {
            // Entries without a video id are skipped, so queue indexes match newsList indexes only
            // when every entry has an id.
            if (news == null || TextUtils.isEmpty(news.getVideo_id())) {
                continue;
            }
            playListInfo.addVideoInfo(buildVideoInfo(news));
        }

        if (playListView != null) {
            playListView.onVideoList(playListInfo);
            // The playlist view is a ListView; its adapter is taken again after each rebuild so
            // the highlighted index matches currentIndex.
            playListAdapter = (IVDVideoPlayListAdapter) ((ListView) playListView).getAdapter();
            if (playListAdapter != null) {
                playListAdapter.setCurPlayIndex(currentIndex);
            }
        }

        // Starts playback of the current entry; newsList must not be empty at this point.
        playNews(newsList.get(currentIndex));
    }

    /**
     * 通过vid获取视频信息
     */
    private void loadVideoById(final String videoId) {
        // An empty id sets status -3; a network error sets -1 and a null response -3, and on
        // success newsList holds only this video before the related request appends to it.
        if (TextUtils.isEmpty(videoId)) {
            setPageLoadedStatus(-3);
            return;
        }

        ObneRen.with().url("http://video-api.example/api/video/get_video").parser(
                new VideoDataByID()).param("id", videoId).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setPageLoadedStatus(-1);
            }
        }).success(new Response.Listener<VideoDataByID>() {
            @Override
            public void onResponse(VideoDataByID response) {
                if (response == null) {
                    setPageLoadedStatus(-3);
                    return;
                }
                setPageLoaded();
                newsList.clear();
                DisplayNews news = new DisplayNews();
                news.parseVideo(response);
                newsList.add(news);
                loadRelatedVideos(response.video_id);
            }
        }).execute();
    }

    /**
     * 加载插播广告
     *
     * @param ad_flag       广告标识
     * @param time_length   视频时长
     * @param videoInfo     视频数据
     */
    private void loadInsertAd(String ad_flag, final String time_length, final VDVideoInfo videoInfo) {
        // The request is built by the SDK agent from the ad flag and the length as text; the
        // result comes back through the listener on completion.
        AdBannerResponse adRequest = (AdBannerResponse) SportsApp.getInstance().getSdkAgent().createInsertAd(ad_flag, time_length);
        final AdFetchTask fetchTask = new AdFetchTask(this);
        fetchTask.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdBase base) {
                // The response is handed on when the task's context reference is cleared or the
                // activity is not finishing.
                if (fetchTask.contextRef.get() == null || !isFinishing()) {
                    onInsertAdLoaded((AdBannerResponse) base, videoInfo);
                }
            }
        });
        fetchTask.execute(new AdBase[]{adRequest});
    }


    /**
     * 播放视频
     *
     * @param videoInfo 视频播放信息
     */
    private void playVideo(VDVideoInfo videoInfo) {
        // Needs either a play URL or a VMS id; otherwise a toast is shown and nothing plays.
        if (videoInfo == null || videoView == null || (TextUtils.isEmpty(videoInfo.mPlayUrl) && TextUtils.isEmpty(videoInfo.getVMSId()))) {
            SportsToast.showToast("播放地址为空");
            return;
        }
        // The whole queue is opened on every call, and playback then starts at currentIndex, not
        // at the passed videoInfo.
        videoView.open(this, playListInfo);//设置播放队列

        VDVideoListInfo listInfo = videoView.getListInfo();
        if (listInfo != null) {
            // Ads left from the previous video are cleared before the new insert ads are set.
            listInfo.cleanAd();//清空广告列表
        }
        if (insertAdInfos != null && insertAdInfos.size() > 0) {
            playListInfo.mIsSetInsertADTime = false;
            playListInfo.mInsertADType = 1;
            // With ads, type 1 is set and the ads are attached to the queue entry at currentIndex;
            // without, type 0 and zero seconds turn inserting off.
            videoView.refreshInsertADList(insertAdInfos, playListInfo.getVideoInfo(currentIndex));
        } else {
            playListInfo.mInsertADType = 0;//不插入广告
            playListInfo.mInsertADSecNum = 0;
        }
        playStartTime = System.currentTimeMillis();
        videoView.play(currentIndex);
    }

    // Builds player info for one news item from its demand URL, vid and VMS id, and plays it
    // directly or after an insert-ad fetch.
    private void playNews(DisplayNews displayNews) {
        String keyId = String.valueOf(displayNews.getVid());
        SportVDVideoInfo videoInfo = new SportVDVideoInfo(RequestFactory.getDemandUrl(displayNews.getIpad_url()));
        videoInfo.mTitle = displayNews.getTitle();
        videoInfo.mVMSId = displayNews.getVideo_id();
        videoInfo.mVideoId = keyId;//使用vid播放。获取播放地址。
        videoInfo.mSportLength = displayNews.getV_time_length();
        videoInfo.mSportAdFlag = displayNews.getAds_flag();

        // Lengths are compared with 90000, so for example 60000 plays at once while 120000 waits
        // for the ad task, whose callback then calls playVideo.
        if (videoInfo.mSportLength < 90000L) {//判断时间长度小于90秒，不加载广告
            playVideo(videoInfo);
        } else if (videoInfo.mSportLength >= 90000L) {//判断时间长度大于90秒，加载广告
            loadInsertAd(videoInfo.mSportAdFlag, "" + videoInfo.mSportLength, videoInfo);
        }
    }

    // Rows sit at currentIndex + 2; a list with no rows after the refresh sets status -3,
    // otherwise the page is marked loaded.
    private void refreshListItem(DisplayNews news) {
        listAdapter.refreshNewsData(news, newsList, currentIndex + 2);
        if (listAdapter.getCount() <= 0) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
    }

    // Builds insert ads from a response with status 0 and always plays afterwards; any other
    // status leaves the list empty and the video plays with no ads.
    private void onInsertAdLoaded(AdBannerResponse response, VDVideoInfo videoInfo) {
        //动态广告的响应
        insertAdInfos = new ArrayList<>();
        if (response.getStatus() == 0) {
            List<AdBannerResponse.AdInfo> list = response.getAdInfos();
            for (AdBannerResponse.AdInfo info : list) {
                // The ad title holds the ad's play URL, and the image URL holds the jump link
                // opened by onInsertADClick.
                SportVDVideoInfo ad = new SportVDVideoInfo(info.getTitle()); //广告播放地址
                ad.mIsInsertAD = true;
                ad.mSportAdJump = info.getImageUrl();//广告点击跳转链接
                ad.mSportMonitoList = info.getClickUrls();//广告监测链接
                insertAdInfos.add(ad);
            }
        }
        playVideo(videoInfo);
    }

    // Plays a queue entry picked by the user or by completion; the first-row list ad is requested
    // for every entry, whatever its length.
    private void playListIndex(final SportVDVideoInfo videoInfo, final int index) {//播放列表item
        String adFlag = videoInfo.mSportAdFlag;
        long videoLen = videoInfo.mSportLength;
        loadAdForPlay(adFlag, videoInfo.mPlayUrl);
        // Entries under 90000 play at once and are marked as not auto-played; longer ones wait for
        // the insert-ad task and play in applyInsertAd.
        if (videoLen < 90000L) {
            playStartTime = System.currentTimeMillis();
            videoView.play(index);
            videoInfo.mPsrx.put("autoplaynext", "0");
            return;
        }
        AdBannerResponse adRequest = (AdBannerResponse) SportsApp.getInstance().getSdkAgent().createInsertAd(adFlag, "" + videoLen);
        final AdFetchTask fetchTask = new AdFetchTask(this);
        fetchTask.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdBase base) {
                if (fetchTask.contextRef.get() == null || !isFinishing()) {
                    applyInsertAd((AdBannerResponse) base, videoInfo);
                }
            }
        });
        fetchTask.execute(new AdBase[]{adRequest});
    }

    // Returns the text between the first and second colon, for example "a:b:c" gives "b" and "a:"
    // gives ""; text with no colon is returned whole.
    private String extractIdAfterColon(String origin) {
        if (origin.contains(":")) {
            return origin.split(":", -1)[1];
        }
        return origin;
    }

    // Unlike onInsertAdLoaded this does not reopen the queue; it only refreshes the ad list for
    // this entry and plays it at its own index in the queue.
    protected void applyInsertAd(AdBannerResponse response, VDVideoInfo videoInfo) {
        //动态广告的响应
        insertAdInfos = new ArrayList<>();
        if (response.getStatus() == 0) {
            List<AdBannerResponse.AdInfo> list = response.getAdInfos();
            for (AdBannerResponse.AdInfo info : list) {
                SportVDVideoInfo ad = new SportVDVideoInfo(info.getTitle()); //广告播放地址
                ad.mIsInsertAD = true;
                ad.mSportAdJump = info.getImageUrl();//广告点击跳转链接
                ad.mSportMonitoList = info.getClickUrls();//广告监测链接
                insertAdInfos.add(ad);
            }
            // The player's ad list is refreshed only for status 0; any other status leaves it
            // unchanged while the type is set to 0 below.
            videoView.refreshInsertADList(insertAdInfos, videoInfo);
        }
        if (insertAdInfos != null && insertAdInfos.size() > 0) {
            playListInfo.mIsSetInsertADTime = false;
            playListInfo.mInsertADType = 1;//插广告的方式。
        } else {
            playListInfo.mInsertADType = 0;//不插入广告
            playListInfo.mInsertADSecNum = 0;
        }
        playStartTime = System.currentTimeMillis();
        // Plays the entry's own position in the queue, found by identity lookup, rather than
        // currentIndex.
        videoView.play(playListInfo.getRealVideoList().indexOf(videoInfo));
        videoInfo.mPsrx.put("autoplaynext", "0");
    }

    // The row's news is set only for news rows (type 1), but the selection always moves to the
    // given position.
    private void selectListItem(int position) {
        DisplayItem item = listAdapter.getItem(position);

        if (item != null && item.getType() == 1) {
            DisplayNews news = (DisplayNews) item.getData();
            listAdapter.setNews(news);
        }
        listAdapter.setSelectedPosition(position, true);
    }

    // Asks for the list ad for a play URL; the result goes to onAdLoaded with no check on the
    // activity state.
    private void loadAdForPlay(String adFlag, String urlFlag) {
        AdBase[] requests = new AdBase[1];
        requests[0] = SportsApp.getInstance().getSdkAgent().createListAd(adFlag, urlFlag);
        final AdFetchTask fetchTask = new AdFetchTask(this);
        fetchTask.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdBase base) {
                VideoDetailActivity.this.onAdLoaded((AdListParser) base);
            }
        });
        fetchTask.execute(requests);
    }

    // Fills the ad fields of the first list row, whether it holds VideoParser or DisplayNews data,
    // when the response has status 0 and its URL matches the video detail ad URL.
    protected void onAdLoaded(AdListParser response) {
        //获取Adapter的第一个数据
        DisplayItem displayNews = listAdapter.getItem(0);
        if (response.getStatus() == 0 && displayNews != null && response.getUrl().equalsIgnoreCase(ADConstant.VIDEO_DETAIL_AD_URL)) {
            if (displayNews.getData() instanceof VideoParser) {
                VideoParser videoParser = (VideoParser) listAdapter.getItem(0).getData();
                videoParser.setAd_jumpLink(response.getTargetUrl());
                // Only the first image URL is used, so the response needs at least one image.
                videoParser.setAd_pic_url(response.getImageUrls().get(0));
                videoParser.setAd_monitorList(response.getTrackUrls());
                listAdapter.setVideoData(videoParser);
                listAdapter.refreshFirstVisibleVideo(videoParser);
            } else if (displayNews.getData() instanceof DisplayNews) {
                DisplayNews news = (DisplayNews) listAdapter.getItem(0).getData();
                news.setAd_jumpLink(response.getTargetUrl());
                news.setAd_pic_url(response.getImageUrls().get(0));
                news.setAd_monitorList(response.getTrackUrls());
                listAdapter.setNews(news);
                listAdapter.refreshFirstVisibleNews(news);
            }
        }
    }

    /**
     * 上报播放时长
     */
    private void reportPlayStats() {
        // Reads the current entry's ad flag when currentIndex is inside newsList; otherwise the
        // news stays null and every tracking value stays empty.
        DisplayNews currentNews = null;
        String adsFlag = "";

        if (newsList != null && currentIndex >= 0 && currentIndex <= newsList.size() - 1) {
            currentNews = newsList.get(currentIndex);
            adsFlag = currentNews.getAds_flag();
        }

        String index1 = "";
        String index2 = "";
        String index3 = "";
        String index4 = "";
        int vsPos = -1;
        if (!TextUtils.isEmpty(adsFlag)) {
            vsPos = adsFlag.indexOf("1006|");
        }

        // Tracking values come from the text starting at "1006|", split on "|": for
        // "x|1006|a|b|c", index1 is "1006", index2 "a", index3 "b" and index4 "c".
        if (-1 == vsPos || TextUtils.isEmpty(adsFlag.substring(vsPos))) {
            //do nothing
        } else {
            String temp = adsFlag.substring(vsPos);
            String[] trackingParams = temp.split("\\|");
            if (trackingParams.length > 0)
                index1 = trackingParams[0];
            if (trackingParams.length > 1)
                index2 = trackingParams[1];
            if (trackingParams.length > 2)
                index3 = trackingParams[2];
            if (trackingParams.length > 3)
                index4 = trackingParams[3];
        }

        // Nothing is sent until a start time has been recorded.
        if (playStartTime == 0)
            return;

        // Elapsed milliseconds are turned into whole seconds, for example a start at 10000 and a
        // report at 25500 gives 15; the field then holds this duration until playback or onResume
        // sets it again.
        playStartTime = System.currentTimeMillis() - playStartTime;
        playStartTime = playStartTime / 1000;
        AppStatManager.getInstance().trackVideo(index1, index2, index3, index4, currentNews == null ? "" : "" + currentNews.getVid(), "" + playStartTime);
    }

    // Builds one queue entry from a news item and fills the psrx analytics map with the source,
    // title, auto-play flag, source id and whether the page was opened from outside the app.
    private SportVDVideoInfo buildVideoInfo(DisplayNews news) {
        SportVDVideoInfo videoInfo = new SportVDVideoInfo(news.getIpad_url());
        videoInfo.mTitle = news.getTitle();
        videoInfo.mVideoId = news.getVideo_id();
        videoInfo.mVMSId = news.getVideo_id();
        videoInfo.mSportLength = news.getV_time_length();
        videoInfo.mSportAdFlag = news.getAds_flag();

        //*************** 视频页面分析
        videoInfo.mPsrc = "page_video";
        if (TextUtils.isEmpty(news.video_type)) {
            videoInfo.mPsrx.put("videosource", "video");
        } else {
            videoInfo.mPsrx.put("videosource", news.video_type);
        }

        videoInfo.mPsrx.put("title", news.title);
        videoInfo.mPsrx.put("autoplaynext", String.valueOf(news.autoPlayNext));
        // The auto-play flag is copied and then reset, so it applies only to the first queue entry
        // built from this item.
        news.autoPlayNext = 0;
        if (!TextUtils.isEmpty(news.video_id)) {
            videoInfo.mVMSId = news.video_id;
            videoInfo.mVideoId = news.video_id;
            videoInfo.mPsrx.put("src_id", news.video_id);
        } else {
            // With no video id, the player id and src_id both come from the docid part after its
            // first colon.
            videoInfo.mVideoId = extractIdAfterColon(news.docid);
            videoInfo.mPsrx.put("src_id", extractIdAfterColon(news.docid));
        }
        // isFromBrower decides from3rd: "1" when set, otherwise "0".
        if (isFromBrower) {
            videoInfo.mPsrx.put("from3rd", "1");
        } else {
            videoInfo.mPsrx.put("from3rd", "0");
        }
        //*************** 视频页面分析
        return videoInfo;
    }

    @Override
    public void onInsertADStepOutClick(VDVideoInfo vdVideoInfo) {

    }
}
