/*
 * Shows a recommended-news feed that pages through a server list by offset and count, and lets the
 * user dismiss items as disliked. requestData picks the offset and length from the adapter count
 * plus removed rows, a ten-minute staleness check and a 200-item cap. It then sends a Volley
 * request whose success handler fills the list, starts ad requests on refreshes, stores the
 * refresh time and logs exposures. A dislike slides the row out, removes it and sends its URL to
 * the server; if that fails, the URL is appended to a comma-joined preference that onAttach
 * resends and clears once the server succeeds.
 */
package cn.com.galvevio.sports.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.adapter.NewsRecommendListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.cache.FeedCacher;
import cn.com.galvevio.sports.dialog.DislikeDialog;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBean;
import cn.com.galvevio.sports.feed.newslist.NewsFeedListViewAdapter;
import cn.com.galvevio.sports.helper.FeedSaxAdHelper;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.VolleyError;
import com.base.adapter.BaseScrollMonitorAdapter;
import com.base.adapter.OnViewHolderCallbackListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.util.Map;
import java.util.Random;

public class NewsListRecommendFragment extends NewsFeedDownUpPullFragment {

    /**
     * Argument key read in onCreate; when it or the whole argument bundle is absent,
     * isCouldRefresh stays true.
     */
    public static final String IS_COULD_REFRESH = "isCouldRefresh";
    protected boolean isCouldRefresh = true;

    /**
     * Time of the last successful load in milliseconds, persisted under "refreshTime"; the initial
     * 0 makes isBeyondTenMin true, so paging restarts.
     */
    protected long refreshTime = 0;

    @Override
    public BaseScrollMonitorAdapter initAdapter() {
        // One callback handles both row taps and dislike requests, told apart by keys in the
        // bundle the adapter passes.
        NewsFeedListViewAdapter adapter = new NewsFeedListViewAdapter(getContext(), new NewsRecommendListAdapter(getContext()));
        adapter.setViewHolderCallbackListener( new OnViewHolderCallbackListener(){

            @Override
            public void callback(View view, int position, Bundle bundle){
                // A bundle without "onclick" takes the dislike path; with empty url or title,
                // showDislikeDialog then does nothing.
                boolean isClick = bundle.getBoolean("onclick", false);
                if (isClick){
                    // Adds the header count so onItemClick receives the list-view position, while
                    // the last argument stays the adapter index.
                    onItemClick(mListView, view, mListView.getHeaderViewsCount() + position, position);
                } else {
                    String url = bundle.getString("is_dislike_url", "");
                    String title = bundle.getString("is_dislike_title", "");
                    showDislikeDialog(url, title, view, position);
                }
            }
        });
        return adapter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resends dislikes that failed earlier; isCache true suppresses the toast and clears the
        // stored string when the server reports success.
        sendDislikeData(SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "SP_RECOMMEDDISLIKE", ""), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null){
            isCouldRefresh = args.getBoolean(IS_COULD_REFRESH, true);
        }
        // Restoring the saved time keeps the ten-minute staleness rule working across fragment and
        // process restarts.
        refreshTime = mContext.getSharedPreferences("refreshTime", Context.MODE_PRIVATE).getLong("refreshTime", 0);

        // Defaults used when nothing else has set the id or endpoint before this point.
        if (TextUtils.isEmpty(mID)){
            mID = "2L";
        }
        if (TextUtils.isEmpty(api)){
            api = "http://news-api.example/api/news/cre";
        }
    }

    /**
     * Cancels the feed request and both ad tasks; each is checked first so already-cancelled work
     * is left alone.
     */
    private void cancelRequest(){
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()){
            mVolleyRequest.cancel();
        }
        if (saxRequestForFeed != null && !saxRequestForFeed.isCancelled()){
            saxRequestForFeed.cancel(true);
        }
        if(saxRequestForFocus!=null&&!saxRequestForFocus.isCancelled()){
            saxRequestForFocus.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest();
    }

    /**
     * Cap on offset plus requested length: with offset 195, any pull-down count of 6 to 10 exceeds
     * 200 and forces reStart.
     */
    public final int newsMaxCount = 200;
    protected int offset = 0;
    protected int length = 20;
    /**
     * Rows removed by dislike since the last reStart; requestData adds it to the adapter count so
     * the server offset still skips them, e.g. 20 loaded and 2 disliked gives 18 rows but offset
     * 20.
     */
    public int dislikeTimes = 0;

    private void removeListItem(final int dislikePos){
        // Removal and the counter increment happen together so the offset stays aligned with what
        // the server has already sent.
        mAdapter.remove(dislikePos);
        mAdapter.notifyDataSetChanged();
        dislikeTimes++;
    }

    private void showDislikeDialog(final String url, final String title, final View item, final int pos){
        if (mContext != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            // Confirm logs the event, animates the row out and reports the URL; cancel only logs.
            DislikeDialog dislikeDialog = new DislikeDialog(mContext, new DislikeDialog.onDialogClickListener() {
                @Override
                public void confirm() {
                    LogModel.getInstance().addEvent("news_dislike", url, "url,"+url, "title,"+title, "confirm,true");
                    dislikeAnim(item, pos);
                    sendDislikeData(url, false);
                }

                @Override
                public void cancel() {
                    LogModel.getInstance().addEvent("news_dislike", url, "url,"+url, "title,"+title, "confirm,false");
                }
            });
            dislikeDialog.show();
        }
    }

    private void handleLoadMore(){
        // After a removal the list may stop filling the screen; if the footer is reached, more
        // items are requested.
        if (isScrollToFoot()) {
            requestData(true);
        }
    }

    /**
     * isCache true means the URL comes from the stored pending string, possibly several
     * comma-joined URLs; false means a fresh dislike from the dialog.
     */
    private void sendDislikeData(final String dislike_url, final boolean isCache){
        if (!TextUtils.isEmpty(dislike_url)) {
            String url = RequestNewsAllUrl.getNewsRecommedDislike(dislike_url);
            OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // The toast is shown before the result is checked, so a fresh dislike shows it
                    // even when the server call fails.
                    if (!isCache) {
                        ToastUtil.showToast("该类新闻的推荐将减少");
                    }
                    if (parser != null && parser.getCode() == 0) {
                        Config.i("dislike: del success");
                        if (isCache) {
                            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "SP_RECOMMEDDISLIKE", "");
                        }
                    } else {
                        Config.i("dislike: del failed");
                        if (!isCache) {
                            // Failed fresh dislikes accumulate: a stored "a" plus a new "b"
                            // becomes "a,b", which onAttach later resends in one request.
                            StringBuilder sb = new StringBuilder();
                            String sp = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "SP_RECOMMEDDISLIKE", "");
                            if (TextUtils.isEmpty(sp)) {
                                sb.append(dislike_url);
                            } else {
                                sb.append(sp).append(",").append(dislike_url);
                            }
                            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "SP_RECOMMEDDISLIKE", sb.toString());
                        }
                    }
                }
            };
            SportRequest dislikeRequest = new SportRequest(url, new BaseParser(), callBack);
            HttpUtil.addRequest(dislikeRequest);
        }
    }

    private void dislikeAnim(final View dislikeView, final int dislikePos) {

        // Slide distance; a row narrower than 300 px, including an unmeasured width of 0, slides
        // 2000 px instead.
        int x = dislikeView.getWidth();
        if (x < 300){
            x = 2000;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, x);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                Rect r = new Rect();
                // Each frame shifts from the view's current bounds rather than its starting
                // bounds, so the per-frame offsets add up over the 500 ms.
                dislikeView.getHitRect(r);
                dislikeView.layout(r.left + x, r.top, r.right + x, r.bottom);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The position is the one captured when the dialog opened, and removal happens
                // only when the animation ends.
                removeListItem(dislikePos);

                // Posted so the load-more check runs after the list has re-laid out without the
                // removed row.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        handleLoadMore();
                    }
                });
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    private VolleyRequest mVolleyRequest;
    private AsyncTask saxRequestForFeed;
    private AsyncTask saxRequestForFocus;

    @Override
    public void requestData(final boolean isLoadMore) {
        // A request still in flight blocks a new one instead of being replaced.
        if (mVolleyRequest != null && !mVolleyRequest.isFinished()) {
            return;
        }
        if (!canLoad(isLoadMore)) {
            return;
        }
        if (TextUtils.isEmpty(api)) {
            requestEndNoData(isLoadMore);
            return;
        }
        // The first load resets paging to offset 0 and length 20; later loads derive the offset
        // from rows shown plus rows disliked.
        if (isFirstTimeLoading) {
            reStart();
        } else {
            offset = mAdapter.getCount() + dislikeTimes;
            if (!isLoadMore) {
                // Pull-down when stale (10 minutes or more) restarts; otherwise it fetches 6 to 10
                // items at the current offset, e.g. 40 rows with a random 8 sends offset 40 and
                // num 8, while offset 195 with 8 restarts.
                if(isBeyondTenMin(refreshTime)){
                    reStart();
                } else {
                    int randomNum = getRandomNum();
                    if (offset + randomNum > newsMaxCount){
                        reStart();
                    } else {
                        length = randomNum;
                        // Pull-down steps the page index down and pull-up steps it up; only index
                        // 0 into an empty adapter turns on the boolean passed at the request
                        // below.
                        mTempRequestPageIndex = mActionPullDownIndex - 1;
                    }
                }
            } else {
                // Load-more stops with state -3 and sends nothing when stale or when offset + 10
                // reaches 200, e.g. offset 190 gives exactly 200 and stops.
                boolean hasMoreData = true;
                if(isBeyondTenMin(refreshTime)){
                    hasMoreData = false;
                } else if (offset + 10 >= newsMaxCount){
                    hasMoreData = false;
                } else {
                    length = 10;
                    mTempRequestPageIndex = mActionPullUpIndex + 1;
                }
                if(!hasMoreData){
                    setLoadMoreState(true, -3);
                    return;
                }
            }
        }
        // offset and length are read from the fields when the parameters are built, so they carry
        // the values chosen above.
        mVolleyRequest = VolleyRequestManager.add(SportsApp.getContext(), NewsProjectBean.class, api, mTempRequestPageIndex, new FeedCacher(), mTempRequestPageIndex == 0 && mAdapter != null && mAdapter.isEmpty(), new VolleyResponseListener<NewsProjectBean>() {

            @Override
            public void configParams(Map<String, String> params) {
                // uid is sent only for a logged-in Weibo user; device id, offset and num are
                // always sent.
                if (WeiboModel.getInstance().isLogin()) {
                    params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                }
                params.put("did", Variable.getInstance().getDeviceId());
                params.put("offset", String.valueOf(offset));
                params.put("num", String.valueOf(length));
            }

            @Override
            public void onSuccessResponse(Context context, NewsProjectBean response) {
                // The response can arrive after the fragment has left its activity, so it is
                // dropped then.
                if (getActivity() == null || !isAdded() || isDetached()) {
                    return;
                }
                volleySuccessResponse(context, response, isLoadMore);
                //请求广告
                if (!isLoadMore) {
                    // Only refreshes request ads: an earlier feed ad task is cancelled first; feed
                    // ads use type 1 and focus ads type 0 with the same callback.
                    if (saxRequestForFeed != null && !saxRequestForFeed.isCancelled()) {
                        saxRequestForFeed.cancel(true);
                    }
                    saxRequestForFeed = FeedSaxAdHelper.requestSaxAd(getActivity(), response.result.data.feed.pdps, adReqCallbackFeed, 1);
                    if (checkResultFocus(response.result)){
                        if (saxRequestForFocus != null && !saxRequestForFocus.isCancelled()) {
                            saxRequestForFocus.cancel(true);
                        }
                        saxRequestForFocus = FeedSaxAdHelper.requestSaxAd(getActivity(), response.result.data.focus.pdps, adReqCallbackFeed, 0);
                    }
                }

                // Every success, including load-more, restarts the ten-minute window and persists
                // it synchronously through commit.
                refreshTime = System.currentTimeMillis();
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("refreshTime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("refreshTime", refreshTime);
                editor.commit();

                // Exposure mapping is posted so it sees the rows after the list lays them out.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mapExposureNews();
                    }
                });

                finishDataRefresh(false);
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                // Failure and error end the same way, with error also showing a network toast.
                requestEndNoData(isLoadMore);
                feedReqEnd(isLoadMore);
                finishDataRefresh(false);
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                requestEndNoData(isLoadMore);
                feedReqEnd(isLoadMore);
                ToastUtil.showNetErrorToast();
                finishDataRefresh(false);
            }
        });
    }

    public boolean isBeyondTenMin(long time){
        // 10 * 60 * 1000 = 600000 ms; a time of 0 always counts as stale.
        return System.currentTimeMillis() - time >= 10 * 60 * 1000;
    }

    public int getRandomNum() {
        // nextInt(5) yields 0 to 4, so the result is 6 to 10 inclusive.
        return new Random().nextInt(5) + 6;
    }

    @Override
    public void reStart() {
        super.reStart();
        mTempRequestPageIndex = 0;
        mActionPullUpIndex = 0;
        mActionPullDownIndex = 0;
        offset = 0;
        length = 20;
        dislikeTimes = 0;
    }

    @Override
    protected String getExposureChannel() {
        // Channel name for exposure logging, which isExposeureLogNeed always enables here.
        return "sptapp_tuijian";
    }

    @Override
    protected boolean isExposeureLogNeed() {
        return true;
    }
}
