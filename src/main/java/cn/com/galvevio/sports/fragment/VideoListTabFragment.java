/*
 * Shows a video list with pull-down refresh and pull-up paging, on top of a list fragment base
 * class that owns the list view, adapter, page counters and first-load flag. requestData sends one
 * request at a time through VolleyRequestManager. Its configParams callback turns the page
 * counters, the last server timestamp (tm) and an action code into query parameters.
 * onSuccessResponse then updates the counters, either replaces the list or adds items at its head
 * or tail, and stores the new timestamp for the next request. Tapping the already selected tab
 * scrolls the list back and reloads it after a short delay.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.FeedUtils;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBeanForVideoList;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.util.CommonUtil;

import java.util.Map;

public class VideoListTabFragment extends NewsFeedDownUpPullFragment {
    /**
     * The one request in flight: requestData starts a new request only when this is null or
     * finished, and onDestroyView cancels it so no callback runs against a dead view.
     */
    private VolleyRequest mVolleyRequest;

    /**
     * The server's req_time from the last response that carried new items. While it is empty,
     * configParams falls back to the db_req_time of the adapter's last item.
     */
    public String tm = "";
    /**
     * Action code sent with each request; -1 means no request has set it yet. It keeps its last
     * value across requests, so only the first page-0 request after creation sends 0.
     */
    public int action = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fires when the user taps the tab that is already selected, identified by the tag string
        // below.
        setOnClickCheckedTabListener(new OnClickCheckedTabListener() {
            @Override
            public void callback(String tagContent) {
                if (tagContent.equals("click_checked_video_list")) {
                    // Jumps to row 5 first when the list is further down, so the later scroll back
                    // to the top covers at most a few rows.
                    if (mListView.getFirstVisiblePosition() > 5) {
                        mListView.setSelection(5);
                    }
                    setListViewScrollOffset();
                    // The reload waits 500 ms, which gives the scroll-offset adjustment time to
                    // take effect before new data replaces the list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reLoadData();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the title bar, which the base layout keeps hidden by default, and gives it this
        // screen's title.
        view.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.tv_title_name)).setText("视频");
    }

    @Override
    protected String getExposureChannel() {
        // Channel name used by the base class when it logs which news items were shown on screen;
        // isExposeureLogNeed turns that logging on.
        return "sptapp_video";
    }

    @Override
    protected boolean isExposeureLogNeed() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs finishDataRefresh only on the first resume after the flag is set, then clears the
        // flag, so later resumes leave the refresh state alone.
        if (executeResumeOnlyOnce) {
            finishDataRefresh(true);
            executeResumeOnlyOnce = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only a request that is still live, so a finished or already cancelled request is
        // left untouched.
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
        }
    }

    @Override
    public void onRefresh(int index) {
        super.onRefresh(index);
        // Marks the refresh as finished successfully right after the base class handles the
        // refresh for this index.
        finishDataRefresh(true);
    }

    @Override
    public void requestData(final boolean isScrollUp) {
        // Drops the call while an earlier request is still running or when the base class's
        // canLoad refuses it. This keeps mTempRequestPageIndex stable until configParams reads it.
        if ((mVolleyRequest == null || mVolleyRequest.isFinished()) && canLoad(isScrollUp)) {

            if (isFirstTimeLoading) { // 只有第一次才执行刷新参数重置
                reStart();
            } else {// 需要判断是上拉还是下拉
                if (!isScrollUp) {// 下拉刷新
                    // Pull-down counters run negative and pull-up counters run positive; for
                    // example, a pull-down index of -1 gives a request for page -2, and a pull-up
                    // index of 2 gives page 3.
                    mTempRequestPageIndex = mActionPullDownIndex - 1;
                } else {// 上拉加载
                    mTempRequestPageIndex = mActionPullUpIndex + 1;
                }
            }

            // The boolean argument is true on the first load, or when page 0 is requested into an
            // empty adapter.
            mVolleyRequest = VolleyRequestManager
                    .add(SportsApp.getContext(),
                            NewsProjectBeanForVideoList.class,
                            null,
                            mTempRequestPageIndex,
                            null,
                            isFirstTimeLoading
                                    || (mTempRequestPageIndex == 0
                                    && mAdapter != null && mAdapter.isEmpty()),
                            new VolleyResponseListener<NewsProjectBeanForVideoList>() {

                                @Override
                                public void configParams(Map<String, String> params) {
                                    // The device id is always sent, and the user id is sent only
                                    // while logged in through the Weibo model.
                                    params.put("did", Variable.getInstance().getDeviceId());
                                    if (WeiboModel.getInstance().isLogin()) {
                                        params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                                    }

                                    // If no server time has been stored and the adapter is empty,
                                    // or its last item is not a NewsDataItemBean, no tm parameter
                                    // is sent.
                                    if (!TextUtils.isEmpty(tm)) {
                                        params.put("tm", tm);
                                    } else if (mAdapter != null && mAdapter.getCount() > 0) {
                                        Object newsItemBean = mAdapter.getItem(mAdapter.getCount() - 1);
                                        if (newsItemBean != null && newsItemBean instanceof NewsDataItemBean) {
                                            params.put("tm", ((NewsDataItemBean) newsItemBean).db_req_time);
                                        }
                                    }

                                    // Page 0 is a fresh load: both up and down are 0, and the
                                    // action is 0 on the very first request or 3 after that.
                                    if (mTempRequestPageIndex == 0) {
                                        if (-1 == action) {
                                            action = 0;
                                        } else {
                                            action = 3;
                                        }
                                        params.put("action", String.valueOf(action));
                                        params.put("up", "0");
                                        params.put("down", "0");
                                    } else if (mTempRequestPageIndex > 0) {
                                        // Pull-up sends the requested page as up and the pull-down
                                        // depth as a positive down. For example, page 3 with a
                                        // pull-down index of -1 gives up=3, down=1, action=1.
                                        params.put("up", String.valueOf(mTempRequestPageIndex));
                                        params.put("down", String.valueOf(-mActionPullDownIndex));
                                        if (isFirstTimeLoading) {
                                            action = 3;
                                        } else {
                                            action = 1;
                                        }

                                        params.put("action", String.valueOf(action));
                                    } else if (mTempRequestPageIndex < 0) {
                                        // Pull-down sends the current pull-up index as up and the
                                        // new depth as a positive down. For example, page -2 with
                                        // a pull-up index of 2 gives up=2, down=2, action=2.
                                        params.put("up", String.valueOf(mActionPullUpIndex));
                                        params.put("down", String.valueOf(-mTempRequestPageIndex));
                                        if (isFirstTimeLoading) {
                                            action = 3;
                                        } else {
                                            action = 2;
                                        }

                                        params.put("action", String.valueOf(action));
                                    }

                                    // The network type comes from CommonUtil and is sent as its
                                    // number in text.
                                    params.put("net_type", String.valueOf(CommonUtil.getConnectionType(SportsApp.getContext())));
                                }

                                @Override
                                public void onSuccessResponse(
                                        Context context,
                                        NewsProjectBeanForVideoList baseBean) {
                                    // 如果fragment销毁则停止处理
                                    if (getActivity() == null || !isAdded() || isDetached()) {
                                        return;
                                    }
                                    // A response without result or data changes no counters, list
                                    // contents or refresh state.
                                    if (baseBean != null && baseBean.result != null && baseBean.result.data != null) {

                                        // Tells the base class the feed request for this direction
                                        // has ended. A pull-down also refreshes the page-wide
                                        // last-loaded timestamp.
                                        feedReqEnd(isScrollUp);
                                        if (!isScrollUp) { // 更新整个页面的刷新时间戳
                                            setPageLoaded();
                                        }

                                        // When end is "0" the user only sees a short toast. The
                                        // counters, tm and the list stay as they were, and
                                        // finishDataRefresh is not called.
                                        if (baseBean.result.data.end.equals("0")) {// 请求成功，且服务器返回没有更新数据

                                            Toast.makeText(context, "暂无新数据，等一会儿再刷", Toast.LENGTH_SHORT).show();

                                        } else {// 请求成功，且服务器返回有更新数据

                                            // 重设页ID标记
                                            if (baseBean.mBindPageIndex == 0) { // 上下拉页ID重置归零
                                                mActionPullUpIndex = 0;
                                                mActionPullDownIndex = 0;

                                            } else if (baseBean.mBindPageIndex > 0) {// 是上拉加载
                                                // The counters are set from mTempRequestPageIndex,
                                                // which the in-flight guard keeps equal to the page
                                                // this response answers.
                                                mActionPullUpIndex = mTempRequestPageIndex;

                                            } else if (baseBean.mBindPageIndex < 0) {
                                                mActionPullDownIndex = mTempRequestPageIndex;

                                            }

                                            // The whole list is replaced when the page is 0, when
                                            // no adapter is attached yet, or on the first load.
                                            // The adapter is attached here the first time.
                                            if (baseBean.mBindPageIndex == 0
                                                    || mListView.getAdapter() == null
                                                    || isFirstTimeLoading) {// 加载全新数据，完整替换list

                                                // 替换数据
                                                mAdapter.reset(FeedUtils.tearData(baseBean.result.data.feed));// 完整替换
                                                if (mListView.getAdapter() == null) {
                                                    mListView.setAdapter(mAdapter);
                                                }
                                                mAdapter.notifyDataSetChanged();// 通知adapter数据更新，必须
                                                // Goes back to the top, because the old scroll
                                                // position means nothing in the new data.
                                                mListView.setSelection(0);
                                            } else {// 在列表尾部或头部追加数据

                                                // Pull-up pages are added after the last item and
                                                // pull-down pages are inserted at index 0, so newer
                                                // items appear above older ones.
                                                if (baseBean.mBindPageIndex > 0) {
                                                    mAdapter.addAll(FeedUtils.tearData(baseBean.result.data.feed));
                                                } else if (baseBean.mBindPageIndex < 0) {
                                                    mAdapter.addAll(0, FeedUtils.tearData(baseBean.result.data.feed));
                                                }
                                                mAdapter.notifyDataSetChanged();// 通知adapter数据更新，必须
                                            }

                                            // 根据请求结果判断有无更多数据，设置上下拉刷新控件状态
                                            if (mAdapter.isEmpty()) {
                                                // An empty adapter after a data response sets
                                                // load-more state -3 and the no-data end state;
                                                // anything else resets the state to 0.
                                                setLoadMoreState(isScrollUp, -3);
                                                requestEndNoData(isScrollUp);
                                            } else {
                                                setLoadMoreState(isScrollUp, 0);
                                            }

                                            // 第一次加载成功响应
                                            if (isFirstTimeLoading == true) {
                                                isFirstTimeLoading = false;
                                            }

                                            // Later requests send this value as tm instead of
                                            // reading it from the last list item.
                                            tm = baseBean.result.data.req_time;

                                            // Posting to the list view runs the exposure mapping
                                            // after the list has laid out the new rows, so it sees
                                            // the rows that are actually visible.
                                            mListView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mapExposureNews();
                                                }
                                            });

                                            // Successful updates close the refresh indicator here;
                                            // the "no new data" branch above does not reach this
                                            // call.
                                            finishDataRefresh(true);
                                        }
                                    }
                                }

                                @Override
                                public void onFailResponse(Context context,
                                                           String failMsg) {
                                    // A failure ends the request with the no-data state and closes
                                    // the refresh as unsuccessful; it shows no message.
                                    requestEndNoData(isScrollUp); // 请求失败
                                    feedReqEnd(isScrollUp);
                                    finishDataRefresh(false);
                                }

                                @Override
                                public void onErrorResponse(Context context,
                                                            VolleyError error) {
                                    requestEndNoData(isScrollUp); // 请求出错
                                    feedReqEnd(isScrollUp);

                                    // Unlike a failure response, a network error also shows the
                                    // shared network-error toast.
                                    ToastUtil.showNetErrorToast();
                                    finishDataRefresh(false);
                                }
                            });
        }
    }
}
