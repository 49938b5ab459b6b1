/*
 * Shows a full-screen, vertically paged feed of short videos, seeded by one video from the launch
 * arguments. onCreate turns the arguments into a source type, id and URL. onActivityCreated starts
 * loadFirstPage, which may expand a short link before request() posts these values with a page
 * number. showData then appends the parsed items and starts autoplay. Scrolling to within half a
 * page of the end loads the next page, and VideoPagerSnapHelper snaps one item at a time. Play,
 * comment, share and resize requests arrive as EventBus events and are handled only when their
 * name equals this fragment's context string.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.ShortVideoActivity;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.dialog.CommentListDialog;
import cn.com.galvevio.sports.data.PlayVideoEvent;
import cn.com.galvevio.sports.data.NameHolder;
import cn.com.galvevio.sports.data.CommentListEvent;
import cn.com.galvevio.sports.data.CommentDialogEvent;
import cn.com.galvevio.sports.data.TargetHolder;
import cn.com.galvevio.sports.data.CommentCountEvent;
import cn.com.galvevio.sports.data.PageSizeEvent;
import cn.com.galvevio.sports.holder.newvideo.NewVideoHolderBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.share.VideoShareData;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.video.RecyclerVideoWrapper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ARequest;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.app.BaseActivity;
import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DeviceID;
import com.base.util.NetworkUtil;
import com.base.util.ScreenUtils;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.Status;
import com.lorlator.imp.OnKeyDownPortrait;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@ARouter(activity = "cn.com.galvevio.sports.app.ShortVideoActivity", uri = "sinasports://blackvideo")
public class NewBlackVideoListFragment extends BaseLoadFragment {

    /**
     * Created lazily and only ever read through getVideoPlayWrapper, because lifecycle callbacks
     * such as onPause can run before any item has played.
     */
    private RecyclerVideoWrapper videoPlayWrapper;
    private String videoID;
    private String videoUrl;
    private String videoType;
    private String hongbaoToken;
    /**
     * Start offset handed over from the opening screen. showData copies it onto the first item it
     * receives and then resets it to 0, so only that one video resumes part-way through.
     */
    private long videoPlayProgress = 0;
    /**
     * Package-private so that SnapSmoothScroller can reach the list through its helper.
     */
    MyRecyclerView recyclerView;
    private CommentListDialog commentListDialog;
    /**
     * The most recent feed request. request() checks it so that only one page load runs at a time.
     */
    private ARequest request;
    private ARecyclerViewHolderAdapter<ShortVideoItem> adapter;
    private String hasHotComment = "0"; // 0 无热评， 1 有热评
    private String fromHotCommentClick = "0"; //0 否， 1 是
    /**
     * Next page number to ask for. loadFirstPage resets it to 1, and it advances only after a
     * non-empty response.
     */
    private int page = 1;
    /**
     * Item count of the last page received, which sets how early the scroll listener prefetches.
     * It stays 0 until the first page arrives.
     */
    private int currPageCreListCount;
    /**
     * Shared main-thread handler for delayed autoplay and orientation work.
     * removeCallbacksAndMessages(null) in onScrolled clears every task posted on it.
     */
    private final Handler handler = new Handler();
    /**
     * Container that hosts CommentListDialog as a child fragment. showCommentList makes it visible
     * and closeCommentList hides it.
     */
    private FrameLayout commentDialogLayout;

    private RecyclerVideoWrapper getVideoPlayWrapper() {
        if (videoPlayWrapper == null) {
            videoPlayWrapper = new RecyclerVideoWrapper();
        }
        return videoPlayWrapper;
    }

    /**
     * 先进行 url 转换一次
     */
    private void loadFirstPage() {
        // Resetting page before any request means a refresh asks for the first page again.
        page = 1;
        // A URL with the short-link prefix is expanded asynchronously first so the server receives
        // the full URL. If expansion yields an empty string, the original short link is sent
        // unchanged.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("http://t.cn/")) {
            ShortUrlConverter.expandUrlAsync(videoUrl, new ShortUrlConverter.UrlResultCallback() {
                @Override
                public void onResult(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        videoUrl = url;
                    }
                    request();
                }
            });
        } else {
            request();
        }
    }

    private void loadNextPage() {
        request();
    }

    private void request() {
        // A call made while a previous request is still running is dropped, not queued, so
        // repeated idle scroll events cannot fetch the same page twice.
        if (request != null && !request.isFinished()) {
            return;
        }
        String u = "http://saga.sports.example/api/video/bl_flow";
        u = DevelopOptionsFragment.rewriteDomain(u);
        // The request sends the source type, seed URL and id with the current page, network type,
        // user id and device id, plus the login cookies. MyResponseParser turns the body into a
        // VideoListResponse before showData runs.
        request = ObneRen.with().url(u).parser(new MyResponseParser()).param("source", videoType)
                .param("url", videoUrl)
                .param("id", videoID).param("page", String.valueOf(page))
                .param("net_type", String.valueOf(NetworkUtil.getConnectionType(getContext())))
                .param("uid", AccountUtils.getUid())
                .param("did", DeviceID.get(getContext()))
                .header("saga-browse-user", AccountUtils.getUid())
                .header("Referer", "http://sports.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".sports.example"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example"))
                .cookie("sso_domain", ".sports.example")
                .success(new Response.Listener<VideoListResponse>() {
                    @Override
                    public void onResponse(VideoListResponse response) {
                        showData(response);
                    }
                }).error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error changes the page status only when nothing is shown yet. With
                        // items already on screen a failed next-page load is silent and page is
                        // not advanced, so the next idle scroll retries the same page.
                        if (adapter.getBeanCount() == 0) {
                            setPageLoadedStatus(-1);
                        }
                    }
                })
                .execute();
    }

    /**
     * Acts only inside ShortVideoActivity, where it leaves full-screen mode and colours the
     * navigation bar. The feed uses a dark colour and the open comment list uses white.
     */
    private void setStatusBar(int backgroundColor) {
        if (getActivity() instanceof ShortVideoActivity) {
            ShortVideoActivity activity = (ShortVideoActivity) getActivity();
            activity.setFullScreen(false);
            activity.setNavigationBarBackgroundColor(backgroundColor);
        }
    }

    private void showData(VideoListResponse response) {
        // A response can arrive after the fragment has detached; without a context nothing is
        // touched.
        if (getContext() == null) {
            return;
        }
        if (response == null || response.items == null || response.items.isEmpty()) {
            // An empty first page shows status -3. An empty later page changes nothing and leaves
            // page where it was.
            if (1 == page) { // 首次请求数据有错误
                setPageLoadedStatus(-3);
            }
        } else {
            int size = response.items.size();
            for (int i = 0; i < size; i++) {
                ShortVideoItem item = response.items.get(i);
                if (item != null) {
                    // Every item is given the tpl_603 template, which getItemViewHolderTag
                    // returns, so all rows share one holder type.
                    item.display_tpl = "tpl_603";
                    if (0 != videoPlayProgress) {
                        item.videoPlayProgress = videoPlayProgress;
                        videoPlayProgress = 0;
                    }
                }
            }
            setPageLoadedStatus(0);
            adapter.addAll(response.items);

            // The inserted range starts at the old count. For example, with 10 rows and 5 new
            // items getItemCount() is 15 after addAll, so rows 10 to 14 are announced.
            adapter.notifyItemRangeInserted(adapter.getItemCount() - response.items.size(), response.items.size());

            if (1 == page) {
                ShortVideoItem videoItem = response.items.get(0);
                if (videoItem != null) {
                    // hongbaoToken is taken only from the first item of the first page.
                    hongbaoToken = videoItem.hongbaoToken;
                }
            }
            page++;
            // The size of this page drives the prefetch threshold in the scroll listener.
            currPageCreListCount = response.items.size();
            // Autoplay is deferred by 100 ms, which gives the RecyclerView a layout pass for the
            // inserted rows before the wrapper picks an item.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVideoPlayWrapper().setVideoAutoPlayWithoutNetworkCheck(getContext(), recyclerView, adapter);
                }
            }, 100l);
            // When the screen was opened from a hot-comment tap, the comment list for item 0 opens
            // once after the first successful load. The flag is cleared so later pages do not
            // reopen it, and a non-numeric count falls back to 0. The event carries this context's
            // string, so showCommentList accepts it.
            if ("1".equals(fromHotCommentClick) && getContext() != null) {
                fromHotCommentClick = "0";
                int commentCount = 0;
                try {
                    commentCount = Integer.parseInt(response.items.get(0).interaction.comments_count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommentListEvent event = new CommentListEvent(getContext().toString(), 0,
                        commentCount, false);
                showCommentList(event);
            }
        }
    }

    /**
     * Plays the item at the event's adapter position. Like every subscriber here, it ignores
     * events whose name differs from this fragment's context string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickToPlayVideo(PlayVideoEvent event) {
        if (event == null) {
            return;
        }
        String name = event.getName();
        if (!TextUtils.isEmpty(name) && getContext() != null && name.equals(getContext().toString())) {
            getVideoPlayWrapper().playVideo(getContext(), recyclerView, adapter, event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommentList(NameHolder closeCommentList) {
        if (closeCommentList == null) {
            return;
        }
        String name = closeCommentList.getName();
        if (!TextUtils.isEmpty(name) && getContext() != null && name.equals(getContext().toString())) {
            commentDialogLayout.setVisibility(View.GONE);
            if (null != commentListDialog) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.remove(commentListDialog);
                fragmentTransaction.commitAllowingStateLoss();
                commentListDialog = null;
            }
            getVideoPlayWrapper().setManualPaused(false);
            setStatusBar(Color.parseColor("#1e1e1e"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Within SubActivity, finishing is never vetoed.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setOnFinishListener(new BaseActivity.OnFinishListener() {
                @Override
                public boolean canFinish() {
                    return true;
                }
            });
        }
        if (getActivity() instanceof ShortVideoActivity) {
            ShortVideoActivity activity = (ShortVideoActivity) getActivity();
            activity.addOnKeyDownPortrait(new OnKeyDownPortrait() {
                @Override
                public void ChangeConfig(Configuration newConfig) {
                    int orientation = newConfig.orientation;
                    if (null == getVideoPlayWrapper().getVideoView()) {
                        return;
                    }
                    // Landscape puts the playing view into full screen with a black navigation
                    // bar, and portrait undoes both. Nothing happens while no video view exists.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        getVideoPlayWrapper().getVideoView().setIsFullScreen(true);
                        ScreenUtils.setNavigationBarBackgroundColor(
                                getVideoPlayWrapper().getVideoView(), Color.BLACK);
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        getVideoPlayWrapper().getVideoView().setIsFullScreen(false);
                        ScreenUtils.setNavigationBarBackgroundColor(
                                getVideoPlayWrapper().getVideoView(), Color.parseColor("#1e1e1e"));
                        // One second after returning to portrait, any forced orientation is
                        // released to SCREEN_ORIENTATION_UNSPECIFIED so the system chooses again.
                        // The activity check covers a fragment detached in the meantime.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                                }
                            }
                        }, 1000);
                    }
                }

                @Override
                public void OnWindowFocusChanged(boolean hasFocus) {
                    if (null == getVideoPlayWrapper().getVideoView()) {
                        return;
                    }
                }

                @Override
                public void onFinishEvent(MotionEvent event) {
                    if (null == getVideoPlayWrapper().getVideoView()) {
                        return;
                    }
                }
            });
        }
        // Logs the page view, shows the loading state and starts the first load. This runs after
        // onViewCreated has built the adapter that showData and the error listener use.
        SimaManager.getInstance().sendEvent("SYS_video_blackvideo", "system", "", "", "", "sinasports");
        setPageLoading();
        loadFirstPage();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // adapter stays null until onViewCreated runs.
        if (adapter != null) {
            adapter.onConfigurationChanged(recyclerView, newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing argument keys read as empty strings, because Bundle.getString with a default
        // never returns null.
        Bundle arg = getArguments();
        if (null != arg) {
            String newsId = arg.getString("news_id", "");
            if (!TextUtils.isEmpty(newsId)) {
                // Keeps only the text after the comos: or comos- prefix; 6 is the prefix length.
                // For example, comos:abc123 becomes abc123.
                if (newsId.contains("comos:")) {
                    newsId = newsId.substring(newsId.indexOf("comos:") + 6);
                } else if (newsId.contains("comos-")) {
                    newsId = newsId.substring(newsId.indexOf("comos-") + 6);
                }
            }
            String newsUrl = arg.getString("news_url", "");
            if (TextUtils.isEmpty(newsUrl)) {
                String hash = arg.getString("news_hash", "");
                // A bare hash is turned into a short link, which loadFirstPage expands later.
                if (!TextUtils.isEmpty(hash)) {
                    newsUrl = "http://t.cn/" + hash;
                }
            }

            String mid = arg.getString("wb_mid", "");
            String wbUrl = arg.getString("wb_url", "");
            if (TextUtils.isEmpty(wbUrl)) {
                String hash = arg.getString("wb_hash", "");
                if (!TextUtils.isEmpty(hash)) {
                    wbUrl = "http://t.cn/" + hash;
                }
            }
            videoType = arg.getString("videotype", "");
            // Without an explicit videotype, any news field selects cms, and failing that a weibo
            // mid or URL selects weibo. With neither, videoType stays empty and the switch below
            // sets no id or URL.
            if (TextUtils.isEmpty(videoType)) {
                if (TextUtils.isEmpty(newsId) && TextUtils.isEmpty(newsUrl)) {
                    if (!TextUtils.isEmpty(mid) || !TextUtils.isEmpty(wbUrl)) {
                        videoType = "weibo";
                    }
                } else {
                    videoType = "cms";
                }
            }
            hasHotComment = arg.getString("hot_comment", "0"); // 0 无热评， 1 有热评
            fromHotCommentClick = arg.getString("hot_comment_click", "0"); //是否从热评点击跳转而来

            // wbsmall is handled exactly like weibo. Only these two types take a start progress
            // from the arguments.
            switch (videoType) {
                case "cms":
                    videoID = newsId;
                    videoUrl = newsUrl;
                    break;
                case "weibo":
                case "wbsmall":
                    videoID = mid;
                    videoUrl = wbUrl;
                    String video_play_progress = arg.getString("video_play_progress");
                    if (null != video_play_progress) {
                        videoPlayProgress = Integer.parseInt(video_play_progress);
                    }
                    break;
            }
        }
        // Registered here and unregistered in onDestroy, so events are received from creation to
        // destruction, including while the fragment is hidden.
        EventBus.getDefault().register(this);
        setStatusBar(Color.parseColor("#1e1e1e"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_video_list, container, false);
        // Wraps the inflated layout in the base class's page-load view using its black style.
        view = onCreatePageLoadView(view, Style.BLACK_STYLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the player, detaches the adapter and cancels any request still in flight.
        getVideoPlayWrapper().release();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (request != null && !request.isFinished()) {
            request.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // From API 23, showing the fragment again resets the status bar colour through
        // ScreenUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hidden) {
                ScreenUtils.setStatusBarColor(getActivity(), false);
            }
        }
        if (adapter != null) {
            adapter.onHiddenChanged(recyclerView, hidden);
        }
    }

    @Override
    public boolean onKeyDown(int s, KeyEvent event) {
        // Back is offered to the open comment list first. Default handling runs only if the list
        // does not consume the key.
        if (s == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (commentListDialog != null) {
                boolean isBack = commentListDialog.onKeyDown(s, event);
                if (isBack) {
                    return true;
                }
            }
        }
        return super.onKeyDown(s, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        getVideoPlayWrapper().onPause(getActivity());
        if (adapter != null) {
            adapter.onPause(recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getVideoPlayWrapper().onResume(getActivity());
        // The status bar is reset only while the fragment is visible and not hidden. The adapter
        // is then updated with configuration, visibility and hidden state before its own resume,
        // since any of these may have changed while paused.
        if (getUserVisibleHint() && !isHidden()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setStatusBarColor(getActivity(), false);
        }
        if (adapter != null) {
            adapter.onConfigurationChanged(recyclerView, getResources().getConfiguration());
            adapter.setUserVisibleHint(recyclerView, getUserVisibleHint());
            adapter.onHiddenChanged(recyclerView, isHidden());
            adapter.onResume(recyclerView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getVideoPlayWrapper().onStop(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RelativeLayout relativeLayout = view.findViewById(R.id.layout_go_back);
        FrameLayout.LayoutParams linearParams =
                (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(view.getResources());
        // From API 23 the back-button bar is pushed down by the status bar height; on older
        // versions no offset is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            linearParams.topMargin = statusBarHeight;
        } else {
            linearParams.topMargin = 0;
        }
        relativeLayout.setLayoutParams(linearParams);
        view.findViewById(R.id.iv_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // The back button finishes the whole host activity.
                    getActivity().finish();
                }
            }
        });
        commentDialogLayout = view.findViewById(R.id.fl_comment_dialog_container);
        recyclerView = view.findViewById(R.id.recycler_black_video_list);
        adapter = new ARecyclerViewHolderAdapter<ShortVideoItem>(view.getContext()) {
            @Override
            public String getItemViewHolderTag(ShortVideoItem item) {
                // showData sets display_tpl to tpl_603 on every item, so this tag always selects
                // the same holder type.
                return item.display_tpl;
            }

            @Override
            public AHolderBean transform(String viewHolderTag, ShortVideoItem item) {
                NewVideoHolderBean newVideoHolderBean = new NewVideoHolderBean();
                newVideoHolderBean.image = item.image;
                newVideoHolderBean.stitle = item.stitle;
                newVideoHolderBean.detailContent = item.title;
                if (null != item.user) {
                    newVideoHolderBean.userId = item.user.id;
                    newVideoHolderBean.userHeader = item.user.avatar_large;
                    newVideoHolderBean.userName = item.user.screen_name;
                }
                if (null != item.interaction) {
                    // Counts arrive as strings, and a missing or non-numeric value becomes 0. For
                    // example, "12" gives 12 and "" gives 0.
                    try {
                        newVideoHolderBean.commentNum = Integer.parseInt(item.interaction.comments_count);
                    } catch (Exception e) {
                        newVideoHolderBean.commentNum = 0;
                        e.printStackTrace();
                    }
                    try {
                        newVideoHolderBean.greatNum = Integer.parseInt(item.interaction.attitudes_count);
                    } catch (Exception e) {
                        newVideoHolderBean.greatNum = 0;
                        e.printStackTrace();
                    }
                    // Boolean.parseBoolean is true only for "true" in any case, so null or other
                    // text reads as false.
                    newVideoHolderBean.isGreat = Boolean.parseBoolean(item.interaction.favorited);
                }
                if (null != item.openParams) {
                    newVideoHolderBean.mid = item.openParams.mid;
                    newVideoHolderBean.comment_id = item.openParams.comment_id;
                    newVideoHolderBean.comment_sort = item.openParams.comment_sort;
                    newVideoHolderBean.news_id = item.openParams.news_id;
                    newVideoHolderBean.news_url = item.openParams.url;
                }
                newVideoHolderBean.video_type = item.video_type;
                newVideoHolderBean.seeNum = item.videoPlayTimes;
                newVideoHolderBean.video_length = item.videoLength;
                // The progress is passed as a string. It is "0" for every item except the one that
                // received videoPlayProgress.
                newVideoHolderBean.video_play_progress = String.valueOf(item.videoPlayProgress);
                newVideoHolderBean.video_orientation = item.videoOrientation;
                if (null != item.shareInfo) {
                    newVideoHolderBean.shareIntro = item.shareInfo.intro;
                    newVideoHolderBean.shareLink = item.shareInfo.link;
                    newVideoHolderBean.sharePic = item.shareInfo.pic;
                    newVideoHolderBean.shareNews_id = item.shareInfo.news_id;
                    newVideoHolderBean.shareTitle = item.shareInfo.title;
                }
                newVideoHolderBean.isLongText = item.isLongText;
                // Every bean carries the same hot-comment flag from the launch arguments.
                newVideoHolderBean.hotcmnt = hasHotComment; // 是否有热评
                return newVideoHolderBean;
            }
        };
        adapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View view, int position, Bundle bundle) {
                if (null != bundle) {
                    String tag = bundle.getString("tag");
                    if (!TextUtils.isEmpty(tag)) {
                        // A like toggle in a holder is written back into the item, so a later
                        // rebind shows the new state and count instead of the values from the
                        // server.
                        if (tag.equals("update_great")) {
                            boolean isGreat = bundle.getBoolean("isGreat");
                            int greatNum = bundle.getInt("great_num");
                            ShortVideoItem videoItem = adapter.getItem(position);
                            if (null != videoItem && null != videoItem.interaction) {
                                videoItem.interaction.favorited = String.valueOf(isGreat);
                                videoItem.interaction.attitudes_count = String.valueOf(greatNum);
                            }
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, inserted or rebound rows appear without change animations.
        recyclerView.setItemAnimator(null);
        // Pages one video at a time. The helper supplies SnapSmoothScroller for the snap
        // animation.
        VideoPagerSnapHelper snapHelper = new VideoPagerSnapHelper(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnRecyclerScrollListener(new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int state, final int firstVisibleItem,
                                             final int lastVisibleItem, int absHorizontal, int absVertical,
                                             int offsetWidth, int offsetHeight, boolean scrollStateIdle) {
                super.onScrollStateChanged(recyclerView, state, firstVisibleItem,
                        lastVisibleItem, absHorizontal, absVertical, offsetWidth, offsetHeight, scrollStateIdle);
                if (RecyclerView.SCROLL_STATE_IDLE == state) {
                    // Prefetches when the rows left are at most half the last page size. For
                    // example, with 10 per page, 20 rows and last visible index 15: 20-15=5 <= 5,
                    // so the next page loads. request() drops the call if a load is already
                    // running.
                    if (adapter.getItemCount() - lastVisibleItem <= currPageCreListCount / 2) {
                        loadNextPage();
                    }
                    adapter.onScrollIDLE(recyclerView, firstVisibleItem,
                            lastVisibleItem, absHorizontal, absVertical, offsetWidth, offsetHeight);
                }
                if (RecyclerView.SCROLL_STATE_IDLE == state) {
                    // Autoplay is rechecked 200 ms after the list settles.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Config.e("setVideoAutoPlayWithoutNetworkCheck: firstIndex = " + firstVisibleItem + ", lastIndex = " + lastVisibleItem);
                            getVideoPlayWrapper().setVideoAutoPlayWithoutNetworkCheck(getActivity(), recyclerView, adapter);
                        }
                    }, 200);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy,
                                   int firstVisibleItem, int lastVisibleItem,
                                   int absHorizontal, int absVertical, int offsetWidth, int offsetHeight, boolean scrollStateIdle) {
                super.onScrolled(recyclerView, dx, dy, firstVisibleItem, lastVisibleItem,
                        absHorizontal, absVertical, offsetWidth, offsetHeight, scrollStateIdle);
                // 滑动时更新播放状态
                int position = getVideoPlayWrapper().getCurPlayingItemPos();
                if (position >= 0) {
                    // The playing position is a data index, while the visible indices include
                    // headers, hence the header offset. Once the playing item leaves the visible
                    // range, pending handler tasks are cancelled and the video view is detached.
                    if (position + adapter.getHeaderCount() < firstVisibleItem
                            || position + adapter.getHeaderCount() > lastVisibleItem) {
                        handler.removeCallbacksAndMessages(null);
                        getVideoPlayWrapper().removeVideoViewLayout();
                    }
                }
                // RecyclerView reports a zero delta after layout changes, not user scrolling. This
                // gives the holders the same idle notification they get after a real scroll.
                if (0 == dx && 0 == dy) {
                    adapter.onScrollIDLE(recyclerView, firstVisibleItem,
                            lastVisibleItem, absHorizontal, absVertical, offsetWidth, offsetHeight);
                }
            }
        });
    }

    @Override
    protected void refreshLoad() {
        // Pull-to-refresh and retry go through the same first-page path.
        loadFirstPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            // adapter is null before onViewCreated, so an early visibility change is only recorded
            // by the superclass.
            adapter.setUserVisibleHint(recyclerView, isVisibleToUser);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentDialog(CommentDialogEvent event) {
        if (event == null) {
            return;
        }
        String name = event.getName();
        if (!TextUtils.isEmpty(name) && getContext() != null && name.equals(getContext().toString())) {
            int position = event.getPosition();
            final int commentCount = event.getCommentCount();
            ShortVideoItem videoItem = adapter.getItem(position);
            if (null != videoItem && videoItem.openParams != null) {
                String mid = "";
                int requestType = 0;
                if (!TextUtils.isEmpty(videoItem.openParams.mid)) {
                    requestType = 2;
                    mid = videoItem.openParams.mid;
                }
                String commentChannel = "";
                if (!TextUtils.isEmpty(videoItem.openParams.comment_id)) {
                    String[] split = videoItem.openParams.comment_id.split(":");
                    if (split.length == 3) {
                        commentChannel = split[0];
                        mid = split[1];
                    }
                }
                CommentEditDialog.createBuilder().setCommentID(mid).setCommentChannel(commentChannel)
                        .setThemeType(1).setEnterFrom(11)
                        .setRequestType(requestType).setSubmitOverCallbackListener(new CommentEditDialog.CommentSubmitOverCallbackListener() {
                    @Override
                    public void commitSuccess(CommentSubmitInfoData data) {
                        String name = getContext() != null ? getContext().toString() : "";
                        CommentCountEvent event = new CommentCountEvent(name, commentCount + 1);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onDialogDismiss(String pageId) {

                    }
                }).show(getContext());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentList(CommentListEvent event) {
        if (event == null) {
            return;
        }
        String name = event.getName();
        if (!TextUtils.isEmpty(name) && getContext() != null && name.equals(getContext().toString())) {
            int position = event.getPosition();
            int commentNum = event.getCommentCount();
            event.isShowKeyboard();
            ShortVideoItem videoItem = adapter.getItem(position);
            commentDialogLayout.setVisibility(View.VISIBLE);
            commentListDialog = new CommentListDialog();
            Bundle bundle = new Bundle();
            if (null != videoItem) {
                bundle.putSerializable("data", videoItem);
                bundle.putInt("height", recyclerView.getHeight());
                bundle.putInt("commentCount", commentNum);
                bundle.putString("hotcmnt", hasHotComment); // 是否有热评
            }
            commentListDialog.setArguments(bundle);
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.replace(commentDialogLayout.getId(), commentListDialog);
            fragmentTransaction.commitAllowingStateLoss();
            getVideoPlayWrapper().setManualPaused(true);
            // The status bar turns white while the list is open; closeCommentList restores the
            // dark colour.
            setStatusBar(Color.parseColor("#ffffff"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShare(final TargetHolder event) {
        if (event == null) {
            return;
        }
        String name = event.getKey();
        if (!TextUtils.isEmpty(name) && getContext() != null && name.equals(getContext().toString())) {
            final VideoShareData shareData = event.getTarget();
            ShareDialog2 shareDialog = new ShareDialog2((Activity) mContext, shareData, 1, false);
            shareDialog.show();
            getVideoPlayWrapper().onPause(mContext);
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getVideoPlayWrapper().onResume(mContext);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePageSize(PageSizeEvent event) {
        if (event == null) {
            return;
        }
        String name = event.getName();
        if (!TextUtils.isEmpty(name) && getContext() != null && name.equals(getContext().toString())) {
            int w = event.getWidth();
            int h = event.getHeight();
            if (0 > w && 0 > h) {
                View view = getView();
                if (null != view) {
                    ViewGroup.LayoutParams viewGroupLayoutParams = view.getLayoutParams();
                    viewGroupLayoutParams.width = w;
                    viewGroupLayoutParams.height = h;
                    view.setLayoutParams(viewGroupLayoutParams);
                }
            }

        }
    }

    /**
     * Holds one page of parsed items; the parser returns null instead of an instance when it
     * builds none.
     */
    private static class VideoListResponse {
        List<ShortVideoItem> items;
    }

    private static class MyResponseParser implements AResponseParser<VideoListResponse> {

        @Override
        public VideoListResponse parse(byte[] data, String charset) throws Exception {
            Status status = Status.parse(data, charset);
            VideoListResponse response = null;
            if (null != status && null != status.result && status.isSuccess()) {
                String string = status.result.optString("data");
                if (TextUtils.isEmpty(string)) {
                    return response;
                }
                // A parse failure is logged, and whatever was built so far is returned, which may
                // be a partial list.
                try {
                    Object obj = new JSONTokener(string).nextValue();
                    if (obj instanceof JSONArray) {
                        JSONArray object = (JSONArray) obj;
                        if (object.length() > 0) {
                            response = new VideoListResponse();
                            response.items = new ArrayList<>();
                            int size = object.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObject = object.optJSONObject(i);
                                // Entries that are not JSON objects are skipped, so items can be
                                // shorter than the array.
                                if (null != jsonObject) {
                                    ShortVideoItem item = new ShortVideoItem();
                                    item.parserVideoData(jsonObject);
                                    response.items.add(item);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    }
}
