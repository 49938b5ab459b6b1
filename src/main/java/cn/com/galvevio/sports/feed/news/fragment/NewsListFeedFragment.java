/*
 * Loads a news feed page by page and places column items and native ads among the feed items. It
 * supplies the base feed fragment with a database cache, login cookies, paging parameters and a
 * parser. After each response it inserts the column items and saves the paging cursor. On a first
 * load or a pull-up it adds a column placeholder when needed and starts an ad request, whose
 * callback inserts the ads. getAdPoss turns a 1-based order into a count of visible items, and
 * getInsertPosition turns that count into an adapter index. Before the next refresh,
 * refreshLastData removes the ads and some of the column items.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.sydevo.sports.ad_sdk.ADModel;

import cn.com.galvevio.sports.cache.FeedDBCacher;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.fragment.PersonalRecommendSetFragment;
import cn.com.galvevio.sports.helper.AdTaskLoader;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;
import cn.com.galvevio.sports.utils.NativeAdConverter;

import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.base.util.ConvertUtils;
import com.sydevo.sports.ad_sdk.util.NativeADItem;
import com.sydevo.sports.ad_sdk.util.NativeAdResponse;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.bean.NewsSpecialBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   创建信息流的fragment
 *
 */
public class NewsListFeedFragment extends AbsNewsFeedFragment<FeedFocusData> {
    /**
     * Ads inserted by the ad callback, kept so duplicates can be skipped and the ads removed again
     * in refreshLastData.
     */
    private final List<NewsDataItemBean> mADForFeedList = new ArrayList<>();
    /**
     * Column items inserted by finalHandle, keyed by content_tag + content_id + randomValue, so
     * refreshLastData can find them.
     */
    private final Map<String, NewsDataItemBean> specialData = new HashMap<>();
    /**
     * The pending ad request; a new request or onDestroyView cancels it.
     */
    AsyncTask saxRequestTaskForFeed;
    /**
     * ctime of the last feed item of the latest response, sent as the time cursor on pull-up.
     */
    private String mEndTime;
    /**
     * Cursor from the latest response for pageTurnType 3; when empty, pull-up falls back to the
     * last item's db_sinceId.
     */
    private String sinceId;

    /**
     * Maps a count of visible items to the adapter index just after the pos-th counted item. Types
     * 10 and 11 never count, and "tpl_w1102" items count only when their addType is 12. Example:
     * pos 2 over [normal, type 10, normal, normal] counts i=0 and i=2, so it returns 3. If fewer
     * than pos items count, it returns getBeanCount() so the item is appended.
     */
    private int getInsertPosition(int pos) {
        if (mAdapter.isEmpty()) {
            return 0;
        }

        if (pos == 0) {
            return 0;
        }

        int headCount = mAdapter.getHeaderCount();
        int curPos = -1;
        int count = mAdapter.getBeanCount();

        int tempPos = 0;
        for (int i = 0; i < count ; i++) {
            NewsDataItemBean item = mAdapter.getItem(i);
            if (item == null) {
                continue;
            }

            // 类型10和11不计入位置
            if (10 == item.addType || 11 == item.addType) {
                continue;
            } else if (12 == item.addType) {
                //计算当前正常的列表长度
                tempPos++;
                if (tempPos == pos) {
                    curPos = i;
                    break;
                }

            } else {
                if ("tpl_w1102".equals(item.display_tpl)) {
                    continue;
                } else {
                    tempPos++;
                    if (tempPos == pos) {
                        curPos = i;
                        break;
                    }
                }
            }
        }

        if (curPos >= 0) {
            return curPos + 1;
        }


        // Header count is added and subtracted again, so this is the bean count.
        int headPos = headCount + mAdapter.getBeanCount();
        return headPos - headCount;
    }

    /**
     * When this returns true, refreshSpecialData returns before starting any ad request.
     */
    protected boolean isRequestConfigAd() {
        return false;
    }

    /**
     * When this returns true, refreshSpecialData does not call requestFeedAd.
     */
    protected boolean lazyRequestAd() {
        return false;
    }

    /** Whether the list keeps its pages for reading when the network fails. */
    protected boolean useCache() {
        return true;
    }

    @Override
    protected AResponseCache<FeedFocusData> aRequestCache() {
        // Returning null means responses for this list are not cached.
        if (getActivity() == null || !useCache()) {
            return null;
        }
        return new FeedDBCacher(getActivity());
    }

    @Override
    protected List<HttpCookie> aRequestCookies() {
        List<HttpCookie> list = new ArrayList<>();
        // Logged-out users send an empty list; logged-in users send the SUB, SUBP and sso_domain
        // cookies for the site domain.
        if (AccountUtils.isLogin()) {
            list.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn")));
            list.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn")));
            list.add(new HttpCookie("sso_domain", ".galvevio.com.cn"));
        }
        return list;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isPullUp) {
        Map<String, String> map = new HashMap<>();
        // "feed"="on" is sent only when recommendations are offered and the user has turned
        // personal recommendation off.
        if ("1".equals(hasRecommend)) {
            if (!PersonalRecommendSetFragment.isPersonalRecommendOpen(getContext())) {
                map.put("feed", "on");
            }
        }
        if (hasChannelKey()) {
            if (AccountUtils.isLogin()) {
                map.put("uid", AccountUtils.getUid());
                map.put("sid", AccountUtils.getSid());
            }
            map.put("did", DeviceInfoHelper.getInstance().getDeviceId());
            map.put("offset", String.valueOf((!isPullUp ? 0 : mAdapter.getBeanCount())));
        } else if (pageTurnType == 3) {
            map.put("did", DeviceInfoHelper.getInstance().getDeviceId());
            if (AccountUtils.isLogin()) {
                map.put("sid", AccountUtils.getSid());
            }
            if (!isPullUp) {
                // A refresh clears the cursor, so the first page is requested without since_id.
                sinceId = "";
            } else if (!TextUtils.isEmpty(sinceId)) {
                map.put("since_id", sinceId);
            } else {
                // If the response gave no since_id, the last loaded item's db_sinceId is used;
                // with no items, no since_id is sent.
                if (mAdapter != null && mAdapter.getBeanCount() > 0) {
                    int pos = mAdapter.getBeanCount() - 1;
                    NewsDataItemBean item = mAdapter.getItem(pos);
                    if (item != null) {
                        map.put("since_id", item.db_sinceId);
                    }
                }
            }
        } else {
            map.put("did", DeviceInfoHelper.getInstance().getDeviceId());
            if (AccountUtils.isLogin()) {
                map.put("sid", AccountUtils.getSid());
            }
            if (!isPullUp) {
                // Clearing mEndTime on refresh means no ctime is sent, so the newest page is
                // fetched.
                mEndTime = "";
            }
            if (!TextUtils.isEmpty(mEndTime)) {
                map.put("ctime", mEndTime);
            }
        }

        return map;
    }

    /** The channel (feed) id that pages this list by offset; a list without one pages by time. */
    protected String getChannelKey() {
        return mID;
    }

    protected boolean hasChannelKey() {
        return !TextUtils.isEmpty(getChannelKey());
    }

    @Override
    public AResponseParser<FeedFocusData> aResponseParser() {
        return new FeedFocusData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) may interrupt the running task; clearing the field stops later code from
        // cancelling it again.
        if (saxRequestTaskForFeed != null && !saxRequestTaskForFeed.isCancelled()) {
            saxRequestTaskForFeed.cancel(true);
            saxRequestTaskForFeed = null;
        }
    }

    void requestFeedAd(NewsFeedFocusBean focusBean) {
        // Ads are requested only when the response has usable feed data, since the ad slots come
        // from focusBean.feed.pdps.
        if (!NewsFeedFocusBean.isFeedAvailable(focusBean)) {
            return;
        }

        // Only one ad request runs at a time, so an older request cannot insert stale ads.
        if (saxRequestTaskForFeed != null && !saxRequestTaskForFeed.isCancelled()) {
            saxRequestTaskForFeed.cancel(true);
        }

        // The last argument 1 is the wstid that adReqCallbackFeed checks before inserting ads.
        saxRequestTaskForFeed = AdTaskLoader.executeAdTaskForList(getActivity(), focusBean.feed.pdps, adReqCallbackFeed, 1);
    }

    @Override
    public boolean checkResultNewsFeed(FeedFocusData newsObject) {
        return newsObject.checkResultNewsFeed();
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData newsObject, NewsFeedDirection direction) {
        List<NewsDataItemBean> feedTemps = FeedUtil.expandZtNews(newsObject.data.feed.data);
        return feedTemps;

    }

    //特殊处理
    @Override
    protected void finalHandle(boolean isPullUp, FeedFocusData feedFocusData) {
        super.finalHandle(isPullUp, feedFocusData);
        //TODO 处理专栏
        if (feedFocusData != null && feedFocusData.data != null && feedFocusData.data.special != null) {
            if (feedFocusData.data.special.data != null) {
                if (!feedFocusData.data.special.data.isEmpty()) {
                    // doClassify may change the list, so its size is checked again before the
                    // loop.
                    feedFocusData.data.special.doClassify();
                    if (feedFocusData.data.special.data.size() > 0) {
                        for (NewsDataItemBean b : feedFocusData.data.special.data) {
                            if (b == null) {
                                continue;
                            }
                            // addType 3 marks the item as a column item; getInsertPosition still
                            // counts it, so later insertions land after it.
                            b.addType = 3;
                            // b.order is 1-based. For example, order "3" becomes 2 in getAdPoss,
                            // and the item is placed just after the second counted item.
                            int pos = getInsertPosition(getAdPoss(ConvertUtils.convertToInt(b.order)));
                            mAdapter.add(pos, b);
                            // The adapter index excludes headers, so the header count is added for
                            // the change notice.
                            mAdapter.notifyItemInserted(pos + mAdapter.getHeaderCount());
                            specialData.put(b.content_tag + b.content_id + b.randomValue, b);
                        }
                    }
                }
            }
        }

        //获取最后一个结点的时间
        if (feedFocusData != null && feedFocusData.data != null && feedFocusData.data.feed != null) {
            if (feedFocusData.data.feed.data != null && !feedFocusData.data.feed.data.isEmpty()) {
                int count = feedFocusData.data.feed.data.size();
                // Only the last item's ctime is kept, so the next pull-up continues from the
                // oldest loaded item.
                NewsDataItemBean newsDataItemBean = feedFocusData.data.feed.data.get(count - 1);
                if (newsDataItemBean != null) {
                    mEndTime = newsDataItemBean.ctime;
                }
            }
        }

        if (feedFocusData != null && feedFocusData.data != null && feedFocusData.data.feed != null) {
            // This is overwritten on every response, even with null; an empty value makes the next
            // pull-up use the last item's db_sinceId.
            this.sinceId = feedFocusData.data.feed.since_id;
        }
    }

    @Override
    protected void firstResponseHandle(FeedFocusData feedFocusData) {
        super.firstResponseHandle(feedFocusData);
        refreshSpecialData(feedFocusData);
    }

    @Override
    protected void pullUpHandle(FeedFocusData newsObject) {
        super.pullUpHandle(newsObject);
        refreshSpecialData(newsObject);
    }

    @Override
    protected void refreshLastData(boolean isPullDown, FeedFocusData feedFocusData) {
        // Ads are removed only when isPullDown is false; on a pull-down, previously inserted ads
        // stay in the list.
        if (!isPullDown) {
            for (NewsDataItemBean item : mADForFeedList) {
                int pos = mAdapter.remove(item);
                if (pos >= 0) {
                    mAdapter.notifyItemRemoved(pos);
                }
            }

            mADForFeedList.clear();
        }

        //TODO 清除专栏上次数据
        if (specialData.size() > 0) {
            for (Map.Entry<String, NewsDataItemBean> temp : specialData.entrySet()) {
                NewsDataItemBean item = temp.getValue();
                if (item != null) {
                    // Only column items with specialMV "1" or "2" are removed. The map is still
                    // cleared, so other column items stay in the list but are no longer tracked.
                    if ("1".equals(item.specialMV) || "2".equals(item.specialMV)) {
                        int pos = mAdapter.remove(item);
                        if (pos >= 0) {
                            mAdapter.notifyItemRemoved(pos);
                        }
                    }
                }
            }

            specialData.clear();
        }
    }

    /**
     * When column.matchCard is "1" and a column type is set, makes sure a column holder exists. It
     * adds a placeholder "tpl_w1102" item with order "1" unless a "tpl_w1102" or "tpl_w1103" item
     * is already there. It then starts the ad request unless a subclass turns that off.
     */
    private void refreshSpecialData(FeedFocusData mNewsObject) {
        if (mNewsObject == null) {
            return;
        }
        NewsFeedFocusBean mFocusBean = mNewsObject.data;
        //TODO 处理专栏
        if (mFocusBean != null && mFocusBean.column != null
                && "1".equals(mFocusBean.column.matchCard)
                && !TextUtils.isEmpty(mNewsObject.data.column.type)) {
            if (mNewsObject.data.special == null) {
                // The created holder takes the response's column and hongbaoToken, so the
                // placeholder can be rendered from it.
                mNewsObject.data.special = new NewsSpecialBean();
                mNewsObject.data.special.column = mNewsObject.data.column;
                mNewsObject.data.special.hongbaoToken = mNewsObject.data.hongbaoToken;
            }
            if (mNewsObject.data.special.data == null) {
                mNewsObject.data.special.data = new ArrayList<>();
            }
            boolean isExist = false;
            for (NewsDataItemBean bean : mNewsObject.data.special.data) {
                if (bean != null) {
                    if ("tpl_w1102".equals(bean.display_tpl) || "tpl_w1103".equals(bean.display_tpl)) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                NewsDataItemBean bean = new NewsDataItemBean();
                bean.display_tpl = "tpl_w1102";
                // Order "1" maps to count 0 in getAdPoss, which getInsertPosition places at index
                // 0.
                bean.order = "1";
                bean.column = mNewsObject.data.column;
                mNewsObject.data.special.data.add(bean);
            }
        }

        if (isRequestConfigAd()) {
            return;
        }

        //广告参入流程
        if (!lazyRequestAd()) {
            requestFeedAd(mFocusBean);
        }
    }

    /**
     * Converts a 1-based order to a 0-based count and clamps negatives: 3 gives 2, while 1, 0 and
     * -5 all give 0.
     */
    protected int getAdPoss(int pos) {
        if (pos < 0) {
            pos = 0;
        }
        return pos > 0 ? pos - 1 : pos;
    }

    AdTaskLoader.AdLoadCallback<NativeAdResponse> adReqCallbackFeed = new AdTaskLoader.AdLoadCallback<NativeAdResponse>() {
        @Override
        public synchronized void onAdLoaded(NativeAdResponse adResponse, int wstid) {
            if (mAdapter == null || adResponse == null || adResponse.nativeAdItems == null
                    || adResponse.nativeAdItems.isEmpty()) {
                return;
            }
            List<String> urls = new ArrayList<>();
            // Only results for wstid 1 are inserted, and only while the fragment is attached;
            // otherwise the url list stays empty.
            if (1 == wstid && isAdded()) {
                final List<NativeADItem> tempAdList = adResponse.nativeAdItems;

                final int count = tempAdList.size();
                for (int i = 0; i < count; i++) {
                    // 处理广告
                    NativeADItem sdkAdItem = tempAdList.get(i);
                    if (sdkAdItem == null) {
                        continue;
                    }
                    if (sdkAdItem.getPvMonitors() != null && !sdkAdItem.getPvMonitors().isEmpty()) {
                        urls.addAll(sdkAdItem.getPvMonitors());
                    }

                    NewsDataItemBean adItem = NativeAdConverter.toNewsDataItem(sdkAdItem);//广告bean
                    if (adItem != null) {
                        adItem.addType = 2;
                        boolean isExist = false;
                        for (NewsDataItemBean tempItem : mADForFeedList) {
                            // An ad equal to one already inserted is skipped, though its pv
                            // monitor urls are still collected.
                            if (adItem.equals(tempItem)) {
                                isExist = true;
                                break;
                            }
                        }

                        int adPos = getAdPoss(sdkAdItem.getPosition());
                        if (!isExist) {
                            int pos = getInsertPosition(adPos);
                            final int newPos = pos;
                            mAdapter.add(newPos, adItem);
                            mAdapter.notifyItemInserted(newPos + mAdapter.getHeaderCount());
                            mADForFeedList.add(adItem);
                        }
                    }
                }
            }
            // The collected pv monitor urls are sent even when no ad was inserted.
            ADModel.SendDetectToSax(urls);
        }
    };
}
