/*
 * Shows one channel's videos in a two-column staggered grid and pages them in from the server
 * through Volley. Callers open it with toOlyMiaoPaiListFragment, which puts the channel id and the
 * display type in the Intent. onViewCreated reads them back and closes the activity when the id is
 * empty; otherwise onActivityCreated builds the adapter with that type and starts the first load.
 * The first load, pull-to-refresh, the tap-to-retry view and scroll load-more all go through
 * requestData, gated by the base-class flags isReqing and noMoreData. The page counter moves
 * forward after each non-empty answer, and an answer shorter than 20 items ends paging.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiResponseBean;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PullLoading;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.widget.PullRefreshLayout;

import java.util.Map;

public class OlyMiaoPaiListFragment extends OlyVedioBaseFragment {

    /**
     * Display types handed on to the adapter; the Intent's key_type falls back to TYPE_MIAOPAI (0)
     * when it is absent.
     */
    public static final int TYPE_MIAOPAI = 0;
    public static final int TYPE_HEJI = 1;

    /**
     * 进入方法
     */
    public static void toOlyMiaoPaiListFragment(Activity context, String title, String id, int type) {

        // The Intent carries key_id (channel id) and key_type, which onViewCreated later reads
        // back from the hosting activity's Intent.
        Intent intent = JumpUtil.getIntentSub(context, OlyMiaoPaiListFragment.class, title);
        intent.putExtra("key_id", id);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    /**
     * Next page to ask for on load-more; it starts at 1 and goes back to 1 only when a first load
     * or refresh returns items.
     */
    public int page = 1;

    private OlyMiaopaiAdapter mAdapter;

    private RecyclerView recyclerView;
    View mFragmentView;
    protected PullLoading mTopPull;

    // 栏目id
    private String contentId;

    /**
     * 1 合集
     * 0 单体秒拍
     */
    int type = TYPE_MIAOPAI;

    @Override
    protected void onRecyclerViewLoadMore(RecyclerView recyclerView) {
        requestData(true);
    }

    /**
     * mPullToRefreshView is assigned here because the refresh listener and the base class's
     * reqestEnd both act on it; the grid gets two vertical columns, which the base scroll listener
     * relies on when it reads two span positions.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_recycle_view, container, false);
        mPullToRefreshView = (PullRefreshLayout) mFragmentView.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mFragmentView.findViewById(R.id.pull_top_loading);
        recyclerView = (RecyclerView) mFragmentView.findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL
        );
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new OlyMiaopaiItemDecoration());
        titleLayoutUI();
        super.onCreateView(inflater, container, savedInstanceState);
        return onCreatePageLoadView(mFragmentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 从Intent中获取信息
        contentId = getActivity().getIntent().getStringExtra("key_id");

        type = getActivity().getIntent().getIntExtra("key_type", 0);

        // With an empty channel id there is nothing to query, so the host activity is closed
        // instead of wiring the listeners.
        if (TextUtils.isEmpty(contentId)) {
            getActivity().finish();
        } else {
            mPullToRefreshView.setPullToRefreshEnabled(true);
            mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
            mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reqestEnd clears isReqing so this retry is not dropped, and because it ends
                    // with setPageLoaded(), setPageLoading is called after it so the loading state
                    // is the one left showing.
                    reqestEnd();
                    setPageLoading();
                    requestData(false);
                }
            });
            // Removing first keeps the shared sgScrollListener registered only once on this
            // RecyclerView if onViewCreated runs again.
            recyclerView.removeOnScrollListener(sgScrollListener);
            recyclerView.addOnScrollListener(sgScrollListener);
        }
    }

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int currentMode) {
            noMoreData = false;
            // Pull-to-refresh stays off while this request runs; reqestEnd turns it back on when
            // any response arrives.
            mPullToRefreshView.setPullToRefreshEnabled(false);
            requestData(false);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, after onViewCreated has read type from the Intent, so the
        // holders get the right display type.
        mAdapter = new OlyMiaopaiAdapter(getActivity(), type);
        recyclerView.setAdapter(mAdapter);
        // Same order as the retry click: clear the request flag, show loading, then fetch page 1.
        reqestEnd();
        setPageLoading();
        requestData(false);
    }

    private void requestData(final boolean isLoadMore) {
        // A call made while a request is in flight is dropped, and a load-more is dropped once the
        // last page was seen; a refresh still goes through because reqestBefore clears noMoreData.
        if (isReqing) {
            return;
        }
        if (isLoadMore && this.noMoreData) {
            return;
        }
        reqestBefore();

        VolleyRequestManager.add(SportsApp.getContext(), OlyMiaopaiResponseBean.class,
                new VolleyResponseListener<OlyMiaopaiResponseBean>() {
                    @Override
                    public void configParams(Map<String, String> params) {
                        // A refresh always asks for page 1; the page itself is reset only once the
                        // refresh brings items back.
                        int reqPage = page;
                        if (!isLoadMore) {
                            reqPage = 1;
                        }
                        params.put("page", reqPage + "");
                        params.put("channelId", contentId);
                    }

                    @Override
                    public void onSuccessResponse(Context context, OlyMiaopaiResponseBean response) {
                        // Responses can arrive after the fragment has left its activity; views are
                        // left alone then.
                        if (!isFragmentActive()) {
                            return;
                        }
                        reqestEnd();
                        // Only a non-empty list changes the grid; an empty or missing list leaves
                        // the shown items and the page counter as they were.
                        if (response != null
                                && response.data != null
                                && response.data.videos != null
                                && response.data.videos.size() > 0) {

                            if (isLoadMore) {
                                mAdapter.addAll(response.data.videos);
                            } else {
                                // A refresh replaces every item and restarts counting, so after
                                // page++ the next load-more asks for page 2.
                                page = 1;
                                mAdapter.reset(response.data.videos);
                            }
                            mAdapter.notifyDataSetChanged();

                            // Trace: the first load sends page 1 and page becomes 2; a load-more
                            // then sends 2 and page becomes 3.
                            page++;
                            // 判断下一页还有没有数据
                            if (response.data.videos.size() < 20) {
                                // With 35 videos, page 1 returns 20 and page 2 returns 15; 15 < 20
                                // sets noMoreData, so scrolling asks for nothing more until a
                                // refresh or retry.
                                noMoreData = true;
                            }
                        } else {
                            // The tap-to-refresh page appears only when a first load or refresh
                            // leaves the grid empty; an empty load-more keeps the items, and since
                            // reqestBefore cleared noMoreData the next scroll asks for the same
                            // page again.
                            if (!isLoadMore && mAdapter != null && mAdapter.getItemCount() < 1) {
                                setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                            }
                        }
                    }

                    @Override
                    public void onFailResponse(Context context, String failMsg) {
                        if (!isFragmentActive()) {
                            return;
                        }
                        reqestEnd();
                        // Same fallback as an empty answer: only an empty grid after a first load
                        // or refresh shows the tap-to-refresh page.
                        if (!isLoadMore && mAdapter != null && mAdapter.getItemCount() < 1) {
                            setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                        }
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {
                        if (!isFragmentActive()) {
                            return;
                        }
                        reqestEnd();
                        if (!isLoadMore && mAdapter != null && mAdapter.getItemCount() < 1) {
                            setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                        }
                    }
                });
    }
}
