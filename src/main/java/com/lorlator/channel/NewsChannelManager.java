/*
 * Holds the news channel configuration in a single shared enum instance: decodeJSON replaces the
 * force, default and extra channel lists and the selected channel from one JSON object, using
 * parseChannelConfig to turn each JSON array into beans sorted by order. Force channels are taken
 * out of the default array, so no bean sits in both of those lists.
 */
package com.lorlator.channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public enum NewsChannelManager {

    INSTANCE;

    /**
     * Set once, to the first parsed channel whose name equals the literal checked in
     * parseChannelConfig, and never cleared, even by later decodeJSON calls.
     */
    public NewsChannelBean reMenChannelInfo;

    public ArrayList<NewsChannelBean> forceConfigChannelList = new ArrayList<>();   //强制订阅频道列表，置顶不能移除
    public ArrayList<NewsChannelBean> defaultConfigChannelList = new ArrayList<>(); //默认预订频道列表
    public ArrayList<NewsChannelBean> moreConfigChannelList = new ArrayList<>(); //更多频道列表
    public String selectedChannel;


    private ArrayList<NewsChannelBean> parseChannelConfig(JSONArray array) {

        ArrayList<NewsChannelBean> list = new ArrayList<>();
        // A null or empty array gives an empty list; entries that are not JSON objects are
        // skipped.
        if (array == null || array.length() <= 0) {
            return list;
        }

        for (int i = 0; i < array.length(); ++i) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }

            NewsChannelBean config = new NewsChannelBean();
            // The one-based JSON order becomes zero-based; a missing order becomes 0.
            config.order = item.optInt("order", 1) - 1;
            config.name = item.optString("name");
            config.isDefault = item.optInt("isdefault", 0);
            config.isForce = item.optInt("isforce", 0);
            config.EPG_ID = item.optString("EPG_ID");
            config.cre_id = item.optString("cre_id");
            config.feed_id = item.optString("feed_id");
            config.api = item.optString("api");
            // A missing pagetype becomes -1, unlike the other missing ints here, which become 0.
            config.pageType = item.optInt("pagetype", -1);
            config.pageTurnType = item.optInt("pageTurnType");
            config.hasRecommend = item.optInt("hasRecommend");

            JSONArray array2 = item.optJSONArray("PDPS_Focus");
            if (array2 != null && array2.length() > 0) {
                config.PDPS_Focus = new ArrayList<>(array2.length());
                for (int j = 0; j < array2.length(); ++j) {
                    config.PDPS_Focus.add(array2.optString(j));
                }
            }

            JSONArray array3 = item.optJSONArray("PDPS_Feed");
            if (array3 != null && array3.length() > 0) {
                config.PDPS_Feed = new ArrayList<>(array3.length());
                for (int j = 0; j < array3.length(); ++j) {
                    config.PDPS_Feed.add(array3.optString(j));
                }
            }

            if (reMenChannelInfo == null && "热门".equals(config.name)) {
                reMenChannelInfo = config;
            }

            // The background image is only set when bgimg is present and is an object; otherwise
            // this method leaves bgImg unset.
            if(item.has("bgimg")){
                JSONObject bgimg = item.optJSONObject("bgimg");
                if (bgimg != null) {
                    config.bgImg = new BaseTabBean.BgImg();
                    config.bgImg.nav = bgimg.optString("nav");
                    config.bgImg.ceil = bgimg.optString("ceil");
                }
            }

            list.add(config);
        }

        // Ascending by order; Collections.sort is stable, so entries with the same order keep
        // their JSON order.
        Collections.sort(list, new Comparator<NewsChannelBean>() {
            @Override
            public int compare(NewsChannelBean lhs, NewsChannelBean rhs) {
                return lhs.order - rhs.order;
            }
        });

        return list;
    }

    public void decodeJSON(JSONObject result) {
        if (result == null) {
            return;
        }

        // Clearing empties the old list objects, also for anyone holding them; the default list is
        // then replaced by a new list, while force and extra are refilled in place. A null result
        // leaves everything unchanged.
        forceConfigChannelList.clear();
        defaultConfigChannelList.clear();
        moreConfigChannelList.clear();

        defaultConfigChannelList = parseChannelConfig(result.optJSONArray("default_channels"));
        for (Iterator<NewsChannelBean> iterator = defaultConfigChannelList.iterator(); iterator.hasNext(); ) {
            NewsChannelBean item = iterator.next();
            if (item == null) {
                continue;
            }

            // Force channels move from the default list to the force list, keeping their sorted
            // order.
            if (1 == item.isForce) {
                forceConfigChannelList.add(item);
                iterator.remove();
            }
        }

        JSONArray array = result.optJSONArray("more_channels");
        moreConfigChannelList.addAll(parseChannelConfig(array));

        // A missing selected_channel becomes an empty string.
        selectedChannel = result.optString("selected_channel");
    }
}
