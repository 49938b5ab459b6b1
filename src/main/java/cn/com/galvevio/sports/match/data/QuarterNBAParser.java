/*
 * Parses one NBA player's game answer in a fixed order: first the code and object checks, then the
 * match, then the player with his whole-game and quarter stats, and last the shots, grouped as in
 * QuarterCoordParser but read by parseSequenceJson. An answer with an unusable shape sets code -3
 * and stops, and an exception part-way through keeps whatever was already set. The getters never
 * return null: each creates and keeps an empty object when parsing set none.
 */
package cn.com.galvevio.sports.match.data;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 篮球 NBA 单场球员四分节数据 (match, player, per-quarter stats and shots; "0" is the whole game)
 */
public class QuarterNBAParser extends BaseParser {

    private static final long serialVersionUID = -5379079335738584756L;
    private QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;
    private QuarterPlayerInfo.PlayerInfo mPlayerInfo;
    private HashMap<String, QuarterPlayerInfo.QuarterInfo> quarterMap;
    private HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> quarterCoordMap;

    /**
     * Shots that parseSequenceJson rejects go into neither the full list nor a quarter list.
     */
    private void parseCoordData(JSONArray shoots) {
        if (shoots == null || shoots.length() <= 0) {
            return;
        }
        ArrayList<QuarterPlayerInfo.QuarterCoordInfo> allList = new ArrayList<>();
        // One pass fills both the "0" list and the per-quarter lists with the same objects; empty
        // or missing shoots leaves the map null.
        quarterCoordMap = new HashMap<>(shoots.length());
        for (int i = 0; i < shoots.length(); i++) {
            QuarterPlayerInfo.QuarterCoordInfo coordInfo = new QuarterPlayerInfo.QuarterCoordInfo();
            if (!coordInfo.parseSequenceJson(shoots.optJSONObject(i))) {
                continue;
            }
            allList.add(coordInfo);
            ArrayList<QuarterPlayerInfo.QuarterCoordInfo> quarterList = quarterCoordMap.get(coordInfo.quarter);
            if (quarterList == null) {
                quarterList = new ArrayList<>();
            }
            quarterList.add(coordInfo);
            quarterCoordMap.put(coordInfo.quarter, quarterList);
        }
        quarterCoordMap.put("0", allList);
    }

    public QuarterPlayerInfo.QuarterMatchInfo getQuarterMatchInfo() {
        if (mQuarterMatchInfo == null) {
            mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
        }
        return mQuarterMatchInfo;
    }

    public QuarterPlayerInfo.PlayerInfo getPlayerInfo() {
        if (mPlayerInfo == null) {
            mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        }
        return mPlayerInfo;
    }

    public HashMap<String, QuarterPlayerInfo.QuarterInfo> getQuarterMap() {
        if (quarterMap == null) {
            quarterMap = new HashMap<>();
        }
        return quarterMap;
    }

    public HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> getQuarterCoordMap() {
        if (quarterCoordMap == null) {
            quarterCoordMap = new HashMap<>();
        }
        return quarterCoordMap;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // A nonzero code from BaseParser ends parsing, and that code is kept.
        if (getCode() != 0) {
            return;
        }
        if (getObj() == null) {
            // -3 is set for a missing object here, and below for a missing data object or a
            // missing statistics block.
            setCode(-3);
            return;
        }
        // Stops when isStrictValidFail rejects the data field; the code is whatever that check
        // leaves.
        if (isStrictValidFail(getObj(), "data")) {
            return;
        }
        JSONObject dataObj = getObj().optJSONObject("data");
        if (dataObj == null) {
            setCode(-3);
            return;
        }
        try {
            mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
            // The match is parsed before the player and the shots, so an exception in a later step
            // keeps the earlier results.
            mQuarterMatchInfo.parseLiveMatch(dataObj.optJSONObject("match"));
            parsePlayer(dataObj);
            parseCoordData(dataObj.optJSONArray("shoots"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "statistics" holds the whole game ("0") and its "periods" the quarters; quarters 2 to 4 that the
     * feed lacks get placeholders.
     */
    private void parsePlayer(@NonNull JSONObject dataObj) {
        mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        mPlayerInfo.parseSimplePlayer(dataObj.optJSONObject("player"));
        Map<String, QuarterPlayerInfo.QuarterInfo> map = new HashMap<>();
        JSONObject statistics = dataObj.optJSONObject("statistics");
        QuarterPlayerInfo.QuarterInfo allQuarterInfo = new QuarterPlayerInfo.QuarterInfo();
        // The whole-game entry is built and stored under "0" before statistics is checked for
        // null.
        allQuarterInfo.parseQuarterStats(statistics, true);
        map.put("0", allQuarterInfo);
        if (statistics == null) {
            // With no statistics block the local map is dropped: quarterMap is not assigned, and
            // getQuarterMap returns an empty map.
            setCode(-3);
            return;
        }
        JSONArray quarterArr = statistics.optJSONArray("periods");
        if (quarterArr != null && quarterArr.length() > 0) {
            for (int i = 0; i < quarterArr.length(); i++) {
                QuarterPlayerInfo.QuarterInfo quarterInfo = new QuarterPlayerInfo.QuarterInfo();
                quarterInfo.parseQuarterStats(quarterArr.optJSONObject(i), false);
                map.put(quarterInfo.quarter, quarterInfo);
            }
            // Adds keys from the current size up to "4": periods for quarters 1 and 2 give {0, 1,
            // 2}, size 3, so placeholders "3" and "4" are added. With all four quarters present
            // the size is 5 and nothing is added.
            for (int i = map.size(); i > 1 && i < 5; i++) {
                map.put(String.valueOf(i), QuarterPlayerInfo.QuarterInfo.create(i));
            }
        }
        // Copied into a map sized to the result, replacing any quarterMap from an earlier parse.
        quarterMap = new HashMap<>(map.size());
        quarterMap.putAll(map);
    }
}
