/*
 * Finds one team's conference standing. The "data" object is keyed by team id, so the id given to
 * the constructor selects the team's entry. getOrder turns that entry's conference and rank into a
 * short Chinese label.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONObject;

public class TeamOrderOfBasketballParser extends BaseParser {

    private final String teamId;
    private String conference;
    private String rank;

    public TeamOrderOfBasketballParser(String teamId) {
        this.teamId = teamId;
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
            JSONObject team = obj.optJSONObject(teamId);
            parseTeam(team);
        }
    }

    private void parseTeam(JSONObject obj) {
        if (obj != null) {
            conference = obj.optString("conference");
            rank = obj.optString("rank");
        }
    }

    public String getOrder() {
        String result;
        // An empty or unread rank yields "-" whatever the conference holds.
        if (TextUtils.isEmpty(rank)) {
            result = "-";
        } else {
            StringBuilder sb = new StringBuilder();
            if ("Eastern".equals(conference)) {
                sb.append("东部");
            } else if ("Western".equals(conference)) {
                sb.append("西部");
            }
            // For conference "Eastern" and rank "3" this builds "东部第3"; any other conference adds
            // no prefix and gives "第3".
            sb.append("第").append(rank);
            result = sb.toString();
        }
        return result;
    }

}
