/*
 * Fetches the user's current host team with no parameters of its own and a fixed Referer header.
 * decodeJSON fills the inherited status fields from result.status and fills teamId and teamName
 * from result.data. isReceived is set whenever a result object is present, even if data is
 * missing. So it tells that the response was understood, not that a team came back.
 */
package cn.com.galvevio.sports.worldcup.bean;

import android.content.Context;

import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;

import com.rentarex.normal.BaseNormalHttpBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyHostTeamBean extends BaseNormalHttpBean {

    /**
     * Read from data.team_id; optString yields an empty string when the key is absent, so an empty
     * value means no team id was sent.
     */
    public String teamId;
    public String teamName;
    public boolean isReceived;


    @Override
    public String getURL(Context context) {
        return WorldCupRequestUrl.URL_MY_HOST_TEAM;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null rather than an empty map, since this request carries no parameters of its
        // own.
        return null;
    }

    public Map<String, String> getHeader() {
        Map<String, String> params = new HashMap<>();
        params.put(REFERER, "http://sports.galvevio.com.cn");
        return params;
    }

    @Override
    public void decode(String msg) throws Exception {
        decodeJSON(msg);
    }

    @Override
    public void decodeJSON(String response) throws Exception {
        JSONObject objRoot = new JSONObject(response);
        JSONObject objResult = objRoot.optJSONObject("result");
        if (objResult != null) {
            JSONObject objStatus = objResult.optJSONObject("status");
            if (objStatus != null) {
                mResponseCode = objStatus.optInt("code");
                mResponseMsg = objStatus.optString("msg");
            }
            JSONObject data = objResult.optJSONObject("data");
            if (data != null) {
                teamId = data.optString("team_id");
                // The name comes from the name_cn key, not from a key called name.
                teamName = data.optString("name_cn");
            }
            isReceived = true;
        }
    }

    private static final String REFERER = "Referer";
    public static final String TOKEN = "token";
}
