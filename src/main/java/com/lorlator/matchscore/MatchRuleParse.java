/*
 * Reads the score and shooter entries for one league type out of a rule JSON text. The base parser
 * reads the text, and only when its code is 0 is the data object searched for a key equal to the
 * league type given at construction.
 */
package com.lorlator.matchscore;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class MatchRuleParse extends BaseParser {

    private String score;
    private String shooter;
    private String leagueType;

    public MatchRuleParse(String leagueType) {
        this.leagueType = leagueType;
    }

    /**
     * An empty league type or a missing league key leaves both fields null, and the getters turn
     * null into empty strings.
     */
    private void parseData(JSONObject data) {
        if (data != null && !TextUtils.isEmpty(leagueType)) {
            JSONObject jsonObject = data.optJSONObject(leagueType);
            if (jsonObject != null) {
                this.score = jsonObject.optString("score");
                this.shooter = jsonObject.optString("shooter");
            }
        }
    }

    public String getScore() {
        if (TextUtils.isEmpty(this.score))
            return "";
        else
            return this.score;
    }

    public String getShooter() {
        if (TextUtils.isEmpty(this.shooter))
            return "";
        else
            return this.shooter;
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            parseData(data);
        }
    }

}
