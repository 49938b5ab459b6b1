/*
 * Team name entry read from a JSON object's id and cn keys. Each field is copied only when its key
 * is present, so a null object or missing key leaves it null.
 */
package cn.com.galvevio.sports.worldcup.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class WcTeamNameBean extends BaseBean {

    public WcTeamNameBean() {

    }

    public WcTeamNameBean(JSONObject obj) {
        if (obj != null) {
            if (obj.has("id")) {
                teamId = obj.optString("id");
            }
            if (obj.has("cn")) {
                teamName = obj.optString("cn");
            }
        }
    }

    public String teamId;
    public String teamName;
}
