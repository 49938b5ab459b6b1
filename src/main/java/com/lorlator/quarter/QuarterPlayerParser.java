/*
 * Parses a player stat response into a PlayerInfo and a map of QuarterInfo rows keyed by the keys
 * of the quarters object. BaseParser.parse runs first, and the rest proceeds only when getCode()
 * is 0. Code -3 is set when the parsed object, data or quarters is missing. Each quarter is read
 * with the generic parseQuarterData layout.
 */
package com.lorlator.quarter;

import com.lorlator.http.BaseParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class QuarterPlayerParser extends BaseParser {
    private static final long serialVersionUID = -2240767062213833734L;

    /*球员信息*/
    private QuarterPlayerInfo.PlayerInfo mPlayerInfo;
    /*各节技术统计*/
    private HashMap<String, QuarterPlayerInfo.QuarterInfo> quarterMap;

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

    @Override
    public void parse(String json) {
        super.parse(json);

        if (getCode() != 0)
            return;
        if (getObj() == null) {
            setCode(-3);
            return;
        }

        if (isStrictValidFail(getObj(),"data"))
            return;

        JSONObject dataJson =  getObj().optJSONObject("data");
        if (dataJson == null) {
            setCode(-3);
            return;
        }

        // The player is parsed before quarters is checked, so a response without quarters still
        // replaces mPlayerInfo while the code becomes -3.
        mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        JSONObject playerInfo =  dataJson.optJSONObject("player");
        mPlayerInfo.parserPlayerData(playerInfo);


        HashMap<String,QuarterPlayerInfo.QuarterInfo> tempMap;
        QuarterPlayerInfo.QuarterInfo tempPlayer;
        JSONObject quartersJson =  dataJson.optJSONObject("quarters");
        if (quartersJson == null) {
            setCode(-3);
            return;
        }
        Iterator<String> iterator = quartersJson.keys();
        tempMap = new HashMap<>();

        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            tempPlayer = new QuarterPlayerInfo.QuarterInfo();
            // A failure inside one quarter is swallowed and the row is stored with whatever fields
            // were set before it, so one bad entry does not drop the others.
            try {
                tempPlayer.parseQuarterData(quartersJson.optJSONObject(key));
            } catch (Exception ignored) {
            }
            tempMap.put(key, tempPlayer);
        }

        // quarterMap is replaced only after every key is processed, so an early return leaves the
        // previous map in place.
        quarterMap = new HashMap<>(tempMap.size());
        quarterMap.putAll(tempMap);
    }

}
