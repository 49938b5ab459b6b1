/*
 * Fills three public strings from one event object. mins stays a string, so sorting events by
 * minute needs a numeric parse, and a null object leaves all fields as they were.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * One match event of the lineup reply (a card, a substitution, a goal) for the player pid, with
 * its name and the minute it happened.
 */
public class FootballLineupEventModel {
    public String pid;
    public String event_code_cn;
    public String mins;

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        pid = json.optString("pid");
        event_code_cn = json.optString("event_code_cn");
        mins = json.optString("mins");
    }
}
