/*
 * Parses a response whose "data" is a JSON array of shot records. Each valid record is grouped
 * into a list by its own quarter value, and every valid shot is also collected under "0". With a
 * non-zero code, no root object, or a missing or empty array, quarterCoordMap stays unset, and the
 * getter then returns an empty map.
 */
package com.lorlator.quarter;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuarterCoordParser extends BaseParser {

    private static final long serialVersionUID = -5527535455075963295L;
    private HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> quarterCoordMap;//射门 <节次,coordList>

    @Override
    public void parse(String response) {
        super.parse(response);
        if (0 == getCode()) {
            if (getObj() == null) return;
            JSONArray data = getObj().optJSONArray("data");
            parseData(data);
        }
    }

    /**
     * 按节次分组射门点，"0" 为全场
     */
    private void parseData(JSONArray data) {
        if (data == null || data.length() <= 0) return;
        ArrayList<QuarterPlayerInfo.QuarterCoordInfo> totalArrayList = new ArrayList<>();
        quarterCoordMap = new HashMap<>(data.length());
        JSONObject shotcoord;
        for (int i = 0; i < data.length(); i++) {
            shotcoord = data.optJSONObject(i);
            QuarterPlayerInfo.QuarterCoordInfo info = new QuarterPlayerInfo.QuarterCoordInfo();
            boolean valid = info.parseShotcoord(shotcoord);
            if (valid) {
                totalArrayList.add(info);
                ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList;
                // The first shot of a quarter creates its list and later shots append to it.
                // Quarters 1, 1 and 2 give {"1": 2 shots, "2": 1 shot, "0": 3 shots}.
                if (!quarterCoordMap.containsKey(info.quarter)) {
                    arrayList = new ArrayList<>();
                } else {
                    arrayList = quarterCoordMap.get(info.quarter);
                }
                arrayList.add(info);
                quarterCoordMap.put(info.quarter, arrayList);
            }
        }
        // Put after the loop, so it replaces any group whose quarter value was "0".
        quarterCoordMap.put("0", totalArrayList);
    }

    public HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> getQuarterCoordMap() {
        if (quarterCoordMap == null) quarterCoordMap = new HashMap<>();
        return quarterCoordMap;
    }
}
