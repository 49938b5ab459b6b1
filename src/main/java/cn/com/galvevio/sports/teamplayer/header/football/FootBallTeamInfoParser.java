/*
 * Turns a team-info JSON response into fields that the getters expose. After the base parse, only
 * a code of 0 leads to reading the "data" object, and a missing object sets the code to -3. The
 * logo prefers "logo_150" and falls back to "logo". The coach prefers the active manager's Chinese
 * name over the manager's. lid is taken from the "league" array entries whose type is "league".
 */
package cn.com.galvevio.sports.teamplayer.header.football;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootBallTeamInfoParser extends BaseParser {
    private String tid;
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
    private String activeManager;
    private String activeManagerCn;
    private String venue;
    private String venueCn;
    public String assistant_cn;
    private String lid;

    @Override
    public void parse(String result) {
        super.parse(result);
        // Any nonzero code leaves every field null.
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject data) {
        if (data == null) {
            // -3 tells callers through getCode that the response had no data object.
            setCode(-3);
            return;
        }
        // optString returns an empty string, not null, for missing keys.
        tid = data.optString("tid");
        teamName = data.optString("name");
        teamNameCn = data.optString("name_cn");
        founded = data.optString("founded");
        country = data.optString("country");
        countryCn = data.optString("country_cn");
        city = data.optString("city");
        cityCn = data.optString("city_cn");
        logo = data.optString("logo_150");
        // An empty "logo_150" falls back to the plain "logo" key.
        if(TextUtils.isEmpty(logo)) {
            logo = data.optString("logo");
        }
        manager = data.optString("manager");
        managerCn = data.optString("manager_cn");
        activeManager = data.optString("active_manager");
        activeManagerCn = data.optString("active_manager_cn");
        venue = data.optString("venue");
        venueCn = data.optString("venue_cn");
        assistant_cn = data.optString("assistant_cn");

        if (data.has("league")) {
            JSONArray jsonArray = data.optJSONArray("league");
            if (jsonArray != null && jsonArray.length() > 0) {
                // lid is overwritten on each match, so the last "league" entry wins; for entries
                // cup/c1, league/l1, league/l2 the result is l2.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String type = obj.getString("type");
                        if (!TextUtils.isEmpty(type) && "league".equals(type)) {
                            lid = obj.getString("lid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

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

    public String getCoach() {
        // For an empty activeManagerCn and managerCn "X", this returns "X".
        return TextUtils.isEmpty(activeManagerCn) ? managerCn : activeManagerCn;
    }

    public String getVenue() {
        // Only the Chinese venue name is exposed.
        return venueCn;
    }

    public String getLogo() {
        return logo;
    }

    public String getLid() {
        return lid;
    }
}
