/*
 * Builds a request that sends one fixed league_type parameter and a fixed Referer header. getURL,
 * getParams and getHeader supply the request parts. decode hands the response text to decodeJSON,
 * which keeps only the status code and message found under result.status, stored in the inherited
 * response fields.
 */
package cn.com.galvevio.sports.worldcup.bean;

import android.content.Context;

import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;

import com.rentarex.normal.BaseNormalHttpBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HostTeamBean extends BaseNormalHttpBean {

    private static final String LEAGUE_TYPE = "league_type";
    public static final String HOST_TEAM_LEAGUE_TYPE = "108";

    @Override
    public String getURL(Context context) {
        return WorldCupRequestUrl.URL_SET_HOST_TEAM;
    }

    /**
     * A new map is built on each call and holds only the league_type entry.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(LEAGUE_TYPE, HOST_TEAM_LEAGUE_TYPE);
        return params;
    }

    public Map<String, String> getHeader() {
        Map<String, String> params = new HashMap<>();
        params.put("Referer", "http://sports.galvevio.com.cn");
        return params;
    }

    @Override
    public void decode(String msg) throws Exception {
        decodeJSON(msg);
    }

    @Override
    public void decodeJSON(String response) throws Exception {
        // Throws JSONException if the text is not a JSON object. A missing result or status object
        // leaves mResponseCode and mResponseMsg untouched, and optInt gives 0 when code is absent.
        JSONObject objRoot = new JSONObject(response);
        JSONObject objResult = objRoot.optJSONObject("result");
        if (objResult != null) {
            JSONObject objStatus = objResult.optJSONObject("status");
            if (objStatus != null) {
                mResponseCode = objStatus.optInt("code");
                mResponseMsg = objStatus.optString("msg");
            }
        }
    }

    public static final String TEAM_ID = "team_id";
    public static final String TOKEN = "token";
}
