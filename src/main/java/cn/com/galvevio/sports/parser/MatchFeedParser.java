/*
 * Reads a match feed through BaseParser: when the base step yields code 0, the "data" array
 * becomes a list of MatchItem objects and the "more" string is stored alongside it.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchFeedParser extends BaseParser {
    private ArrayList<MatchItem> matchItemList;
    private String more;

    public ArrayList<MatchItem> getData() {
        return matchItemList;
    }

    public String getMore() {
        return more;
    }

    @Override
    public void parse(String str) {
        super.parse(str);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
            more = getObj().optString("more");
        }
    }

    /**
     * A null or empty array returns early and leaves matchItemList as it was, so getData can
     * return null; otherwise every element, even a non-object that arrives as null, is handed to
     * MatchItem.
     */
    public void parseData(JSONArray array) {
        if (array == null || array.length() == 0)
            return;
        matchItemList = new ArrayList<MatchItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            MatchItem item = new MatchItem(obj);
            matchItemList.add(item);
        }
    }
}
