/*
 * Runs the BaseParser parse on a rule response; when the code is 0, it takes the "data" object's
 * entry keyed by the league type given at construction. From that entry it keeps the score and
 * shooter strings, and the getters return an empty string when nothing was read.
 */
package cn.com.galvevio.sports.config;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class MatchRuleParse extends BaseParser {
    private String score;
    private String shooter;
    private String leagueType;
    public MatchRuleParse(String leagueType){
        this.leagueType=leagueType;
    }

    private void parseData(JSONObject json) {
        // A null data object, an empty league type or a missing league key leaves score and
        // shooter unset.
        if(json!=null&&!TextUtils.isEmpty(leagueType)) {
             JSONObject object=json.optJSONObject(leagueType);
             if(object!=null){
                 score=object.optString("score");
                 shooter=object.optString("shooter");
             }
        }
    }

    public String getScore() {
        if(TextUtils.isEmpty(score)){
            return "";
        }
        return score;
    }

    public String getShooter() {
        if(TextUtils.isEmpty(shooter)){
            return "";
        }
        return shooter;
    }

    @Override
    public void parse(String net_data) {
        super.parse(net_data);
        // Any code other than 0 skips field parsing, so both getters then return empty strings.
        if(getCode()==0){
            JSONObject dataObj = getObj().optJSONObject("data");
            parseData(dataObj);
        }
    }
}
