/*
 * Runs a paged keyword search and lists the results, loading the next page when the user stops
 * scrolling at the bottom. The first key comes from the arguments bundle, and doSearch serves both
 * first and later pages. Page 1 clears the adapter, any undelivered earlier request is cancelled,
 * and the response callback appends results and advances mCurrPage only when a page brings items.
 * Outcomes go to an optional SearchCallbackListener as numeric codes, and first-page searches
 * started with a bundle are also logged as an event. Tapping a result marks it as read and opens
 * it through JumpModel.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsAdapterUtils;
import cn.com.galvevio.sports.adapter.SearchDetailAdapter;
import cn.com.galvevio.sports.imp.SearchCallbackListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.SearchData;
import cn.com.galvevio.sports.parser.SearchParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PullLoading;

import custom.android.util.Config;
import custom.android.widget.ExpandListView;
import custom.android.widget.PullRefreshLayout;

import java.net.URLEncoder;
import java.util.List;

public class SearchDataListFragment extends BaseFragmentHasFooter {
    /**
     * Bundle keys and tag values shared with callers. The value stored under SEARCH_TAG is read
     * back only when a first-page search is logged.
     */
    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_TAG = "search_tag";
    public static final String SEARCH_TAG_AUTO = "autocomplete";
    public static final String SEARCH_TAG_HOT = "hot";
    public static final String SEARCH_TAG_HISTORY = "hostory";
    public static final String SEARCH_TAG_TYPE = "type";

    private View mFooterView;
    /**
     * Last page that returned results. It starts at 1, and a scroll-triggered load asks for
     * mCurrPage + 1.
     */
    private int mCurrPage = 1;

    private String mCurrSearchKey;
    private SearchDetailAdapter mAdapter;

    private SportRequest mSportRequest;
    private SearchCallbackListener mSearchCallbackListener;

    private PullRefreshLayout mPullToRefreshView;
    private PullLoading mTopPull;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViews = inflater.inflate(R.layout.fragment_news, container, false);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        // The pull-down indicator stays hidden; the refresh layout is only told to finish in the
        // response callback.
        mTopPull.setVisibility(View.GONE);

        mFooterView = onCreateFooterView(inflater);

        mListView = (ExpandListView) mViews.findViewById(R.id.pull_list);

        return onCreatePageLoadView(mViews);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // The footer serves as the loading indicator: doSearch shows it and every response hides
        // it again.
        mListView.addFooterView(mFooterView);

        mAdapter = new SearchDetailAdapter(mContext);
        mListView.setAdapter(mAdapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrSearchKey = bundle.getString(SEARCH_KEY);
            if (!TextUtils.isEmpty(mCurrSearchKey)) {
                // mCurrPage is still 1 here, so this is a first-page search that carries the
                // bundle. That bundle is what enables the event log and callback code 6 after the
                // response.
                doSearch(mCurrSearchKey, mCurrPage, bundle);
            }
        }

        // The page-load state ends at once rather than waiting for the response; search progress
        // is shown only through the list footer.
        setPageLoaded();
    }

    public void setSeachCallbackListener(SearchCallbackListener seachCallbackListener) {
        mSearchCallbackListener = seachCallbackListener;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView positions count header rows, so subtracting them gives the adapter index. A
            // null item at that index is ignored.
            int i = position - mListView.getHeaderViewsCount();
            SearchData searchData = mAdapter.getItem(i);
            if (searchData != null) {
                DisplayItem displayItem = new DisplayItem(0, searchData);
                NewsAdapterUtils.setReaded(view, displayItem);
                JumpModel.newsJump(getActivity(), displayItem);
            }
        }
    };

    // Loads the next page once scrolling stops at the end of the list
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        private boolean isScollToFoot;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // State 0 is idle, so a load starts only after scrolling stops with the last row in
            // view, not while flinging past it.
            if (scrollState == 0 && isScollToFoot) {
                doSearch(mCurrSearchKey, mCurrPage + 1, null);

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last visible position reaches the total, footer included. For example,
            // first 8 with 5 visible and a total of 13 gives 13 == 13.
            isScollToFoot = ((firstVisibleItem + visibleItemCount) == totalItemCount);
        }
    };

    public void doSearch(String searchKey, final int page, final Bundle bundle) {
        // An empty key returns before any state changes, so the previous key and results stay in
        // place.
        if (!TextUtils.isEmpty(searchKey)) {
            mCurrSearchKey = searchKey;
        } else {
            return;
        }
        // A first page starts a new result set, so old rows are cleared before the request is
        // sent.
        if (1 == page) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        mFooterView.setVisibility(View.VISIBLE);

        // A request still waiting for its response is cancelled so an earlier page cannot be
        // applied after this one. A null or already-delivered request is left alone.
        if (mSportRequest == null || mSportRequest.hasHadResponseDelivered()) {
        } else {
            mSportRequest.cancel();
        }

        String url = RequestNewsAllUrl.getSearchUrl(searchKey, page);
        SearchParser parser = new SearchParser();
        mSportRequest = new SportRequest(url, parser,
                new OnProtocolTaskListener() {

                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        // Each response stops the pull-refresh state and hides the footer before
                        // its content is examined, even when the parser is null.
                        mPullToRefreshView.onRefreshComplete();
                        if (null != mFooterView)
                            mFooterView.setVisibility(View.GONE);
                        if (parser != null) {
                            Config.e("code = " + parser.getCode());
                            // Code 0 with items appends them and makes page current. An empty
                            // first page reports callback 1, while an empty later page changes
                            // nothing, so the next scroll asks for the same page number again.
                            if (parser.getCode() == 0) {
                                List<SearchData> result = ((SearchParser) parser).getSearchDataList();
                                if (result != null && result.size() > 0) {
                                    mCurrPage = page;
                                    mAdapter.addAll(result);
                                    mAdapter.notifyDataSetChanged();
                                } else if (1 == page && mSearchCallbackListener != null) {
                                    mSearchCallbackListener.callback(1, null);
                                }
                            } else {
                                // In this branch a non-zero code shows the network toast, and on
                                // the first page it also reports callback 5.
                                if (1 == page && mSearchCallbackListener != null) {
                                    mSearchCallbackListener.callback(5, null);
                                }
                                ToastUtil.showNetErrorToast();
                            }
                        }

                        // Only a first-page search that came with a bundle is logged, with its tag
                        // and the key URL-encoded as UTF-8. An encoding failure is only logged,
                        // and callback 6 still follows.
                        if (bundle != null && 1 == page) {
                            String tag = bundle.getString(SEARCH_TAG);
                            try {
                                LogModel.getInstance().addEvent("news_search", tag, "keyword", URLEncoder.encode(searchKey, "utf-8"));
                            } catch (Exception e) {
                                Config.e(e.getMessage());
                            }
                            if (mSearchCallbackListener != null) {
                                mSearchCallbackListener.callback(6, null);
                            }
                        }
                    }
                });
        HttpUtil.addRequest(mSportRequest);
    }

}
