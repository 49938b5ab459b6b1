/*
 * Parses the "data" array into WcSecFloorBean entries appended to the public list. A missing array
 * leaves the list unchanged, entries that are not JSON objects are skipped, and a second parse
 * adds to the existing entries.
 */
package cn.com.galvevio.sports.worldcup.bean;

import cn.com.galvevio.sports.worldcup.base.BaseWcFeedBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tiles of the World Cup second floor, one WcSecFloorBean per entry of the "data" array.
 */
public class WcSecFloorListBean extends BaseWcFeedBean {
    public ArrayList<WcSecFloorBean> wcSecondFloorBeans = new ArrayList<>();

    @Override
    public void parserInfo(JSONObject obj) throws JSONException {
        JSONArray data = obj.optJSONArray("data");
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                wcSecondFloorBeans.add(new WcSecFloorBean(item));
            }
        }
    }
}
