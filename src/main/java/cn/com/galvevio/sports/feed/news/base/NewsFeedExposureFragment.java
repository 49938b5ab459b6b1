/*
 * Sends analytics events for a news feed list as items come into view and get clicked. When
 * scrolling goes idle, the listener takes the fully visible range and removes the adapter header
 * rows. It then sends one batched exposure event for feed items not reported yet, plus one-shot
 * events for the first topic card, the first push-inserted item and the first tpl_1600 card in
 * view. Flags on the beans themselves record what was already reported, so a bean is reported at
 * most once while its flag stays set. Subclasses turn logging on through isExposureLogNeed and
 * getExposureChannel, and the channel decides the TY format and the mod/cre tags. The listener is
 * added in onActivityCreated and removed in onDestroyView, and the "channel_from" preference is
 * written on click and cleared on resume.
 */
package cn.com.galvevio.sports.feed.news.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.feed.news.bean.NewsFeedFocusItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.AuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.WatchSubscribeItemBean;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.trends.bean.FeedInsertStrategy;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NewsFeedExposureFragment extends NewsFeedAutoVideoFragment {

    /**
     * 上拉时上报频道埋点
     */
    private void addSimaEventForPullUp(){
        // Called only from the idle scroll callback when the scroll was user-driven; with a null
        // or empty channel no pull-up event is sent.
        final String channel =  getExposureChannel();
        if (!TextUtils.isEmpty(channel)) {
            SimaManager.getInstance().sendEventWithAttribute("CLICK_channel_shangla", "custom", "", "", "", "sinasports", "channel", channel);
        }
    }

    /**
     * Position is a bean index, because clickExposure has already subtracted the header count.
     * Unlike the exposure batch, the item id is sent under the key "tag" rather than "docid".
     */
    private void clickLogExposureForFeed(int position) {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getItem(position) == null){
            return;
        }
        NewsDataItemBean bean = mAdapter.getItem(position);
        // The click is logged unless the bean has a hot comment that was itself clicked.
        if(bean != null && (bean.exposeHotComment == null || !bean.exposeHotComment.clicked)){
            final String channel =  getExposureChannel();
            final String simaChannel =  TextUtils.isEmpty(channel) ? "" : channel;
            final String form = bean.weiboCardBean != null && bean.weiboCardBean.chaohuaBean != null ? "chaohua" : "";
            Map<String, Object> attrs = new HashMap<>();
            final String docid = getId(bean);
            attrs.put("tag", docid);
            attrs.put("url", bean.url == null ? "" : bean.url);
            attrs.put("info", bean.info == null ? "" : bean.info);
            attrs.put("type", bean.open_type == null ? "" : bean.open_type);
            attrs.put("form", form);
            attrs.put("dudujx", bean.dudujx == null ? "" : bean.dudujx);
            attrs.put("display_tpl", bean.display_tpl == null ? "" : bean.display_tpl);
            attrs.put("hasHotCmnt", bean.exposeHotComment == null ? "1" : "0");  //0有热评1无热评
            // putCreMod repeats the null-channel check, so this guard also keeps an empty channel
            // from getting mod/cre tags.
            if (!TextUtils.isEmpty(simaChannel)) {
                putCreMod(attrs);
            }
            SimaManager.getInstance().sendEventWithAttrs("_click", "USER", "click", "channel_view", "", simaChannel, attrs);
        }
    }

    /**
     * Only topic-style items are logged, meaning those with a non-empty zt_block; every other
     * click sends nothing here.
     */
    private void clickLogExposureForZT(int position) {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getItem(position) == null){
            return;
        }
        NewsDataItemBean item = mAdapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.zt_block)) { //看block是否存在判断是否是专题样式
            Map<String, Object> map = new HashMap<>();
            map.put("title", item.zt_title);
            map.put("block", item.zt_block);
            map.put("position", item.zt_middle_position);   //点击的item是middle上第几个
            map.put("open_type", item.open_type == null ? "" : item.open_type);
            map.put("url", item.url);
            SimaManager.getInstance().sendEventWithAttrs("CL_zhuanti", "custom", "CLICK", "", "", "sinasports", map);
        }
    }

    /**
     * Returning null means no channel: the pull-up and pull-down events are skipped, simaChannel
     * becomes "", putCreMod adds nothing and isTY is false.
     */
    protected String getExposureChannel() {
        return null;
    }

    /**
     * Returning false turns off all display and click logging, and also stops onResume from
     * clearing "channel_from".
     */
    protected boolean isExposureLogNeed() {
        return false;
    }

    /**
     * Turns an adapter position into a bean index before the four reports read the same range
     * through mAdapter.getItem.
     */
    private void displayLogExposure(int position, int visibleCount){
        if (mAdapter == null){
            return;
        }
        if (!isExposureLogNeed()) {
            return;
        }

        // If the range starts inside the headers, position is clamped to 0 and the whole header
        // count is taken off visibleCount; for example, 2 headers with position 1 and count 5 give
        // position 0 and count 3.
        int headerCount = mAdapter.getHeaderCount();
        if (position < headerCount) {
            visibleCount -= (headerCount - 0);
            position = 0;
        } else {
            position -= headerCount;
        }
        // A range made only of headers leaves visibleCount at 0 or less, and nothing is reported.
        if (position < 0 || visibleCount <= 0) {
            return;
        }
        // The ZT and community reports share the isZTScrollExposured flag, so changing their order
        // changes which one claims an item that matches both.
        displayLogExposureForFeed(position, visibleCount);
        displayLogExposureForZT(position, visibleCount);
        displayLogExposureForInsPush(position, visibleCount);
        displayLogExposureForCommunityRecommendCategory(position,visibleCount);
    }

    /**
     *  第一个 tpl_1600 卡片首次曝光时上报
     */
    private void displayLogExposureForCommunityRecommendCategory(int position, int visibleCount) {
        // The loop stops at the first tpl_1600 card in range even if it was already reported, so
        // later tpl_1600 cards in the same range are never checked.
        boolean isExposure = false;
        for (int i = 0; i < visibleCount; i++) {
            Object object = mAdapter.getItem(position + i);
            if (object instanceof NewsDataItemBean) {
                NewsDataItemBean item = (NewsDataItemBean) object;
                if ("tpl_1600".equals(item.display_tpl)) {
                    if (!item.isZTScrollExposured) {
                        isExposure = true;
                        item.isZTScrollExposured = true;
                    }
                    break;
                }
            }
        }
        if (isExposure) {
            SimaManager.getInstance().sendEvent("SYS_community_typecard", "system", "", "", "", "sinasports");
        }
    }

    /**
     *
     * 未曾曝光过的列表项进行曝光上报
     */
    private void displayLogExposureForFeed(int position, int visibleCount){
        // Collects one attribute map per newly visible feed bean and sends them all as a single
        // "_exposure" event under the "data" key.
        final String channel =  getExposureChannel();
        final String simaChannel =  TextUtils.isEmpty(channel) ? "" : channel;
        final Map<String, Object> attrsWithData = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        // In TY channels, each item map gets its own mod/cre tags and may trigger a hot-comment
        // event; otherwise the tags go on the outer map.
        if (isTY()) {
            for (int i = 0; i < visibleCount; i++) {
                Object object = mAdapter.getItem(position + i);
                NewsDataItemBean item = null;
                // The cast holds because isCurrItemShouldExposure returns true only for
                // NewsDataItemBean instances.
                if (isCurrItemShouldExposure(object) && false == ((NewsDataItemBean)object).isScrollExposured) {
                    // Middle and bottom parts of a topic block are skipped without setting their
                    // flag, so they are checked again on every idle.
                    if (!TextUtils.isEmpty(((NewsDataItemBean) object).zt_block) &&
                            ("middle".equals(((NewsDataItemBean) object).zt_block) ||
                                    "bottom".equals(((NewsDataItemBean) object).zt_block))) {
                        continue;
                    }
                    item = (NewsDataItemBean)object;
                    final String form = item.weiboCardBean != null && item.weiboCardBean.chaohuaBean != null ? "chaohua" : "";
                    Map<String, Object> attrs = new HashMap<>();
                    final String docid = getId(item);
                    attrs.put("docid", docid);
                    attrs.put("url", item.url == null ? "" : item.url);
                    attrs.put("info", item.info == null ? "" : item.info);
                    attrs.put("type", item.open_type == null ? "" : item.open_type);
                    attrs.put("form", form);
                    attrs.put("dudujx", item.dudujx == null ? "" : item.dudujx);
                    attrs.put("display_tpl", item.display_tpl == null ? "" : item.display_tpl);
                    attrs.put("hasHotCmnt", item.exposeHotComment == null ? "1" : "0");  //0有热评1无热评

                    if (!TextUtils.isEmpty(simaChannel)) {
                        putCreMod(attrs);
                    }
                    // Setting the flag here makes the next idle scroll skip this bean.
                    item.isScrollExposured = true;
                    list.add(attrs);
                    // Sends one SYS_news_hotcomment per newly reported item that carries a hot
                    // comment; this happens only in TY channels.
                    reportHotCommentExpose(item);
                }
            }
        } else {
            for (int i = 0; i < visibleCount; i++){
                Object object = mAdapter.getItem(position + i);
                if (isCurrItemShouldExposure(object)) {
                    if (((NewsDataItemBean) object).isScrollExposured){
                        continue;
                    }
                    NewsDataItemBean item = (NewsDataItemBean)object;
                    final String form = item.weiboCardBean != null && item.weiboCardBean.chaohuaBean != null ? "chaohua" : "";
                    Map<String, Object> attrs = new HashMap<>(2);
                    final String docid = getId(item);
                    attrs.put("docid", docid);
                    attrs.put("url", item.url==null?"":item.url);
                    attrs.put("info", item.info==null?"":item.info);
                    attrs.put("type", item.open_type==null?"":item.open_type);
                    attrs.put("form", form);
                    attrs.put("dudujx", item.dudujx == null ? "" : item.dudujx);
                    attrs.put("display_tpl", item.display_tpl == null ? "" : item.display_tpl);
                    attrs.put("hasHotCmnt", item.exposeHotComment == null ? "1" : "0");  //0有热评1无热评
                    item.isScrollExposured = true;
                    list.add(attrs);
                }
                // Runs on every loop pass, even for skipped items, and each repeated put
                // overwrites the same mod/cre keys on the outer map.
                if (!TextUtils.isEmpty(simaChannel)) {
                    putCreMod(attrsWithData);
                }
            }
        }
        // No event is sent when no bean in range is new.
        if (list.size() > 0) {
            attrsWithData.put("data", list);
            SimaManager.getInstance().sendEventWithAttrs("_exposure", "SYS", "slide", "channel_view", "", simaChannel, attrsWithData);
        }
    }

    @NonNull
    private String getId(NewsDataItemBean item){
        String id = "";
        if (!TextUtils.isEmpty(item.content_id)) {
            id = item.content_id;
        } else if (item.weiboCardBean != null && !TextUtils.isEmpty(item.weiboCardBean.mid)) {
            id = item.weiboCardBean.mid;
        } else if (!TextUtils.isEmpty(item.mid)) {
            id = item.mid;
        }
        return id;
    }

    //上报热点/视频插入曝光
    private void displayLogExposureForInsPush(int position, int visibleCount) {
        // Only the first item in range whose push state is PUSH is looked at. pushType "1" sends
        // the hot event and "2" sends the video event; any other value only sets the flag. So at
        // most one of the two events is sent per call.
        boolean isSendExposureForHot = false;
        boolean isSendExposureForVideo = false;
        for (int i = 0; i < visibleCount; i++) {
            Object o = mAdapter.getItem(position + i);
            if (o == null || !(o instanceof NewsDataItemBean)) {
                continue;
            }
            NewsDataItemBean item = (NewsDataItemBean)o;
            if (item.instancePushBean.instanceState == FeedInsertStrategy.PUSH) {
                if (!((NewsDataItemBean) o).instancePushBean.isScrollExposured) {
                    switch (item.pushType) {
                        case "1":
                            isSendExposureForHot = true;
                            break;
                        case "2":
                            isSendExposureForVideo = true;
                            break;
                    }
                    item.instancePushBean.isScrollExposured = true;
                }
                break;
            }
        }

        if (isSendExposureForHot) {
            SimaManager.getInstance().sendEvent("SYS_hot_timely", "system", "", "", "", "sinasports");
        }

        if (isSendExposureForVideo) {
            SimaManager.getInstance().sendEvent("SYS_video_timely", "system", "", "", "", "sinasports");
        }
    }

    /**
     * The first item in range with a non-empty zt_block sends SYS_zhuanti once; the loop stops
     * there whether or not that item was new.
     */
    private void displayLogExposureForZT(int position, int visibleCount) {
        boolean isExposure = false;
        for (int i = 0; i < visibleCount; i++) {
            Object object = mAdapter.getItem(position + i);
            if (object instanceof NewsDataItemBean) {
                NewsDataItemBean item = (NewsDataItemBean) object;
                if (!TextUtils.isEmpty(item.zt_block)) {
                    if (!item.isZTScrollExposured) {
                        isExposure = true;
                        item.isZTScrollExposured = true;
                    }
                    break;
                }
            }
        }
        if (isExposure) {
            SimaManager.getInstance().sendEvent("SYS_zhuanti", "system", "", "", "", "sinasports");
        }
    }

    /**
     * Returns true only for a NewsDataItemBean that is not one of the three excluded types; null
     * gives false.
     */
    private boolean isCurrItemShouldExposure(Object item){
        if (item instanceof WatchSubscribeItemBean
                || item instanceof NewsFeedFocusItemBean
                || item instanceof AuthorItemBean) {
            return false;
        }
        return item instanceof NewsDataItemBean;
    }

    /**
     * Channels starting with "2L_", and "sptapp_tuijian", get mod t / cre sptapp. TY channels get
     * sptapp / tianyi, and "sptapp_kandian" gets aspect / tianyi. Any other channel adds nothing;
     * for example, "sptapp_remen" gives mod sptapp and cre tianyi.
     */
    private void putCreMod(Map<String, Object> attrs) {
        if (getExposureChannel() == null || attrs == null) {
            return;
        }
        if (getExposureChannel().startsWith("2L_") || getExposureChannel().equals("sptapp_tuijian")) {
            attrs.put("mod", "t");
            attrs.put("cre", "sptapp");
        } else if (isTY()) {
            attrs.put("mod", "sptapp");
            attrs.put("cre", "tianyi");
        } else if (getExposureChannel().equals("sptapp_kandian")) {
            attrs.put("mod", "aspect"); //看点mod特殊要改为 aspect
            attrs.put("cre", "tianyi");
        }
    }

    /**
     * 是否走天翼数据统计
     */
    protected boolean isTY() {
        // TY covers exactly three channel names; a null channel is false.
        return getExposureChannel() != null && (
                "sptapp_remen".equals(getExposureChannel())
                        || "sptapp_yayun2018".equals(getExposureChannel())
                        || "sptapp_video".equals(getExposureChannel()));
    }

    /**
     * Sends the event only when the item carries a hot comment.
     */
    private void reportHotCommentExpose(NewsDataItemBean item){
        if (item.exposeHotComment == null) {
            return;
        }
        SimaManager.getInstance().sendEvent("SYS_news_hotcomment", "system", "", "", "", "sinasports");
    }

    /**
     * Passes the "show_gif" action to each adapter position in the range. These are raw adapter
     * positions that still include headers, unlike the bean indexes used for exposure.
     */
    private void showGIF(RecyclerView parent, int position, int visibleCount) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "show_gif");
        for (int i = position; i < position + visibleCount; i++) {
            mAdapter.callItem(parent, i, bundle);
        }
    }

    /**
     * Removed in onDestroyView, so it only fires while the fragment's view exists.
     */
    private OnRecyclerScrollListener recyclerScrollListener = new OnRecyclerScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int firstVisibleItem, int lastVisibleItem, int visibleItemCount, int firstCompleteVisibleItemPosition, int lastCompleteVisibleItemPosition, int completeVisibleItemCount, boolean byUser) {
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleItem, int lastVisibleItem, int visibleItemCount, int firstCompleteVisibleItemPosition, int lastCompleteVisibleItemPosition, int completeVisibleItemCount, boolean byUser) {
            // Exposure uses only fully visible items. GIF display falls back to the partly visible
            // range when no item is fully visible, for example when one item is taller than the
            // list.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                displayLogExposure(firstCompleteVisibleItemPosition, completeVisibleItemCount);
                if (completeVisibleItemCount==0){
                    showGIF(recyclerView, firstVisibleItem, visibleItemCount);
                }else {
                    showGIF(recyclerView, firstCompleteVisibleItemPosition, completeVisibleItemCount);
                }
            }
            // Both conditions must hold, so programmatic scrolls that settle do not count as a
            // pull-up.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && byUser) {
                addSimaEventForPullUp();
            }
        }
    };

    /**
     * Converts the adapter position to a bean index and checks it against getBeanCount, so header
     * and out-of-range clicks log nothing. The channel stored in "channel_from" stays there until
     * onResume clears it.
     */
    void clickExposure(Context context, int position){
        if (mAdapter == null){
            return;
        }
        position -= mAdapter.getHeaderCount();
        if (position >= 0 && position < mAdapter.getBeanCount()) {
            if (isExposureLogNeed()) {
                clickLogExposureForFeed(position);
                clickLogExposureForZT(position);

                final String channel = getExposureChannel();
                SharedPreferencesUtil.put(context, "channel_from", channel);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the channel to the adapter once the view is built; if mAdapter is still null, the
        // adapter never gets it from here.
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
        if (mAdapter!=null) {
            mAdapter.beyondSimaChannel = getExposureChannel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated so the listener does not outlive the
        // view.
        mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // Sends the pull-down event after the base refresh starts, and only for a non-empty
        // channel.
        final String channel =  getExposureChannel();
        if (!TextUtils.isEmpty(channel)) {
            SimaManager.getInstance().sendEventWithAttribute("CLICK_channel_xiala", "custom", "", "", "", "sinasports", "channel", channel);
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Logging and the preference write happen before the base class handles the click.
        clickExposure(view.getContext(), position);
        return super.onItemClick(view, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isExposureLogNeed()) {
            // Clears the channel recorded by the last click when the fragment comes back to the
            // foreground.
            SharedPreferencesUtil.put(getActivity(), "channel_from", "");
        }
    }
}
