/*
 * Shows a paged list of NBA deal entries and loads the next page when the user scrolls to the end.
 * onActivityCreated wires the list, adapter, load-more footer and scroll listener, then calls
 * refreshLoad to fetch the current page. The scroll listener increments mPage and calls loadData,
 * and loadData's callbacks share mPage and mLastIndex with it. The first page drives the
 * whole-page status, while later pages only change the footer. A failed later page rolls mPage
 * back so the same page is requested again.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NBADealTimelineAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.feed.newsbean.NBADealTimelineBean;
import cn.com.galvevio.sports.widget.FooterViewForLoadMore;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.RecyclerScrollListener;

import java.util.List;

@ARouter(
        activity = "cn.com.galvevio.sports.app.SubActivity",
        uri = "sinasports://nba.deal.timeline"
)
public class NBADealTimelineFragment extends BaseLoadFragment {
    private MyRecyclerView mRecyclerView;
    private FooterViewForLoadMore mFooterView;
    private NBADealTimelineAdapter mAdapter;
    /**
     * Page last requested, starting at 1; it is incremented before a scroll-triggered request and
     * decremented when that later page fails.
     */
    private int mPage = 1;
    /**
     * Last visible position that triggered a load, so repeated idle callbacks at the same end
     * position send no second request; it starts at 0 and is set to -1 after an error.
     */
    private int mLastIndex;
    private final RecyclerScrollListener mScrollListener = new RecyclerScrollListener() {
        @Override
        public void onScroll(@NonNull RecyclerView recyclerView, int scrollState, int firstVisibleItem, int lastVisibleItem, int totalItemCount, int visibleItemCount, int leftViewWidth, int itemHeight, boolean isEnd) {
            super.onScroll(recyclerView, scrollState, firstVisibleItem, lastVisibleItem, totalItemCount, visibleItemCount, leftViewWidth, itemHeight, isEnd);
            // Example: scrolling stops at the end with lastVisibleItem 19 and mLastIndex 0, so
            // mLastIndex becomes 19 and page 2 is requested; a further idle event at 19 does
            // nothing until new items extend the list.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && isEnd && mLastIndex != lastVisibleItem) {
                mLastIndex = lastVisibleItem;
                loadData(++mPage);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nba_deal_timeline, container, false);

        mRecyclerView = root.findViewById(R.id.recycler_timeline);
        // The footer is built against the list here, but is attached to the adapter only in
        // onActivityCreated, once the adapter exists.
        mFooterView = new FooterViewForLoadMore(root.getContext(), mRecyclerView);

        // The returned view is the base class's page-load container wrapped around root, using the
        // transparent style.
        return onCreatePageLoadView(root, Style.TRANSPARENT_STYLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NBADealTimelineAdapter(getContext());
        // The footer and adapter are linked both ways before the adapter is set on the list.
        mAdapter.addFooterView(mFooterView);
        mFooterView.setRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addRecyclerScrollListener(mScrollListener);

        // On first start mPage is 1, so this loads the first page and shows the page-loading
        // state.
        refreshLoad();
    }

    private void loadData(int page) {
        // The footer shows loading for every request, including the first page.
        mFooterView.showLoading();

        RequestBuilder builder = ObnerenClient.newBuilder();
        builder.url(DevelopOptionsFragment.rewriteDomain("https://saga.sports.galvevio.com.cn/api/data/transtimeline"));
        builder.setResponseBean(new NBADealTimelineBean());
        builder.addParam("league", "nba");
        builder.addParam("page", String.valueOf(page));
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first page puts the whole page into status -1. A failed later page
                // lowers mPage and sets mLastIndex to -1, so the next idle end event passes the
                // position check and asks for the same page again.
                if (mPage == 1) {
                    setPageLoadedStatus(-1);
                } else {
                    mPage--;
                    mLastIndex = -1;
                    mFooterView.showError();
                }
            }
        });
        builder.setListener(new Response.Listener<NBADealTimelineBean>() {
            @Override
            public void onResponse(NBADealTimelineBean response) {
                // Only status code 0 counts as success; a null response, a null status or any
                // other code gives status -1.
                if (response != null && response.status != null && response.status.code == 0) {
                    List<NBADealTimelineBean.DealInfo> dealInfoList = response.data;
                    // When the data is empty, the first page gets status -3 and a later page shows
                    // "no more" in the footer; mPage stays advanced in that case.
                    if (dealInfoList == null || dealInfoList.size() == 0) {
                        if (mPage == 1) {
                            setPageLoadedStatus(-3);
                        } else {
                            mFooterView.showNoMore();
                        }
                    } else {
                        setPageLoadedStatus(0);

                        // Page 1 replaces the adapter contents, which also covers a refresh; later
                        // pages are appended.
                        if (mPage == 1) {
                            mAdapter.reset(response.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            int oldSize = mAdapter.getItemCount();
                            mAdapter.addAll(response.data);
                            mAdapter.notifyItemRangeInserted(oldSize - 1, response.data.size());
                        }
                    }
                } else {
                    setPageLoadedStatus(-1);
                }
            }
        });
        builder.execute();
    }

    @Override
    protected void refreshLoad() {
        setPageLoading();
        loadData(mPage);
    }

    @Override
    public void setPageLoadedStatus(int status) {
        // Both cases use the same drawable. The text is the network-error string for -1 and the
        // content-error string for every other status, including 0 and -3.
        int drawableId = R.drawable.empty_refresh_v515;
        int strId = R.string.empty_content_error;

        if (status != -3) {
            if (status == -1) {
                strId = R.string.empty_network_error;
            }
        }

        setPageLoadedStatus(status, drawableId, strId, "");
    }
}
