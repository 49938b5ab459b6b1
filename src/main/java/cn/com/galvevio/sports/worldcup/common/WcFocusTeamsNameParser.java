/*
 * Parses the teams response. Its "data" object groups teams under single-letter keys, and the
 * parser flattens them into wcTeamNameBeans. Only a base code of 0 leads to parsing, and a
 * JSONException is caught and printed.
 */
package cn.com.galvevio.sports.worldcup.common;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.worldcup.bean.WcTeamNameBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WcFocusTeamsNameParser extends BaseParser {
    public ArrayList<WcTeamNameBean> wcTeamNameBeans = new ArrayList<>();

    @Override
    public void parse(String s) {
        super.parse(s);
        if (getCode() == 0) {
            try {
                parserInfo(getObj());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void parserInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String s = "A";
                // Keys run from 'A'+0="A" to 'A'+7="H"; any other key is ignored, and missing or
                // empty groups are skipped.
                for (int i = 0; i < 8; i++) {
                    String key = Character.toString((char) (s.charAt(0) + i));
                    JSONArray teams = data.optJSONArray(key);
                    if (teams == null || teams.length() == 0) {
                        continue;
                    }
                    for (int j = 0; j < teams.length(); j++) {
                        // getJSONObject throws on an element that is not an object, which ends
                        // parsing at that entry.
                        WcTeamNameBean focusNameBean = new WcTeamNameBean(teams.getJSONObject(j));
                        wcTeamNameBeans.add(focusNameBean);
                    }
                }
            }
        }
    }
}
