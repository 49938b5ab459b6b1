/*
 * Parses a knockout-bracket response into four match lists once the base parse reports code 0. It
 * takes the "data" object's "L", "R" and "F" sub-objects and reads rounds from each by the keys in
 * matchType. L and R feed the same three lists, with L's matches added before R's. F feeds only
 * mMatchList, from its round_1 and round_2. setJSONObject appends and never clears, so parsing
 * twice on one instance adds the second result after the first.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界杯球赛 - 对阵
 */
public class WorldCupAgaintsParser extends BasicParser {

    /**
     * Round keys in reading order; index 0 feeds mMatchList8, 1 feeds mMatchList4 and 2 feeds
     * mMatchList2 for L and R.
     */
    private String[] matchType = {"round_1", "round_2", "round_3"};

    private List<MatchItem> mMatchList8 = new ArrayList<MatchItem>();
    private List<MatchItem> mMatchList4 = new ArrayList<MatchItem>();
    private List<MatchItem> mMatchList2 = new ArrayList<MatchItem>();
    private List<MatchItem> mMatchList = new ArrayList<MatchItem>();

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {

            // The root object is passed on whole; setJSONObject does the descent into "data"
            // itself.
            setJSONObject(getObj());
        }
    }

    /**
     * Requires "data" and each of "L", "R", "F" to be JSON objects, because optJSONObject on a
     * null object throws. A round key missing inside them only contributes nothing.
     */
    public void setJSONObject(JSONObject jsonObj) {

        //data 数据
        JSONObject obj = jsonObj.optJSONObject("data");

        //Tag:L
        JSONObject lObj = obj.optJSONObject("L");

        mMatchList8.addAll(parseMatch(lObj, matchType[0]));
        mMatchList4.addAll(parseMatch(lObj, matchType[1]));
        mMatchList2.addAll(parseMatch(lObj, matchType[2]));

        //Tag:R
        JSONObject rObj = obj.optJSONObject("R");

        mMatchList8.addAll(parseMatch(rObj, matchType[0]));
        mMatchList4.addAll(parseMatch(rObj, matchType[1]));
        mMatchList2.addAll(parseMatch(rObj, matchType[2]));

        //Tag:F
        JSONObject fObj = obj.optJSONObject("F");

        // F is never read for round_3, so mMatchList holds F's round_1 matches followed by its
        // round_2 matches.
        mMatchList.addAll(parseMatch(fObj, matchType[0]));
        mMatchList.addAll(parseMatch(fObj, matchType[1]));
    }

    /**
     * 按键名排序后依次读取该轮次的比赛
     */
    private List<MatchItem> parseMatch(JSONObject lObj, String str) {
        List<MatchItem> mList = new ArrayList<>();

        JSONObject round1Obj = lObj.optJSONObject(str);
        // names() gives null both for an absent round and for an empty one, and both cases return
        // the empty list.
        JSONArray seriesArray = round1Obj == null ? null : round1Obj.names();
        if (seriesArray == null) {
            return mList;
        }

        String[] keys = new String[seriesArray.length()];
        for (int i = 0; i < keys.length; ++i) {
            keys[i] = seriesArray.optString(i);
        }

        // Keys sort as strings, not numbers: keys "2", "10" and "1" are read in the order "1",
        // "10", "2", so the group order in the result follows that.
        Arrays.sort(keys);

        for (String key : keys) {
            // Each key's value must be a JSON array; any other value makes optJSONArray return
            // null and the length call throw.
            JSONArray keyArray = round1Obj.optJSONArray(key);
            for (int i = 0; i < keyArray.length(); i++) {
                MatchItem item = new MatchItem(keyArray.optJSONObject(i));
                mList.add(item);
            }
        }
        return mList;
    }

    public List<MatchItem> getmMatchList8() {
        return mMatchList8;
    }

    public void setmMatchList8(List<MatchItem> mMatchList8) {
        this.mMatchList8 = mMatchList8;
    }

    public List<MatchItem> getmMatchList4() {
        return mMatchList4;
    }

    public void setmMatchList4(List<MatchItem> mMatchList4) {
        this.mMatchList4 = mMatchList4;
    }

    public List<MatchItem> getmMatchList2() {
        return mMatchList2;
    }

    public void setmMatchList2(List<MatchItem> mMatchList2) {
        this.mMatchList2 = mMatchList2;
    }

    public List<MatchItem> getmMatchList() {
        return mMatchList;
    }

    public void setmMatchList(List<MatchItem> mMatchList) {
        this.mMatchList = mMatchList;
    }
}
