/*
 * Groups the shots of a coordinate answer by quarter: parseDescJson reads each entry of data,
 * accepted shots go into the full list and into their quarter's list, and the full list is stored
 * under "0".
 */
package cn.com.galvevio.sports.match.data;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shots of one player in one match, by quarter; "0" holds all of them.
 */
public class QuarterCoordParser extends BaseParser {

    private static final long serialVersionUID = -5527535455075963295L;
    private HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> quarterCoordMap;

    @Override
    public void parse(String response) {
        super.parse(response);
        // Any code other than 0 skips the data; an answer with no object returns with its code
        // unchanged.
        if (0 == getCode()) {
            if (getObj() == null) {
                return;
            }
            parseData(getObj().optJSONArray("data"));
        }
    }

    private void parseData(JSONArray data) {
        // Missing or empty data leaves the map null, and the getter then returns an empty map.
        if (data == null || data.length() <= 0) {
            return;
        }
        ArrayList<QuarterPlayerInfo.QuarterCoordInfo> totalList = new ArrayList<>();
        // Shots in quarters 1, 1 and 2 give {"1": [a, b], "2": [c], "0": [a, b, c]}; rejected
        // entries appear in no list.
        quarterCoordMap = new HashMap<>(data.length());
        for (int i = 0; i < data.length(); i++) {
            JSONObject shot = data.optJSONObject(i);
            QuarterPlayerInfo.QuarterCoordInfo info = new QuarterPlayerInfo.QuarterCoordInfo();
            if (info.parseDescJson(shot)) {
                totalList.add(info);
                ArrayList<QuarterPlayerInfo.QuarterCoordInfo> list = quarterCoordMap.get(info.quarter);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(info);
                quarterCoordMap.put(info.quarter, list);
            }
        }
        quarterCoordMap.put("0", totalList);
    }

    public HashMap<String, ArrayList<QuarterPlayerInfo.QuarterCoordInfo>> getQuarterCoordMap() {
        if (quarterCoordMap == null) {
            quarterCoordMap = new HashMap<>();
        }
        return quarterCoordMap;
    }
}
