/*
 * Shows a video channel feed built from an optional focus banner, a sub-channel selector row and
 * album cards laid out two per row, and lets the user switch sub-channel. The first page comes
 * from requestFirstPageData, whose VideoOwnChannelData parser fills the focus, sub-channel and
 * album parts together. Later requests go through the base class, set up here by getUrl,
 * aRequestParams and the VideoOwnChildChannelData parser, and fillData pairs the albums they
 * return. Both paths share page and cate_id: a load that returns albums increments page, and a
 * sub-channel event resets page, replaces cate_id and clears the album rows before reloading.
 * scrollY is built from AppBarLayout offsets and RecyclerView deltas, and resetFloatBar compares
 * it with mFloatBarY to add or remove a floating copy of the sub-channel row on mMainLayout.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.StringPair;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedFocusItemBean;
import cn.com.galvevio.sports.holder.videoalbumsubchannel.VideoAlbumSubChannelHolder;
import cn.com.galvevio.sports.holder.videoalbumsubchannel.VideoAlbumSubChannelHolderBean;
import cn.com.galvevio.sports.stat.SimaManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.base.aholder.AHolder;
import com.base.aholder.AHolderView;
import com.base.log.Config;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.bean.NewsFocusBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.pullrefresh.OnRefreshCompletedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 视频板块-自有频道
 */
public class VideoOwnChannelFragment extends AbsNewsFeedFragment<VideoOwnChannelFragment.VideoOwnChildChannelData> {

    /**
     * Page number sent as "page" by aRequestParams. It starts at 1, is set back to 1 before a
     * first-page load or a sub-channel switch, and goes up by one after each response that carries
     * albums, so it is 2 once the first page has loaded.
     */
    private int page = 1;
    /**
     * Current sub-channel id. It is sent as "cate_id" for album pages and as "channel_id" for the
     * first page, is empty until a default sub-channel or a switch event sets it, and the value
     * "cre" sets isCre on every album paired afterwards.
     */
    private String cate_id = "";

    //上下滑动时使用的
    private int scrollY = 0;
    //float bar出现的临界Y坐标
    private int mFloatBarY;
    //子频道View
    private View mFloatBar;
    //子频道数据
    private SubChannelsData mCurrSubChannels;

    /**
     * 44dp converted to pixels once in onCreate; changeVideoAlbumSubChannel adds it to mFloatBarY
     * for the loading view's top margin.
     */
    private int DP_44;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DP_44 = DensityUtil.dp2px(getContext(), 44);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so sub-channel events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When mFragmentView is already set, the whole setup is skipped, so the two scroll
        // listeners below are never attached a second time.
        if (mFragmentView != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        mFooterView.defineNoMoreMsg("期待更多节目上线", R.drawable.ic_footer_video_album);

        //增加距离X轴顶部高度则scrollY增加
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Last offset seen, used to ignore repeated callbacks that carry the same value.
            int lastOffset = 0;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset) {
                    return;
                }
                Config.e("Channel_verticalOffset = " + verticalOffset);
                lastOffset = verticalOffset;
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses, so negating it gives the collapsed distance, for example -120 gives
                // scrollY 120. This assigns scrollY outright, while the list listener below adds
                // deltas to it.
                scrollY = -verticalOffset;
                resetFloatBar(appBarLayout.getContext());
            }
        });

        mRecyclerView.addOnRecyclerScrollListener(new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int firstVisibleItem, int dy, int packageTimes
                    , int firstVisibleItemMargin, int firstInScreenId, int lastVisibleItem, int lastInScreenId, boolean isEnabledSend) {
                // Only forwards to the base listener; no state of this fragment changes on a
                // scroll-state change.
                super.onScrollStateChanged(recyclerView, firstVisibleItem, dy, packageTimes, firstVisibleItemMargin, firstInScreenId, lastVisibleItem, lastInScreenId, isEnabledSend);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int firstVisibleItem, int dy, int firstVisibleItemY, int direction
                    , int visibleCount, int total, int firstCompletelyVisiblePosition, int lastCompletelyVisiblePosition, boolean isEnabledSend) {
                super.onScrolled(recyclerView, firstVisibleItem, dy, firstVisibleItemY, direction, visibleCount, total, firstCompletelyVisiblePosition, lastCompletelyVisiblePosition, isEnabledSend);
                Config.e("Channel_dy = " + dy);
                //增加距离X轴顶部高度则scrollY增加
                scrollY += dy;
                resetFloatBar(recyclerView.getContext());
            }
        });
    }

    @Override
    protected String getUrl() {
        // The prefix from DevelopOptionsFragment is placed in front of a host and path that carry
        // no scheme.
        return DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/content/hmvideo_subchannel";
    }

    @Override
    public Map<String, String> aRequestParams(boolean isPullRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("cate_id", cate_id);
        map.put("page", String.valueOf(page));
        return map;
    }

    @Override
    public AResponseParser<VideoOwnChildChannelData> aResponseParser() {
        // A new parser is made for each request, because parse stores the decoded albums in the
        // parser and returns that same object.
        return new VideoOwnChildChannelData();
    }


    /**
     * 接收改变其他子频道后的改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeVideoAlbumSubChannel(final StringPair stringPair) {
        if (stringPair == null) {
            return;
        }
        String channelName = stringPair.getFirst();
        if (TextUtils.isEmpty(channelName) || getContext() == null || !channelName.equals(getContext().toString())) {
            return;
        }
        String cateId = stringPair.getSecond();
        if (TextUtils.isEmpty(cateId)) {
            return;
        }

        //切换了同一个栏目
        if (cateId.equals(cate_id)) {
            return;
        }

        this.cate_id = cateId;

        //移除Item的时候要注意第一个item是否包含focus数据
        int removeItemStartIndex = 1;
        NewsDataItemBean newsDataItemBean = mAdapter.getItem(0);
        if ("TPL_FOCUS_FEED_FULL".equals(newsDataItemBean.display_tpl)) {
            removeItemStartIndex = 2;
        }
        int removeItemEndIndex = mAdapter.getBeanCount() - 1;
        mAdapter.removeAll(removeItemStartIndex, removeItemEndIndex);
        // The count is end - start + 1, for example 6 - 2 + 1 = 5.
        mAdapter.notifyItemRangeRemoved(removeItemStartIndex, removeItemEndIndex - removeItemStartIndex + 1);

        //移除子频道view，并展开AppbarLayout
        if (mFloatBar != null) {
            // The floating row is removed because expanding the app bar below returns the view to
            // the top, where the row is not shown.
            mMainLayout.removeView(mFloatBar);
            mFloatBar = null;
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }

        // scrollY is reset to match the expanded app bar, and page goes back to 1 so the next
        // request fetches the new sub-channel's first page.
        scrollY = 0;
        page = 1;
        ViewGroup.LayoutParams lp = mRootLoadView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            // Puts the loading view's top edge at mFloatBarY plus 44dp; with a 1080px-wide screen
            // and a focus banner that is 540px plus 44dp.
            marginLayoutParams.topMargin = mFloatBarY + DP_44;
            mRootLoadView.setLayoutParams(marginLayoutParams);
        }

        setPageLoading();
        // Passing true goes to the base-class request with the new cate_id and page 1, not to
        // requestFirstPageData, so the header rows kept above are not fetched again.
        requestData(true);
    }

    @Override
    public void requestData(boolean isRefresh) {
        // true hands off to the base class; false restarts from page 1 through
        // requestFirstPageData, which also reloads the focus and sub-channel header.
        if (isRefresh) {
            super.requestData(true);
        } else {
            page = 1;
            requestFirstPageData();
        }
    }

    @Override
    protected void requestEndNoData(boolean isRefresh, int errNo) {
        // On a non-refresh load with nothing in the adapter, errNo -3 or -1 is passed on as the
        // page status and any other code sets no status. Otherwise the footer shows "no more" for
        // -3 and an error for anything else.
        if (!isRefresh && (mAdapter == null || mAdapter.getBeanCount() == 0)) {
            if (errNo == -3) {
                setPageLoadedStatus(-3);
            } else if (errNo == -1) {
                setPageLoadedStatus(-1);
            }
            mFooterView.showLoaded();
            return;
        }
        if (errNo == -3) {
            mFooterView.showNoMore();
        } else {
            mFooterView.showError();
        }
        setPageLoaded();
        // 无延迟停止刷新
        mPullToRefreshView.refreshComplete(0, null);
    }

    /**
     * 首页返回焦点图和子频道
     */
    public void requestFirstPageData() {
        ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix + api.substring(api.indexOf("://") + 3))
                .param("channel_id", cate_id)
                .parser(new VideoOwnChannelData())
                .success(new Response.Listener<VideoOwnChannelData>() {
                    @Override
                    public void onResponse(VideoOwnChannelData response) {
                        // This runs while isFirstTimeLoading is still true on the first load, so
                        // refreshPullLayoutUI takes the base-class path there. Later loads take
                        // the delayed path because the flag is cleared on the next line.
                        refreshPullLayoutUI(false, null);
                        isFirstTimeLoading = false;
                        setPageLoaded();
                        List<NewsDataItemBean> list = new ArrayList<>();

                        //首页返回Header最多分三个组成部分0.焦点，1.子频道， 2.专辑数据
                        if (response != null) {
                            if (response.focus != null && response.focus.data != null && !response.focus.data.isEmpty()) {
                                NewsFeedFocusItemBean baseNewsFeedFocusItemBean = new NewsFeedFocusItemBean();
                                baseNewsFeedFocusItemBean.display_tpl = "TPL_FOCUS_FEED_FULL";
                                baseNewsFeedFocusItemBean.focusBeans.addAll(response.focus.data);
                                list.add(baseNewsFeedFocusItemBean);

                                //若首页有焦点图，则Y坐标为屏幕宽度的一半
                                mFloatBarY = ScreenUtils.getScreenWidth(getContext()) / 2;
                            } else {
                                //若首页没有焦点图，则mFloatBarY为0
                                mFloatBarY = 0;
                            }

                            if (response.subChannelsData != null && response.subChannelsData.subChannelItems != null && !response.subChannelsData.subChannelItems.isEmpty()) {
                                list.add(response.subChannelsData);
                                // Kept so resetFloatBar and createFloatBar can build the floating
                                // copy of this row. The loop below sets cate_id from the items
                                // marked "1"; if several are marked, the last one wins, and if
                                // none is marked cate_id keeps its value.
                                mCurrSubChannels = response.subChannelsData;

                                for (SubChannelItem channelItem : response.subChannelsData.subChannelItems) {
                                    if (channelItem != null && "1".equals(channelItem.isDefault)) {
                                        cate_id = channelItem.channelId;
                                    }
                                }
                            }

                            if (response.albumsData != null && response.albumsData.albums != null && !response.albumsData.albums.isEmpty()) {
                                // page goes up once for the whole batch, whatever the number of
                                // albums.
                                page++;
                                AlbumItemBean leftAlbumItemBean;
                                AlbumItemBean rightAlbumItemBean;

                                // i jumps to tempIndex inside the body and the loop then adds one,
                                // so the loop moves two albums at a time. Five albums give rows
                                // (0,1), (2,3) and (4,null).
                                for (int i = 0, total = response.albumsData.albums.size(); i < total; i++) {
                                    leftAlbumItemBean = response.albumsData.albums.get(i);
                                    int tempIndex = i + 1;
                                    if (tempIndex < total) {
                                        rightAlbumItemBean = response.albumsData.albums.get(tempIndex);
                                        i = tempIndex;
                                    } else {
                                        rightAlbumItemBean = null;
                                    }

                                    // 左侧为空时右侧专辑放到左侧
                                    if (leftAlbumItemBean == null && rightAlbumItemBean != null) {
                                        leftAlbumItemBean = rightAlbumItemBean;
                                        rightAlbumItemBean = null;
                                    }

                                    if (leftAlbumItemBean != null) {
                                        // cate_id may already have been replaced by the default
                                        // sub-channel above, so that choice decides isCre for this
                                        // first page.
                                        if ("cre".equals(cate_id)) {
                                            leftAlbumItemBean.isCre = true;

                                            if (rightAlbumItemBean != null) {
                                                rightAlbumItemBean.isCre = true;
                                            }
                                        } else {
                                            leftAlbumItemBean.isCre = false;

                                            if (rightAlbumItemBean != null) {
                                                rightAlbumItemBean.isCre = false;
                                            }
                                        }

                                        AlbumRowBean albumRowBean = new AlbumRowBean();
                                        // The row takes its template from the left album, so the
                                        // left album decides how the whole row is shown.
                                        albumRowBean.display_tpl = leftAlbumItemBean.displayTpl;
                                        albumRowBean.leftAlbum = leftAlbumItemBean;
                                        albumRowBean.rightAlbum = rightAlbumItemBean;
                                        list.add(albumRowBean);
                                    }
                                }
                            }
                        }

                        if (list.isEmpty()) {
                            // An empty result with no header and no albums is reported like an
                            // empty page, code -3.
                            requestEndNoData(false, -3);
                        } else {
                            // 刷新成功
                            mAdapter.reset(list);
                            mAdapter.notifyDataSetChanged();
                            mFooterView.showSuccess();
                            finalHandle(false, null);
                        }
                    }
                }).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Config.e("Error = " + error.getMessage());
                }
                // Errors on the first-page request are always reported as non-refresh errors.
                postResponseError(false);
            }
        }).execute();
    }

    @Override
    public boolean checkResultNewsFeed(VideoOwnChildChannelData obj) {
        if (obj == null) {
            return false;
        } else if (obj.albumsData == null || obj.albumsData.albums == null || obj.albumsData.albums.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public List<NewsDataItemBean> fillData(VideoOwnChildChannelData jsonParserBean, NewsFeedDirection newsFeedDirection) {
        if (jsonParserBean == null) {
            return null;
        } else if (jsonParserBean.albumsData == null || jsonParserBean.albumsData.albums == null || jsonParserBean.albumsData.albums.isEmpty()) {
            return null;
        }
        page++;

        List<NewsDataItemBean> list = new ArrayList<>();
        int start = 0;
        if (mAdapter.getBeanCount() > 0) {
            NewsDataItemBean tempLastItemBean = mAdapter.getItem(mAdapter.getBeanCount() - 1);
            if (tempLastItemBean instanceof AlbumRowBean) {
                AlbumRowBean tempLastRowBean = (AlbumRowBean) tempLastItemBean;
                if (tempLastRowBean.rightAlbum == null) {
                    // albums has no null entries, because AlbumsData skips non-object entries and
                    // adds only new beans, so this album can be used directly.
                    tempLastRowBean.rightAlbum = jsonParserBean.albumsData.albums.get(0);
                    tempLastRowBean.rightAlbum.isCre = "cre".equals(cate_id);
                    // Starting at 1 keeps the album placed into the old row out of the new rows.
                    start = 1;
                }
            }
        }

        AlbumItemBean leftAlbumItemBean;
        AlbumItemBean rightAlbumItemBean;

        for (int i = start, total = jsonParserBean.albumsData.albums.size(); i < total; i++) {
            leftAlbumItemBean = jsonParserBean.albumsData.albums.get(i);
            int tempIndex = i + 1;
            if (tempIndex < total) {
                rightAlbumItemBean = jsonParserBean.albumsData.albums.get(tempIndex);
                i = tempIndex;
            } else {
                rightAlbumItemBean = null;
            }

            // 左侧为空时右侧专辑放到左侧
            if (leftAlbumItemBean == null && rightAlbumItemBean != null) {
                leftAlbumItemBean = rightAlbumItemBean;
                rightAlbumItemBean = null;
            }

            if (leftAlbumItemBean != null) {
                if ("cre".equals(cate_id)) {
                    leftAlbumItemBean.isCre = true;

                    if (rightAlbumItemBean != null) {
                        rightAlbumItemBean.isCre = true;
                    }
                } else {
                    leftAlbumItemBean.isCre = false;

                    if (rightAlbumItemBean != null) {
                        rightAlbumItemBean.isCre = false;
                    }
                }

                AlbumRowBean albumRowBean = new AlbumRowBean();
                albumRowBean.display_tpl = leftAlbumItemBean.displayTpl;
                albumRowBean.leftAlbum = leftAlbumItemBean;
                albumRowBean.rightAlbum = rightAlbumItemBean;
                list.add(albumRowBean);
            }
        }
        return list;
    }

    @Override
    protected void finalHandle(boolean isRefresh, VideoOwnChildChannelData videoOwnChannelData) {
        // After the base handling, any content at all marks the page loaded and stops the pull
        // refresh at once.
        super.finalHandle(isRefresh, videoOwnChannelData);
        if (mAdapter != null && mAdapter.getBeanCount() > 0) {
            setPageLoaded();
            mPullToRefreshView.refreshComplete(0, null);
        }
    }

    @Override
    protected void refreshPullLayoutUI(boolean isPullRefresh, VideoOwnChildChannelData videoOwnChildChannelData) {
        // The first load and pull-to-refresh use the base behaviour. Other loads complete the
        // refresh so that at least 533 ms pass after pullRefreshStartTime: an elapsed time of 200
        // ms gives a delay of 333, and 600 ms gives 0.
        if (isFirstTimeLoading || isPullRefresh) {
            super.refreshPullLayoutUI(isPullRefresh, videoOwnChildChannelData);
            return;
        }
        pullRefreshFinishTime = System.currentTimeMillis();
        long pullRefreshElapsedTime = pullRefreshFinishTime - pullRefreshStartTime;
        int refreshCompletedDelay = pullRefreshElapsedTime < 533L ? (int) (533L - pullRefreshElapsedTime) : 0;
        mPullToRefreshView.refreshComplete(refreshCompletedDelay, new OnRefreshCompletedListener() {
            @Override
            public void refreshCompleted() {
                // getContext returns null once the fragment is detached, which can happen before
                // the delayed callback runs; the view is then left unchanged.
                Context context = getContext();
                if (context != null) {
                    mPullToRefreshView.moveTargetView(DensityUtil.dp2px(context, 32));
                    mCartoonPullHeaderView.setVisibility(View.VISIBLE);
                    mCartoonPullHeaderView.showShortNoticeTip(1);
                    SimaManager.getInstance().sendEvent("SYS_refresh_updated", "system", "", "", "", "sinasports");
                }
            }

            @Override
            public void delayCompleted() {
            }
        });
    }

    /**
     * Builds the floating sub-channel row from the VideoAlbumSubChannelHolder layout and places it
     * below the status bar plus 44dp. It binds the row by hand with mCurrSubChannels' items. It
     * returns null when context or the inflated view is null, and it relies on mCurrSubChannels
     * being set, which resetFloatBar checks before calling it.
     */
    private View createFloatBar(Context context) {
        if (context == null) {
            return null;
        }

        View itemView = AHolder.createView(VideoAlbumSubChannelHolder.class.getName(), LayoutInflater.from(context), mMainLayout, null);
        if (itemView == null) {
            return null;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(context.getResources()) + DensityUtil.dp2px(context, 44);
        itemView.setLayoutParams(layoutParams);

            /* 下面手动对Holder数据做了的初始化 */
        Object object = itemView.getTag();
        // The holder is taken from the view's tag and is only bound when the tag is an
        // AHolderView.
        if (object instanceof AHolderView) {
            AHolderView aHolderView = (AHolderView) object;
            try {
                VideoAlbumSubChannelHolderBean videoAlbumSubChannelHolderBean = new VideoAlbumSubChannelHolderBean();
                videoAlbumSubChannelHolderBean.subChannelItemList = mCurrSubChannels.subChannelItems;
                aHolderView.show(getContext(), itemView, videoAlbumSubChannelHolderBean, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemView;
    }

    /**
     * Shows at most one floating row: it is created and added once scrollY passes mFloatBarY, and
     * removed again when scrollY falls back to or below it. With a threshold of 540, scrollY 541
     * adds the row and 540 removes it. Nothing happens while there are no sub-channel items.
     */
    private void resetFloatBar(Context context) {
        if (context == null) {
            return;
        }

        if (mCurrSubChannels == null || mCurrSubChannels.subChannelItems == null || mCurrSubChannels.subChannelItems.isEmpty()) {
            return;
        }

        Config.e("Channel_scrollY = " + scrollY + ", mFloatBarY = " + mFloatBarY);
        if (scrollY > mFloatBarY) {
            if (mFloatBar == null) {
                mFloatBar = createFloatBar(context);
                mMainLayout.addView(mFloatBar);
            }
        } else if (mFloatBar != null) {
            mMainLayout.removeView(mFloatBar);
            mFloatBar = null;
        }
    }

    /**
     * 专辑Item
     */
    public static class AlbumItemBean extends BaseJSONParserBean {

        /**
         * One album card decoded from a "data" entry; fields missing from the JSON become empty
         * strings through optString.
         */
        private static final long serialVersionUID = 3548988697830322557L;
        public String displayTpl = "";
        public String albumName = "";
        public String albumPic = "";
        public String albumCateName = "";
        public String albumId = "";
        public String albumVideoCount = "";
        public String albumPlayTimes = "";
        public String weiboTitle = "";
        public String weiboMid = "";
        /**
         * Starts true, but both pairing loops and the fill into an open right slot overwrite it
         * from cate_id.
         */
        public boolean isCre = true;

        @Override
        public void decodeJSON(String jsonStr) throws Exception {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            displayTpl = jsonObject.optString("display_tpl");
            jsonObject.optString("video_type");
            jsonObject.optString("video_type_ext");
            jsonObject.optString("ot");
            jsonObject.optString("album_type");
            albumName = jsonObject.optString("album_name");
            albumPic = jsonObject.optString("album_pic");
            jsonObject.optString("album_intro");
            albumCateName = jsonObject.optString("album_cate_name");
            jsonObject.optString("album_cate_id");
            albumId = jsonObject.optString("album_id");
            albumVideoCount = jsonObject.optString("album_video_count");
            albumPlayTimes = jsonObject.optString("album_play_times");
            jsonObject.optString("album_insert_time");
            weiboTitle = jsonObject.optString("weibo_title");
            weiboMid = jsonObject.optString("weibo_mid");
        }
    }

    /**
     * 多个专辑对象
     */
     static class AlbumsData extends BaseJSONParserBean {

        /**
         * Album list decoded from a feed object.
         */
        private static final long serialVersionUID = 8651896093002694807L;
        /**
         * Stays null when "data" is missing or empty, so readers check it for null before checking
         * for empty.
         */
        public ArrayList<AlbumItemBean> albums;

        @Override
        public void decodeJSON(String jsonStr) throws Exception {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject jsonObject1 = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject1.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                albums = new ArrayList<>(jsonArray.length());
                AlbumItemBean templeFeedItemBean;
                JSONObject jsonObject;
                for (int i = 0, total = jsonArray.length(); i < total; i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so albums can be shorter than
                    // the JSON array.
                    if (jsonObject == null) {
                        continue;
                    }
                    templeFeedItemBean = new AlbumItemBean();
                    templeFeedItemBean.decodeJSON(jsonObject.toString());
                    albums.add(templeFeedItemBean);
                }
            }
        }
    }

    /**
     * 专辑Row对象
     */
    public static class AlbumRowBean extends NewsDataItemBean {

        /**
         * One adapter row holding two albums; rightAlbum is null for the last row of an odd count
         * until a later page fills it.
         */
        private static final long serialVersionUID = 5427016717745964028L;
        public AlbumItemBean leftAlbum;
        public AlbumItemBean rightAlbum;
    }

    /**
     * 子频道数据
     */
    public static class SubChannelsData extends NewsDataItemBean {

        /**
         * Sub-channel header row; the same instance is put into the list and kept in
         * mCurrSubChannels.
         */
        private static final long serialVersionUID = -8321410924784800607L;
        public ArrayList<SubChannelItem> subChannelItems;

        SubChannelsData() {
            // decodeJSON never sets the template, so it is fixed here when the object is
            // constructed.
            this.display_tpl = "VIDEO_ALBUM_CHILD_CHANNEL";
        }

        @Override
        public void decodeJSON(String jsonStr) throws Exception {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject jsonObject1 = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject1.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Stays null when "data" is missing or empty; onResponse and resetFloatBar both
                // check for that case.
                subChannelItems = new ArrayList<>(jsonArray.length());
                SubChannelItem subChannelItem;
                JSONObject childJsonObject;
                for (int i = 0, total = jsonArray.length(); i < total; i++) {
                    childJsonObject = jsonArray.optJSONObject(i);
                    if (childJsonObject == null) {
                        continue;
                    }
                    subChannelItem = new SubChannelItem();
                    subChannelItem.decodeJSON(childJsonObject.toString());
                    subChannelItems.add(subChannelItem);
                }
            }
        }
    }

    /**
     * 子频道Item
     */
    public static class SubChannelItem extends BaseJSONParserBean {

        /**
         * One sub-channel entry. channelId becomes cate_id when isDefault is "1" or when a switch
         * event selects it.
         */
        private static final long serialVersionUID = -6470139206811498336L;
        public String channelId = "";
        public String channelName = "";
        public String isDefault = "";

        @Override
        public void decodeJSON(String jsonStr) throws Exception {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            channelId = jsonObject.optString("id");
            channelName = jsonObject.optString("name");
            isDefault = jsonObject.optString("is_default");
        }
    }

    /**
     * 加载下一页的数据
     */
    static class VideoOwnChildChannelData implements AResponseParser<VideoOwnChildChannelData> {
        /**
         * Parser for album pages: each call decodes into this same object and returns it, or
         * returns null for a failed status, an empty "data" or a "data" array.
         */
        public AlbumsData albumsData;

        @Override
        public VideoOwnChildChannelData parse(byte[] response, String charset) throws Exception {
            Status status = Status.parse(response, charset);
            if (status == null || status.result == null || !status.isSuccess()) {
                // A missing, unparsed or unsuccessful status gives null, which checkResultNewsFeed
                // treats as no result.
                return null;
            }
            String dataStr = status.result.optString("data");
            if (TextUtils.isEmpty(dataStr)) {
                return null;
            }
            Object object = new JSONTokener(dataStr).nextValue();
            //data为数组（如空数组）时不能按对象解析
            if (object instanceof JSONArray) {
                // A "data" value such as "[]" parses as an array, so it is rejected here rather
                // than passed to the JSONObject constructor, which would throw.
                return null;
            }
            JSONObject jsZbListObject = new JSONObject(dataStr);
            albumsData = new AlbumsData();
            // Only the "feed" object is read; any focus or sub-channel data on these pages is not
            // decoded.
            albumsData.decodeJSON(jsZbListObject.optString("feed"));
            return this;
        }
    }

    /**
     * 加载首页的数据
     */
    static class VideoOwnChannelData implements AResponseParser<VideoOwnChannelData> {
        /**
         * Parser for the first page; it applies the same status and "data" checks as the
         * album-page parser, then decodes focus, subchannels and feed.
         */
        public NewsFocusBean focus;
        public SubChannelsData subChannelsData;
        public AlbumsData albumsData;

        @Override
        public VideoOwnChannelData parse(byte[] response, String charset) throws Exception {
            Status status = Status.parse(response, charset);
            if (status == null || status.result == null || !status.isSuccess()) {
                return null;
            }
            String dataStr = status.result.optString("data");
            if (TextUtils.isEmpty(dataStr)) {
                return null;
            }
            Object object = new JSONTokener(dataStr).nextValue();
            //data为数组（如空数组）时不能按对象解析
            if (object instanceof JSONArray) {
                return null;
            }
            JSONObject jsZbListObject = new JSONObject(dataStr);

            // All three parts are created even when their keys are absent, leaving their inner
            // lists null or empty; onResponse checks each list before using it.
            focus = new NewsFocusBean();
            focus.decodeJSON(jsZbListObject.optString("focus"));

            subChannelsData = new SubChannelsData();
            subChannelsData.decodeJSON(jsZbListObject.optString("subchannels"));

            albumsData = new AlbumsData();
            albumsData.decodeJSON(jsZbListObject.optString("feed"));
            return this;
        }
    }
}
