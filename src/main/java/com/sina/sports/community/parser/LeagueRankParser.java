/*
 * Parses a league ranking list from the "data" array. mType, fixed by the constructor, decides
 * which JSON keys fill each item's score and popularity fields. The URL constructor also sets up
 * its own GET request through CommunityRequest and marks the parser with view-holder type 3.
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.sina.sports.community.request.CommunityRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class LeagueRankParser extends BaseParser {

    public String mRequestUrl;
    public String mTagName;
    public int mType = 0; //0 全球 1 人气 2 增长

    public LeagueRankParser(int type) {
        super();
        mType = type;
    }

    //带请求参数的
    public LeagueRankParser(String url, String tagName) {
        super();
        mTagName = tagName;
        mRequestUrl = url;
        // This constructor always uses ranking type 0.
        mType = 0;
        mViewHolderType = 3;
    }

    /**
     * Declared after the constructors but still initialized before their bodies run.
     */
    public List<LeagueRankItem> list = new ArrayList<>();

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    private void parseData(JSONArray array) {
        // A missing or empty array sets -3 and keeps the previous list; otherwise the list is
        // replaced.
        if (array != null && array.length() > 0) {
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                LeagueRankItem item = new LeagueRankItem(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            setCode(-3);
        }
    }

    public class LeagueRankItem {
        public String groupId;
        public String groupName;
        public String backPic;
        public String score;
        public String totalPop;
        public String yesIncreased;

        public LeagueRankItem(JSONObject obj) {
            if (obj != null) {
                groupId = obj.optString("groupId");
                groupName = obj.optString("groupName");
                backPic = obj.optString("backPic");
                // Reads the outer parser's mType. Example: type 2 reads totalPopsum into totalPop
                // and popsum into yesIncreased, while type 1 reads only popsum into totalPop. Any
                // other type leaves these fields null.
                switch (mType) {
                    case 0:
                        score = obj.optString("score");
                        totalPop = obj.optString("pop");
                        break;
                    case 1:
                        totalPop = obj.optString("popsum");
                        break;
                    case 2:
                        totalPop = obj.optString("totalPopsum");
                        yesIncreased = obj.optString("popsum");
                        break;
                }
            }

        }
    }

    @Override
    public HttpUriRequest getHttpUriRequest() {
        // The third argument, "4", is passed as given to getLeagueRankUrl. mRequestUrl and
        // mTagName are null when the int constructor was used.
        HttpGet httpGet = new HttpGet(CommunityRequest.getLeagueRankUrl(mRequestUrl, mTagName, "4"));
        return httpGet;
    }
}
