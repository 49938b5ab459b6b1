/*
 * Holds one vote entry for a player as strings: the answer, its vote count and percent, the
 * player's name, country and picture, and "aid". Values are kept as given, so count and percent
 * need converting before any arithmetic. Missing keys become empty strings, and a null object
 * leaves every field null.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class WorldCupPlayerZanItem {

    private String answer;
    private String var_count;
    /**
     * Percent is whatever text the server sent; no scaling or formatting is applied.
     */
    private String percent;
    private String player_name_cn;
    private String country_cn;
    private String pic;
    private String aid;

    /**
     * All fields are filled here once; later changes only come through the setters.
     */
    public WorldCupPlayerZanItem(JSONObject jsonObj) {
        parse(jsonObj);
    }

    /**
     * Protected so a subclass can read more keys, but it runs from the constructor before subclass
     * fields are set.
     */
    protected void parse(JSONObject obj) {
        if (obj != null) {
            answer  = obj.optString("answer");
            var_count = obj.optString("var_count");
            percent = obj.optString("percent");
            player_name_cn = obj.optString("player_name_cn");
            country_cn = obj.optString("country_cn");
            pic = obj.optString("pic");
            player_name_cn = obj.optString("player_name_cn");
            aid = obj.optString("aid");
        }
    }

    /**
     * Setters store values unchecked and never re-read the JSON.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getVar_count() {
        return var_count;
    }

    public void setVar_count(String var_count) {
        this.var_count = var_count;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPlayer_name_cn() {
        return player_name_cn;
    }

    public void setPlayer_name_cn(String player_name_cn) {
        this.player_name_cn = player_name_cn;
    }

    public String getCountry_cn() {
        return country_cn;
    }

    public void setCountry_cn(String country_cn) {
        this.country_cn = country_cn;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
