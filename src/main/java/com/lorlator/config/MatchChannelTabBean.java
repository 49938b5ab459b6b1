/*
 * Decodes one tab of a match channel and works out the scheme that opens it. The channel passes in
 * its league ID and type, and decodeJSON stores them beside the tab's own fields and API
 * parameters. When the JSON has no page, it builds a native scheme from the tab id, often
 * branching again on the league ID. Tabs compare and hash by id alone, which MatchChannelBean
 * relies on to drop duplicate tabs.
 */
package com.lorlator.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONObject;

public class MatchChannelTabBean implements Serializable {

    private static final long serialVersionUID = 6256016956242236080L;
    public String leagueID = "";
    public String leagueType = "";
    public String id = "";
    public String title = "";
    public String scheme = "";
    /**
     * Read from api.params.data_from and sent as the group parameter of the ranking and data
     * schemes.
     */
    public String dataFrom = "";
    public String feedId = "";              //资讯ID

    /**
     * Precondition: leagueID must be non-null for tabs with id prank, trank or match, because a
     * switch on a null String throws NullPointerException.
     */
    public static MatchChannelTabBean decodeJSON(JSONObject jsonObject, String leagueID, String leagueType) {
        if (null == jsonObject) {
            return null;
        }

        MatchChannelTabBean data = new MatchChannelTabBean();
        data.leagueID = leagueID;
        data.leagueType = leagueType;

        data.id = jsonObject.optString("id");
        data.title = jsonObject.optString("title");
        data.scheme = jsonObject.optString("h5page");
        // Both API parameters stay empty when api or its params object is missing, and then appear
        // as empty values in the built schemes.
        JSONObject api = jsonObject.optJSONObject("api");
        if (api != null) {
            JSONObject params = api.optJSONObject("params");
            if (params != null) {
                data.dataFrom = params.optString("data_from");
                data.feedId = params.optString("id");
            }
        }
        //Tab如果没有h5的scheme，使用原生scheme
        if (TextUtils.isEmpty(data.scheme)) {
            switch (data.id) {
                case "news": //资讯--注入scheme
                // News and video share one feed scheme. Its api value is the news feed address
                // with feedId appended, URL-encoded as a whole so the address's own ? and =
                // characters travel inside a single query parameter.
                case "video": {      //视频--注入scheme
                    data.scheme = "matchsdk://feed?api="
                            + URLEncoder.encode("http://saga.sports.galvevio.com.cn/api/news/get_feed?id=" + data.feedId);
                    break;
                }
                case "prank"://球员排名
                {
                    // Ranking schemes carry id, type and group. E.g. leagueID nba, leagueType
                    // basketball and dataFrom 2 give the dedicated player-ranking variant with
                    // id=nba&type=basketball&group=2, while any league other than nba or cba_1
                    // uses the generic player-ranking scheme.
                    switch (data.leagueID) {
                        case "nba":
                        case "cba_1":
                            data.scheme = "sinasports://player.prank.nba?id=" + data.leagueID + "&type=" + data.leagueType + "&group=" + data.dataFrom;
                            break;
                        default:
                            data.scheme = "sinasports://player.prank?id=" + data.leagueID + "&type=" + data.leagueType + "&group=" + data.dataFrom;
                            break;
                    }
                    break;
                }
                case "trank"://球队排名
                {
                    // Team rankings have separate variants for nba and cba_1 but not for cba,
                    // unlike the schedule branch below.
                    switch (data.leagueID) {
                        case "nba":
                            data.scheme = "sinasports://player.trank.nba?id=" + data.leagueID + "&type=" + data.leagueType + "&group=" + data.dataFrom;
                            break;
                        case "cba_1":
                            data.scheme = "sinasports://player.trank.cba?id=" + data.leagueID + "&type=" + data.leagueType + "&group=" + data.dataFrom;
                            break;
                        default:
                            data.scheme = "sinasports://player.trank?id=" + data.leagueID + "&type=" + data.leagueType + "&group=" + data.dataFrom;
                            break;
                    }
                    break;
                }
                case "data"://数据
                {
                    data.scheme = "sinasports://league.data?id=" + data.leagueID + "&type=" + data.leagueType + "&group=" + data.dataFrom;
                    break;
                }
                case "match"://赛程赛果
                {
                    // Schedule schemes carry only the league ID; cba and cba_1 share one variant.
                    switch (data.leagueID) {
                        case "nba": {
                            data.scheme = "sinasports://match.list.nba?id=" + data.leagueID;
                            break;
                        }
                        case "cba":
                        case "cba_1": {
                            data.scheme = "sinasports://match.list.cba?id=" + data.leagueID;
                            break;
                        }
                        case "cba_31": {
                            data.scheme = "sinasports://match.list.worldcup?id=" + data.leagueID;
                            break;
                        }
                        default: {
                            data.scheme = "sinasports://match.list?id=" + data.leagueID;
                            break;
                        }
                    }
                    break;
                }
                case "playoffs"://季后赛
                {
                    data.scheme = "sinasports://playoffs.nba";
                    break;
                }
                case "matchresults"://赛事赛果
                {
                    data.scheme = "sinasports://match.list.tokyoolympic";
                    break;
                }
                case "medallist"://奖牌榜
                {
                    data.scheme = "sinasports://medalrank.tokyoolympic";
                    break;
                }
                // An unknown tab id with no page leaves scheme empty.
                default:
                    break;
            }
        }
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || MatchChannelTabBean.class != obj.getClass()) {
            return false;
        }
        MatchChannelTabBean mc = (MatchChannelTabBean) obj;
        // Distinct tabs are equal only when both ids are non-empty and match, so tabs without an
        // id are never treated as duplicates.
        if (null != id && !"".equals(id) && null != mc.id && !"".equals(mc.id)) {                //有些Tab没有ID，不能用来做判重

            return id.equals(mc.id);
        }
        return false;

    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal tabs always share the same id.
        return Arrays.hashCode(new String[]{id});
    }

    @NonNull
    @Override
    public String toString() {
        return "MatchChannelTabBean{" + "id='" + id + '\'' + ", title='" + title + '\'' + '}';
    }

}
