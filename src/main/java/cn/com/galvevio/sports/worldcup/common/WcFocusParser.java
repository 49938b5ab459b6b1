/*
 * Parses the focus-list response. When status is 0, each element of "data" becomes a WcTeamBean
 * marked as followed. Ids are gathered into comma-separated strings: teamId for type "1" into
 * TeamIds, and fuid for type "2" into playerIds. WcFocusModel reads all three fields.
 */
package cn.com.galvevio.sports.worldcup.common;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WcFocusParser extends BaseParser {
    public ArrayList<WcTeamBean> wcTeamBeans = new ArrayList<>();
    public String TeamIds = "";
    public String playerIds = "";


    @Override
    public void parse(String s) {
        super.parse(s);
        // Only status 0 sets code 0 and parses; any other status leaves the code the base parser
        // set.
        if (getObj().has("status")) {
            int status = getObj().optInt("status");
            if (status == 0) {
                setCode(0);
                try {
                    parserInfo(getObj());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void parserInfo(JSONObject jsonObject) throws JSONException {
        StringBuilder teamTemp = new StringBuilder();
        StringBuilder sportstemp = new StringBuilder();
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                WcTeamBean focusBean = new WcTeamBean(jsonObj);
                focusBean.isFocused = true;
                // Beans of other types are still added, but contribute no id.
                if ("1".equals(focusBean.fuidType)) {
                    teamTemp.append(focusBean.teamId).append(",");
                } else if("2".equals(focusBean.fuidType)){
                    sportstemp.append(focusBean.fuid).append(",");
                }
                wcTeamBeans.add(focusBean);
            }
        }
        // Drops the trailing comma, so "10,12," becomes "10,12"; with no ids, the field stays "".
        if (!TextUtils.isEmpty(teamTemp)) {
            TeamIds = teamTemp.deleteCharAt(teamTemp.length() - 1).toString();
        }
        if (!TextUtils.isEmpty(sportstemp)) {
            playerIds = sportstemp.deleteCharAt(sportstemp.length() - 1).toString();
        }
    }
}
