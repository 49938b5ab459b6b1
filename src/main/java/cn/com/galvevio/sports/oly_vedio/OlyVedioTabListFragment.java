/*
 * Shows a paged list of Olympic video entries loaded from a server, and opens a different screen
 * for each entry depending on its open type. The view, adapter and scroll position outlive
 * onDestroyView. onCreateView returns the cached view, and onActivityCreated either builds the
 * adapter and loads the first page, or reattaches the kept adapter and restores the recorded
 * position. Every load goes through requestData, which either replaces the rows (reload) or
 * appends them (load-more) and advances page. Pull-to-refresh, tapping the empty-page placeholder
 * and tapping the already selected tab all reload page 1. Scrolling to the end or tapping the
 * footer row loads the next page.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.BaseReceiverFragment;
import cn.com.galvevio.sports.oly_vedio.bean.OlyTabListItemBean;
import cn.com.galvevio.sports.oly_vedio.bean.OlyVedioLunboResponseBean;
import cn.com.galvevio.sports.oly_vedio.bean.OlyVedioTabResponseBean;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.bean.Rect;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;
import com.sina.news.article.imp.OnDisallowTouchListener;

import custom.android.net.Callback;
import custom.android.util.Config;
import custom.android.widget.ExpandListView;
import custom.android.widget.PullRefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * Acts as a pager observer so it knows whether its own tab is the current one; that flag gates the
 * tab re-tap reload.
 */
public class OlyVedioTabListFragment extends OlyVedioBaseFragment implements PagerSlidingTabStrip.PagerSelectedObserver, OnDisallowTouchListener {
    View mFragmentView;
    /**
     * Set in onDestroyView together with mRecordTopOffset and read in onActivityCreated to bring
     * the list back to the same first row and pixel offset.
     */
    private int mRecordPosition;
    private int mRecordTopOffset;
    /**
     * Number of the next page a load-more asks for. A successful reload sets it to 1 and then
     * increments it, so it is 2 after the first page arrives.
     */
    public int page = 1;
    protected PullLoading mTopPull;// 从上面下拉的
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ListView position counts header rows, so they are subtracted to get an adapter
            // index. An index equal to the item count is the footer row: with 1 header and 20
            // items, tapping the footer gives position 21 and pos 20.
            int pos = position - ((ListView) parent).getHeaderViewsCount();
            if (pos == mAdapter.getCount()) {
                setLoadMoreState(true, 0);
                requestData(true);
            } else {
                OlyTabListItemBean body = mAdapter.getItem(pos);
                // Rows with no bean or no open type ignore the tap.
                if (body == null || TextUtils.isEmpty(body.open_type)) {
                    return;
                }
                if ("miaopai".equals(body.open_type)) {
                    // Both this type and the next open the same list screen, differing only in the
                    // last argument, 0 or 1.
                    OlyMiaoPaiListFragment.toOlyMiaoPaiListFragment(OlyVedioTabListFragment.this.getActivity(), body.title, body.content_id, 0);
                } else if ("heji".equals(body.open_type)) {
                    OlyMiaoPaiListFragment.toOlyMiaoPaiListFragment(OlyVedioTabListFragment.this.getActivity(), body.title, body.content_id, 1);
                } else if ("single".equals(body.open_type)) {
                    // The video id is resolved asynchronously. The player starts only if the
                    // fragment is still attached when the callback arrives, and the result is cast
                    // to String.
                    RequestNewsAllUrl.getVidByUrl(body.url, new Callback() {
                        @Override
                        public void handleMessage(Object o) {
                            if (getActivity() != null) {
                                OlyVedioTabListFragment.this.getActivity()
                                                          .startActivity(JumpUtil.startSingleVideoPlay(OlyVedioTabListFragment.this.getActivity(), (String) o));
                            }
                        }
                    });
                } else if ("lunbo".equals(body.open_type)) {
                    OlyHejiListFragment.toOlyHejiListFragment(getActivity(), body.title, body.url, OlyVedioLunboResponseBean.class);
                } else if ("webview".equals(body.open_type)) {
                    JumpUtil.toEuroCup(getActivity(), body.url);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the list and its adapter across page swaps, so the
        // inflation below runs once per fragment instance.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        mFragmentView = inflater.inflate(R.layout.fragment_news, container, false);
        mPullToRefreshView = (PullRefreshLayout) mFragmentView.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mFragmentView.findViewById(R.id.pull_top_loading);
        mListView = (ExpandListView) mFragmentView.findViewById(R.id.pull_list);
        // The footer is added before any adapter is set. removeFooterView and the INVISIBLE state
        // then keep it hidden until onListViewLoadMore shows it.
        mListView.addFooterView(onCreateFooterView(inflater));
        removeFooterView();
        mFootLoadView.setVisibility(View.INVISIBLE);
        super.onCreateView(inflater, container, savedInstanceState);
        // Whatever onCreatePageLoadView returns becomes the cached view, so later calls hand back
        // that view.
        mFragmentView = onCreatePageLoadView(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshView.setPullToRefreshEnabled(true);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnScrollListener(this);
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the request state and shows the loading page before reloading from page
                // 1.
                OlyVedioTabListFragment.this.reqestEnd();
                OlyVedioTabListFragment.this.setPageLoading();
                OlyVedioTabListFragment.this.requestData(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Records the first visible row and its top edge. An empty list has no child, so the
        // offset falls back to 0.
        mRecordPosition = mListView.getFirstVisiblePosition();
        View v = mListView.getChildAt(0);
        mRecordTopOffset = v != null ? v.getTop() : 0;
        removeFooterView();
        // The adapter is detached from the view but kept in mAdapter for the next
        // onActivityCreated.
        mListView.setAdapter(null);
        // Only a request whose response has not yet been delivered is cancelled.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }
        mPullToRefreshView.onRefreshComplete();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mAdapter is null only on the first creation. That branch creates the adapter, registers
        // the tab re-tap reload and starts the first load.
        if (mAdapter == null) {
            mAdapter = new OlyVedioTabListAdapter(getActivity());
            mListView.setAdapter(mAdapter);
            setOnClickCheckedTabListener(new BaseReceiverFragment.OnClickCheckedTabListener() {
                @Override
                public void callback(String tag) {
                    Config.e("LGZ---tag = " + tag);
                    if (isSelected) {
                        // When far down, jumping to row 5 first keeps the smooth scroll short:
                        // from row 40 it jumps to 5 and then animates only 5 rows.
                        if (mListView.getFirstVisiblePosition() > 5) {
                            mListView.setSelection(5);
                        }
                        mListView.smoothScrollToPosition(0);
                        mPullToRefreshView.setRefreshing();
                        requestData(false);
                    }
                }
            });
            reqestEnd();
            setPageLoading();
            requestData(false);
        } else {
            // A kept adapter with rows is reattached without a request, and the saved position is
            // restored only if it is still inside the data. An empty one reloads as on first
            // creation.
            if (mAdapter.getCount() > 0) {
                setLoadMoreState(false, 0);
                mListView.setAdapter(mAdapter);
                if (mRecordPosition < mAdapter.getCount()) {
                    mListView.setSelectionFromTop(mRecordPosition, mRecordTopOffset);
                }
            } else {
                reqestEnd();
                setPageLoading();
                requestData(false);
            }
        }
    }

    protected OlyVedioTabListAdapter mAdapter;

    @Override
    protected void onListViewLoadMore(AbsListView view, int scrollState) {
        // Load-more stops once noMoreData is set and resumes only after a pull-to-refresh clears
        // it.
        if (!noMoreData) {
            addFooterView();
            mFootLoadView.setVisibility(View.VISIBLE);
            requestData(true);
        }

    }

    private Request request;

    /**
     * Returns at once while isReqing is set, so a tap or scroll during a running load is dropped.
     * The request is kept so onDestroyView can cancel it.
     */
    private void requestData(final boolean isLoadMore) {
        if (isReqing) {
            return;
        }
        reqestBefore();
        request = VolleyRequestManager.add(SportsApp.getContext(), OlyVedioTabResponseBean.class, new VolleyResponseListener<OlyVedioTabResponseBean>() {
            @Override
            public void configParams(Map<String, String> params) {
                // A reload always asks for page 1; the page itself is reset only once the reload
                // brings items back.
                int reqPage = page;
                if (!isLoadMore) {//只有重新加载才会掉转到第1页
                    reqPage = 1;
                }
                params.put("page", "" + reqPage);
            }

            @Override
            public void onSuccessResponse(Context context, OlyVedioTabResponseBean jsonData) {
                // Responses arriving after the fragment is no longer active are ignored.
                if (isFragmentActive()) {
                    reqestEnd();
                    // An empty or missing page ends load-more and hides the footer. The retry
                    // placeholder appears only for a reload on an empty list, so existing rows
                    // stay on screen.
                    if (jsonData == null || jsonData.result == null || jsonData.result.data == null || jsonData.result.data.size() <= 0) {
                        noMoreData = true;
                        removeFooterView();
                        mFootLoadView.setVisibility(View.GONE);
                        if (!isLoadMore && mAdapter != null && mAdapter.getCount() < 1) {
                            setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                        }
                        return;
                    }
                    if (isLoadMore) {
                        mAdapter.addAll(jsonData.result.data);
                    } else {
                        // A reload restarts numbering: page goes to 1, then page++ makes it 2. A
                        // load-more of page 3 makes it 4.
                        page = 1;
                        mAdapter.reset(jsonData.result.data);
                    }
                    mAdapter.notifyDataSetChanged();
                    page++;
                    // A page with fewer than 20 rows is taken as the last: 12 rows sets
                    // noMoreData. A page of exactly 20 leaves load-more on, and an empty next page
                    // then ends it through the branch above.
                    if (jsonData.result.data.size() < 20) {
                        noMoreData = true;
                        removeFooterView();
                        mFootLoadView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailResponse(Context context, String msg) {
                // A failure leaves noMoreData unchanged, so a later scroll can retry the same
                // page. The placeholder rule matches the empty-data case.
                if (isFragmentActive()) {
                    reqestEnd();
                    if (!isLoadMore && mAdapter != null && mAdapter.getCount() < 1) {
                        setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                    }
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                // Network errors are handled the same way as a failed response.
                if (isFragmentActive()) {
                    reqestEnd();
                    if (!isLoadMore && mAdapter != null && mAdapter.getCount() < 1) {
                        setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                    }
                }
            }
        });
    }


    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int type) {
            // A refresh clears noMoreData so load-more works again, and turns pulling off while
            // the reload runs.
            noMoreData = false;
            mPullToRefreshView.setPullToRefreshEnabled(false);
            requestData(false);
        }
    };
    private String mTabName;
    /**
     * Starts true, so the tab re-tap reload works before any pager callback arrives.
     */
    private boolean isSelected = true;

    @Override
    public void setTabName(String tabName) {
        mTabName = tabName;
    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabName) {
        Config.e("LGZ---mTabName = " + mTabName + ", tabName = " + tabName);
        // When this fragment's tab is selected, it also registers itself as the pager's
        // disallow-touch listener.
        if (mTabName.equals(tabName)) {
            isSelected = true;
            if (viewPager instanceof MyViewPager) {
                ((MyViewPager) viewPager).setOnDisallowTouchListener(this);
            }
        } else {
            isSelected = false;
        }
    }

    @Override
    public int scrollHeight() {
        return 0;
    }

    @Override
    public List<Rect> disallowRect() {
        // Reports no regions and only logs the tab name with a zero range.
        Config.e("LGZ--- " + mTabName + " = [" + 0 + ", " + 0 + "]");
        return null;
    }
}
