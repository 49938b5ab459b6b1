/*
 * Parses one player's per-quarter data for an NBA or CBA game from the response's data object into
 * four results: match info, player info, per-quarter stats and per-quarter shot coordinates. parse
 * checks the code and the data object, then fills the match info, runs parsePlayer and runs
 * parseCoordData, in that order. Quarter keys such as "Q2" are stored without the "Q", and key "0"
 * holds the totals, or all shots together for the coordinate map. The getters create empty objects
 * on demand, so callers get an empty result, not null, when parsing stopped early.
 */
package cn.com.galvevio.sports.match.data;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 篮球 NBA CBA 单场球员四分节数据
 */

public class QuarterCBAParser extends BaseParser {
    /**
     * Fixed serialization id for this parser, which extends the project's BaseParser.
     */
    private static final long serialVersionUID = 708817323939365732L;
    /**
     * Keyed by quarter number as text, "0" being the totals; replaced as a whole on each
     * parsePlayer call that finds a Quarter object.
     */
    private HashMap<String, QuarterPlayerInfo.QuarterInfo> quarterMap;
    /**
     * Same keys as quarterMap, with "0" holding every valid shot from all quarters.
     */
    private HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> quarterCoordMap;
    private QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;
    private QuarterPlayerInfo.PlayerInfo mPlayerInfo;

    /**
     * 解析投篮图
     *
     * @param jsonObject 解析数据
     */
    private void parseCoordData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Collects the valid shots from every quarter, to be stored under key "0" after the loop.
        ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList = new ArrayList<>();
        Iterator keys = jsonObject.keys();
        // Replaced on each call, so coordinates from an earlier parse never mix with new ones.
        quarterCoordMap = new HashMap<>();
        while (keys.hasNext()) {
            String key = String.valueOf(keys.next());
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            String sectionName = key.replace("Q", "");
            // A missing or empty array adds no entry for that quarter, so callers must handle a
            // missing key.
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<QuarterPlayerInfo.QuarterCoordInfo> coordInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    QuarterPlayerInfo.QuarterCoordInfo quarterCoordInfo = new QuarterPlayerInfo.QuarterCoordInfo();
                    // Only entries that parseCoordJson accepts are kept, and each kept shot goes
                    // into both its quarter's list and the combined list.
                    if (quarterCoordInfo.parseCoordJson(jsonArray.optJSONObject(i))) {
                        coordInfos.add(quarterCoordInfo);
                        arrayList.add(quarterCoordInfo);
                    }
                }
                quarterCoordMap.put(sectionName, coordInfos);
            }
        }
        // Written after the loop, so "0" always exists, possibly as an empty list, and overrides
        // any input key named Q0. With 3 valid shots in Q1 and 2 in Q2, the map ends as {1: 3, 2:
        // 2, 0: 5}.
        quarterCoordMap.put("0", arrayList);
    }

    public QuarterPlayerInfo.PlayerInfo getPlayerInfo() {
        // Created lazily so callers never get null from this or the other getters.
        if (mPlayerInfo == null) {
            mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        }
        return mPlayerInfo;
    }

    public HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> getQuarterCoordMap() {
        if (quarterCoordMap == null) {
            quarterCoordMap = new HashMap<>();
        }
        return quarterCoordMap;
    }

    public HashMap<String, QuarterPlayerInfo.QuarterInfo> getQuarterMap() {
        if (quarterMap == null) {
            quarterMap = new HashMap<>();
        }
        return quarterMap;
    }

    public QuarterPlayerInfo.QuarterMatchInfo getQuarterMatchInfo() {
        if (mQuarterMatchInfo == null) {
            mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
        }
        return mQuarterMatchInfo;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // Any nonzero code left by the base parse is kept as is and nothing is read; a missing
        // root or missing data object sets code -3.
        if (getCode() == 0) {
            if (getObj() == null) {
                setCode(-3);
                return;
            }
            if (isStrictValidFail(getObj(), "data")) {
                return;
            }
            JSONObject dataObj = getObj().optJSONObject("data");
            if (dataObj == null) {
                setCode(-3);
                return;
            }
            // One handler covers all three steps, so an exception in parsePlayer also skips
            // parseCoordData, and the coordinate map keeps its earlier value, or reads as empty
            // through its getter.
            try {
                mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
                mQuarterMatchInfo.parseSeasonMatch(dataObj.optJSONObject("LiveTeamInfo"));

                parsePlayer(dataObj);

                JSONObject eventsObj = dataObj.optJSONObject("Events");
                parseCoordData(eventsObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void parsePlayer(@NonNull JSONObject dataObj) {
        // Player info is replaced even when there is no Quarter object, while quarterMap keeps its
        // old value in that case.
        mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        JSONObject liveInfoObj = dataObj.optJSONObject("LivePlayerInfo");
        mPlayerInfo.parseCnPlayer(liveInfoObj);

        JSONObject quarterObj = dataObj.optJSONObject("Quarter");
        if (quarterObj == null) {
            return;
        }
        Iterator keys = quarterObj.keys();
        Map<String, QuarterPlayerInfo.QuarterInfo> map = new HashMap<>();
        while (keys.hasNext()) {
            String key = String.valueOf(keys.next());
            QuarterPlayerInfo.QuarterInfo quarterInfo = new QuarterPlayerInfo.QuarterInfo();
            // A bad section is still stored, as a QuarterInfo filled only up to the point where
            // parsing failed.
            try {
                JSONObject sectionJson = quarterObj.optJSONObject(key);
                quarterInfo.parseSeasonStats(sectionJson);
                quarterInfo.parseAlternatives(sectionJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            key = key.replace("Q", "");
            map.put(key, quarterInfo);
        }

        // 节数不足时，用总计数据补齐到第 4 节
        int mapSize = map.size();
        // Pads the map up to quarter 4 using the totals' alternatives, e.g. keys 0, 1 and 2 give
        // size 3, so entries 3 and 4 are created. A map with only "0" is left alone. The first
        // padded key equals the map size, so this relies on the keys running from 0 with no gaps.
        if (mapSize > 1) {
            QuarterPlayerInfo.QuarterInfo globalInfo = map.get("0");
            if (globalInfo != null) {
                ArrayList<QuarterPlayerInfo.QuarterPair<String, String>> alternatives = globalInfo.alternatives;
                for (int beginIndex = mapSize; beginIndex < 5; beginIndex++) {
                    QuarterPlayerInfo.QuarterInfo quarterInfo = QuarterPlayerInfo.QuarterInfo.createWithAlternatives(beginIndex, alternatives);
                    map.put(String.valueOf(beginIndex), quarterInfo);
                }
            }
        }

        // Copies into a fresh map, so the old quarterMap is dropped and not merged.
        quarterMap = new HashMap<>(map.size());
        quarterMap.putAll(map);
    }


}
