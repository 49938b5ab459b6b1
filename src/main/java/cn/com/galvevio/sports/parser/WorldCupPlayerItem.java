/*
 * Flat data holder for one player, filled from a JSON object once in the constructor. Every field
 * is a String, including numeric-looking ones, so callers convert values themselves. A null object
 * leaves every field null; a non-null object sets every field, with an empty string for absent
 * keys. Getters and setters pass values through with no checks or conversion, so a setter can
 * replace any parsed value.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class WorldCupPlayerItem {

    /**
     * Ids are kept as text, so compare them with equals rather than as numbers.
     */
    private String id;
    private String team_id;
    private String type_id;
    private String league_id;
    private String team_name;
    private String player_name;
    private String player_name_cn;
    private String position;
    private String real_position;
    private String real_position_side;
    /**
     * Birth date is stored as raw text with no date parsing; age is read from its own key and
     * never derived from it.
     */
    private String birth_date;
    /**
     * Weight and height are raw strings with no unit handling; optString turns a numeric JSON
     * value such as 180 into "180".
     */
    private String weight;
    private String height;
    /**
     * Kept as text, so a value like "07" keeps its leading zero.
     */
    private String jersey_num;
    private String country;
    private String club;
    /**
     * The _cn fields are read from their own keys and never fall back to their plain counterparts,
     * so an absent Chinese value stays an empty string even when the plain one is set.
     */
    private String team_name_cn;
    private String country_cn;
    private String position_cn;
    private String age;

    //球员头像
    private String pic;

    private String club_cn;
    private String team_logo;
    /**
     * sl_type_id and sl_team_id come from separate keys and are not compared with type_id or
     * team_id.
     */
    private String sl_type_id;
    private String sl_team_id;
    /**
     * Stored as the raw string; no parsing into color values happens here.
     */
    private String team_colors;


    /**
     * Calls the overridable parse from the constructor, so a subclass override runs before that
     * subclass's own field initializers.
     */
    public WorldCupPlayerItem(JSONObject jsonObj) {
        parse(jsonObj);
    }

    /**
     * Every field is assigned only inside this null check, so a null object leaves all of them
     * null rather than empty.
     */
    protected void parse(JSONObject obj) {
        if (obj != null) {
            id = obj.optString("id");
            team_id = obj.optString("team_id");
            type_id = obj.optString("type_id");
            league_id = obj.optString("league_id");
            team_name = obj.optString("team_name");
            player_name = obj.optString("player_name");
            player_name_cn = obj.optString("player_name_cn");
            position = obj.optString("position");
            real_position = obj.optString("real_position");
            real_position_side = obj.optString("real_position_side");
            birth_date = obj.optString("birth_date");
            weight = obj.optString("weight");
            height = obj.optString("height");
            jersey_num = obj.optString("jersey_num");
            country = obj.optString("country");
            club = obj.optString("club");

            club_cn = obj.optString("club_cn");
            team_name_cn = obj.optString("team_name_cn");
            country_cn = obj.optString("country_cn");
            position_cn = obj.optString("position_cn");
            country_cn = obj.optString("country_cn");
            age = obj.optString("age");
            pic = obj.optString("pic");
            sl_team_id = obj.optString("sl_team_id");
            sl_type_id = obj.optString("sl_type_id");
            team_logo = obj.optString("team_logo");
            team_colors = obj.optString("team_colors");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_name_cn() {
        return player_name_cn;
    }

    public void setPlayer_name_cn(String player_name_cn) {
        this.player_name_cn = player_name_cn;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getReal_position() {
        return real_position;
    }

    public void setReal_position(String real_position) {
        this.real_position = real_position;
    }

    public String getReal_position_side() {
        return real_position_side;
    }

    public void setReal_position_side(String real_position_side) {
        this.real_position_side = real_position_side;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getJersey_num() {
        return jersey_num;
    }

    public void setJersey_num(String jersey_num) {
        this.jersey_num = jersey_num;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getTeam_name_cn() {
        return team_name_cn;
    }

    public void setTeam_name_cn(String team_name_cn) {
        this.team_name_cn = team_name_cn;
    }

    public String getCountry_cn() {
        return country_cn;
    }

    public void setCountry_cn(String country_cn) {
        this.country_cn = country_cn;
    }

    public String getPosition_cn() {
        return position_cn;
    }

    public void setPosition_cn(String position_cn) {
        this.position_cn = position_cn;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSl_team_id() {
        return sl_team_id;
    }

    public void setSl_team_id(String sl_team_id) {
        this.sl_team_id = sl_team_id;
    }

    public String getSl_type_id() {
        return sl_type_id;
    }

    public void setSl_type_id(String sl_type_id) {
        this.sl_type_id = sl_type_id;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public String getTeam_colors() {
        return team_colors;
    }

    public void setTeam_colors(String team_colors) {
        this.team_colors = team_colors;
    }

    public String getClub_cn() {
        return club_cn;
    }

    public void setClub_cn(String club_cn) {
        this.club_cn = club_cn;
    }
}
