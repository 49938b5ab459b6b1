/*
 * Read-only vote entry for a player, filled once from a JSON object with no setters afterwards. It
 * reads the same keys as WorldCupPlayerZanItem and is built for each entry of a type 7 section in
 * WorldCupNewsParser.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class WorldCupStarItem {

    private String answer;
    private String var_count;
    private String percent;
    private String player_name_cn;
    private String country_cn;
    private String pic;
    private String aid;

    public WorldCupStarItem(JSONObject jsonObj) {
        parse(jsonObj);
    }

    /**
     * A null object leaves every field null; otherwise absent keys become empty strings and
     * numbers become their text.
     */
    protected void parse(JSONObject obj) {
        if (obj != null) {
            answer  = obj.optString("answer");
            var_count = obj.optString("var_count");
            percent = obj.optString("percent");
            player_name_cn = obj.optString("player_name_cn");
            country_cn = obj.optString("country_cn");
            pic = obj.optString("pic");
            aid = obj.optString("aid");
        }
    }

    public String getAnswer() {
        return answer;
    }



    public String getVar_count() {
        return var_count;
    }


    public String getPercent() {
        return percent;
    }


    public String getPlayer_name_cn() {
        return player_name_cn;
    }


    public String getCountry_cn() {
        return country_cn;
    }


    public String getPic() {
        return pic;
    }


    public String getAid() {
        return aid;
    }

}
