/*
 * Reads data.team_id and data.name_cn into package-private fields; both stay null when there is no
 * "data" object.
 */
package cn.com.galvevio.sports.worldcup.common;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class WcHostTeamParser extends BaseParser{
    String teamId ;
    String teamName ;


    @Override
    public void parse(String s) {
        super.parse(s);
        JSONObject data = getObj().optJSONObject("data");
        if(data != null){
            teamId = data.optString("team_id");
            teamName = data.optString("name_cn");
        }
    }
}
