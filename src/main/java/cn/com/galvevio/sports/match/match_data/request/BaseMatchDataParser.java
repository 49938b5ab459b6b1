/*
 * Shared parser base for match-data responses: it collects a season selector list and supplies a
 * placeholder helper. The two year parsers read the same kind of option array under lowercase or
 * capitalised key names. Whichever runs first on an instance fills yearList, and later calls are
 * skipped while it holds entries.
 */
package cn.com.galvevio.sports.match.match_data.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;
import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMatchDataParser extends BaseParser {
    private List<TeamPlayerYearBean> yearList = new ArrayList<>();

    protected void parseDisplayNameYearJson(JSONObject data) {
        JSONArray arr = data.optJSONArray("option");
        if (arr != null && yearList.isEmpty()) {
            for (int i = 0;i<arr.length();i++) {
                JSONObject obj = arr.optJSONObject(i);
                TeamPlayerYearBean bean = new TeamPlayerYearBean();
                bean.name = obj.optString("display_name");
                bean.value = obj.optString("value");
                yearList.add(bean);
            }
        }
    }

    protected void parseScreenNameYearJson(JSONObject data) {
        JSONArray arr = data.optJSONArray("Option");
        if (arr != null && yearList.isEmpty()) {
            for (int i = 0;i<arr.length();i++) {
                JSONObject obj = arr.optJSONObject(i);
                TeamPlayerYearBean bean = new TeamPlayerYearBean();
                bean.name = obj.optString("ScreenName");
                bean.value = obj.optString("Value");
                yearList.add(bean);
            }
        }
    }

    /**
     * Maps null or empty text to "-", the same placeholder the item holders treat as no value; any
     * other string is returned unchanged.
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
