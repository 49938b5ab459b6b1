/*
 * Holds a club leaderboard as a list of items parsed from a JSON array. Each item can build its
 * own GET request from its Interface and TagName fields. getClubRankRequest turns the list into an
 * array of those request-capable items.
 */
package cn.com.galvevio.sports.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import com.sina.sports.community.request.CommunityRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部排行榜
 */
public class CommunityClubRankBean extends BaseParser {

    public List<CommunityClubRankItem> list = new ArrayList<>();


    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);
    }


    /**
     * Clears the list first, so a null or empty array leaves it empty and returns null rather than
     * this. An element that throws JSONException is logged and skipped, and null items are left
     * out.
     */
    public CommunityClubRankBean paresData(JSONArray clubRankArray) {
        list.clear();
        if (clubRankArray == null || clubRankArray.length() <= 0) {
            return null;
        }
        for (int i = 0; i < clubRankArray.length(); i++) {
            try {
                CommunityClubRankItem item = new CommunityClubRankItem().parseData(clubRankArray.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public CommunityClubRankItem[] getClubRankRequest() {
        // The array has one slot more than the list, so its last slot is always null. For example,
        // 3 items give a length of 4. Items with an empty TagName leave a null at their own index.
        CommunityClubRankBean.CommunityClubRankItem[] bean = new CommunityClubRankBean.CommunityClubRankItem[list.size() + 1];
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).TagName))
                continue;
            bean[i] = list.get(i);
        }
        return bean;
    }

    public class CommunityClubRankItem extends BaseParser {
        public String Name;
        public String TagName;
        public String Interface;

        public CommunityClubRankItem parseData(JSONObject json) {
            if (json == null) {
                return null;
            }
            Name = json.optString("Name");
            TagName = json.optString("TagName");
            Interface = json.optString("Interface");
            return this;
        }

        @Override
        public HttpUriRequest getHttpUriRequest() {
            // Interface and TagName must be filled by parseData first; the URL is built from both.
            return new HttpGet(CommunityRequest.getLeagueRankUrl(Interface, TagName));
        }
    }
}
