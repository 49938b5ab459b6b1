/*
 * Parses a feed block into player name entries. parserInfo reads data.players and turns each
 * object into a WcPlayerNameBean, which it appends to wcTeamNameBeans.
 */
package cn.com.galvevio.sports.worldcup.bean;

import cn.com.galvevio.sports.worldcup.base.BaseWcFeedBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WcFocusedNameListBean extends BaseWcFeedBean {

    public ArrayList<WcPlayerNameBean> wcTeamNameBeans = new ArrayList<>();

    @Override
    public void parserInfo(JSONObject obj) throws JSONException {
        // A missing data or players key returns early and leaves the list unchanged.
        if (!obj.has("data"))
            return;
        JSONObject dataObj = obj.optJSONObject("data");
        if (!dataObj.has("players"))
            return;
        // players is read as text and parsed again, which accepts either a JSON array value or a
        // string containing one.
        JSONArray jsonArrayData = new JSONArray(dataObj.optString("players"));
        for (int i = 0; i < jsonArrayData.length(); i++) {
            // The cast throws ClassCastException if an element is not a JSON object.
            JSONObject jsonObj = (JSONObject) jsonArrayData.get(i);
            WcPlayerNameBean focusNameBean = new WcPlayerNameBean(jsonObj);
            wcTeamNameBeans.add(focusNameBean);
        }
    }
}
