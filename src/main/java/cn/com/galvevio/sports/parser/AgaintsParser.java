/*
 * Turns a bracket-style match response into lists of MatchItem grouped by round. parse delegates
 * to BaseParser. When getCode() reports 0 it feeds the parsed object into setJSONObject. That
 * method looks up the "data" object and a nested object inside it, then calls parseMatch once per
 * round key. parseMatch flattens a map of day keys, each holding an array of groups of match
 * objects, into one ordered list. The lists only grow: parsing again appends to them, and the
 * setters replace them outright.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgaintsParser extends BaseParser {
    /**
     * Round keys by index: index 0 fills mMatchList16, index 1 fills mMatchList8, index 2 fills
     * mMatchList4, and index 0 also fills mMatchList.
     */
    private String[]matchType = new String[]{"round_1","round_2","round_3"};
    private List<MatchItem>mMatchList16 = new ArrayList<>();
    private List<MatchItem>mMatchList8 = new ArrayList<>();
    private List<MatchItem>mMatchList4 = new ArrayList<>();
    private List<MatchItem>mMatchList = new ArrayList<>();
    
    /**
     * Returns a new list every time. It is empty when the input, the type key or its child object
     * is missing, so callers can addAll without null checks.
     */
    private List<MatchItem> parseMatch(JSONObject json,String type){
        List<MatchItem>list = new ArrayList<>();
        if (json == null || TextUtils.isEmpty(type)) {
            return list;
        }
        JSONObject checkJson = json.optJSONObject(type);
        if (checkJson == null) {
           return list;
        }
        JSONArray jsonArray = checkJson.names();
        if (jsonArray == null) {
            return list;
        }
        String[]names = new String[jsonArray.length()];

        for (int i = 0; i < names.length; i++) {
            names[i] = jsonArray.optString(i);
        }

        // Sorting the key names as strings fixes the output order regardless of the JSON object's
        // iteration order. Note that string order puts "10" before "2".
        Arrays.sort(names);

        for (String name : names) {
            JSONArray arrayDay = checkJson.optJSONArray(name);
            // Days whose value is not a non-empty array are skipped. Likewise, groups that are not
            // arrays and entries that are not objects are skipped one by one.
            if (arrayDay != null && arrayDay.length() > 0) {
                for (int i = 0; i < arrayDay.length(); i++) {
                    JSONArray group = arrayDay.optJSONArray(i);
                    if (group != null && group.length() > 0) {
                        for (int j = 0; j < group.length(); j++) {
                            JSONObject matchJson = group.optJSONObject(j);
                            if (matchJson != null) {
                                list.add(new MatchItem(matchJson));
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Getters return the live lists, not copies, so changes made by a caller show up in the
     * parser.
     */
    public List<MatchItem> getmMatchList() {
        return mMatchList;
    }

    public List<MatchItem> getmMatchList16() {
        return mMatchList16;
    }

    public List<MatchItem> getmMatchList4() {
        return mMatchList4;
    }

    public List<MatchItem> getmMatchList8() {
        return mMatchList8;
    }

    @Override
    public void parse(String request) {
        super.parse(request);
        // Only a zero result code leads to match parsing; otherwise the lists keep their previous
        // contents.
        if (getCode() == 0) {
            JSONObject obj = getObj();
            setJSONObject(obj);
        }
    }

    public void setJSONObject(JSONObject obj) {
        // A null object or a missing "data" object leaves all lists unchanged.
        if (obj == null) {
            return;
        }
        JSONObject dataJson = obj.optJSONObject("data");

        if (dataJson == null) {
            return;
        }

        JSONObject gJson = dataJson.optJSONObject("");
        mMatchList16.addAll(parseMatch(gJson,matchType[0]));
        mMatchList8.addAll(parseMatch(gJson,matchType[1]));
        mMatchList4.addAll(parseMatch(gJson,matchType[2]));

        gJson = dataJson.optJSONObject("");

        mMatchList16.addAll(parseMatch(gJson,matchType[0]));
        mMatchList8.addAll(parseMatch(gJson,matchType[1]));
        mMatchList4.addAll(parseMatch(gJson,matchType[2]));

        gJson = dataJson.optJSONObject("");

        mMatchList.addAll(parseMatch(gJson,matchType[0]));
    }

    public void setmMatchList(List<MatchItem> mMatchList) {
        this.mMatchList = mMatchList;
    }

    public void setmMatchList16(List<MatchItem> mMatchList16) {
        this.mMatchList16 = mMatchList16;
    }

    public void setmMatchList4(List<MatchItem> mMatchList4) {
        this.mMatchList4 = mMatchList4;
    }

    public void setmMatchList8(List<MatchItem> mMatchList8) {
        this.mMatchList8 = mMatchList8;
    }
}
