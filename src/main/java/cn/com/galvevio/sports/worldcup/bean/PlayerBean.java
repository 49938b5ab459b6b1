/*
 * Holds one player row. decode copies every field with optString, so missing keys become empty
 * strings, and it returns this so a bean can be created and filled in one expression.
 */
package cn.com.galvevio.sports.worldcup.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class PlayerBean extends BaseBean {

    public String id;
    public String team_id;
    public String team_name;
    public String player_name;
    public String player_name_cn;
    public String pic;

    /**
     * Defaults to 1, while TeamBean defaults to 0.
     */
    public int mViewHolderType = 1;

    public PlayerBean decode(JSONObject data) {
        id = data.optString("id");
        // team_id is read from the sl_team_id key, not from team_id.
        team_id = data.optString("sl_team_id");
        team_name = data.optString("team_name");
        player_name = data.optString("player_name");
        player_name_cn = data.optString("player_name_cn");
        pic = data.optString("pic");
        return this;
    }
}
