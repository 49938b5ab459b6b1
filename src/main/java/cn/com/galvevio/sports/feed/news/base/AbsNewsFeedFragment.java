/*
 * Drives a paged news list: requestData builds one network request from the subclass hooks (URL,
 * parser, params, headers, cookies, cache) and hands the parsed reply to postResponse. A new call
 * is dropped while the previous request is still running. postResponse lets the subclass validate
 * the reply, then pullStrategy decides whether the data replaces the adapter contents, is appended
 * at the end, or goes to the pullUpHandle hook; the footer and page status are then set from the
 * outcome. The flag pullDown is true for loading the next page and false for a refresh, and
 * isFirstTimeLoading plus a load-more-finished flag carry state between calls. Item clicks are
 * filtered by view-holder tag, then open a video deep link or the generic news router, or ask for
 * the next page when the footer is tapped.
 */
package cn.com.galvevio.sports.feed.news.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsReadHelper;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.InstantNewsABTest;
import cn.com.galvevio.sports.config.bean.SinaGoldSignUpBean;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.bean.FeedVideoListData;
import cn.com.galvevio.sports.feed.newsbean.GoldGuideBean;
import cn.com.galvevio.sports.feed.newsbean.NewsSingleImageBean;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.fragment.PersonalRecommendSetFragment;
import cn.com.galvevio.sports.model.NewsRouter;
import cn.com.galvevio.sports.parser.DisplayItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.ARouter;
import com.obneren.ARequest;
import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.obneren.ExecuteType;
import com.base.log.Config;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.feed.NewsFeedStrategy;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

public abstract class AbsNewsFeedFragment<T> extends NewsFeedAdExposureFragment {
    /**
     * Most recent feed request; requestData ignores new calls while it is unfinished, and
     * onDestroyView cancels it.
     */
    private ARequest mVolleyRequest;
    /**
     * Adapter position, headers included, of the last item clicked that had no click listener of
     * its own; onActivityResult sends the returned comment count to this row.
     */
    protected int clickItemPosition;
    /**
     * Stays true until the first reply that leaves the adapter non-empty; under TOP_FILL it makes
     * that reply replace the list instead of being appended.
     */
    protected boolean isFirstTimeLoading = true;

    //即时推
    private void clickInstantPush(Object item, int position) {
        // Gate for instantPush driven by remote config: it returns quietly when the A/B config or
        // its list is missing or empty.
        InstantNewsABTest instantNewsABTest = ConfigModel.getInstance().getConfigInfo().mInstantNewsABTest;
        if (instantNewsABTest == null) return;
        List<String> instantNews = instantNewsABTest.instantNews;
        if (instantNews == null || instantNews.isEmpty()) return;
        List<String> instantNews1 = instantNewsABTest.instantNews;
        String phoneLastVersion = SportsApp.getPhoneVersion().toLowerCase();
        // Only the final character is compared; e.g. a version string ending in "9" passes when
        // the list holds "9", and otherwise the mismatch is only logged.
        String last = phoneLastVersion.substring(phoneLastVersion.length() - 1);
        if (!instantNews1.isEmpty() && instantNews1.contains(last)) {
            instantPush(item, position);
        } else {
            Config.e("即时推：该机型不符合即时推条件");
        }
    }

    /**
     * Subclass hook, reached from onItemClick only after the personal-recommend setting and the
     * config check pass; it does nothing here.
     */
    protected void instantPush(Object item, int position) {
    }

    /**
     * Public accessor for the channel name inherited from the parent class.
     */
    public String exposureChannel() {
        return getExposureChannel();
    }

    /**
     * Subclass veto, checked by requestData after the in-flight test; returning false drops the
     * request without touching the footer.
     */
    protected boolean preRequest(boolean pullDown) {
        return true;
    }

    //自定义request params
    public abstract Map<String, String> aRequestParams(boolean pullDown);

    /**
     * Optional headers and cookies for the request builder; both are null by default, as is the
     * cache below.
     */
    protected Map<String, String> aRequestHeaders() {
        return null;
    }

    protected List<HttpCookie> aRequestCookies() {
        return null;
    }

    protected AResponseCache<T> aRequestCache(){
        return null;
    }

    /**
     * The inherited api value passed through DevelopOptionsFragment.rewriteDomain;
     * hongbaoTokenInvalid uses the same URL.
     */
    protected String getUrl() {
        String rewriteApi = DevelopOptionsFragment.rewriteDomain(api);
        return rewriteApi;
    }

    public abstract AResponseParser<T> aResponseParser();

    /**
     * RESET by default: a refresh replaces the list and a next-page load appends. TOP_FILL
     * replaces the list only on the first load and hands later refreshes to pullUpHandle.
     */
    public NewsFeedStrategy pullStrategy() {
        return NewsFeedStrategy.RESET;
    }

    //检查response是否成功
    public boolean checkResponseIsSuccess(T response) {
        return true;
    }

    /**
     * Returning false marks the reply as carrying no feed and ends the request with code -3.
     */
    public abstract boolean checkResultNewsFeed(T response);

    /**
     * Called after both checks pass and before the strategy touches the adapter.
     */
    protected void refreshLastData(boolean pullDown, T response) {
    }

    /**
     * Turns a reply into list items; direction is PULL_DOWN for appends and PULL_UP when the list
     * is reset, and null or empty means nothing to add.
     */
    public abstract List<NewsDataItemBean> fillData(T response, NewsFeedDirection direction);

    /**
     * Runs after the list has been reset, redrawn and scrolled to the top.
     */
    protected void firstResponseHandle(T response) {
    }

    /**
     * Runs only when the adapter ends up non-empty, before the video refresh and the success
     * footer.
     */
    protected void finalHandle(boolean pullDown, T response) {
    }

    /**
     * Cleared on every refresh in requestData; while it is true, next-page requests return at
     * once.
     */
    private boolean mLoadMoreFinished;

    /** The list has no more pages: the footer says so and loading more asks for none until a refresh. */
    protected void setLoadMoreFinished(boolean finished) {
        mLoadMoreFinished = finished;
        if (finished && mFooterView != null) {
            mFooterView.showNoMore();
        }
    }

    /**
     * Appends after everything already shown; e.g. 1 header and 20 items give positionStart 21, so
     * n new items are announced as inserted from 21 to 20+n, with no full redraw.
     */
    protected void pullDownHandle(T response) {
        List<NewsDataItemBean> itemBeans = fillData(response, NewsFeedDirection.PULL_DOWN);
        if ((itemBeans == null) || itemBeans.isEmpty()) return;
        int positionStart = mAdapter.getHeaderCount() + mAdapter.getBeanCount();
        mAdapter.addAll(itemBeans);
        mAdapter.notifyItemRangeInserted(positionStart, itemBeans.size());
    }

    /**
     * Under TOP_FILL, refreshes after the first load end up here; nothing happens by default.
     */
    protected void pullUpHandle(T response) {
    }

    /**
     * Replaces the whole list, then may insert a promotional row at index 0 when beyondSection is
     * "news" and beyondChannel matches one of the two channel literals below.
     */
    private void onFirstResponse(T response) {
        mAdapter.reset(fillData(response, NewsFeedDirection.PULL_UP));
        if ((!TextUtils.isEmpty(mAdapter.beyondSection)) && (!TextUtils.isEmpty(mAdapter.beyondChannel))) {
            if (mAdapter.beyondSection.equals("news")) {
                switch (mAdapter.beyondChannel) {
                    case "黄金联赛": {
                        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
                        if (configInfo == null) break;
                        List<SinaGoldSignUpBean> gold = configInfo.sinaGoldSignUpBeanList;
                        if (gold == null || gold.isEmpty()) break;
                        // One configured entry yields a single image row from logo2, pageurl and
                        // ek; two or more yield a left/right guide row from entries 0 and 1, and
                        // any further entries are ignored.
                        if (1 == configInfo.sinaGoldSignUpBeanList.size()) {
                            SinaGoldSignUpBean sinaGoldSignUpBean = configInfo.sinaGoldSignUpBeanList.get(0);
                            if (sinaGoldSignUpBean == null) break;
                            NewsSingleImageBean bean = new NewsSingleImageBean();
                            bean.imageUrl = sinaGoldSignUpBean.logo2;
                            bean.url = sinaGoldSignUpBean.pageurl;
                            bean.linkUrl = sinaGoldSignUpBean.ek;
                            mAdapter.add(0, bean);
                        } else {
                            GoldGuideBean bean = new GoldGuideBean();
                            SinaGoldSignUpBean sinaGoldSignUpBean = configInfo.sinaGoldSignUpBeanList.get(0);
                            if (sinaGoldSignUpBean != null) {
                                bean.nameLeft = sinaGoldSignUpBean.name;
                                bean.sloganLeft = sinaGoldSignUpBean.slogan;
                                bean.logoLeft = sinaGoldSignUpBean.logo1;
                                bean.urlLeft = sinaGoldSignUpBean.pageurl;
                                bean.ekLeft = sinaGoldSignUpBean.ek;
                            }
                            // Index 1 exists here because the list is non-empty and its size is
                            // not 1.
                            SinaGoldSignUpBean sinaGoldSignUpBean1 = configInfo.sinaGoldSignUpBeanList.get(1);
                            if (sinaGoldSignUpBean1 != null) {
                                bean.nameRight = sinaGoldSignUpBean1.name;
                                bean.sloganRight = sinaGoldSignUpBean1.slogan;
                                bean.logoRight = sinaGoldSignUpBean1.logo1;
                                bean.urlRight = sinaGoldSignUpBean1.pageurl;
                                bean.ekRight = sinaGoldSignUpBean1.ek;
                            }
                            mAdapter.add(0, bean);
                        }
                        break;
                    }
                    case "足金联赛": {
                        // The second channel gets a fixed image row built from constants and a
                        // drawable, not from config.
                        NewsSingleImageBean bean = new NewsSingleImageBean();
                        bean.linkUrl = "CL_sc_zj";
                        bean.imageType = R.drawable.ic_gold_football_register;
                        bean.url = "https://feral.sports.sina.cn/unify/index/index?__native_pull_refresh=0";
                        mAdapter.add(0, bean);
                        break;
                    }
                }
            }
        }
        // A full redraw is needed because the whole list was replaced; scrolling to 0 shows the
        // inserted row and the new top.
        mAdapter.notifyDataSetChanged();
        if (mRecyclerView.getLayoutManager() != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        firstResponseHandle(response);
    }

    /**
     * TOP_FILL: the first successful load resets the list, later next-page loads append, and later
     * refreshes go to pullUpHandle.
     */
    private void topFillStrategy(T response, boolean pullDown) {
        if (isFirstTimeLoading) {
            onFirstResponse(response);
        } else {
            if (pullDown) {
                pullDownHandle(response);
            } else {
                pullUpHandle(response);
            }
        }
    }

    /**
     * RESET: a refresh rebuilds the list from scratch and a next-page load appends.
     */
    private void resetPullStrategy(T response, boolean pullDown) {
        if (pullDown) {
            pullDownHandle(response);
        } else {
            onFirstResponse(response);
        }
    }

    /**
     * Stops the refresh spinner for refreshes only; it is also called on errors, with a null
     * reply.
     */
    protected void refreshPullLayoutUI(boolean pullDown, T response) {
        if (!pullDown) {
            mPullToRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void requestData(boolean pullDown) {
        // Calls are dropped, not queued, when there is no activity, the fragment is hidden, a
        // request is still running or preRequest refuses.
        if (getActivity() == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (mVolleyRequest != null && !mVolleyRequest.isFinished()) {
            return;
        }
        if (!preRequest(pullDown)) return;
        // A refresh re-enables paging; a next-page request stops here once
        // setLoadMoreFinished(true) has been called.
        if (!pullDown) {
            mLoadMoreFinished = false;
        } else if (mLoadMoreFinished) {
            return;
        }
        // Only next-page loads show the footer spinner; refreshes rely on the pull-to-refresh
        // view.
        if (pullDown) {
            mFooterView.showLoading();
        }
        // The listeners capture pullDown, so each reply is handled as the kind of load that
        // started it.
        mVolleyRequest = ObneRen.with()
                .url(getUrl())
                .parser(aResponseParser())
                .params(aRequestParams(pullDown))
                .headers(aRequestHeaders())
                .cookies(aRequestCookies())
                .cache(aRequestCache())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        postResponseError(pullDown);
                    }
                })
                .success(new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        postResponse(response, pullDown);
                    }
                })
                .executeType(ExecuteType.ERROR_NETWORK_THEN_CACHE)
                .execute();
    }

    /**
     * Network failure path: code -1 gives an error footer when there is content or a next-page
     * load, and a page-level status otherwise; the spinner stops and a toast is shown.
     */
    protected void postResponseError(boolean pullDown) {
        requestEndNoData(pullDown, -1);
        refreshPullLayoutUI(pullDown, null);
        SportsToast.showToast(R.string.sssdk_net_error_msg);
        refreshVideoPlay(pullDown);
    }

    /**
     * The reply arrives asynchronously, so the fragment may have lost its activity or been
     * detached or hidden meanwhile; in that case the result is dropped with no UI change.
     */
    private void postResponse(T response, boolean pullDown) {
        if (getActivity() == null) {
            return;
        }

        if (!isAdded() || isHidden()) {
            return;
        }
        // Runs before the checks so the spinner stops even when the reply is rejected or empty;
        // refreshes also mark the page as loaded.
        refreshPullLayoutUI(pullDown, response);
        if (!pullDown) setPageLoaded();
        if (!checkResponseIsSuccess(response)) {//自己内部逻辑error，onErrorResponse不处理
            requestEndNoData(pullDown, -1);
            return;
        }
        if (response == null || !checkResultNewsFeed(response)) {
            requestEndNoData(pullDown, -3);
            return;
        }
        refreshLastData(pullDown, response);
        // Any strategy other than RESET and TOP_FILL leaves the adapter unchanged.
        switch (pullStrategy()) {
            case RESET:
                resetPullStrategy(response, pullDown);
                break;
            case TOP_FILL:
                topFillStrategy(response, pullDown);
                break;
            default:
                break;
        }
        // Emptiness is judged after the strategy ran, so a next-page reply with no items still
        // counts as success when earlier items remain; only a list that is empty overall reports
        // -3.
        if (mAdapter.isEmpty()) {
            requestEndNoData(pullDown, -3);
        } else {
            finalHandle(pullDown, response);
            refreshVideoPlay(pullDown);
            mFooterView.showSuccess();
            // Cleared only here, so after a failed or empty first load the next success is still
            // treated as the first.
            if (isFirstTimeLoading) {
                isFirstTimeLoading = false;
            }
        }
    }

    /**
     * Code -3 means no data and -1 a failure. On a next-page load, or with items already shown,
     * the footer says no more or error; otherwise the page status gets the code and the footer is
     * set to its loaded state.
     */
    protected void requestEndNoData(boolean pullDown, int errorCode) {
        if (pullDown
                || (mAdapter != null && mAdapter.getBeanCount() != 0)) {
            if (errorCode == -3) {
                mFooterView.showNoMore();
            } else {
                mFooterView.showError();
            }
        } else {
            setPageLoadedStatus(errorCode);
            mFooterView.showLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request so its listeners do not run against a destroyed view.
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
            mVolleyRequest = null;
        }
    }

    @Override
    protected void hongbaoTokenInvalid() {
        // Fetches the first page again, network only, with no cache or error listener, just to
        // read a new token; the adapter is not touched.
        ObneRen.with()
                .url(getUrl())
                .parser(aResponseParser())
                .params(aRequestParams(false))
                .headers(aRequestHeaders())
                .cookies(aRequestCookies())
                .success(new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // Stays empty when the reply is neither known type or carries no data, and
                        // hongbaoTokenUpdate still receives that empty string.
                        String tokenStr = "";
                        if (response instanceof FeedFocusData) {
                            FeedFocusData focusData = (FeedFocusData) response;
                            NewsFeedFocusBean data = focusData.data;
                            if (data != null) {
                                tokenStr = data.hongbaoToken;
                            }
                        } else if (response instanceof FeedVideoListData) {
                            FeedVideoListData videoListData = (FeedVideoListData) response;
                            tokenStr = videoListData.hongbaoToken;
                        }
                        hongbaoTokenUpdate(tokenStr);
                    }
                })
                .executeType(ExecuteType.ONLY_NETWORK)
                .execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with result data is handled; the count defaults to 0 when the
        // extra is missing and goes to the row at clickItemPosition as a payload bundle.
        if (1111 == requestCode && data != null) {
            int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
            Bundle bundle = new Bundle();
            bundle.putInt("COMMENT_COUNT", commentCount);
            mAdapter.callItem(mRecyclerView, clickItemPosition, bundle);
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        if (view == null) {
            return false;
        }
        // position counts header rows, so the header count is subtracted to get the item index.
        NewsDataItemBean item = mAdapter.getItem(position - mAdapter.getHeaderCount());
        if (item == null) {
            return false;
        }
        String viewHolderTag = mAdapter.getItemViewHolderTag(item);
        if (TextUtils.isEmpty(viewHolderTag)) return false;
        // Stores the channel of this click in shared preferences before any routing.
        SharedPreferencesUtil.put(view.getContext(), "channel_from", getExposureChannel());
        // Views with their own click listeners handle the click themselves; for the listed
        // templates only a click exposure is reported, and clickItemPosition is left unchanged.
        if (view.hasOnClickListeners()) {
            if (viewHolderTag.equals("tpl_1500") ||
                    viewHolderTag.equals("tpl_1503") ||
                    viewHolderTag.equals("tpl_1501") ||
                    viewHolderTag.equals("tpl_1504") ||
                    viewHolderTag.equals("tpl_1506") ||
                    viewHolderTag.equals("tpl_1502") ||
                    viewHolderTag.equals("tpl_1505")) {
                clickExposure(view.getContext(), position);
            }
            return false;
        } else {
            clickItemPosition = position;
        }

        // Each template below ends the click here with false before super is called, so no ad
        // click is reported and nothing is opened.
        if (viewHolderTag.equals("tpl_703")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_5030")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_w4401")
                || viewHolderTag.equals("tpl_w4402")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_bottom_1")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_top_1")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_701")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_702")) {
            return false;
        }
        if (viewHolderTag.equals("sina_gold_menu")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_tmp1")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_903")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_message_1")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_message_2")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_chaohua1")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_comment1") ||
                viewHolderTag.equals("tpl_news_comment_message")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_208")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_5031")) {
            return false;
        }
        if (viewHolderTag.equals("VIDEO_ALBUM_CHILD_CHANNEL")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_160")) {
            return false;
        }
        if (viewHolderTag.equals("tpl_1600")) {
            return false;
        }
        // The parent chain runs first and reports an ad click for the position; its result is what
        // the generic route returns.
        boolean result = super.onItemClick(view, position);
        // A tap on the last adapter position while a footer exists asks for the next page instead
        // of opening anything.
        if (mAdapter.getFooterCount() > 0 && position == mAdapter.getItemCount() - 1) {
            requestData(true);
            return false;
        }
        // Video types open one player deep link; e.g. content_id "a1", mid "m2" and progress 30
        // give the query news_id=a1&wb_mid=m2&video_play_progress=30.
        if ("video".equals(item.open_type)
                || "weibo_video_hotrank".equals(item.open_type)
                || "miaopai_video".equals(item.open_type)
                || "weibo_video".equals(item.open_type)) {
            StringBuilder builder = new StringBuilder();
            builder.append("sinasports://blackvideo?");
            builder.append("news_id" + "=" + item.content_id + "&");
            builder.append("wb_mid" + "=" + item.mid + "&");
            builder.append("video_play_progress" + "=" + item.videoPlayProgress);
            if (item.exposeHotComment != null) {
                builder.append("&");
                builder.append("hot_comment" + "=" + "1");
                if (item.exposeHotComment.clicked) {
                    builder.append("&");
                    builder.append("hot_comment_click" + "=" + "1");
                    // The click flag is used up, so the next open of this item does not report a
                    // comment click again.
                    item.exposeHotComment.clicked = false;
                }
            }
            ARouter.jump(getContext(), builder.toString());
            return false;
        }
        if ("video_play_page".equals(item.open_type)) {
            String wbMid = item.mid;
            String newsId = item.content_id;
            String url = "sinasports://video.detail/new?"
                    + "mid" + "=" + wbMid + "&"
                    + "news_id" + "=" + newsId;
            ARouter.jump(getContext(), url);
            return false;
        }
        // Everything else is turned into a DisplayItem; when that yields null nothing opens, but
        // the instant push check below still runs.
        DisplayItem itemBean = FeedUtil.toDisplayItem(item);
        if (itemBean != null) {
            NewsReadHelper.markReaded(view, itemBean);
            NewsRouter.openItem(getActivity(), this, itemBean);
        }
        if (PersonalRecommendSetFragment.isPersonalRecommendOpen(getContext())) {
            clickInstantPush(item, position);
        }
        return result;
    }
}
