/*
 * Holds the app-wide match channel configuration as a single enum instance whose public lists and
 * beans are shared by every caller. decodeJSON rebuilds the three channel lists from one
 * configuration object, routing each channel decoded by MatchChannelBean.decodeJSON into the
 * forced, default or more list. It then replaces the all-events data, the added H5 page list and
 * the share info, but only when their keys are present. getChannel afterwards looks up a channel
 * by id across the three lists in a fixed priority order.
 */
package com.lorlator.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorlator.bean.ShareInfo;
import com.lorlator.bean.SportPair;
import com.lorlator.matchdata.bean.MatchAllEventConfigBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public enum MatchChannelManager {
    INSTANCE;

    //强制订阅的比赛频道列表
    public ArrayList<MatchChannelBean> forceConfigChannelList = new ArrayList<MatchChannelBean>();

    //默认订阅的比赛频道列表
    public ArrayList<MatchChannelBean> defaultConfigChannelList = new ArrayList<MatchChannelBean>();

    //更多订阅的比赛频道列表
    public ArrayList<MatchChannelBean> moreConfigChannelList = new ArrayList<MatchChannelBean>();

    /**
     * 全部赛事页数据
     */
    public MatchAllEventConfigBean matchAllEventConfigBean = new MatchAllEventConfigBean();

    //	gamedata_added	全部赛事H5新增字段
    public List<GameDataAddedBean> mGameDataAddedDataList;

    /**
     * 判断是否存在，根据leagueID
     *
     * @param list 集合
     * @param data 数据
     * @return true存在 false 不存在
     */
    private boolean isHave(List<MatchChannelBean> list, MatchChannelBean data) {
        if (null == list || list.isEmpty()) {
            return false;
        }
        if (null == data) {
            return false;
        }
        // Duplicates are judged by MatchChannelBean.equals, that is by non-empty league ID, so a
        // channel without a league ID is never reported as present.
        for (MatchChannelBean bean : list) {
            if (null != bean && bean.equals(data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be given the whole configuration: the three channel lists are cleared before parsing,
     * so a channel missing from this JSON disappears. The all-events data, added pages and share
     * info keep their previous values when their keys are absent. A null argument returns before
     * clearing and leaves everything as it was.
     */
    public void decodeJSON(JSONObject channelData) {

        if (null == channelData) {
            return;
        }
        MatchChannelBean item = null;

        forceConfigChannelList.clear();
        defaultConfigChannelList.clear();
        moreConfigChannelList.clear();

        JSONArray mJsonArray = channelData.optJSONArray("default");
        if (null != mJsonArray && mJsonArray.length() > 0) {
            int len = mJsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = mJsonArray.optJSONObject(i);
                if (null == jsonObj) {
                    continue;
                }
                item = MatchChannelBean.decodeJSON(jsonObj);
                if (null == item) {
                    continue;
                }
                // Forced channels from either array go to the one forced list; e.g. a channel with
                // isforce "1" listed in both default and more is kept there once. Non-forced
                // channels are deduplicated only within their own list, so the same league can end
                // up in both the default and more lists.
                if (item.isForce()) {
                    if (!isHave(forceConfigChannelList, item)) {
                        forceConfigChannelList.add(item);
                    }
                } else {
                    if (!isHave(defaultConfigChannelList, item)) {
                        defaultConfigChannelList.add(item);
                    }
                }

            }
        }

        mJsonArray = channelData.optJSONArray("more");
        if (null != mJsonArray && mJsonArray.length() > 0) {
            int len = mJsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = mJsonArray.optJSONObject(i);
                if (null == jsonObj) {
                    continue;
                }
                item = MatchChannelBean.decodeJSON(jsonObj);
                if (null == item) {
                    continue;
                }
                if (item.isForce()) {
                    if (!isHave(forceConfigChannelList, item)) {
                        forceConfigChannelList.add(item);
                    }
                } else {
                    if (!isHave(moreConfigChannelList, item)) {
                        moreConfigChannelList.add(item);
                    }
                }
            }
        }
        if (channelData.has("gamedata")) {
            JSONArray gameDataArray = channelData.optJSONArray("gamedata");
            // A present but non-array gamedata value is parsed as an empty array, giving an empty
            // all-events bean rather than keeping the old one.
            matchAllEventConfigBean = doParserGameData(null != gameDataArray ? gameDataArray : new JSONArray());
        }

        if (channelData.has("gamedata_added")) {
            // Yields null when the value is not an object or has no non-empty h5_page array.
            mGameDataAddedDataList = doParserGameDataAdded(channelData.optJSONObject("gamedata_added"));
        }

        if (channelData.has("gamedata_shareinfo")) {
            // A fresh ShareInfo replaces the previous one each time the key is present.
            mGameDataShareInfo = new ShareInfo();
            mGameDataShareInfo.parserShareInfo(channelData.optJSONObject("gamedata_shareinfo"));
        }

    }

    //全部赛事  全部赛事页数据
    public MatchAllEventConfigBean doParserGameData(@NonNull JSONArray jsonArray) {
        // Builds a new bean on each call and never touches the instance field; the caller decides
        // whether to store it. The input is walked as three nested levels: top entries, their sub
        // array and each sub's item array. Any element at any level that is not an object is
        // skipped.
        MatchAllEventConfigBean mMatchAllEventConfigBean = new MatchAllEventConfigBean();
        List<MatchAllEventConfigBean.GamedataBean> gamedata = mMatchAllEventConfigBean.gamedata;
//				一级
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (null == jsonObject) {
                continue;
            }
            MatchAllEventConfigBean.GamedataBean gamedataBean = new MatchAllEventConfigBean.GamedataBean();
            gamedataBean.screen = jsonObject.optString("screen");
            gamedataBean.id = jsonObject.optString("id");
            gamedataBean.lid = jsonObject.optString("lid");
            gamedataBean.desc = jsonObject.optString("desc");
//				二级
            JSONArray subJsonArray = jsonObject.optJSONArray("sub");
            if (null != subJsonArray && subJsonArray.length() > 0) {
                gamedataBean.sub = new ArrayList<>(subJsonArray.length());
                for (int j = 0; j < subJsonArray.length(); j++) {
                    JSONObject subJsonObject = subJsonArray.optJSONObject(j);
                    if (null == subJsonObject) {
                        continue;
                    }
                    MatchAllEventConfigBean.GamedataBean.SubBean subBean = new MatchAllEventConfigBean.GamedataBean.SubBean();
                    gamedataBean.sub.add(subBean);
                    subBean.screen = subJsonObject.optString("screen");
                    subBean.id = subJsonObject.optString("id");
                    subBean.desc = subJsonObject.optString("desc");
                    // 三级
                    JSONArray itemJsonArray = subJsonObject.optJSONArray("item");
                    if (null != itemJsonArray && itemJsonArray.length() > 0) {
                        subBean.item = new ArrayList<>(itemJsonArray.length());
                        for (int k = 0; k < itemJsonArray.length(); k++) {
                            JSONObject itmeJsonObject = itemJsonArray.optJSONObject(k);
                            if (null == itmeJsonObject) {
                                continue;
                            }
                            MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean itemBean = new MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean();
                            subBean.item.add(itemBean);
                            itemBean.id = itmeJsonObject.optString("id");
                            itemBean.desc = itmeJsonObject.optString("desc");
                            // Each item keeps the raw template in originUrl and the key/value
                            // pairs in query, while url and initUrl both receive the template with
                            // its placeholders filled.
                            itemBean.query = new ArrayList<>();
                            String url = itmeJsonObject.optString("url");
                            itemBean.originUrl = url;
                            JSONObject query = itmeJsonObject.optJSONObject("query");
                            if (query != null) {
                                Iterator<String> iterator = query.keys();
                                while (iterator.hasNext()) {
                                    String key = String.valueOf(iterator.next());
                                    String value = query.optString(key);
                                    itemBean.query.add(new SportPair(key, value));  //query里面参数替换URL
                                    // Each query key replaces every one of its placeholders in
                                    // turn; e.g. url "list?lid={lid}" with query {"lid":"nba"}
                                    // becomes "list?lid=nba". A placeholder with no matching key
                                    // stays as written.
                                    url = url.replace(String.format("{%s}", key), value);       //并同时生产url和initUrl
                                }
                            }
                            itemBean.initUrl = url;
                            itemBean.url = url;
                        }
                    } else {
                        // A sub with no items gets an empty list rather than null.
                        subBean.item = new ArrayList<>();
                    }

                }
                gamedata.add(gamedataBean);
            } else {
                gamedataBean.sub = new ArrayList<>();
            }
        }
        return mMatchAllEventConfigBean;
    }


    /**
     * 全部赛事H5新增字段
     */
    public List<GameDataAddedBean> doParserGameDataAdded(JSONObject gameDataAdded) {
        // Returns null both for a null argument and when h5_page is missing or empty; a non-empty
        // array holding only non-objects gives an empty list instead.
        if (gameDataAdded == null) {
            return null;
        }
        List<GameDataAddedBean> list = null;
        JSONArray h5Page = gameDataAdded.optJSONArray("h5_page");
        if (h5Page != null && h5Page.length() > 0) {
            list = new ArrayList<>();
            int length = h5Page.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = h5Page.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                GameDataAddedBean gameDataAddedBean = new GameDataAddedBean();
                // Missing fields default to empty strings.
                gameDataAddedBean.lid = object.optString("lid", "");
                gameDataAddedBean.season = object.optString("season", "");
                gameDataAddedBean.sub_id = object.optString("sub_id", "");
                gameDataAddedBean.page_url = object.optString("page_url", "");
                list.add(gameDataAddedBean);
            }
        }
        return list;
    }

    public MatchChannelBean getChannel(String id) {
        // Lookup is by channel id, not by league ID as in deduplication.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        MatchChannelBean mChannelBean = null;
        // Lists are searched in priority order (forced, default, more), and the first channel
        // whose non-empty id matches wins; entries with an empty id are skipped.
        for (MatchChannelBean item : forceConfigChannelList) {
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }
            if (id.equals(item.id)) {
                mChannelBean = item;
                break;
            }
        }
        if (mChannelBean != null) {
            return mChannelBean;
        }

        for (MatchChannelBean item : defaultConfigChannelList) {
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }
            if (id.equals(item.id)) {
                mChannelBean = item;
                break;
            }
        }

        if (mChannelBean != null) {
            return mChannelBean;
        }

        for (MatchChannelBean item : moreConfigChannelList) {
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }
            if (id.equals(item.id)) {
                mChannelBean = item;
                break;
            }
        }
        // Null when no list holds a channel with this id.
        return mChannelBean;
    }

    //全部赛事分享
    private ShareInfo mGameDataShareInfo;

    /**
     * Null until a decoded configuration has contained gamedata_shareinfo; after that it holds the
     * last parsed value.
     */
    public ShareInfo getGameDataShareInfo() {
        return mGameDataShareInfo;
    }
}
