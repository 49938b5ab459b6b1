/*
 * Loads a player list from a fixed URL, with getHttpMethod overridden to 0 and no parameters.
 * decodeJSON reads result.status into the inherited response fields. It then turns each element of
 * result.data into a PlayerBean and appends it to playerBeanList.
 */
package cn.com.galvevio.sports.worldcup.bean;

import android.content.Context;

import com.rentarex.normal.BaseNormalHttpBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerListBean extends BaseNormalHttpBean {

    public static final String ID = "id";
    public List<PlayerBean> playerBeanList;

    public PlayerListBean() {
        super();
        // The list is created once and only appended to, so decoding a second response adds to the
        // players already held rather than replacing them.
        playerBeanList = new ArrayList<>();
    }

    @Override
    public String getURL(Context context) {
        return "http://api.sports.galvevio.com.cn/?p=sports&s=sport_client&a=index&_sport_t_=football&_sport_s_=opta&_sport_a_=getTeamPlayers&type=108&season=2017";
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public void decode(String msg) throws Exception {
        decodeJSON(msg);
    }

    @Override
    public void decodeJSON(String response) throws Exception {
        JSONObject root = new JSONObject(response);
        JSONObject objResult = root.optJSONObject("result");
        if (objResult != null) {
            JSONObject objStatus = objResult.optJSONObject("status");
            if (objStatus != null) {
                mResponseCode = objStatus.optInt("code");
                mResponseMsg = objStatus.optString("msg");
            }
            JSONArray data = objResult.optJSONArray("data");
            // An absent or empty data array leaves the list as it was but keeps the status already
            // read.
            if (null == data || 0 == data.length()) {
                return;
            }
            PlayerBean playerBean;
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws if an element is not an object, which stops decoding;
                // players added before that element stay in the list.
                playerBean = new PlayerBean().decode(data.getJSONObject(i));
                playerBeanList.add(playerBean);
            }
        }
    }
}
