/*
 * Turns a CBA player-statistics response into four results: match info, player info, per-quarter
 * stats and shot coordinates grouped by quarter. parse runs after the base parser has set the code
 * and the root object. A missing root or missing "data" object sets code -3. From "data" it reads
 * "LiveTeamInfo", then "LivePlayerInfo" and "Quarter" through parsePlayer, then "Events". An
 * exception in that sequence is printed and swallowed, so the code stays 0 with only the parts
 * filled before the failure. Each getter creates an empty object when its field is unset, so
 * callers never receive null.
 */
package com.lorlator.quarter;

import androidx.annotation.NonNull;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CBA 球员技术统计解析
 */
public class QuarterCBAParser extends BaseParser {

    private static final long serialVersionUID = 708817323939365732L;
    /**
     * Per-quarter stats from parsePlayer, keyed by the JSON key with every "Q" removed. Default
     * entries are added to pad quarters.
     */
    private HashMap<String, QuarterPlayerInfo.QuarterInfo> quarterMap;
    /**
     * 球员基础信息
     */
    private QuarterPlayerInfo.PlayerInfo mPlayerInfo;

    /**
     * 射门 <节次,coordList>，"0" 为全场
     */
    private HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> quarterCoordMap;

    /**
     * 球员比赛信息和球队比分
     */
    private QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;

    @Override
    public void parse(String response) {
        super.parse(response);
        // Only a successful base code continues. Any other code is left as the base parser set it.
        if (0 == getCode()) {
            if (getObj() == null) {
                setCode(-3);
                return;
            }
            if (isStrictValidFail(getObj(), "data")) return;
            JSONObject data = getObj().optJSONObject("data");
            if (data == null) {
                setCode(-3);
                return;
            }

            // Steps run in order inside one try. If match info throws, the player and shot data
            // are not parsed.
            try {
                mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
                mQuarterMatchInfo.parseCBAMatchInfo(data.optJSONObject("LiveTeamInfo"));

                parsePlayer(data);

                JSONObject shotcoord = data.optJSONObject("Events");
                parseCoordData(shotcoord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Groups valid shots by quarter key and also collects every valid shot under "0". For example,
     * "Q1" with 3 valid shots and "Q2" with 2 gives {"1": 3, "2": 2, "0": 5}. Invalid shots are
     * dropped from both the quarter list and the "0" list.
     */
    private void parseCoordData(JSONObject data) {
        if (data == null) return;

        ArrayList<QuarterPlayerInfo.QuarterCoordInfo> totalArrayList = new ArrayList<>();
        Iterator<String> iterator = data.keys();
        // The map is created before the loop, so an "Events" object with no keys still yields an
        // empty "0" list.
        quarterCoordMap = new HashMap<>();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            JSONArray coord = data.optJSONArray(key);
            key = key.replace("Q", "");
            // A missing or empty array adds no key for that quarter.
            if (coord != null && coord.length() > 0) {
                ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList = new ArrayList<>();
                for (int i = 0; i < coord.length(); i++) {
                    JSONObject coordData = coord.optJSONObject(i);
                    QuarterPlayerInfo.QuarterCoordInfo info = new QuarterPlayerInfo.QuarterCoordInfo();
                    boolean valid = info.parseCBAShotcoord(coordData);
                    if (valid) {
                        arrayList.add(info);
                        totalArrayList.add(info);
                    }
                }
                quarterCoordMap.put(key, arrayList);
            }
        }
        // Put last, so it replaces any quarter key that became "0".
        quarterCoordMap.put("0", totalArrayList);
    }


    public QuarterPlayerInfo.PlayerInfo getPlayerInfo() {
        if (mPlayerInfo == null) mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        return mPlayerInfo;
    }

    public HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> getQuarterCoordMap() {
        if (quarterCoordMap == null) quarterCoordMap = new HashMap<>();
        return quarterCoordMap;
    }

    public HashMap<String, QuarterPlayerInfo.QuarterInfo> getQuarterMap() {
        if (quarterMap == null) quarterMap = new HashMap<>();
        return quarterMap;
    }

    public QuarterPlayerInfo.QuarterMatchInfo getQuarterMatchInfo() {
        if (mQuarterMatchInfo == null) mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
        return mQuarterMatchInfo;
    }

    /**
     * Replaces mPlayerInfo each call. quarterMap is replaced only when a "Quarter" object is
     * present, otherwise the previous value is kept.
     */
    public void parsePlayer(@NonNull JSONObject data) {
        mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        JSONObject playerJson = data.optJSONObject("LivePlayerInfo");
        mPlayerInfo.parserCBAPlayerData(playerJson);
        JSONObject quarterJson = data.optJSONObject("Quarter");
        if (quarterJson == null) return;
        Iterator<String> iterator = quarterJson.keys();
        HashMap<String, QuarterPlayerInfo.QuarterInfo> tmpMap = new HashMap<>();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            QuarterPlayerInfo.QuarterInfo info = new QuarterPlayerInfo.QuarterInfo();
            // The try is per quarter. A quarter that throws is still stored with whatever fields
            // were filled before the exception.
            try {
                JSONObject quarterData = quarterJson.optJSONObject(key);
                info.parseQuarterData(quarterData);
                // The generic parse and then the CBA-specific parse both read the same JSON object
                // into one info.
                info.parseCBAQuarterData(quarterData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            key = key.replace("Q", "");
            tmpMap.put(key, info);
        }

        // The entry count is used as the first quarter number to fill. This matches the keys only
        // when they run from "0" without gaps. With keys "0", "1" and "2", the count is 3, so
        // defaults for "3" and "4" are added. A single entry, or five or more, adds nothing.
        int startQuarter = tmpMap.size();
        //节次不足时用默认数据补齐到第 4 节
        if (startQuarter > 1) {
            QuarterPlayerInfo.QuarterInfo info = tmpMap.get("0");
            // Defaults are built from the alternative list of the "0" entry. Without a "0" entry,
            // nothing is padded.
            if (info != null) {
                ArrayList<QuarterPlayerInfo.QuarterPair<String, String>> alternative = info.alternative;
                for (int i = startQuarter; i < 5; i++) {
                    QuarterPlayerInfo.QuarterInfo infoTemp = QuarterPlayerInfo.QuarterInfo.fillCBADefaultQuarter(i, alternative);
                    tmpMap.put(String.valueOf(i), infoTemp);
                }
            }
        }

        // Copied into a fresh map so quarterMap is assigned only once fully built.
        quarterMap = new HashMap<>(tmpMap.size());
        quarterMap.putAll(tmpMap);
    }
}
