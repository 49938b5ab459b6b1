/*
 * Gives the data-page parsers their shared helpers. A subclass calls one of the two season readers
 * on the reply's data object, and both fill one list that lives as long as the parser. The
 * subclass then uses setDefalt to turn empty field values into a dash. getYearList hands out that
 * same list, not a copy.
 */
package com.lorlator.matchdata.request;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.TeamPlayerYearBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the data-page parsers: the season list of the reply and "-" for empty values.
 */
public class BaseMatchDataParser extends BaseParser {
    /**
     * Filled by whichever season reader first finds an array and is never cleared, so a later
     * reader or reply adds nothing once it holds entries.
     */
    private final List<TeamPlayerYearBean> yearList = new ArrayList<>();

    /**
     * The seasons are read once: a later reply parsed by the same parser keeps the first list.
     */
    protected void parseDisplayNameYearJson(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray arr = data.optJSONArray("option");
        if (arr != null && yearList.isEmpty()) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // Non-object entries are skipped, so the list can be shorter than the array.
                if (obj == null) {
                    continue;
                }
                TeamPlayerYearBean bean = new TeamPlayerYearBean();
                bean.name = obj.optString("display_name");
                bean.value = obj.optString("value");
                yearList.add(bean);
            }
        }
    }

    /**
     * The same for the CBA replies, whose season list is "Option": ScreenName, Value.
     */
    protected void parseScreenNameYearJson(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray arr = data.optJSONArray("Option");
        if (arr != null && yearList.isEmpty()) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                TeamPlayerYearBean bean = new TeamPlayerYearBean();
                bean.name = obj.optString("ScreenName");
                bean.value = obj.optString("Value");
                yearList.add(bean);
            }
        }
    }

    /**
     * Null and "" both map to "-": optString on a missing key returns "", so a missing key shows
     * "-".
     */
    protected String setDefalt(String s) {
        if (TextUtils.isEmpty(s)) {
            return "-";
        }
        return s;
    }

    public List<TeamPlayerYearBean> getYearList() {
        return yearList;
    }
}
