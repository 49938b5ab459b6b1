/*
 * Parses a match channel entry from JSON into a serializable bean that carries its id, title, page
 * route, league, type, force flag, optional background images and tab list. When no h5page is
 * given, fromJson derives a route from the channel id. Tabs are parsed from "tabs.list", and each
 * one receives the channel's league id and type. Two channels compare equal only by a non-empty
 * league id, and hashCode also uses the league id alone.
 */
package cn.com.galvevio.sports.match.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.channel.BaseChannelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchChannelBean extends BaseChannelBean implements Serializable {
    private static final long serialVersionUID = -1700176929213513444L;
    public String channelId = "";
    public String title = "";
    public String h5Page = "";
    public String leagueId = "";
    public String type = "";
    public String forceValue = "";
    public List<MatchChannelTabBean> tabs = new ArrayList<>();

    /**
     * Returns null only for a null object. Missing string keys fall back to optString's default
     * empty string, so the string fields are never null after parsing.
     */
    public static MatchChannelBean fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        MatchChannelBean bean = new MatchChannelBean();
        bean.channelId = object.optString("id");
        bean.title = object.optString("title");
        bean.h5Page = object.optString("h5page");
        bean.leagueId = object.optString("leagueID");
        bean.type = object.optString("type");
        // A route is derived only when h5page is empty and an id exists. Three known ids map to
        // fixed list routes, and any other id, for example "123", becomes a game detail route with
        // id=123 plus flags that hide the top bar and disable scrolling.
        if (TextUtils.isEmpty(bean.h5Page) && !TextUtils.isEmpty(bean.channelId)) {
            switch (bean.channelId) {
                case "hot":
                    bean.h5Page = "sinasports://match.list.hot";
                    break;
                case "my":
                    bean.h5Page = "sinasports://match.list.mine";
                    break;
                case "database":
                    bean.h5Page = "sinasports://match.allevent";
                    break;
                default:
                    bean.h5Page = "sinasports://game.detail?id=" + bean.channelId +
                            "&hidetopbar=true&page=no_scroll";
                    break;
            }
        }

        bean.forceValue = object.optString("isforce");
        // bgImg is only created when the key holds an object, and otherwise keeps whatever the base
        // class holds.
        if (object.has("bgimg") && object.optJSONObject("bgimg") != null) {
            JSONObject jsonObject = object.optJSONObject("bgimg");
            bean.bgImg = new BaseChannelBean.ChannelBgImage();
            bean.bgImg.nav = jsonObject.optString("nav");
            bean.bgImg.ceil = jsonObject.optString("ceil");
        }

        // A missing tabs object or an empty or absent list returns the bean with its default empty
        // tab list.
        JSONObject tabsJsonObject = object.optJSONObject("tabs");
        if (tabsJsonObject == null) {
            return bean;
        }

        JSONArray tabJsonArray = tabsJsonObject.optJSONArray("list");
        if (tabJsonArray == null || tabJsonArray.length() == 0) {
            return bean;
        }

        for (int i = 0, length = tabJsonArray.length(); i < length; i++) {
            JSONObject tabJsonObject = tabJsonArray.optJSONObject(i);
            if (tabJsonObject == null) {
                continue;
            }

            // Null array elements and entries the tab parser rejects are skipped.
            MatchChannelTabBean tabBean = MatchChannelTabBean.fromJson(tabJsonObject,
                    bean.leagueId, bean.type);
            if (tabBean == null) {
                continue;
            }
            // Linear scan that drops a tab equal to one already added, so the first occurrence
            // wins and the original order is kept.
            boolean isObjectExist = false;
            for (MatchChannelTabBean tempTabBean : bean.tabs) {
                if (tempTabBean == null) {
                    continue;
                }
                if (tempTabBean.equals(tabBean)) {
                    isObjectExist = true;
                    break;
                }
            }
            if (!isObjectExist) {
                bean.tabs.add(tabBean);
            }
        }
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MatchChannelBean.class != o.getClass()) {
            return false;
        }
        MatchChannelBean that = (MatchChannelBean) o;

        // A channel with a null or empty league id equals no other instance, only itself through
        // the identity check above.
        if (leagueId == null || "".equals(leagueId)) {
            return false;
        }
        if (that.leagueId == null || "".equals(that.leagueId)) {
            return false;
        }
        return leagueId.equals(that.leagueId);
    }

    @Override
    public int hashCode() {
        // Hash depends only on leagueId, which matches equals. Channels without a league id all
        // share one hash value but still never compare equal.
        return Arrays.hashCode(new String[]{leagueId});
    }

    @NonNull
    @Override
    public String toString() {
        return "MatchChannelBean{" +
                "id='" + channelId + '\'' +
                ", title='" + title + '\'' +
                ", leagueID='" + leagueId + '\'' +
                '}';
    }

    /**
     * Only the exact string "1" counts as forced. An empty or missing "isforce" value yields
     * false.
     */
    public boolean isForce() {
        return "1".equals(forceValue);
    }
}
