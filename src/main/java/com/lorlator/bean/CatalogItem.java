/*
 * Models one catalog entry built from a JSON object and turns its raw tab ids into the tabs shown
 * for it. The constructor copies the string fields first, then fills the header colors, then walks
 * the tabs array. Each tab id is mapped to a display title by getTabTitle and admitted by
 * generateTabs, which appends to tabs and tabTitles together so the two lists stay index-aligned.
 * Identity in equals and hashCode rests on ID alone. getColorSet converts the stored color strings
 * to packed ints on demand.
 */
package com.lorlator.bean;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obneren.jsonreader.JsonReaderField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogItem implements Serializable {

    @JsonReaderField
    public String name = "";//标题
    @JsonReaderField
    public String ID = "";//ID
    @JsonReaderField
    public String type = "";//样式类型

    @JsonReaderField
    public String newFeedId = "";//新闻ID
    @JsonReaderField
    public String videoFeedId = "";//视频ID
    @JsonReaderField
    public String customName = "";//自定义名称
    @JsonReaderField
    public String customLogo = "";//自定义Logo
    @JsonReaderField
    public String logo = "";//Logo
    @JsonReaderField
    public List<String> tabs = new ArrayList<>();//二级tabs
    @JsonReaderField
    public String communityUrl = "";//社区url
    @JsonReaderField
    public String IPScheduleUrl = "";//日程url
    @JsonReaderField
    public String IPRankUrl = "";//排行url
    @JsonReaderField
    public String dataListUrl = "";//数据列表url

    @JsonReaderField
    public String scoreboardUrl = "";//积分榜url

    @JsonReaderField
    public String h5prankUrl = "";//球员榜url
    @JsonReaderField
    public String shooterUrl = "";//射手榜url

    @JsonReaderField
    public String DataFrom = "";//数据来源

    /**
     * Holds the header color strings. They come either from JSON or from the three defaults in
     * setDefaultHeaderColor, and getColorSet converts them.
     */
    @JsonReaderField
    public List<String> colorSet = new ArrayList<>(3);

    /**
     * Parallel to tabs: tabTitles.get(i) is the title of tabs.get(i), because generateTabs adds to
     * both lists or to neither.
     */
    @JsonReaderField
    public List<String> tabTitles = new ArrayList<>();//二级tabs title

    public static final String NEWS = "news";
    public static final String VIDEO = "video";
    public static final String MATCH = "match";
    public static final String COMMUNITY = "community";

    //新的tab
    public static final String DATA = "data";
    public static final String IP_SCHEDULE = "IPSchedule";
    public static final String IP_RANK = "IPRank";
    public static final String DATA_LIST = "datalist";
    public static final String MATCH_RESULTS = "matchresults";
    public static final String PLAYOFF = "playoffs";
    public static final String MEDAL_LIST = "medallist";
    public static final String TOTAL_SCORE = "trank";
    public static final String PLAYER_LIST = "prank";

    public static final String YIJIA = "1";
    public static final String XIJIA = "2";
    public static final String DEJIA = "3";
    public static final String YINGCHAO = "4";
    public static final String FAJIA = "5";
    public static final String ZHONGCHAO = "213";

    public static final String NBA = "nba";

    public static final String CBA = "cba_1";

    public static final String SCOREBOARD = "scoreboard";

    public static final String H5_PRANK = "h5prank";

    public static final String SHOOTER = "shooter";

    /**
     * True only when matchId equals one of the six constants YIJIA through ZHONGCHAO, for example
     * "4" or "213". Null, empty or any other id, such as "nba", gives false.
     */
    public static boolean isUnitMatch(String matchId) {
        if (TextUtils.isEmpty(matchId))
            return false;

        switch (matchId) {
            case YIJIA:
            case XIJIA:
            case DEJIA:
            case YINGCHAO:
            case FAJIA:
            case ZHONGCHAO:
                return true;
            default:
                return false;
        }
    }

    /**
     * The constructor does not read this from JSON; it starts false and is left to callers.
     */
    public boolean isSelected = false;

    /**
     * A null object leaves every field at its default. colorSet then stays empty, so the default
     * colors are not applied in that case.
     */
    public CatalogItem(JSONObject jsonObject) {
        if (jsonObject == null) return;
        // The JSON key is "title" but the value lands in name. optString falls back to an empty
        // string for a missing key, so these fields do not become null here.
        name = jsonObject.optString("title");
        // ID must be set before the tabs loop below, because getTabTitle and generateTabs consult
        // isNBA and isNBAAndCBA, which read it.
        ID = jsonObject.optString("ID");
        type = jsonObject.optString("type");
        logo = jsonObject.optString("logo");
        DataFrom = jsonObject.optString("DataFrom");
        newFeedId = jsonObject.optString("newFeedId");
        videoFeedId = jsonObject.optString("videoFeedId");
        communityUrl = jsonObject.optString("communityUrl");
        IPScheduleUrl = jsonObject.optString("IPScheduleUrl");
        IPRankUrl = jsonObject.optString("IPRankUrl");
        dataListUrl = jsonObject.optString("datalistUrl");
        customName = jsonObject.optString("customName");
        customLogo = jsonObject.optString("customLogo");
        // Every URL field is filled before the tabs are parsed, because generateTabs checks them
        // to decide whether a URL-backed tab is kept.
        scoreboardUrl = jsonObject.optString("scoreboardUrl");
        h5prankUrl = jsonObject.optString("h5prankUrl");
        shooterUrl = jsonObject.optString("shooterUrl");

        // Clearing first means the list holds only what this object supplies. The defaults are
        // used only when colorSet is absent or has zero length; a non-empty array whose entries
        // are all empty leaves colorSet empty.
        colorSet.clear();
        JSONArray color = jsonObject.optJSONArray("colorSet");
        if (color != null) {
            int length = color.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    String colorStr = color.optString(i);
                    if (!TextUtils.isEmpty(colorStr)) {
                        colorSet.add(colorStr);
                    }
                }
            } else {
                setDefaultHeaderColor();
            }
        } else {
            setDefaultHeaderColor();
        }

        JSONArray tabJsonArray = jsonObject.optJSONArray("tabs");
        if (tabJsonArray != null) {
            int length = tabJsonArray.length();
            for (int i = 0; i < length; i++) {
                String tab = tabJsonArray.optString(i);
                // Example: with tabs ["news","IPRank"] and IPRankUrl empty, news gets a title and
                // is kept while IPRank is dropped, so tabs ends as ["news"]. An unknown id gets a
                // null title and is skipped.
                generateTabs(tab, getTabTitle(tab));
            }
        }

    }

    /**
     * Appends a tab only when it has a title. The ids IPRank, IPSchedule, community, scoreboard,
     * h5prank and datalist also need a non-empty matching URL, while other known ids such as news
     * or video need none. Nothing checks for duplicates, so a repeated id is added twice.
     */
    private void generateTabs(String tab, String tabTitle) {
        if (tabTitle == null) {
            return;
        }
        //缺少对应url的tab不展示
        if (IP_RANK.equals(tab)) {
            if (TextUtils.isEmpty(IPRankUrl)) return;
        }
        if (IP_SCHEDULE.equals(tab)) {
            if (TextUtils.isEmpty(IPScheduleUrl)) return;
        }
        if (COMMUNITY.equals(tab)) {
            if (TextUtils.isEmpty(communityUrl)) return;
        }

        if (SCOREBOARD.equals(tab)) {
            if (TextUtils.isEmpty(scoreboardUrl)) return;
        }
        if (H5_PRANK.equals(tab)) {
            if (TextUtils.isEmpty(h5prankUrl)) return;
        }

        if (DATA_LIST.equals(tab)) {
            if (TextUtils.isEmpty(dataListUrl)) return;
        }

        //NBA不展示数据tab
        if (isNBA() && DATA.equals(tab)) {
            return;
        }
        tabs.add(tab);
        tabTitles.add(tabTitle);
    }

    /**
     * Maps a tab id to its display title. Null means the id is unsupported, and generateTabs then
     * drops the tab. match and IPSchedule share one title, as do prank and h5prank.
     */
    private String getTabTitle(String tab) {
        switch (tab) {
            case NEWS:
                return "新闻";
            case DATA:
                return "数据";
            case IP_RANK:
                return "排行";
            case DATA_LIST:
                return "数据榜";
            case SHOOTER:
                return "射手榜";
            case MATCH_RESULTS:
                return "赛程赛果";
            case PLAYOFF:
                return "季后赛";
            case MATCH:
                return "赛程";
            case IP_SCHEDULE:
                return "赛程";
            case COMMUNITY:
                return "社区";
            case TOTAL_SCORE:
                // The title for trank depends on ID: "nba" or "cba_1" gets one title, and any
                // other ID gets the same title that scoreboard uses.
                if (isNBAAndCBA()) {
                    return "排名";
                }
                return "积分";
            case PLAYER_LIST:
            case H5_PRANK:
                return "球员榜";
            case MEDAL_LIST:
                return "奖牌榜";
            case VIDEO:
                return "视频";
            case SCOREBOARD:
                return "积分";
            default:
                return null;
        }
    }


    /**
     * Replaces any existing colors with exactly three fixed values. Because the method is public,
     * calling it later discards colors read from JSON.
     */
    public void setDefaultHeaderColor() {
        colorSet.clear();
        colorSet.add("#ff829197");
        colorSet.add("#ff475367");
        colorSet.add("#ff293149");
    }

    @Override
    @NonNull
    public String toString() {
        return "CatalogItem{" + ID + "}";
    }

    /**
     * Two items are equal when their IDs match, regardless of title, tabs or colors. hashCode
     * hashes the same single field, so the two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CatalogItem item = (CatalogItem) obj;
        return ID.equals(item.ID);
    }

    /**
     * Arrays.hashCode over a one-element array gives 31 + ID.hashCode().
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new String[]{ID});
    }

    public String getNewFeedId() {
        return newFeedId;
    }

    public String getVideoFeedId() {
        return videoFeedId;
    }

    public String getTitle() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getTabs() {
        return tabs;
    }

    public String getCommunityUrl() {
        return communityUrl;
    }

    public String getCustomLogo() {
        return customLogo;
    }

    public String getCustomName() {
        return customName;
    }

    public String getID() {
        return ID;
    }

    public String getDataFrom() {
        return DataFrom;
    }

    /**
     * Compares ID with the constant "nba"; isNBAAndCBA also accepts "cba_1". Both return false for
     * an empty ID.
     */
    public boolean isNBA() {
        return !TextUtils.isEmpty(getID()) && getID().equals(NBA);
    }

    public boolean isNBAAndCBA() {
        return !TextUtils.isEmpty(getID()) && (getID().equals(NBA) || getID().equals(CBA));
    }

    public String getIPScheduleUrl() {
        return IPScheduleUrl;
    }

    public String getIPRankUrl() {
        return IPRankUrl;
    }


    public String getDataListUrl() {
        return dataListUrl;
    }

    public String getScoreboardUrl() {
        return scoreboardUrl;
    }

    public String getH5prankUrl() {
        return h5prankUrl;
    }

    public String getShooterUrl() {
        return shooterUrl;
    }

    /**
     * Builds a new int array on each call, one entry per stored string, using Color.parseColor.
     * That call throws IllegalArgumentException for a string it cannot parse. An empty entry would
     * stay 0, though the constructor does not store empty strings.
     */
    public int[] getColorSet() {
        if (colorSet == null) {
            return null;
        }
        int[] colors = new int[colorSet.size()];
        int length = colorSet.size();
        for (int i = 0; i < length; i++) {
            String s = colorSet.get(i);
            if (!TextUtils.isEmpty(s)) {
                colors[i] = Color.parseColor(s);
            }
        }
        return colors;
    }


    public List<String> getTabTitles() {
        return tabTitles;
    }




}
