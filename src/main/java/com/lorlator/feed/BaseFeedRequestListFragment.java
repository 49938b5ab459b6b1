/*
 * Adds the network side to the feed list. requestData builds at most one request at a time from
 * overridable hooks (URL, params, headers, cookies, cache and parser) and sends it through
 * SDKVolley with execute type ERROR_NETWORK_THEN_CACHE. A success goes through postResponse, which
 * checks that the page is still shown, validates the result with the subclass checks and merges it
 * into the adapter by the chosen pull strategy. Errors and empty results end in requestEndNoData,
 * which sets either the whole-page status or the footer. The refresh flag travels unchanged from
 * request to response: false means the first page, true the next page.
 */
package com.lorlator.feed;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ARequest;
import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.obneren.ExecuteType;
import com.lorlator.R;
import com.lorlator.http.SDKVolley;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/**
 * 网络请求列表Fragment基类
 */

public abstract class BaseFeedRequestListFragment<T> extends BaseFeedListFragment {

    /**
     * 当前请求
     */
    private ARequest mVolleyRequest;
    protected int clickItemPosition;
    /**
     * 页面第一次数据加载
     */
    protected boolean isFirstTimeLoading = true;

    /**
     * A first-page result replaces all adapter items (fillData gets PULL_UP here), redraws the
     * whole list and scrolls to the top before the firstResponseHandle hook runs.
     */
    private void onFirstResponse(T data) {
        mAdapter.reset(fillData(data, NewsFeedDirection.PULL_UP));
        mAdapter.notifyDataSetChanged();
        if (mRecyclerView.getLayoutManager() != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        firstResponseHandle(data);
    }

    private void postResponse(final T data, boolean refresh) {
        if (getActivity() == null) {
            return;
        }

        // Responses that arrive after the page left the activity or was hidden are dropped without
        // touching the views.
        if (!isAdded() || isHidden()) {
            return;
        }

        // The pull spinner (by default) and the whole-page loaded state belong to first-page
        // requests; the next-page path leaves them alone.
        refreshPullLayoutUI(refresh, data);
        if (!refresh) {
            setPageLoaded();
        }

        // Status -1 marks a failed response and -3 a valid but empty one; requestEndNoData maps
        // each to a page or footer state.
        if (!checkResponseIsSuccess(data)) {
            requestEndNoData(refresh, -1);
            return;
        }

        if (data == null || !checkResultNewsFeed(data)) {
            requestEndNoData(refresh, -3);
            return;
        }

        refreshLastData(refresh, data);
        // With RESET, a first-page result replaces the list and a next-page result is appended.
        // With TOP_FILL, the very first result replaces the list; after that, next pages append
        // and first-page results go to pullUpHandle, which does nothing by default. Any other
        // value merges nothing.
        switch (pullStrategy()) {
            case RESET:
                resetPullStrategy(data, refresh);
                break;
            case TOP_FILL:
                topFillStrategy(data, refresh);
                break;
            default:
                break;
        }

        // Checked after merging, so a response that added nothing to an empty list still ends as
        // -3.
        if (mAdapter.isEmpty()) {
            requestEndNoData(refresh, -3);
            return;
        }

        finalHandle(refresh, data);
        //仅重置footview状态
        mFooterView.showSuccess();
        if (isFirstTimeLoading) {
            isFirstTimeLoading = false;
        }
    }

    private void resetPullStrategy(T data, boolean refresh) {
        if (refresh) {
            pullDownHandle(data);
        } else {
            onFirstResponse(data);
        }
    }

    private void topFillStrategy(T data, boolean refresh) {
        if (isFirstTimeLoading) {
            onFirstResponse(data);
        } else {
            if (refresh) {
                pullDownHandle(data);
            } else {
                pullUpHandle(data);
            }
        }
    }

    /**
     * 数据处理完成后的最后处理点
     */
    protected void finalHandle(boolean refresh, T data) {

    }

    public NewsFeedStrategy pullStrategy() {
        return NewsFeedStrategy.RESET;
    }

    protected void refreshLastData(boolean refresh, T data) {

    }

    /**
     * 第一次加载数据后的最后处理
     */
    protected void firstResponseHandle(T data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs before each request; returning false skips it before any footer change.
     */
    protected boolean preRequest(boolean refresh) {
        return true;
    }

    public boolean checkResponseIsSuccess(T data) {
        return true;
    }

    public abstract boolean checkResultNewsFeed(T data);

    /**
     * 数据列表处理
     */
    public abstract List<NewsDataItemBean> fillData(T data, NewsFeedDirection newsFeedDirection);

    @Override
    public void onDestroyView() {
        // requestData refuses to start while the stored request is unfinished, so cancelling and
        // clearing the field lets the rebuilt view request again.
        super.onDestroyView();
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
            mVolleyRequest = null;
        }
    }

    /**
     * 请求后数据处理发生错误
     */
    protected void postResponseError(boolean refresh) {
        // A request error counts as status -1, stops the pull spinner for a first page and shows
        // the network error toast.
        requestEndNoData(refresh, -1);
        refreshPullLayoutUI(refresh, null);
        SportsToast.showToast(R.string.sssdk_net_error_msg);
    }

    /**
     * Appends after the headers and current beans. E.g. 1 header, 20 beans and 10 new items give
     * oldSize 21: positions 21 to 30 are inserted, and position 20, the former last item, is
     * rebound.
     */
    protected void pullDownHandle(T data) {
        List<NewsDataItemBean> list = fillData(data, NewsFeedDirection.PULL_DOWN);

        if (list != null && !list.isEmpty()) {
            int oldSize = mAdapter.getHeaderCount() + mAdapter.getBeanCount();

            mAdapter.addAll(list);
            mAdapter.notifyItemRangeInserted(oldSize, list.size());

            if (oldSize > 0) {
                mAdapter.notifyItemChanged(oldSize - 1);
            }
        }
    }

    protected void pullUpHandle(T data) {

    }

    protected void refreshPullLayoutUI(boolean refresh, T data) {
        if (!refresh) {
            mPullToRefreshView.setRefreshing(false);
        }
    }

    /**
     * 请求结束，没有新数据时更改状态
     */
    protected void requestEndNoData(boolean refresh, int status) {
        // An empty first page shows the status on the whole page and resets the footer. Otherwise
        // only the footer changes: -3 shows no more, and any other status shows the error. E.g. a
        // next page failing with -1 while 20 items are shown gives the footer error.
        if (!refresh && (mAdapter == null || mAdapter.getBeanCount() == 0)) {
            setPageLoadedStatus(status);
            mFooterView.showLoaded();
        } else {
            if (status == -3) {
                mFooterView.showNoMore();
            } else {
                mFooterView.showError();
            }
        }
    }

    /**
     * 请求地址
     */
    protected abstract String getUrl();

    /**
     * 请求参数
     */
    public abstract Map<String, String> aRequestParams(boolean refresh);

    /**
     * 配置请求头
     */
    protected Map<String, String> aRequestHeaders() {
        return null;
    }

    /**
     * 配置cookie
     */
    protected List<HttpCookie> aRequestCookies() {
        return null;
    }

    /**
     * 配置缓存
     */
    protected AResponseCache<T> aRequestCache() {
        return null;
    }

    /**
     * 解析数据
     */
    public abstract AResponseParser<T> aResponseParser();

    @Override
    public void requestData(final boolean refresh) {
        if (getActivity() == null) {
            return;
        }

        if (isHidden()) {
            return;
        }

        // A new call is ignored while the previous request has not finished, which also absorbs
        // repeated bottom-scroll triggers.
        if (mVolleyRequest != null && !mVolleyRequest.isFinished()) {
            return;
        }

        if (!preRequest(refresh)) {
            return;
        }

        // Only next-page requests show the footer spinner; first-page requests rely on the page or
        // pull indicators their callers set.
        if (refresh) {
            mFooterView.showLoading();
        }

        // The stored request feeds the in-flight check and onDestroyView; both listeners capture
        // refresh, so each response is handled for the page type it was requested for.
        mVolleyRequest = SDKVolley.with()
                .url(getUrl())
                .parser(aResponseParser())
                .params(aRequestParams(refresh))
                .headers(aRequestHeaders())
                .cookies(aRequestCookies())
                .cache(aRequestCache())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        postResponseError(refresh);
                    }
                })
                .success(new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        postResponse(response, refresh);
                    }
                })
                .executeType(ExecuteType.ERROR_NETWORK_THEN_CACHE)
                .execute();
    }

    @Override
    public boolean onItemClick(View view, int pos) {
        return false;
    }
}
