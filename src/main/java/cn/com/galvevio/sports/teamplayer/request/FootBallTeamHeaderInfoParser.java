/*
 * Parses a football team header response the same way. BaseParser reads the raw JSON, and on code
 * 0 the "data" object fills team name, founding, country, city, logo, manager, venue and assistant
 * fields; a missing data object sets the code to -3. The getters pick display values: getVenue
 * returns venueCn, and getCoach prefers activeManagerCn over managerCn. lid comes from the last
 * "league" entry whose type is "league".
 */
package cn.com.galvevio.sports.teamplayer.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootBallTeamHeaderInfoParser extends BaseParser {

    private String tid;
    private String lid;
    private String teamName;
    private String teamNameCn;
    private String founded;
    private String country;
    private String countryCn;
    private String city;
    private String cityCn;
    private String logo;
    private String manager;
    private String managerCn;
    // 主帅
    private String activeManager;
    // 主帅名
    private String activeManagerCn;
    // 助理教练名
    public String assistant_cn;

    private String venue;
    private String venueCn;

    public FootBallTeamHeaderInfoParser() {
    }

    /**
     * A null object sets the code to -3 so a successful base parse still reads as a failure to
     * callers.
     */
    private void parseData(JSONObject dataObject) {
        if (dataObject == null) {
            setCode(-3);
            return;
        }
        tid = dataObject.optString("tid");
        teamName = dataObject.optString("name");
        teamNameCn = dataObject.optString("name_cn");
        founded = dataObject.optString("founded");
        country = dataObject.optString("country");
        countryCn = dataObject.optString("country_cn");
        city = dataObject.optString("city");
        cityCn = dataObject.optString("city_cn");
        // 优先取150的logo
        logo = dataObject.optString("logo_150");
        if (TextUtils.isEmpty(logo)) {
            logo = dataObject.optString("logo");
        }
        manager = dataObject.optString("manager");
        managerCn = dataObject.optString("manager_cn");
        activeManager = dataObject.optString("active_manager");
        activeManagerCn = dataObject.optString("active_manager_cn");
        venue = dataObject.optString("venue");
        venueCn = dataObject.optString("venue_cn");
        assistant_cn = dataObject.optString("assistant_cn");
        // Only lid is taken from the league array; entries missing type or lid are logged and
        // skipped, and the last matching entry wins.
        if (dataObject.has("league")) {
            JSONArray sub = dataObject.optJSONArray("league");
            if (sub != null && sub.length() > 0) {
                for (int i = 0; i < sub.length(); i++) {
                    try {
                        JSONObject subItem = sub.getJSONObject(i);
                        String type = subItem.getString("type");
                        if (!TextUtils.isEmpty(type)) {
                            if ("league".equals(type)) {
                                lid = subItem.getString("lid");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Returns venueCn rather than venue.
     */
    public String getVenue() {
        return venueCn;
    }

    /**
     * optString gives "" for an absent key, so a missing active_manager_cn falls back to
     * managerCn. For example, activeManagerCn "" and managerCn "A" returns "A". Before any parse
     * both fields are null, so null is returned.
     */
    public String getCoach() {
        if (TextUtils.isEmpty(activeManagerCn)) {
            return managerCn;
        } else {
            return activeManagerCn;
        }
    }

    public String getLid() {
        return lid;
    }

    public String getTid() {
        return tid;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNameCn() {
        return teamNameCn;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public void parse(String json) {
        // The data object is only read when the base parse leaves the code at 0.
        super.parse(json);
        if (getCode() == 0) {
            JSONObject dataObject = getObj().optJSONObject("data");
            parseData(dataObject);
        }
    }
}
