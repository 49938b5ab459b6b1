/*
 * Reads win, draw and lose counts from the top level of the answer, not from a "data" object. It
 * joins them into a football label with three counts or a basketball label with two.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class TeamRecentMatchesParser extends BaseParser {

    private String win;
    private String draw;
    private String lose;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject obj = getObj();
            parseData(obj);
        }
    }

    private void parseData(JSONObject obj) {
        if (obj != null) {
            win = obj.optString("win");
            draw = obj.optString("draw");
            lose = obj.optString("lose");
        }
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLose() {
        return lose;
    }

    public String getFootballRecentMatches() {
        String value;
        // Only the code is checked, so a zero-code answer that lacks a key still formats, with
        // optString's "" in that place.
        if (getCode() != 0) {
            value = "-";
        } else {
            StringBuilder sb = new StringBuilder();
            // For win "5", draw "2" and lose "1" this gives "5胜 | 2平 | 1负".
            sb.append(win).append("胜");
            sb.append(" | ").append(draw).append("平");
            sb.append(" | ").append(lose).append("负");
            value = sb.toString();
        }
        return value;
    }

    public String getBasketballRecentMatches() {
        String value;
        if (getCode() != 0) {
            value = "-";
        } else {
            StringBuilder sb = new StringBuilder();
            // Draws are left out: win "5" and lose "1" give "5胜 | 1负".
            sb.append(win).append("胜");
            sb.append(" | ").append(lose).append("负");
            value = sb.toString();
        }
        return value;
    }

}
