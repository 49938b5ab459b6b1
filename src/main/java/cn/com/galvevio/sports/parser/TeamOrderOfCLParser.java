/*
 * Reads a team's group, position and round from the "data" object and combines them into one
 * label. The parent id given to the constructor is only held and returned.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONObject;

public class TeamOrderOfCLParser extends BaseParser {

    private final String parentId;
    private String group;
    private String count;
    private String Round_cn;

    public TeamOrderOfCLParser(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            parseData(data);
        }
    }

    private void parseData(JSONObject obj) {
        if (obj != null) {
            group = obj.optString("group");
            count = obj.optString("team_order");
            Round_cn = obj.optString("Round_cn");
        }
    }

    public String getParentId() {
        return parentId;
    }

    public String getOrder() {
        // With group "A" and team_order "2" this gives "A组第2". Without a group it falls back to
        // Round_cn, and then to "-".
        return TextUtils.isEmpty(group) ? (TextUtils.isEmpty(Round_cn) ? "-" : Round_cn) : (group + "组" + "第" + count);
    }
}
