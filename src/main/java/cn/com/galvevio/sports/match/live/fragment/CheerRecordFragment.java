/*
 * Shows the user's cheer reward records in a pull-to-refresh list that pages by the ctime of the
 * last record. requestData serves the first load, pull-to-refresh, refreshLoad and load-more, and
 * sends one request at a time with the SUB and SUBP cookies. It turns each response into page and
 * footer states. The needLoadMore flag, set by refreshLoading and the scroll listener, decides
 * whether reaching the bottom at rest fetches the next page.
 */
package cn.com.galvevio.sports.match.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CheerRecordAdapter;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.match.live.request.UserRwdRcdsData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ARequest;
import com.obneren.ObneRen;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.toast.SportsToast;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

import java.util.List;

public class CheerRecordFragment extends BaseFooterFragment {

    private PullRefreshLayout mPullRefreshLayout;
    private CheerRecordAdapter mCheerRecordAdapter;
    private ListView mListView;
    private ARequest request;
    /**
     * True while another page may be requested. refreshLoading sets it from each result, and the
     * scroll listener turns it on and off around load-more.
     */
    private boolean needLoadMore;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_cheer_record, container, false);
        mPullRefreshLayout = contentView.findViewById(R.id.pull_refresh_layout);
        mListView = contentView.findViewById(R.id.lv_records);
        // The footer is added here, before setAdapter runs in onActivityCreated. It counts as one
        // more item in the list's count, which the scroll listener's bottom checks rely on.
        mListView.addFooterView(onCreateFooterView(inflater));
        return onCreatePageLoadView(contentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int pageStart, int pageSize) {
                requestData(false);
            }
        });
        mCheerRecordAdapter = new CheerRecordAdapter(getActivity());
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        // Each row's animation starts half an item-animation duration after the previous row's,
        // from top to bottom.
        lac.setDelay(0.5f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mListView.setLayoutAnimation(lac);
        mListView.setAdapter(mCheerRecordAdapter);
        mListView.setOnScrollListener(mOnScrollListener);
        setPageLoading();
        mListView.smoothScrollToPositionFromTop(0, 0);
        requestData(false);
    }

    @Override
    protected void refreshLoad() {
        mListView.smoothScrollToPositionFromTop(0, 0);
        requestData(false);
    }

    protected void requestData(final boolean isLoadMore) {
        // A call made while the previous request is still in flight is dropped, whether refresh or
        // load-more.
        if (request != null && !request.isFinished()) {
            return;
        }
        // The ctime of the last record held is the paging cursor for load-more, empty on refresh
        // or when the list has none.
        request = ObneRen.with()
                .url("https://bonus.sports.galvevio.com.cn/rwd/index/userrwdrcds")
                .header("Referer", "https://bonus.sports.galvevio.com.cn")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".sina.cn"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".sina.cn"))
                .param("ctime", !isLoadMore || mCheerRecordAdapter.getLastRecord() == null ? "" : mCheerRecordAdapter.getLastRecord().ctime)
                .parser(new UserRwdRcdsData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error on an empty list shows the error page; with records shown, they
                        // stay and a toast appears.
                        if (mCheerRecordAdapter.isEmpty()) {
                            setPageLoadedStatus(-1);
                            refreshLoading(isLoadMore, -1);
                        } else {
                            SportsToast.showToast("加载失败，请稍后重试");
                            refreshLoading(isLoadMore, -1);
                        }
                    }
                }).success(new Response.Listener<UserRwdRcdsData>() {
                    @Override
                    public void onResponse(UserRwdRcdsData response) {
                        // The fragment may be detached by the time the response arrives; its views
                        // are then left alone.
                        if (getActivity() == null) {
                            return;
                        }
                        setPageLoaded();
                        // A null parsed response counts as no content. An empty list shows the
                        // empty page; otherwise only a toast appears.
                        if (response == null) {
                            if (mCheerRecordAdapter.isEmpty()) {
                                setPageLoadedStatus(-3);
                                refreshLoading(isLoadMore, -3);
                            } else {
                                SportsToast.showToast("暂无更多内容");
                            }
                            return;
                        }
                        List<UserRwdRcdsData.RecordDataBean> data = response.data;
                        int size = data != null ? data.size() : 0;
                        if (size > 0) {
                            if (isLoadMore) {
                                // Load-more appends and always reports state 0, so even a short
                                // later page allows another request; only an empty page ends
                                // paging, below.
                                mCheerRecordAdapter.addRecords(data);
                                refreshLoading(isLoadMore, 0);
                            } else {
                                mCheerRecordAdapter.setRecords(data);
                                // A first page shorter than 20 records is taken as the whole list.
                                // For example, 12 records give state -3 and stop load-more, while
                                // 20 give state 0 and allow it.
                                if (data.size() < 20) {
                                    refreshLoading(isLoadMore, -3);
                                } else {
                                    refreshLoading(isLoadMore, 0);
                                }
                            }
                        } else {
                            if (!isLoadMore) {
                                mCheerRecordAdapter.clearRecords();
                                setPageLoadedStatus(-3);
                            } else {
                                SportsToast.showToast("暂无更多内容");
                            }
                            // An empty result ends paging either way. On refresh, the list is also
                            // cleared and the empty page shown.
                            refreshLoading(isLoadMore, -3);
                        }
                    }
                }).execute();
    }

    /**
     * For a non-load-more request, finishes pull-to-refresh and re-enables pulling. State 0 allows
     * another page, -1 or -3 stops paging, and any other value leaves needLoadMore as it is. The
     * state then goes to the footer through setLoadMoreState.
     */
    private void refreshLoading(boolean isLoadMore, int state) {
        if (!isLoadMore) {
            mPullRefreshLayout.onRefreshComplete();
            mPullRefreshLayout.setPullToRefreshEnabled(true);
        }
        if (state == 0) {
            needLoadMore = true;
        } else if (state == -3 || state == -1) {
            needLoadMore = false;
        }
        setLoadMoreState(mListView, isLoadMore, state);
    }

    protected AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Load-more starts only when scrolling comes to rest with the last item, the footer,
            // visible. needLoadMore is cleared first, so further idle events send no duplicates
            // while the page loads.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && needLoadMore) {
                // 是否滑动到了最底端
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    needLoadMore = false;
                    requestData(true);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // At the end of the list with paging off, needLoadMore turns back on once the last
            // child sits flush with the list's bottom. With 21 items, firstVisibleItem 15 and 6
            // visible: 15 + 6 = 21, and lastPos = 21 - 15 - 1 = 5, the last of the 6 children on
            // screen.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0
                    && !needLoadMore) {
                int lastPos = totalItemCount - firstVisibleItem - 1;
                // 获取最后一个子View
                View child = mListView.getChildAt(lastPos);
                if (child != null && child.getBottom() == view.getHeight()) {
                    needLoadMore = true;
                }
            }
        }
    };
}
