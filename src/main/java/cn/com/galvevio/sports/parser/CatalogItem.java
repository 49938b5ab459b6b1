/*
 * Holds one sports catalog entry built from a JSON object: its IDs, logos, page URLs, colors and
 * the tabs to show, each with a display title. The constructor copies string fields with
 * optString, so missing keys become empty strings, then fills colorSet and builds tabs through
 * addTab, which filters each tab against those URLs and the catalog ID. Equality and hashing use
 * the ID alone.
 */
package cn.com.galvevio.sports.parser;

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
    public String name = "";
    @JsonReaderField
    public String ID = "";
    @JsonReaderField
    public String type = "";
    @JsonReaderField
    public String newFeedId = "";
    @JsonReaderField
    public String videoFeedId = "";
    @JsonReaderField
    public String customName = "";
    @JsonReaderField
    public String customLogo = "";
    @JsonReaderField
    public String logo = "";
    /**
     * Kept parallel to tabTitles: addTab appends to both together, so index i of tabTitles is the
     * title of tab i.
     */
    @JsonReaderField
    public List<String> tabs = new ArrayList<>();

    @JsonReaderField
    public String communityUrl = "";
    @JsonReaderField
    public String IPScheduleUrl = "";
    @JsonReaderField
    public String IPRankUrl = "";

    @JsonReaderField
    public String dataListUrl = "";
    @JsonReaderField
    public String scoreboardUrl = "";
    @JsonReaderField
    public String h5prankUrl = "";
    @JsonReaderField
    public String shooterUrl = "";
    @JsonReaderField
    public String DataFrom = "";
    /** The league's id at the data provider (the catalog's own id is ID). */
    @JsonReaderField
    public String leagueId = "";

    /**
     * Filled by the constructor from the colorSet array, or with three defaults from
     * initDefaultColors when the array is missing or empty.
     */
    @JsonReaderField
    public List<String> colorSet = new ArrayList<>(3);

    @JsonReaderField
    public List<String> tabTitles = new ArrayList<>();

    /**
     * A null object leaves every field at its empty default, and colorSet stays empty because
     * initDefaultColors is not reached.
     */
    public CatalogItem(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // The title key fills name; further down, the key datalistUrl fills dataListUrl.
        name = obj.optString("title");
        ID = obj.optString("ID");
        type = obj.optString("type");
        logo = obj.optString("logo");
        DataFrom = obj.optString("DataFrom");
        newFeedId = obj.optString("newFeedId");
        videoFeedId = obj.optString("videoFeedId");
        communityUrl = obj.optString("communityUrl");
        IPScheduleUrl = obj.optString("IPScheduleUrl");
        IPRankUrl = obj.optString("IPRankUrl");
        dataListUrl = obj.optString("datalistUrl");
        customName = obj.optString("customName");
        customLogo = obj.optString("customLogo");
        scoreboardUrl = obj.optString("scoreboardUrl");
        h5prankUrl = obj.optString("h5prankUrl");
        shooterUrl = obj.optString("shooterUrl");
        colorSet.clear();
        JSONArray colorArr = obj.optJSONArray("colorSet");
        // A non-empty array keeps only its non-empty entries, so an array of empty strings leaves
        // colorSet empty rather than falling back to the defaults.
        if (colorArr != null) {
            int mLen = colorArr.length();
            if (mLen > 0) {
                for (int i = 0; i < mLen; i++) {
                    String color = colorArr.optString(i);
                    if (!TextUtils.isEmpty(color)) {
                        colorSet.add(color);
                    }
                }
            } else {
                initDefaultColors();
            }
        } else {
            initDefaultColors();
        }
        // Tabs are read last because addTab checks the URL fields and getTabTitle checks the ID,
        // both set above; an entry read as an empty string has no title and is dropped. Example:
        // tabs [news, IPRank, data] with IPRankUrl empty and ID nba leaves only news.
        JSONArray arr = obj.optJSONArray("tabs");
        if (arr != null) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                String tab = arr.optString(i);
                addTab(tab, getTabTitle(tab));
            }
        }
    }

    /**
     * Drops a tab when it has no title, when it is IPRank, IPSchedule, community, scoreboard,
     * h5prank or datalist and its page URL is empty, or when it is data on the nba catalog;
     * otherwise appends tab and title together.
     */
    private void addTab(String tab, String name) {
        if (name == null) {
            return;
        }
        if ("IPRank".equals(tab) && TextUtils.isEmpty(IPRankUrl)) {
            return;
        }
        if ("IPSchedule".equals(tab) && TextUtils.isEmpty(IPScheduleUrl)) {
            return;
        }
        if ("community".equals(tab) && TextUtils.isEmpty(communityUrl)) {
            return;
        }
        if ("scoreboard".equals(tab) && TextUtils.isEmpty(scoreboardUrl)) {
            return;
        }
        if ("h5prank".equals(tab) && TextUtils.isEmpty(h5prankUrl)) {
            return;
        }
        if ("datalist".equals(tab) && TextUtils.isEmpty(dataListUrl)) {
            return;
        }
        if (isNba() && "data".equals(tab)) {
            return;
        }
        tabs.add(tab);
        tabTitles.add(name);
    }

    /**
     * Sets the tabs in this order, each with its title, by the same rules as the answer's "tabs": a
     * tab with no title, or whose page URL is empty, is left out.
     */
    public void setTabs(List<String> tabs) {
        // Both lists are cleared so earlier tabs do not remain and the two stay the same length.
        this.tabs.clear();
        tabTitles.clear();
        for (String tab : tabs) {
            addTab(tab, getTabTitle(tab));
        }
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isNba() {
        return !TextUtils.isEmpty(getID()) && getID().equals("nba");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a CatalogItem.
        if (obj == null || CatalogItem.class != obj.getClass()) {
            return false;
        }

        CatalogItem that = (CatalogItem) obj;
        // Two items with the same ID are equal even if their names, URLs or tabs differ.
        return this.ID.equals(that.ID);
    }

    public boolean isNbaOrCba() {
        return !TextUtils.isEmpty(getID()) && (getID().equals("nba") || getID().equals("cba_1"));
    }

    public void initDefaultColors() {
        colorSet.clear();
        colorSet.add("#ff829197");
        colorSet.add("#ff475367");
        colorSet.add("#ff293149");
    }

    @Override
    public int hashCode() {
        // Hashes the ID alone, matching equals.
        return Arrays.hashCode(new String[]{ID});
    }

    @NonNull
    @Override
    public String toString() {
        return "CatalogItem{" + ID + "}";
    }

    /**
     * Accepts the codes 1 through 5 and 213; null, empty or any other string gives false.
     */
    public static boolean isValidType(String type) {
        if (TextUtils.isEmpty(type))
            return false;
        switch (type) {
            case "1":
                return true;
            case "2":
                return true;
            case "3":
                return true;
            case "4":
                return true;
            case "5":
                return true;
            case "213":
                return true;
            default:
                return false;
        }
    }

    public String getDataFrom() {
        return DataFrom;
    }

    /**
     * Maps a tab key to its display title; trank gets a different title for the nba and cba_1
     * catalogs, and an unknown key returns null, which makes addTab drop the tab.
     */
    private String getTabTitle(String tab) {
        switch (tab) {
            case "prank":
                return "球员榜";
            case "trank":
                if (isNbaOrCba()) {
                    return "排名";
                } else {
                    return "积分";
                }
            case "scoreboard":
                return "积分";
            case "datalist":
                return "数据榜";
            case "news":
                return "新闻";
            case "match":
                return "赛程";
            case "video":
                return "视频";
            case "community":
                return "社区";
            case "IPSchedule":
                return "赛程";
            case "IPRank":
                return "排行";
            case "matchresults":
                return "赛程赛果";
            case "data":
                return "数据";
            case "shooter":
                return "射手榜";
            case "medallist":
                return "奖牌榜";
            case "playoffs":
                return "季后赛";
            case "h5prank":
                return "球员榜";
            default:
                return null;
        }

    }
}
