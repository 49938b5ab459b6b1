/*
 * Parses the NBA quarter response: after BaseParser reads the envelope, the data object is turned
 * into match info, player info, a per-quarter statistics map and a per-quarter shot map. Both maps
 * use quarter numbers as string keys, with "0" reserved for the whole game. A missing JSON or data
 * object sets code -3 and leaves earlier results in place. The getters return an empty object or
 * map instead of null, so callers can read them after any parse.
 */
package com.lorlator.quarter;

import androidx.annotation.NonNull;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuarterNBAParser extends BaseParser {

    /**
     * Replaced on each parse that gets past the checks, and lazily created empty by the getters
     * otherwise.
     */
    private QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;
    private QuarterPlayerInfo.PlayerInfo mPlayerInfo;
    private HashMap<String, QuarterPlayerInfo.QuarterInfo> quarterMap;
    private HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> quarterCoordMap;
    private static final long serialVersionUID = -5379079335738584756L;

    /**
     * Groups valid shots by their quarter key and also puts every valid shot into one list under
     * "0". Shots that parseNBAShotcoord rejects are skipped entirely. A null or empty array
     * returns before quarterCoordMap is touched, so an earlier map, or null, stays.
     */
    private void parseCoordData(JSONArray shoots) {
        if (shoots == null || shoots.length() <= 0) return;
        JSONObject obj;
        QuarterPlayerInfo.QuarterCoordInfo coordInfo;
        ArrayList<QuarterPlayerInfo.QuarterCoordInfo> quarterList;
        ArrayList<QuarterPlayerInfo.QuarterCoordInfo> allList = new ArrayList<>();
        // Sized by the shot count, which is an upper bound on the number of quarter keys.
        quarterCoordMap = new HashMap<>(shoots.length());
        for (int i = 0; i < shoots.length(); i++) {
            coordInfo = new QuarterPlayerInfo.QuarterCoordInfo();
            obj = shoots.optJSONObject(i);
            if (!coordInfo.parseNBAShotcoord(obj)) continue;
            allList.add(coordInfo);
            // The first shot of a quarter starts a new list, and later ones append to the stored
            // one. Shots in quarters 1, 1, 2 give "1" with two shots, "2" with one and "0" with
            // all three.
            if (!quarterCoordMap.containsKey(coordInfo.quarter))
                quarterList = new ArrayList<>();
            else
                quarterList = quarterCoordMap.get(coordInfo.quarter);
            quarterList.add(coordInfo);
            quarterCoordMap.put(coordInfo.quarter, quarterList);
        }
        // key "0" holds all shots of the game
        quarterCoordMap.put("0", allList);
    }


    /**
     * Lazily created so callers get an empty object, not null, when no parse has filled it.
     */
    public QuarterPlayerInfo.QuarterMatchInfo getQuarterMatchInfo() {
        if (mQuarterMatchInfo == null)
            mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
        return mQuarterMatchInfo;
    }

    public QuarterPlayerInfo.PlayerInfo getPlayerInfo() {
        if (mPlayerInfo == null)
            mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        return mPlayerInfo;
    }

    public HashMap<String, QuarterPlayerInfo.QuarterInfo> getQuarterMap() {
        if (quarterMap == null)
            quarterMap = new HashMap<>();
        return quarterMap;
    }

    public HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> getQuarterCoordMap() {
        if (quarterCoordMap == null)
            quarterCoordMap = new HashMap<>();
        return quarterCoordMap;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // A non-zero code from the base parse means the envelope already failed, and nothing here
        // overwrites it.
        if (getCode() != 0) return;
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
        // An exception in the three steps below is printed and swallowed. The code stays 0, and
        // the results hold whatever was set before the throw.
        try {
            JSONObject obj;
            mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
            obj = dataObj.optJSONObject("match");
            // Match data comes from the nested "match" object; when it is missing, null is passed
            // to parseNBAMatchInfo.
            mQuarterMatchInfo.parseNBAMatchInfo(obj);
            parsePlayer(dataObj);
            parseCoordData(dataObj.optJSONArray("shoots"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds player info from "player" and the statistics map from "statistics". Whole-game totals
     * go in under "0", parsed with the flag true, and each entry of "periods" goes in under its
     * own quarter key.
     */
    public void parsePlayer(@NonNull JSONObject dataObj) {
        mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        JSONObject player = dataObj.optJSONObject("player");
        mPlayerInfo.parserNBAPlayerData(player);
        QuarterPlayerInfo.QuarterInfo quarterInfo;
        QuarterPlayerInfo.QuarterInfo allquarterInfo;
        JSONObject statistics;
        Map<String, QuarterPlayerInfo.QuarterInfo> quarterMap = new HashMap<String, QuarterPlayerInfo.QuarterInfo>();
        statistics = dataObj.optJSONObject("statistics");
        allquarterInfo = new QuarterPlayerInfo.QuarterInfo();
        allquarterInfo.parseNBAQuarterData(statistics, true);
        quarterMap.put("0", allquarterInfo);
        // A null statistics object still leaves player info built, but the method returns with
        // code -3 before this.quarterMap is replaced, and the local "0" entry is dropped.
        if (statistics == null) {
            setCode(-3);
            return;
        }
        JSONArray quarterArr = statistics.optJSONArray("periods");
        if (quarterArr != null && quarterArr.length() > 0) {
            JSONObject quarter;
            for (int i = 0; i < quarterArr.length(); i++) {
                quarter = quarterArr.optJSONObject(i);
                quarterInfo = new QuarterPlayerInfo.QuarterInfo();
                quarterInfo.parseNBAQuarterData(quarter, false);
                quarterMap.put(quarterInfo.quarter, quarterInfo);
            }
            // fill missing regular quarters up to the fourth with defaults
            int start = quarterMap.size();
            for (int i = start; i > 1 && i < 5; i++) {
                quarterInfo = QuarterPlayerInfo.QuarterInfo.fillNBADefaultQuarter(i);
                quarterMap.put(String.valueOf(i), quarterInfo);
            }
        }
        // Filled from the local map, so this.quarterMap is assigned only once all entries are in.
        this.quarterMap = new HashMap<>(quarterMap.size());
        this.quarterMap.putAll(quarterMap);
    }
}
