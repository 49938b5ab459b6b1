/*
 * Match feed fragment for one basketball event that adds a search header above the list, a
 * background that moves with scrolling, and a locally built guide row of shortcut entries. After
 * each feed load, onFeedLoaded inserts the guide once, below the focus and match rows when they
 * are present, and later loads redraw it in place; guideInserted records this and doRefresh clears
 * it. While the guide is in the list it takes one slot, so getAdPoss and pullUpHandle shift their
 * positions by one. The header and scroll listener are attached in onActivityCreated and detached
 * in onDestroyView.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import com.lorlator.channel.NewsChannelBean;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.feed.commonguide.GuideItemBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.bean.FeedFocusData;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedFocusItemBean;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchItemBean;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.bean.NewsFeedFocusBean;
import cn.com.galvevio.sports.parser.CatalogItem;
import cn.com.galvevio.sports.search.widget.HotSearchManager;
import cn.com.galvevio.sports.search.widget.SearchView;

import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsFibaWordCupFragment extends NewsListMatchFeedFragment {

    private View searchHeaderView;

    private boolean guideInserted = false;
    private OnRecyclerScrollListener scrollListener;
    private int scrollOffset = 0;

    /**
     * find a position to insert a fake chanel data which used to show channel list entry
     *
     * @param beans beans
     * @return int
     */
    private int findGuideInsertIndex(List<NewsDataItemBean> beans) {
        // Worked cases: [focus, match, ...] gives 2, [focus, other, ...] or a lone focus gives 1,
        // [match, ...] gives 1, and anything else gives 0; the list must be non-empty because the
        // first bean is read directly.
        int insertIndex = 0;
        NewsDataItemBean item = beans.get(0);
        if (item instanceof NewsFeedFocusItemBean) {
            if (beans.size() > 1 && beans.get(1) instanceof NewsFeedMatchItemBean) {
                insertIndex = 2;
            } else {
                insertIndex = 1;
            }
        } else if (item instanceof NewsFeedMatchItemBean) {
            insertIndex = 1;
        }
        return insertIndex;
    }

    @NonNull
    private NewsDataItemBean buildGuideBean() {
        // Builds a "tpl_guide" row with four entries: the first three share one catalog item and
        // open its tabs 0, 1 and 2, which by the tab list order are match, scoreboard and
        // datalist, while the fourth opens its own URL in a webview.
        NewsDataItemBean dataItemBean = new NewsDataItemBean();
        dataItemBean.display_tpl = "tpl_guide";
        List<GuideItemBean> list = new ArrayList<>();

        CatalogItem catalogItem = new CatalogItem(null);
        catalogItem.name = "男篮世界杯";
        catalogItem.ID = "cba_31";
        catalogItem.type = "basketball";
        catalogItem.leagueId = "3146";
        catalogItem.scoreboardUrl = "https://events.sports.example/bps/peony/nash/index#/rank";
        catalogItem.dataListUrl = "https://events.sports.example/bps/peony/nash/index?__native_pull_refresh=0#/DataSta";

        catalogItem.setTabs(Arrays.asList("match", "scoreboard", "datalist", "news"));

        GuideItemBean guideItemBean = new GuideItemBean();
        guideItemBean.setName("赛程");
        guideItemBean.setLocalLogo(R.drawable.ic_match_list);
        guideItemBean.setSelectedTabIndex(0);
        guideItemBean.setCatalogItem(catalogItem);
        list.add(guideItemBean);

        guideItemBean = new GuideItemBean();
        guideItemBean.setName("积分");
        guideItemBean.setLocalLogo(R.drawable.ic_score);
        guideItemBean.setSelectedTabIndex(1);
        guideItemBean.setCatalogItem(catalogItem);
        list.add(guideItemBean);

        guideItemBean = new GuideItemBean();
        guideItemBean.setName("数据榜");
        guideItemBean.setLocalLogo(R.drawable.ic_data_list);
        guideItemBean.setSelectedTabIndex(2);
        guideItemBean.setCatalogItem(catalogItem);
        list.add(guideItemBean);

        guideItemBean = new GuideItemBean();
        guideItemBean.setName("海报");
        guideItemBean.setLocalLogo(R.drawable.ic_poster);
        guideItemBean.setOpenType("webview");
        guideItemBean.setUrl("https://sports.example/2019worldcup/poster.d.html");
        list.add(guideItemBean);

        dataItemBean.guideItemBeans = list;
        return dataItemBean;
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // Cleared after the parent refresh, so the next onFeedLoaded takes the insert branch
        // instead of redrawing in place.
        guideInserted = false;
    }

    @Override
    protected void onFeedLoaded() {
        super.onFeedLoaded();
        List<NewsDataItemBean> list = mAdapter.getBeanList();
        // An empty list gets no guide, which also keeps findGuideInsertIndex from reading a first
        // bean that does not exist.
        if (list.isEmpty()) {
            return;
        }
        if (!guideInserted) {
            guideInserted = true;
            int guideIndex = findGuideInsertIndex(list);
            NewsDataItemBean item = buildGuideBean();
            this.mAdapter.add(guideIndex, item);
            // Adapter positions count header views, so the bean index is shifted by the header
            // count; with one header and guideIndex 2, row 3 is inserted and row 2 above it is
            // redrawn.
            this.mAdapter.notifyItemInserted(this.mAdapter.getHeaderCount() + guideIndex);
            // With one header and guideIndex 0, changeIndex is 0, which is the header row, so no
            // redraw is requested.
            int changeIndex = this.mAdapter.getHeaderCount() + guideIndex - 1;
            // refresh the item above the inserted guide
            if (changeIndex > 0) {
                this.mAdapter.notifyItemChanged(changeIndex);
            }
        } else {
            // The bean at the computed index is put back at that same index, and the two rows
            // starting one above it are redrawn; with one header and position 2 these are rows 2
            // and 3.
            int position = findGuideInsertIndex(list);
            this.mAdapter.reset(position, list.get(position));
            // refresh the guide and the item above it
            this.mAdapter.notifyItemRangeChanged(this.mAdapter.getHeaderCount() + position - 1, 2);
        }
    }

    @Override
    protected int getAdPoss(int preloadSize) {
        int offset = super.getAdPoss(preloadSize);
        if (guideInserted) {  // the guide item takes one more position
            offset++;
        }
        return offset;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter exists once the parent's onActivityCreated has run; this header is removed
        // again in onDestroyView.
        mAdapter.addHeaderView(searchHeaderView);
        scrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleIndex, int lastVisibleIndex, int visibleCount, int firstFullVisibleIndex, int lastFullVisibleIndex, int fullVisibleCount, boolean isScrollToFoot) {
                // When scrolling stops at the very top, the running sum of dy values is reset so
                // the background starts from its origin again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int firstVisibleIndex, int lastVisibleIndex, int visibleCount, int firstFullVisibleIndex, int lastFullVisibleIndex, int fullVisibleCount, boolean isScrollToFoot) {
                // scrollOffset grows as the content scrolls down and shrinks as it scrolls back
                // up.
                scrollOffset += dy;
                // The background behind the search header slides up with the content for the first
                // 223dp of scroll and never moves below its origin. Past that distance it keeps its
                // last translation.
                if (scrollOffset < DensityUtils.dip2px(mContext, 223.0F)) {
                    newsBackgroundView.setTranslationY(Math.min(-scrollOffset, 0));
                }
            }
        };
        // The listener is kept in a field so onDestroyView can remove this same instance.
        mRecyclerView.addOnRecyclerScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.removeHeaderView(searchHeaderView);
        mRecyclerView.removeRecyclerScrollListener(scrollListener);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is created here and attached to the adapter later, in onActivityCreated.
        searchHeaderView = HotSearchManager.getInstance().createSearchView(view.getContext(), SearchView.Style.WHITE);
        newsBackgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void pullUpHandle(FeedFocusData focusData) {
        NewsFeedFocusBean bean = focusData.data;
        if (bean != null && bean.focus != null) {
            // When the hot channel config is present, its focus PDPS value replaces the one in the
            // loaded focus data.
            NewsChannelBean channelItem = ConfigModel.getInstance().getConfigInfo().getReMenChannelInfo();
            if (channelItem != null) {
                bean.focus.pdps = channelItem.PDPS_Focus;
            }
        }
        int insertIndex = handleFocusVPData(bean);
        // New beans go below the fixed rows: each of the match row and the guide adds one, so a
        // base of 1 with both present gives 3. getMatchItemIndex also updates the match bean's
        // counter.
        if (getMatchItemIndex() != 0) {
            insertIndex += 1;
        }
        if (guideInserted) {
            insertIndex += 1;
        }
        List<NewsDataItemBean> beans = fillData(focusData, NewsFeedDirection.PULL_UP);
        // A null or empty result leaves the list untouched.
        if (beans != null && !beans.isEmpty()) {
            mAdapter.addAll(insertIndex, beans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getMatchApiUrl() {
        // Endpoint that the parent fragment requests whenever it reloads the match row.
        return "http://saga.sports.example/api/fibawc/match_cre";
    }
}
