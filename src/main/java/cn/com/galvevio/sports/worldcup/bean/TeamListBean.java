/*
 * Loads all teams grouped by letter. decode reads result.status into the inherited response
 * fields. It then looks up arrays named A through H under result.data and stores each non-empty
 * one as a list of TeamBeans keyed by its letter. Every team gets its group letter and a logo URL
 * built from its id. The parsing is done in decode itself rather than in decodeJSON, so a response
 * has to go through decode to fill teamBeans.
 */
package cn.com.galvevio.sports.worldcup.bean;

import android.content.Context;

import com.rentarex.normal.BaseNormalHttpBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamListBean extends BaseNormalHttpBean {

    /**
     * Keyed by group letter. Groups whose array is missing or empty get no entry, so looking them
     * up returns null rather than an empty list.
     */
    public Map<String, ArrayList<TeamBean>> teamBeans;

    public TeamListBean() {
        super();
        teamBeans = new HashMap<>();
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getURL(Context context) {
        return "http://interface.sina.cn/sports/2018/app/teams.json";
    }

    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public void decode(String msg) throws JSONException {
        JSONObject objRoot = new JSONObject(msg);
        JSONObject objResult = objRoot.optJSONObject("result");
        if (objResult != null) {
            JSONObject objStatus = objResult.optJSONObject("status");
            if (objStatus != null) {
                mResponseCode = objStatus.optInt("code");
                mResponseMsg = objStatus.optString("msg");
            }
            JSONObject objData = objResult.optJSONObject("data");
            if (objData != null) {
                String group = "";
                String A = "A";
                final char A_INT = A.charAt(0);
                JSONArray data;
                // groups A to H
                for (int i = 0; i < 8; i++) {
                    // Adding i to the code of 'A' steps through the letters: i = 0 gives "A", i =
                    // 7 gives "H".
                    group = Character.toString((char) (A_INT + i));
                    data = objData.optJSONArray(group);
                    ArrayList<TeamBean> teamBeanList = new ArrayList<>();
                    if (null == data || 0 == data.length()) {
                        continue;
                    }
                    TeamBean team;
                    for (int j = 0; j < data.length(); j++) {
                        // getJSONObject throws JSONException for an element that is not an object,
                        // and decode passes it on to its caller.
                        team = new TeamBean().decode(data.getJSONObject(j));
                        team.group = group;
                        // The team id fills the %s slot, so id 42 becomes the file name 42.png in
                        // the logo path.
                        team.logo = String.format(LOGO_URL_FORMAT, team.id);
                        teamBeanList.add(team);
                    }
                    // put overwrites any list already stored for this letter, so decoding again
                    // replaces a group instead of merging into it.
                    teamBeans.put(group, teamBeanList);
                }
            }
        }
    }

    @Override
    public void decodeJSON(String response) throws Exception {
    }

    private final static String LOGO_URL_FORMAT = "http://www.sinaimg.cn/lf/sports/wc_2018/team/%s.png";
}
