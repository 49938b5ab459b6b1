/*
 * Request that saves a subscription; getParams supplies only the appId entry, and the public key
 * and value constants are exposed for callers. Unlike the other request beans here, decodeJSON
 * reads the status and message from the top level of the JSON, not from result.status.
 */
package cn.com.galvevio.sports.worldcup.bean;

import android.content.Context;

import com.rentarex.normal.BaseNormalHttpBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubscribeTeamPlayer extends BaseNormalHttpBean {

    public static final String ACT = "act";
    public static final String TYPE = "type";
    private static final String APP_ID = "appId";
    public static final String ADD = "add";
    public static final String DEL = "del";
    public static final String UID = "uid";
    public static final String TEAM_ID = "teamId";
    public static final String PLAYER_ID = "playerId";

    public SubscribeTeamPlayer() {
        super();
    }

    @Override
    public String getURL(Context context) {
        return "http://interface.sina.cn/sports/2018/app/subscribe_save.d.json";
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map per call, holding appId set to "2".
        Map<String, String> param = new HashMap<String, String>();
        param.put(APP_ID, "2");
        return param;
    }

    @Override
    public void decode(String msg) throws Exception {
        decodeJSON(msg);
    }

    @Override
    public void decodeJSON(String response) throws Exception {
        JSONObject objRoot = new JSONObject(response);
        // optInt gives 0 if status is missing or not numeric, and optString gives an empty string
        // for a missing msg.
        mResponseCode = objRoot.optInt("status");
        mResponseMsg = objRoot.optString("msg");
    }
}
