/*
 * Player name entry built from a JSON object's id and player_name_cn keys. Each field is copied
 * only when has() finds its key, so a null object or missing key leaves it null.
 */
package cn.com.galvevio.sports.worldcup.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class WcPlayerNameBean extends BaseBean {

    public String playerName;
    public String playerId;

    public WcPlayerNameBean() {

    }

    public WcPlayerNameBean(JSONObject obj) {
        if (obj != null) {
            if (obj.has("id")) {
                playerId = obj.optString("id");
            }
            if (obj.has("player_name_cn")) {
                playerName = obj.optString("player_name_cn");
            }
        }
    }

}
