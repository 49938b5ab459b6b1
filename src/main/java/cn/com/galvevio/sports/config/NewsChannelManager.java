/*
 * Parses the news channel configuration JSON into a single shared enum instance. decodeJSON splits
 * channels into three lists: forced, default and more. It also records the selected channel name
 * and the first channel whose name equals "热门". parseChannelConfig turns each JSON array into
 * beans sorted by their order field. Callers read the public lists and fields after decodeJSON
 * returns. Nothing here synchronizes access to them.
 */
package cn.com.galvevio.sports.config;

import cn.com.galvevio.sports.channel.BaseChannelBean;
import cn.com.galvevio.sports.channel.NewsChannelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public enum NewsChannelManager {

    /**
     * The single enum constant makes the channel lists one process-wide shared state.
     */
    INSTANCE;

    // 最终需要指定要显示的频道
    public String selectedChannel;
    public ArrayList<NewsChannelBean> forceConfigChannelList = new ArrayList<>();   // 强制显示的频道
    public ArrayList<NewsChannelBean> defaultConfigChannelList = new ArrayList<>();   // 默认显示频道
    public ArrayList<NewsChannelBean> moreConfigChannelList = new ArrayList<>();      // 更多频道

    /**
     * Set by parseChannelConfig the first time it meets a channel named "热门". It is never cleared,
     * so it survives later decodeJSON calls.
     */
    public NewsChannelBean reMenChannelInfo;

    /**
     * A null content returns early and leaves every list and field as it was. Otherwise all three
     * lists are rebuilt from scratch.
     */
    public void decodeJSON(JSONObject content) {
        if (content == null) {
            return;
        }
        forceConfigChannelList.clear();
        defaultConfigChannelList.clear();
        moreConfigChannelList.clear();

        JSONArray defaultChannel = content.optJSONArray("default_channels");
        // The field is replaced by the newly parsed list, already sorted by order. Forced entries
        // are then moved out of it, so both lists keep that sorted order.
        defaultConfigChannelList = parseChannelConfig(defaultChannel);
        Iterator<NewsChannelBean> iterator = defaultConfigChannelList.iterator();
        while (iterator.hasNext()) {
            NewsChannelBean bean = iterator.next();
            if (bean == null) {
                continue;
            }
            // isForce=1 的频道从默认频道移入强制显示的频道
            if (1 == (bean.isForce)) {
                forceConfigChannelList.add(bean);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the same list.
                iterator.remove();
            }
        }

        JSONArray moreChannel = content.optJSONArray("more_channels");
        // The more list is filled in place, so it remains the same list object that was cleared
        // above.
        moreConfigChannelList.addAll(parseChannelConfig(moreChannel));
        // optString yields an empty string when "selected_channel" is absent.
        selectedChannel = content.optString("selected_channel");
    }

    /**
     * Returns a new list that may be empty, never null. Non-object elements are skipped.
     */
    private ArrayList<NewsChannelBean> parseChannelConfig(JSONArray channel) {
        ArrayList<NewsChannelBean> _chlList = new ArrayList<>();
        if (channel == null || channel.length() <= 0) {
            return _chlList;
        }
        for (int i = 0; i < channel.length(); i++) {
            JSONObject object = channel.optJSONObject(i);
            if (null == object) {
                continue;
            }
            NewsChannelBean bean = new NewsChannelBean();
            // A 1-based JSON order becomes 0-based; for example, order 3 is stored as 2. A missing
            // order defaults to 1, so it is stored as 0.
            bean.order = object.optInt("order", 1) - 1;
            bean.name = object.optString("name");
            bean.isDefault = object.optInt("isdefault", 0);
            bean.isForce = object.optInt("isforce", 0);
            bean.EPG_ID = object.optString("EPG_ID");
            bean.cre_id = object.optString("cre_id");
            bean.feed_id = object.optString("feed_id");
            bean.api = object.optString("api");
            bean.pageType = object.optInt("pagetype",-1);
            bean.pageTurnType = object.optInt("pageTurnType");
            bean.hasRecommend = object.optInt("hasRecommend");
            JSONArray focus = object.optJSONArray("PDPS_Focus");
            if (null != focus && focus.length() > 0) {
                bean.PDPS_Focus = new ArrayList<>(focus.length());
                for (int j = 0; j < focus.length(); j++) {
                    bean.PDPS_Focus.add(focus.optString(j));
                }
            }
            JSONArray feed = object.optJSONArray("PDPS_Feed");
            if (null != feed && feed.length() > 0) {
                bean.PDPS_Feed = new ArrayList<>(feed.length());
                for (int j = 0; j < feed.length(); j++) {
                    bean.PDPS_Feed.add(feed.optString(j));
                }
            }
            // The default channels are parsed before the more channels, so a "热门" entry in the
            // default channels wins.
            if (reMenChannelInfo == null && "热门".equals(bean.name)) {
                reMenChannelInfo = bean;
            }

            // If the "bgimg" key is present but is not an object, an empty object is used instead.
            // The bean then still gets an image with empty nav and ceil strings.
            if (object.has("bgimg")) {
                JSONObject imgObject = object.optJSONObject("bgimg");
                if (imgObject == null) {
                    imgObject = new JSONObject();
                }
                bean.bgImg = new BaseChannelBean.ChannelBgImage();
                bean.bgImg.nav = imgObject.optString("nav");
                bean.bgImg.ceil = imgObject.optString("ceil");
            }
            _chlList.add(bean);
        }
        // Collections.sort is stable, so channels with equal order keep their JSON order.
        Collections.sort(_chlList, new Comparator<NewsChannelBean>() {
            @Override
            public int compare(NewsChannelBean l, NewsChannelBean r) {
                return l.order - r.order;
            }
        });

        return _chlList;
    }
}
