/*
 * Parses one match channel from a JSON object into a BaseTabBean holding its ids, title,
 * navigation scheme and deduplicated child tabs. decodeJSON reads the flat fields first. When the
 * JSON gives no page, it fills in a built-in scheme. It then hands each tab object to
 * MatchChannelTabBean.decodeJSON together with this channel's league ID and type. Channels compare
 * and hash by league ID alone, which lets callers deduplicate lists of them.
 */
package com.lorlator.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorlator.channel.BaseTabBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchChannelBean extends BaseTabBean implements Serializable {

    private static final long serialVersionUID = -1700176929213513444L;
    public String id = "";
    public String title = "";
    public String scheme = "";
    public String leagueID = "";
    public String leagueType = "";

    /**
     * Filled only by decodeJSON, in JSON order, with tabs that match no earlier entry by equals;
     * tabs with an empty id never match, so all of them are kept.
     */
    public List<MatchChannelTabBean> tabs = new ArrayList<>();
    /**
     * Only the exact string "1" makes isForce() true; any other value, including the empty
     * default, means not forced.
     */
    public String isForce = "";

    public static MatchChannelBean decodeJSON(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }

        MatchChannelBean data = new MatchChannelBean();
        data.id = jsonObject.optString("id");
        data.title = jsonObject.optString("title");
        data.scheme = jsonObject.optString("h5page");//web页面

        data.leagueID = jsonObject.optString("leagueID");//联赛ID
        data.leagueType = jsonObject.optString("type");//联赛类型
        // A built-in scheme is chosen only when the JSON has no page and the id is non-empty.
        // Three reserved ids get fixed list schemes. Any other id, e.g. "123", gets the
        // game-detail scheme with id=123 plus flags that hide the top bar and disable scrolling.
        if (TextUtils.isEmpty(data.scheme) && !TextUtils.isEmpty(data.id)) {
            switch (data.id) {
                case "database": {    //全部赛事
                    data.scheme = "sinasports://match.allevent?pagecode=PC45&has_header=false";
                    break;
                }
                case "hot": {
                    data.scheme = "sinasports://match.list.hot";
                    break;
                }
                case "my": {
                    data.scheme = "sinasports://match.list.mine";
                    break;
                }
                default:
                    data.scheme = "sinasports://game.detail?id=" + data.id + "&hidetopbar=true&page=no_scroll&lazy_load=true";
                    break;
            }
        }
        data.isForce = jsonObject.optString("isforce");
        //Tab集合
        JSONObject tabsJSONObject = jsonObject.optJSONObject("tabs");
        // Without a tabs object the channel is still returned, with its flat fields set and an
        // empty tab list.
        if (null == tabsJSONObject) {
            return data;
        }
        JSONArray tabsJsonArray = tabsJSONObject.optJSONArray("list");
        if (null != tabsJsonArray && tabsJsonArray.length() != 0) {
            int size = tabsJsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject tabJSONObject = tabsJsonArray.optJSONObject(i);
                if (null == tabJSONObject) {
                    continue;
                }
                // League ID and type are passed down because the tab's native scheme is built from
                // them.
                MatchChannelTabBean tab = MatchChannelTabBean.decodeJSON(tabJSONObject, data.leagueID, data.leagueType);
                if (null == tab) {
                    continue;
                }
                boolean have = false;
                for (MatchChannelTabBean bean : data.tabs) {
                    if (null != bean && bean.equals(tab)) {
                        have = true;
                        break;
                    }
                }
                if (!have) {
                    data.tabs.add(tab);
                }
            }
        }

        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || MatchChannelBean.class != obj.getClass()) {
            return false;
        }
        MatchChannelBean mc = (MatchChannelBean) obj;
        // Two distinct channels are equal only when both league IDs are non-empty and match; a
        // channel with an empty league ID equals nothing but itself.
        if (null != leagueID && !"".equals(leagueID) && null != mc.leagueID && !"".equals(mc.leagueID)) {                //有些频道没有ID，不能用来做判重

            return leagueID.equals(mc.leagueID);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new String[]{leagueID});
    }

    public boolean isForce() {
        return "1".equals(isForce);
    }

    @NonNull
    @Override
    public String toString() {
        return "MatchChannelBean{" + "id='" + id + '\'' + ", title='" + title + '\'' + ", leagueID='" + leagueID
                + '\'' + '}';
    }

}
