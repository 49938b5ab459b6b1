/*
 * Shows a paged list of cheer records. It loads the first page when created and loads more pages
 * when the user scrolls to the end. requestData sends the access token, plus the last item's ctime
 * when loading more. Each outcome goes to refreshLoading with a stage code: 0 means more may
 * follow, -3 means nothing more, and -1 means the request failed. refreshLoading ends the
 * pull-to-refresh or clears isLoadingMore, sets needLoadMore, and hands the stage to
 * setLoadMoreState for the footer. The scroll listener reads and sets the same two flags to decide
 * when a load-more request starts.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.CheerRecordItemBean;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.widget.PullRefreshLayout;

import java.util.List;
import java.util.Map;

public class CheerRecordFragment extends BaseFragmentHasFooter implements PagerSlidingTabStrip.PagerSelectedObserver {

    protected static final int FIRST_PAGE_INDEX = 1;
    protected View mView;
    protected PullRefreshLayout mPullRefreshLayout;
    protected CheerRecordAdapter mCheerRecordAdapter;
    /**
     * True when the last response allows another page, or when onScroll finds the list resting at
     * its very bottom; an idle scroll with the footer in view then starts a load-more.
     */
    private boolean needLoadMore;
    /**
     * Set when a scroll starts a load-more request and cleared by refreshLoading for load-more
     * results; while it is set, onScroll cannot set needLoadMore again.
     */
    private boolean isLoadingMore;
    private String mTabName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cheer_record, container, false);
        mPullRefreshLayout = (PullRefreshLayout) mView.findViewById(R.id.pull_refresh_layout);
        mListView = (ListView) mView.findViewById(R.id.lv_records);
        // The footer is added here, before setAdapter runs in onActivityCreated, because older
        // ListView versions accept footers only before an adapter is set.
        mListView.addFooterView(onCreateFooterView(inflater));
        // Returns the view that onCreatePageLoadView builds from mView, not mView itself.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A pull always reloads from the start, so no ctime is sent and the result replaces the
        // list.
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final int currentMode) {
                requestData(false);
            }

        });
        mCheerRecordAdapter = new CheerRecordAdapter(getActivity());
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        // Each row's animation starts half an animation duration after the row before it, top to
        // bottom.
        lac.setDelay(0.5f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mListView.setLayoutAnimation(lac);
        mListView.setAdapter(mCheerRecordAdapter);
        mListView.setOnScrollListener(mOnScrollListener);
        // Tapping the page-load layout retries the first page with the same three steps as the
        // initial load below.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPageLoading();
                mListView.smoothScrollToPositionFromTop(0, 0);
                requestData(false);
            }
        });
        setPageLoading();
        mListView.smoothScrollToPositionFromTop(0, 0);
        requestData(false);
    }

    protected void requestData(final boolean isLoadMore) {
        VolleyRequestManager.add(getActivity(), CheerRecordItemBean.class, RequestInteractiveUrl.URL_GET_RECORD_DATA,
                null, false, new VolleyResponseListener<CheerRecordItemBean>() {

                    @Override
                    public void configParams(Map<String, String> params) {
                        params.put("token", WeiboModel.getInstance().getWeiboToken().getAccess_token());
                        if (isLoadMore) {
                            // The ctime of the adapter's last item is the paging cursor; with an
                            // empty adapter no ctime is sent, so the request matches a first-page
                            // request.
                            if (mCheerRecordAdapter.getLastData() != null) {
                                params.put("ctime", mCheerRecordAdapter.getLastData().ctime);
                            }
                        }

                    }

                    @Override
                    public void onSuccessResponse(Context mContext, CheerRecordItemBean response) {
                        setPageLoaded();
                        // setPageLoaded runs first in every case, but the list is only touched
                        // while the fragment is added, not detached and still has an activity.
                        if (CheerRecordFragment.this != null
                                && CheerRecordFragment.this.isAdded() && !CheerRecordFragment.this.isDetached()
                                && CheerRecordFragment.this.getActivity() != null) {
                            List<CheerRecordItemBean.RecordDataBean> mDatas = response.result.data.data;
                            if (mDatas != null && mDatas.size() > 0) {
                                if (isLoadMore) {
                                    mCheerRecordAdapter.addList(mDatas);
                                    refreshLoading(isLoadMore, 0);
                                } else {
                                    mCheerRecordAdapter.setList(mDatas);
                                    // A first page with fewer than 20 items counts as the last
                                    // page: 12 items give stage -3 and turn off load-more, while
                                    // 20 items give stage 0. Any non-empty load-more result gives
                                    // 0, so another load-more can follow.
                                    if (mDatas.size() < 20) {
                                        refreshLoading(isLoadMore, -3);
                                    } else {
                                        refreshLoading(isLoadMore, 0);
                                    }
                                }
                            } else {
                                // An empty refresh empties the list; an empty load-more keeps the
                                // list and shows a "no more content" toast.
                                if (!isLoadMore) {
                                    mCheerRecordAdapter.clearList();
                                } else {
                                    ToastUtil.showToast("暂无更多内容");
                                }
                                refreshLoading(isLoadMore, -3);
                            }
                        }
                    }

                    @Override
                    public void onFailResponse(Context mContext, String failMsg) {
                        setPageLoaded();
                        boolean isDataEmpty = false;
                        // Failure messages in the form "code::text" are parsed. Code 10200 is
                        // handled like an empty result, so "10200::x" gives stage -3. Any other
                        // failure, or a message without "::", gives -1.
                        if (!TextUtils.isEmpty(failMsg) && failMsg.contains("::")) {
                            String[] msg = failMsg.split("::");
                            if (!TextUtils.isEmpty(msg[0])) {
                                if (TypeConverUtils.coverseInt(msg[0]) == 10200) {
                                    if (!isLoadMore) {
                                        mCheerRecordAdapter.clearList();
                                    } else {
                                        ToastUtil.showToast("暂无更多内容");
                                    }
                                    isDataEmpty = true;
                                }
                            }
                        }
                        if (isDataEmpty) {
                            refreshLoading(isLoadMore, -3);
                        } else {
                            refreshLoading(isLoadMore, -1);
                        }
                    }

                    @Override
                    public void onErrorResponse(Context mContext, VolleyError volleyError) {
                        setPageLoaded();
                        refreshLoading(isLoadMore, -1);
                        // A network error ends loading with stage -1 and shows the network-error
                        // toast.
                        ToastUtil.showNetErrorToast();
                    }
                });

    }

    /**
     * @param stage 加载状态
     */
    private void refreshLoading(boolean isLoadMore, int stage) {
        // A refresh re-enables pulling once it completes, while a load-more only clears its
        // in-flight flag.
        if (!isLoadMore) {
            mPullRefreshLayout.onRefreshComplete();
            mPullRefreshLayout.setPullToRefreshEnabled(true);
        } else {
            isLoadingMore = false;
        }
        // Any stage other than 0, -3 or -1 leaves needLoadMore as it was.
        if (stage == 0) {
            needLoadMore = true;
        } else if (stage == -3 || stage == -1) {
            needLoadMore = false;
        }
        setLoadMoreState(isLoadMore, stage);
    }

    protected AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (needLoadMore) {
                    // getCount includes the footer, so this matches only when the footer row is
                    // visible at the moment scrolling stops. needLoadMore is cleared before the
                    // request so later idle events do not start a second request.
                    if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                        needLoadMore = false;
                        isLoadingMore = true;
                        requestData(true);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // After stage -3 or -1 has turned load-more off, this re-arms it when the list is
            // scrolled flush to its bottom. That lets a failed load-more be retried by scrolling
            // again. The child index equals visibleItemCount - 1, the last child: for example,
            // first 5, visible 6 and total 11 give child 5.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (totalItemCount > 0) {
                    if (!needLoadMore && !isLoadingMore) {
                        View lastVisibleItemView = mListView.getChildAt(totalItemCount - firstVisibleItem - 1);
                        if (lastVisibleItemView != null) {
                            if (lastVisibleItemView.getBottom() == view.getHeight()) {
                                needLoadMore = true;
                            }
                        }
                    }
                }
            }

        }
    };

    @Override
    public void setTabName(String mTabName) {
        this.mTabName = mTabName;
    }

    @Override
    public void pagerSelectedTab(ViewPager mViewPager, Object tag, int position, String tabName) {
        if (mTabName.equals(tabName)) {
        }
    }
}
