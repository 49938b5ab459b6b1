/*
 * Shows a pull-to-refresh video feed with a title bar, mixing locally parsed header items with
 * paged feed items fetched through Volley. A pull-down refresh first runs a ProtocolTask that
 * parses the header list, and its onProgressUpdate passes that bean to requestFirstTy. Load-more
 * calls requestFirstTy directly with a null bean. requestFirstTy derives a page index from the
 * shared pull-up/pull-down counters, sends it with the tm timestamp and an action code, then
 * merges or replaces adapter data. After data lands, finishDataRefresh schedules video auto-play
 * on Wi-Fi, and item clicks reach callback, which starts playback through WorldCupPlayWrapper.
 */
package cn.com.galvevio.sports.worldcup.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.FeedUtils;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.fragment.NewsFeedDownUpPullFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.video.wrapper.BaseListVideoPlayWrapper;
import cn.com.galvevio.sports.video.wrapper.WorldCupPlayWrapper;
import cn.com.galvevio.sports.worldcup.adapter.WcVideoAdapter;
import cn.com.galvevio.sports.worldcup.bean.WcVideoBean;
import cn.com.galvevio.sports.worldcup.bean.WcVideoTyBean2;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;

import com.android.volley.VolleyError;
import com.base.adapter.BaseHolderAdapter;
import com.base.adapter.BaseScrollMonitorAdapter;
import com.base.adapter.OnViewHolderCallbackListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.util.NetworkUtil;

import java.util.Map;
import java.util.concurrent.Executors;

public class WorldCupVideoFragment2 extends NewsFeedDownUpPullFragment implements OnViewHolderCallbackListener {

    /**
     * Created lazily by getVideoWrapper and bound to the list view there; callback uses this field
     * directly.
     */
    WorldCupPlayWrapper mWorldCupPlayWrapper;
    private VolleyRequest mVolleyRequest;
    /**
     * Holds the req_time of the last successful response and is sent as the tm param; while it is
     * empty, the db_req_time of the last adapter item is sent instead, if that item is a
     * NewsDataItemBean.
     */
    public String tm = "";
    /**
     * Stays -1 until the first page-0 request, which sends 0; every later page-0 request sends 3.
     */
    public int action = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_title_name)).setText("视频");
        view.findViewById(R.id.fl_new).setBackgroundColor(UIUtils.getColor(R.color.bg_app));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the view-holder callback listener so that item clicks reach
        // callback.
        if (mAdapter != null){
            ((BaseHolderAdapter) mAdapter).setViewHolderCallbackListener(this);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public BaseScrollMonitorAdapter initAdapter() {
        return new WcVideoAdapter(getActivity());
    }

    @Override
    protected BaseListVideoPlayWrapper getVideoWrapper() {
        // Built once and attached to mListView, so later calls return the same wrapper.
        if(mWorldCupPlayWrapper == null){
            mWorldCupPlayWrapper = new WorldCupPlayWrapper();
            mWorldCupPlayWrapper.setListView( mListView);
        }
        return mWorldCupPlayWrapper;
    }

    @Override
    public void requestData(boolean isLoadMore) {
        // A refresh goes through refreshRequest so the header list is parsed again; load-more
        // skips that step and passes a null bean, so no header items are prepended.
        if (!isLoadMore) {
            refreshRequest();
        } else {
            requestFirstTy(null, isLoadMore);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume triggers the auto-play check; the flag is then cleared.
        if (executeResumeOnlyOnce) {
            finishDataRefresh(true);
            executeResumeOnlyOnce = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a request still in flight so that its listener does not update a destroyed view.
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
        }
    }

    @Override
    public void onRefresh(int pullUpOrDown) {
        super.onRefresh(pullUpOrDown);
        finishDataRefresh(true);
    }

    @Override
    protected void finishDataRefresh(boolean requestSucc) {
        // Nothing is played when the request failed or the adapter holds no items.
        if (!requestSucc || mAdapter == null || mAdapter.getDataList() == null || mAdapter.getDataList().size() <= 0) {
            return;
        }
        // Auto-play is Wi-Fi only; pending play messages are cleared before a new one is queued
        // one second later.
        if (NetworkUtil.isWifiMode(SportsApp.getContext())) {
            if (videoHandler != null) {
                removeAllVideoPlayMsg();
                // message 1 triggers auto play of the visible video
                videoHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }

    private void refreshRequest() {
        final WcVideoBean mWcVideoBean = new WcVideoBean();
        mWcVideoBean.setHttpUriRequest(WorldCupRequestUrl.getWcVideoList());
        ProtocolTask task = new ProtocolTask();
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                requestFirstTy((WcVideoBean) parser, false);
            }
        });
        // Parsing runs off the main thread on a new cached pool for each refresh, and the parsed
        // bean comes back through onProgressUpdate.
        task.executeOnExecutor(Executors.newCachedThreadPool(), new BaseParser[]{mWcVideoBean});
    }

    private void requestFirstTy(final WcVideoBean parser, final boolean isLoadMore) {
        // While an earlier request is unfinished, the call is ignored; a refresh's freshly parsed
        // header is then dropped as well.
        if (mVolleyRequest != null && !mVolleyRequest.isFinished()) {
            return;
        }
        if (!canLoad(isLoadMore)) {
            return;
        }

        // After the first load, a refresh asks one page below the pull-down index and load-more
        // one above the pull-up index. For example, with pull-down 0 and pull-up 2, a refresh asks
        // page -1 and load-more asks page 3.
        if (isFirstTimeLoading) {
            reStart();
        } else {
            if (!isLoadMore) {
                mTempRequestPageIndex = mActionPullDownIndex - 1;
            } else {
                mTempRequestPageIndex = mActionPullUpIndex + 1;
            }
        }
        Context context = SportsApp.getContext();
        String url = null;
        // The loading indicator shows on the first load, or when page 0 is requested into an empty
        // adapter.
        final boolean showLoading = isFirstTimeLoading ? true : (mTempRequestPageIndex == 0 && mAdapter != null && mAdapter.isEmpty()) ? true : false;
        mVolleyRequest = VolleyRequestManager.add(context, WcVideoTyBean2.class, url, mTempRequestPageIndex, null, showLoading, new VolleyResponseListener<WcVideoTyBean2>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.put("did", Variable.getInstance().getDeviceId());
                if (WeiboModel.getInstance().isLogin()) {
                    params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                }
                if (!TextUtils.isEmpty(tm)) {
                    params.put("tm", tm);
                } else if (mAdapter != null && mAdapter.getCount() > 0) {
                    Object item = mAdapter.getItem(mAdapter.getCount() - 1);
                    if (item != null && item instanceof NewsDataItemBean) {
                        params.put("tm", ((NewsDataItemBean) item).db_req_time);
                    }
                }
                // Page 0 sends up=0 and down=0. A positive page sends up=page and
                // down=-pullDownIndex, and a negative page sends up=pullUpIndex and down=-page.
                // For example, pull-up 2, pull-down -1 and load-more give page 3, so up=3, down=1,
                // action=1.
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
                    params.put("up", String.valueOf(mTempRequestPageIndex));
                    params.put("down", String.valueOf(-mActionPullDownIndex));
                    if (isFirstTimeLoading) {
                        action = 3;
                    } else {
                        action = 1;
                    }
                    params.put("action", String.valueOf(action));
                } else if (mTempRequestPageIndex < 0) {
                    params.put("up", String.valueOf(mActionPullUpIndex));
                    params.put("down", String.valueOf(-mTempRequestPageIndex));
                    if (isFirstTimeLoading) {
                        action = 3;
                    } else {
                        action = 2;
                    }
                    params.put("action", String.valueOf(action));
                }
                params.put("format", "json");
            }

            @Override
            public void onSuccessResponse(Context context, WcVideoTyBean2 response) {
                // Responses that arrive after the fragment has left its activity are dropped.
                if (getActivity() == null || !isAdded() || isDetached()) {
                    return;
                }
                if (response == null || response.result == null || response.result.data == null) {
                    return;
                }
                feedReqEnd(isLoadMore);
                if (!isLoadMore) {
                    setPageLoaded();
                }
                // When end is "0" and no header bean came with the request, only a "no new data"
                // toast is shown; the adapter and the counters stay unchanged.
                if (response.result.data.end.equals("0") && parser == null) {
                    Toast.makeText(context, "暂无新数据，等一会儿再刷", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A page-0 response resets both counters. Otherwise the counter on the side that
                // was requested moves to the requested index.
                if (response.mBindPageIndex == 0) {
                    mActionPullUpIndex = 0;
                    mActionPullDownIndex = 0;
                } else if (response.mBindPageIndex > 0) {
                    mActionPullUpIndex = mTempRequestPageIndex;
                } else if (response.mBindPageIndex < 0) {
                    mActionPullDownIndex = mTempRequestPageIndex;
                }

                // Data is merged only after the first load, for a nonzero page, and once the list
                // has an adapter; every other case replaces the whole list.
                if (response.mBindPageIndex != 0 && mListView.getAdapter() != null && !isFirstTimeLoading) {
                    if (response.mBindPageIndex > 0) {
                        mAdapter.addAll(FeedUtils.tearData(response.result.data.feed));
                    } else if (response.mBindPageIndex < 0) {
                        // drop the old header items before the fresh ones are inserted again
                        for (int i = mAdapter.getDataList().size() - 1 ;i >= 0;i--){
                            // The loop walks backward so that removing an item does not shift
                            // indices it has not reached yet.
                            if (mAdapter.getDataList().get(i) instanceof WcVideoBean.WcParse){
                                mAdapter.remove(i);
                            }
                        }
                        // The feed is inserted at 0 first and the header after it, so the header
                        // items end up above the new feed items.
                        mAdapter.addAll(0, FeedUtils.tearData(response.result.data.feed));
                        if (parser != null) {
                            mAdapter.addAll(0, parser.getList());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a full reset, header items are prepended only when their parse returned
                    // code 0. The list then scrolls back to the top.
                    mAdapter.reset(FeedUtils.tearData(response.result.data.feed));
                    if (parser != null && parser.getCode() == 0) {
                        mAdapter.addAll(0, parser.getList());
                    }
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelection(0);
                }
                // An empty result sets load-more state -3 and reports that there is no data.
                if (mAdapter.isEmpty()) {
                    setLoadMoreState(isLoadMore, -3);
                    requestEndNoData(isLoadMore);
                } else {
                    setLoadMoreState(isLoadMore, 0);
                }
                if (isFirstTimeLoading) {
                    isFirstTimeLoading = false;
                }
                // Saved so that the next request sends this response's req_time as tm.
                tm = response.result.data.req_time;
                // Posted so that exposure mapping runs after the list has laid out the new items.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mapExposureNews();
                    }
                });
                finishDataRefresh(true);
            }

            @Override
            public void onFailResponse(Context context, String msg) {
                // When a refresh fails but the header was parsed, the list is replaced by the
                // header items alone; otherwise the side that was requested is marked as having no
                // data.
                if (!isLoadMore && parser != null) {
                    setPageLoaded();
                    mAdapter.reset(parser.getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    requestEndNoData(isLoadMore);
                }
                feedReqEnd(isLoadMore);
                finishDataRefresh(false);
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                // Same fallback as the failure path, plus a network-error toast.
                if (!isLoadMore && parser != null) {
                    setPageLoaded();
                    mAdapter.reset(parser.getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    requestEndNoData(isLoadMore);
                }
                feedReqEnd(isLoadMore);
                ToastUtil.showNetErrorToast();
                finishDataRefresh(false);
            }
        });
    }

    @Override
    protected String getExposureChannel() {
        // Channel name reported with exposure logs, which isExposeureLogNeed turns on.
        return "sptapp_tianyi";
    }

    @Override
    protected boolean isExposeureLogNeed() {
        return true;
    }

    @Override
    public void callback(View v, int p, Bundle bundle) {
        WcVideoBean.WcFocusVideo focusVideo = (WcVideoBean.WcFocusVideo)bundle.getSerializable("world_cup_video_item_click");

        // Click playback is started at list position 0.
        mWorldCupPlayWrapper.setVideoClickPlay(getActivity(),mListView,mAdapter,0);
    }
}
