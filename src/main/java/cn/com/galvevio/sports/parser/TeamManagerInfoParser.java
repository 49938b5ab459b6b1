/*
 * Converts the data array of a successful response into team items through TeamItem.parseSearch.
 * getTeamList returns null until a response carrying a data array has been parsed.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.bean.TeamItem;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamManagerInfoParser extends BaseParser {

    private List<TeamItem> mTeamList = null;

    public TeamManagerInfoParser() {
    }

    private void parseData(JSONArray array) {
        if(array == null) return;
        // A fresh list replaces any earlier one. Every index yields an item, and an element that
        // is not an object reaches parseSearch as null.
        mTeamList = new ArrayList<>();
        for (int i = 0; i< array.length(); i++){
            JSONObject o = array.optJSONObject(i);
            TeamItem item = new TeamItem();
            item.parseSearch(o);
            mTeamList.add(item);
        }
    }

    public List<TeamItem> getTeamList() {
        return mTeamList;
    }

    @Override
    public void parse(String res) {
        super.parse(res);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

}
