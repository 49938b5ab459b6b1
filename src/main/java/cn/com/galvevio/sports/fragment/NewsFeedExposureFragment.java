/*
 * Records which news items a list fragment has shown and reports them as recommendation log
 * events, along with item clicks. Scroll callbacks keep the first visible position and the number
 * of visible rows. When scrolling stops, mapExposureNews queues the visible NewsDataItemBean items
 * in cacheMap, keyed by url, unless doneMap already has them. A refresh, the selected tab leaving
 * the screen, leaving the page, or onStop each flushes cacheMap through recommendLogNewsExposure.
 * That method moves the entries into doneMap and sends one exposure post. Subclasses decide
 * through isExposeureLogNeed whether any logging runs and through getExposureChannel which channel
 * is tagged.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newslist.NewsListProjectFragment2;
import cn.com.galvevio.sports.recommendLog.news.RmdLogNewsUtil;

import com.base.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NewsFeedExposureFragment extends NewsListProjectFragment2 {

    /**
     * Raw list position with headers included; it stays -1 until the first onScroll, and
     * onScrollStateChanged won't map while it is -1.
     */
    int firstVisibleIndex = -1;//第一个可见item的索引
    /**
     * Number of rows mapExposureNews walks; the 5 holds only until the first onScroll replaces it.
     */
    private int visibleCount = 5;//可见item的数目
    Map<String, NewsDataItemBean> cacheMap = new HashMap<>(); //新闻待曝光的缓存map
    Map<String, NewsDataItemBean> doneMap = new HashMap<>(); //已经曝光过的新闻的map
    /**
     * Compared against the clock in mapExposureNews; starting at 1 ms puts the first call far
     * outside the 500 ms check.
     */
    Long millTime = 1L;
    /**
     * Set when the list reports no visible rows, no items or a negative first position, so the
     * idle callback then maps nothing.
     */
    boolean illegalState = false;

    @Override
    public void onRefresh(int tabIndex) {
        super.onRefresh(tabIndex);
        if (isExposeureLogNeed()) {
            recommendLogNewsExposure();
        }
    }

    /**
     * 这里的逻辑时认为fragment将要进入或退出屏幕
     *
     * @param isVisibleToUser 与HiddenChanged方法相反的。 true表示进入屏幕，false表示退出屏幕。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isTabSelected()) {
            // Only the selected tab flushes, and only when it goes off screen (false); coming on
            // screen sends nothing.
            if (!isVisibleToUser && isExposeureLogNeed()) {
                recommendLogNewsExposure();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (isExposeureLogNeed()) {
            RmdLogNewsUtil.toggleRecommendLog();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        firstVisibleIndex = firstVisibleItem;
        visibleCount = visibleItemCount;
        if (visibleItemCount < 1 || totalItemCount < 1 || firstVisibleItem < 0) {
            illegalState = true;
        } else {
            illegalState = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (illegalState || !isExposeureLogNeed()) { //illegal time
            return;
        }
        // Mapping waits until the list comes to rest, so rows flung past during a scroll are not
        // queued.
        if (scrollState == SCROLL_STATE_IDLE && firstVisibleIndex > -1) {
            mapExposureNews();
        }
    }

    /*
    * when the fragment is still display in the window, but the pager is changed from current to others
    * we will trigger recommendLogNewsExposure
    * */
    @Override
    public void onPageScrollLeave() {
        if (isExposeureLogNeed()) {
            recommendLogNewsExposure();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isTabSelected() && isExposeureLogNeed()) {
            recommendLogNewsExposure();
        }
    }

    protected void mapExposureNews() {
        // A call within 500 ms of millTime is dropped and moves the window forward instead of
        // mapping.
        if (System.currentTimeMillis() - millTime < 500) {
            millTime = System.currentTimeMillis();
            return;
        }
        for (int i = 0; i < visibleCount; i++) {
            // Turns a list row into an adapter index. With one header and firstVisibleIndex 0, i=0
            // gives -1 (the header, skipped) and i=1 gives item 0.
            int pos = firstVisibleIndex + i - mListView.getHeaderViewsCount();
            if (pos < 0 || pos >= mAdapter.getCount()) {
                continue;
            }
            Object object = mAdapter.getItem(pos);
            if (object != null && object instanceof NewsDataItemBean) {
                NewsDataItemBean item = (NewsDataItemBean) object;
                // Keyed by url, so an item already reported is never queued again and repeats in
                // view become one entry.
                if (!doneMap.containsKey(item.url)) {
                    cacheMap.put(item.url, item);
                }
            }
        }
    }

    private void recommendLogNewsExposure() {
        // With nothing queued, no post is made, so repeated flushes send no empty events.
        if (cacheMap.size() == 0) {
            return;
        }
        Map<String, Object> exploreData = RmdLogNewsUtil.getBasicExploreMap();
        // The basic map must hold an _ep array whose first entry carries an attribute map; both
        // are filled in place.
        Map[] eps = (Map[]) exploreData.get("_ep");
        Map<String, Object> ep0 = eps[0];
        ep0.put("ek", "_exposure");
        ep0.put("et", "SYS");
        ep0.put("src", "channel_view");
        ep0.put("method", "slide");
        String channel = getExposureChannel();
        if (!TextUtils.isEmpty(channel)) {
            ep0.put("channel", channel);
        }

        // Marked done before sending, so later scrolls will not queue these urls again.
        doneMap.putAll(cacheMap);
        List data = new ArrayList();
        for (Map.Entry<String, NewsDataItemBean> entry : cacheMap.entrySet()) {
            NewsDataItemBean item = entry.getValue();
            // Each exposed item becomes one {id, info} entry in the attribute's data list.
            Map<String, String> map = new HashMap<>(2);
            map.put("id", item.content_id);
            map.put("info", item.info);
            data.add(map);
        }
        Map attr = (Map) ep0.get("attribute");
        attr.put("data", data);
        if (!TextUtils.isEmpty(channel)) {
            putCreMod(attr);
        }
        eps[0] = ep0;
        exploreData.put("_ep", eps);
        RmdLogNewsUtil.sendMapPost(exploreData, (String) ((Map) exploreData.get("_cp")).get("session_id"));
        cacheMap.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // Header rows come first in the list, so tapping a header gives a negative pos and logs
        // nothing.
        int pos = position - mListView.getHeaderViewsCount();
        if (pos >= 0 && pos < mAdapter.getCount()) {
            if (isExposeureLogNeed()) {
                recommendLogNewsView(pos);
                // onResume resets this value to empty when the fragment shows again.
                SharedPreferencesUtil.put(parent.getContext(), "channel_from", getExposureChannel());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isExposeureLogNeed()) {
            SharedPreferencesUtil.put(getActivity(), "channel_from", "");
        }
    }

    protected void recommendLogNewsView(int pos) {
        if (mAdapter.getItem(pos) == null || !(mAdapter.getItem(pos) instanceof NewsDataItemBean)) {
            return;
        }
        NewsDataItemBean news = (NewsDataItemBean) mAdapter.getItem(pos);
        if (news == null) {
            return;
        }
        Map<String, Object> exploreData = RmdLogNewsUtil.getBasicExploreMap();
        Map[] eps = (Map[]) exploreData.get("_ep");
        Map<String, Object> ep0 = eps[0];
        ep0.put("ek", "_click");
        ep0.put("et", "USER");
        ep0.put("src", "channel_view");
        ep0.put("method", "click");
        String channel = getExposureChannel();
        if (!TextUtils.isEmpty(channel)) {
            ep0.put("channel", channel);
        }

        Map attr = (Map) ep0.get("attribute");
        // Unlike the exposure event, a click reports one item directly in attribute as tag, url
        // and info.
        attr.put("tag", news.content_id);
        attr.put("url", news.url);
        attr.put("info", news.info);
        if (!TextUtils.isEmpty(channel)) {
            putCreMod(attr);
        }
        ep0.put("attribute", attr);
        eps[0] = ep0;
        exploreData.put("_ep", eps);

        RmdLogNewsUtil.sendMapPost(exploreData);
    }

    /**
     * Adds mod and cre by channel. For example, "2L_abc" takes the startsWith branch and gets mod
     * t, cre sptapp; a channel that matches no branch adds neither.
     */
    private void putCreMod(Map attr) {
        if ("sptapp_tianyi".equals(getExposureChannel())) {
            attr.put("mod", "sptapp");
            attr.put("cre", "tianyi");
        } else if ("sptapp_tuijian".equals(getExposureChannel()) ||
                getExposureChannel().startsWith("2L_")) {
            attr.put("mod", "t");
            attr.put("cre", "sptapp");
        } else if ("sptapp_kandian".equals(getExposureChannel())) {
            attr.put("mod", "aspect");
            attr.put("cre", "tianyi");
        }
    }

    /**
     * Used to tag events; if it is null or empty, no channel, mod or cre is added.
     */
    protected abstract String getExposureChannel();

    /**
     * Checked by each callback here before it queues, sends or writes channel_from.
     */
    protected abstract boolean isExposeureLogNeed();
}
