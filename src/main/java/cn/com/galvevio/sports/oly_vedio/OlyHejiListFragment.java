/*
 * Shows a paged, pull-to-refresh list of videos and plays the one tapped. The launching intent
 * carries a content id and a response bean class; onViewCreated reads them, onActivityCreated asks
 * for page 1, and requestData serves the first load, refresh, retry and load-more. Parameters and
 * parsing branch on whether the class is OlyMiaopaiResponseBean or OlyVedioLunboResponseBean, and
 * items of the second are converted to the first's item type so one adapter shows both. The page
 * field and the noMoreData flag carry paging state from one response to the next request.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.com.galvevio.sports.oly_vedio.bean.OlyLunboItemBean;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiListItemBean;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiResponseBean;
import cn.com.galvevio.sports.oly_vedio.bean.OlyVedioLunboResponseBean;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PullLoading;

import com.android.volley.VolleyError;
import com.rentarex.BaseHttpBean;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.net.Callback;
import custom.android.widget.ExpandListView;
import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OlyHejiListFragment extends OlyVedioBaseFragment {
    protected PullLoading mTopPull;//下拉刷新的顶部视图
    protected OlyHejiListAdapter mAdapter;
    private Class calssBean;
    /**
     * Next page for load-more; a fresh load sets it to 1 and then advances it to 2, and each
     * non-empty page adds one.
     */
    public int page = 1;

    private String contentId;

    /**
     * The bean class travels as a Serializable extra under key_type, which onViewCreated casts
     * back to Class.
     */
    public static void toOlyHejiListFragment(Activity context, String title, String id, Class calssBean) {
        Intent intent = JumpUtil.getIntentSub(context, OlyHejiListFragment.class, title);
        intent.putExtra("key_id", id);
        intent.putExtra("key_type", calssBean);
        context.startActivity(intent);
    }

    View mFragmentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_news, container, false);
        mPullToRefreshView = (PullRefreshLayout) mFragmentView.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mFragmentView.findViewById(R.id.pull_top_loading);
        mListView = (ExpandListView) mFragmentView.findViewById(R.id.pull_list);

        // The footer is added but hidden, so it is in place before the first load-more shows it.
        onCreateFooterView(inflater);
        addFooterView();
        mFootLoadView.setVisibility(View.INVISIBLE);

        //添加头部和导航
        titleLayoutUI();
        super.onCreateView(inflater, container, savedInstanceState);

        View view = onCreatePageLoadView(mFragmentView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentId = getActivity().getIntent().getStringExtra("key_id");
        calssBean = (Class) getActivity().getIntent().getSerializableExtra("key_type");

        // Without both an id and a class no request can be built, so the host activity is closed.
        if (TextUtils.isEmpty(contentId) || calssBean == null) {
            getActivity().finish();
            return;
        }

        mPullToRefreshView.setPullToRefreshEnabled(true);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnScrollListener(this);

        // Tapping the loading or failure page retries from page 1.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqestEnd();
                setPageLoading();
                requestData(false);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new OlyHejiListAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // Same guard as onViewCreated, where the activity is already finishing; the adapter is
        // still set, but no request is made.
        if (TextUtils.isEmpty(contentId) || calssBean == null) {
            return;
        }
        reqestEnd();
        setPageLoading();
        requestData(false);
    }

    @Override
    protected void onListViewLoadMore(AbsListView view, int scrollState) {
        // Once a short or empty page has set noMoreData, reaching the list end asks for nothing
        // more.
        if (!noMoreData) {
            addFooterView();
            mFootLoadView.setVisibility(View.VISIBLE);
            requestData(true);
        }
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            System.gc();
            // Turns the list position into an adapter index; an index equal to the count is the
            // footer, e.g. with 1 header and 20 items, position 21 becomes 20 and triggers a
            // load-more.
            position = position - ((ListView) parent).getHeaderViewsCount();
            if (position == mAdapter.getCount()) {//footView
                setLoadMoreState(true, 0);
                requestData(true);
                return;
            }
            OlyMiaopaiListItemBean bean = mAdapter.getItem(position);
            if (bean != null) {
                // The item url is resolved to a video id asynchronously, and the player starts
                // only if the fragment is still attached when the answer arrives.
                RequestNewsAllUrl.getVidByUrl(bean.url, new Callback() {
                    @Override
                    public void handleMessage(Object response) {
                        if (getActivity() != null) {
                            getActivity().startActivity(JumpUtil.startSingleVideoPlay(getActivity(), (String) response));
                        }
                    }
                });

            }
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int mode) {
            // Refresh clears the end flag so load-more can work again, switches pulling off, and
            // reloads page 1.
            noMoreData = false;
            mPullToRefreshView.setPullToRefreshEnabled(false);
            requestData(false);
        }
    };

    private void requestData(final boolean isLoadMore) {
        // Only one request runs at a time; a call made while one is running is dropped, load-more
        // included.
        if (isReqing) {
            return;
        }
        reqestBefore();
        VolleyRequestManager.add(SportsApp.getContext(), calssBean, new VolleyResponseListener<BaseHttpBean>() {
            @Override
            public void configParams(Map params) {
                // Load-more asks for the stored page, anything else for page 1; after two
                // successful loads page is 3, so the next load-more requests page 3.
                int reqPage = page;
                if (!isLoadMore) {
                    reqPage = 1;
                }
                // The Miaopai class sends the id as channelId, the Lunbo class as url; any other
                // class gets neither page nor id.
                if (calssBean.getName().equals(OlyMiaopaiResponseBean.class.getName())) {
                    params.put("page", reqPage + "");
                    params.put("channelId", contentId);
                } else if (calssBean.getName().equals(OlyVedioLunboResponseBean.class.getName())) {
                    params.put("url", contentId);
                    params.put("page", reqPage + "");
                }
            }

            @Override
            public void onSuccessResponse(Context context, BaseHttpBean respons) {
                // A response arriving after the fragment is no longer active is ignored, so no
                // views are touched.
                if (!isFragmentActive()) {
                    return;
                }
                reqestEnd();

                if (calssBean.getName().equals(OlyMiaopaiResponseBean.class.getName())) {
                    OlyMiaopaiResponseBean response = (OlyMiaopaiResponseBean) respons;
                    // An empty result ends paging; if a first load or refresh leaves the list
                    // still empty, the click-to-refresh page appears.
                    if (response == null || response.data == null || response.data.videos == null || response.data.videos.size() <= 0) {
                        //没有了
                        noMoreData = true;
                        removeFooterView();
                        mFootLoadView.setVisibility(View.GONE);
                        if (!isLoadMore && mAdapter != null && mAdapter.getCount() < 1) {
                            setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                        }
                        return;
                    }

                    if (isLoadMore) {
                        mAdapter.addAll(response.data.videos);
                    } else {
                        // A fresh load replaces the list and restarts paging at 1 before page++
                        // makes it 2.
                        page = 1;
                        mAdapter.reset(response.data.videos);
                    }
                    mAdapter.notifyDataSetChanged();
                    page++;
                    // Fewer than 20 items marks the last page: 12 items are shown, then the footer
                    // is removed and load-more stops.
                    if (response.data.videos.size() < 20) {
                        noMoreData = true;
                        removeFooterView();
                        mFootLoadView.setVisibility(View.GONE);
                    }


                } else if (calssBean.getName().equals(OlyVedioLunboResponseBean.class.getName())) {
                    OlyVedioLunboResponseBean response = (OlyVedioLunboResponseBean) respons;
                    if (response == null || response.result == null || response.result.data == null || response.result.data.size() <= 0) {
                        //没有了
                        noMoreData = true;
                        removeFooterView();
                        mFootLoadView.setVisibility(View.GONE);
                        if (!isLoadMore && mAdapter != null && mAdapter.getCount() < 1) {
                            setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                        }
                        return;

                    }
                    // Each Lunbo item is converted to the Miaopai item type so the same adapter
                    // and holder can show it.
                    List<OlyMiaopaiListItemBean> list = new ArrayList<>(response.result.data.size());
                    for (int i = 0; i < response.result.data.size(); i++) {
                        OlyMiaopaiListItemBean bean = OlyLunboItemBean.toOlyMiaopaiListItemBean(response.result.data.get(i));
                        list.add(bean);
                    }


                    if (isLoadMore) {
                        mAdapter.addAll(list);
                    } else {
                        page = 1;
                        mAdapter.reset(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    page++;
                    // Same last-page rule as the other class, counted on the raw result size.
                    if (response.result.data.size() < 20) {
                        noMoreData = true;
                        removeFooterView();
                        mFootLoadView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (!isFragmentActive()) {
                    return;
                }

                reqestEnd();
                // A failed first load or refresh with nothing shown brings up the click-to-refresh
                // page; a failed load-more leaves the list as it is.
                if (!isLoadMore && mAdapter != null && mAdapter.getCount() < 1) {
                    setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (!isFragmentActive()) {
                    return;
                }

                reqestEnd();
                // A Volley error is handled just like a failure response.
                if (!isLoadMore && mAdapter != null && mAdapter.getCount() < 1) {
                    setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
                }
            }
        });
    }

}
