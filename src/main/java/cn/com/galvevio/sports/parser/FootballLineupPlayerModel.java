/*
 * Reads five strings for one player. parseJson does not touch events, which starts as an empty
 * list, so the parser can add events before or after calling it.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One player of the lineup reply. starter is "1" for a starter and "0" for a substitute; events
 * are filled by the parser with the match events of this player.
 */
public class FootballLineupPlayerModel {
    public String pid;
    public String name_cn;
    public String number;
    public String position;
    public String starter;
    public List<FootballLineupEventModel> events = new ArrayList<>();

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        pid = json.optString("pid");
        name_cn = json.optString("name_cn");
        number = json.optString("number");
        position = json.optString("position");
        // optString also turns a numeric 1 in the reply into "1", so starter compares as text
        // either way.
        starter = json.optString("starter");
    }
}
