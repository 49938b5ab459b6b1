/*
 * Reads a team-info answer: once the base parser has read the JSON and its code, a zero code leads
 * into the "data" object. From it the city, venue and area strings and a TeamInfoItem are kept.
 * The getters show "-" for any text that is empty or was never read.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONObject;

public class TeamInfoParser extends BasicParser {

    private String city_cn;
    private String venue_cn;

    private String area;
    private TeamInfoItem teamInfo;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode()==0){
            JSONObject data = getObj().optJSONObject("data");
            this.parseData(data);
        }
    }

    private void parseData(JSONObject obj){
        if (obj!=null){
            city_cn = obj.optString("city_cn");
            venue_cn = obj.optString("venue_cn");
            area = obj.optString("area");
            teamInfo = new TeamInfoItem().parse(obj);
        }
    }

    /** The team's ids and names from the same answer; null until one was read. */
    public TeamInfoItem getTeamInfo() {
        return teamInfo;
    }

    public String getCity_cn() {
        // TextUtils.isEmpty is true for both null and "", so a field that was never parsed and one
        // that came back blank both show as "-".
        return TextUtils.isEmpty(city_cn) ? "-" : city_cn;
    }

    public String getVenue_cn() {
        return TextUtils.isEmpty(venue_cn) ? "-" : venue_cn;
    }

    public String getArea() {
        return TextUtils.isEmpty(area) ? "-" : area;
    }
}
