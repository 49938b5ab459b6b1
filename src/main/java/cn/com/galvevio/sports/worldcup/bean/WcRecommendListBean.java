/*
 * Parses the "data" array into WcTeamBean entries appended to the public list. A missing array
 * leaves the list unchanged, entries that are not objects are skipped, and parsing again appends
 * to what is already there.
 */
package cn.com.galvevio.sports.worldcup.bean;

import cn.com.galvevio.sports.worldcup.base.BaseWcFeedBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teams and players recommended to follow, one WcTeamBean per entry of the "data" array.
 */
public class WcRecommendListBean extends BaseWcFeedBean {
    public ArrayList<WcTeamBean> wcTeamBeans = new ArrayList<>();

    @Override
    public void parserInfo(JSONObject obj) throws JSONException {
        JSONArray data = obj.optJSONArray("data");
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                wcTeamBeans.add(new WcTeamBean(item));
            }
        }
    }
}
