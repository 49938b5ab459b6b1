/*
 * Reads a football team's header reply into fields that FootBallRequestHelper copies into
 * TeamHeaderData. parse runs the base envelope parsing and then parseData on the data object when
 * the code is 0. Some getters pick between raw fields instead of returning them as stored:
 * getCoach chooses between two manager names, and getVenue returns the Chinese venue name.
 */
package com.lorlator.teamplayer.request;

import android.text.TextUtils;

import com.lorlator.bean.ShareInfo;
import com.lorlator.http.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 足球球队接口解析
 */
public class FootBallTeamHeaderInfoParser extends BaseParser {
    /**
     * 球队id
     */
    private String tid;
    /**
     * 球队中文名
     */
    private String teamNameCn;
    /**
     * 球队英文名
     */
    private String teamName;
    /**
     * 球队成立时间
     */
    private String founded;
    /**
     * 球队国家CODE
     */
    private String country;
    /**
     * 球队国家中文名
     */
    private String countryCn;
    /**
     * 球队所属城市CODE
     */
    private String city;
    /**
     * 球队所属城市中文名
     */
    private String cityCn;
    /**
     * Holds logo_150, or the plain logo when that is missing or empty.
     */
    private String logo;
    /**
     * 球队总经理
     */
    private String manager;
    /**
     * 球队总教练
     */
    private String managerCn;
    /**
     * 球队主教练
     */
    private String activeManager;
    /**
     * 球队主教练中文名
     */
    private String activeManagerCn;
    /**
     * 主场名称
     */
    private String venue;
    /**
     * 主场中文名称
     */
    private String venueCn;
    /**
     * 社交分享信息
     */
    private ShareInfo shareInfo;
    /**
     * 赛事联赛id
     */
    private String lid;
    /**
     * Public and without a getter; FootBallRequestHelper reads it directly.
     */
    public String assistant_cn;

    /**
     * A missing data object sets code -3. Otherwise every plain field comes from optString, so
     * absent keys become "".
     */
    private void parseData(JSONObject data) {
        if (data == null) {
            this.setCode(-3);
            return;
        }

        tid = data.optString("tid");
        teamName = data.optString("name");
        teamNameCn = data.optString("name_cn");
        founded = data.optString("founded");
        country = data.optString("country");
        countryCn = data.optString("country_cn");
        city = data.optString("city");
        cityCn = data.optString("city_cn");

        logo = data.optString("logo_150");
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
        // Keeps the lid of the last league entry whose type is "league". Entries missing type or
        // lid throw, are logged, and are skipped, and the loop continues.
        if (data.has("league")) {
            JSONArray jsonArray = data.optJSONArray("league");
            if (jsonArray != null &&jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    try {
                        JSONObject league = jsonArray.getJSONObject(j);
                        String type = league.getString("type");
                        if(!TextUtils.isEmpty(type)&&(type.equals("league"))){
                            lid = league.getString("lid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // shareInfo stays null unless the reply has a share_info key.
        if (data.has("share_info")) {
            shareInfo = new ShareInfo();
            shareInfo.parserShareInfo(data.optJSONObject("share_info"));
        }
    }

    /**
     * Prefers the active manager's Chinese name. For example, active_manager_cn "" and manager_cn
     * "X" return "X"; if both are empty the result is the empty managerCn.
     */
    public String getCoach() {
        if (TextUtils.isEmpty(activeManagerCn)) {
            return managerCn;
        }
        return activeManagerCn;
    }

    public String getLid() {
        return lid;
    }

    public String getLogo() {
        return logo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNameCn() {
        return teamNameCn;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Returns venueCn, the Chinese venue name; the venue field is parsed but no getter shown here
     * returns it.
     */
    public String getVenue() {
        return venueCn;
    }

    /**
     * Field parsing happens only on a base result code of 0.
     */
    @Override
    public void parse(String req) {
        super.parse(req);
        if (this.getCode() == 0) {
            JSONObject data = this.getObj().optJSONObject("data");
            parseData(data);
        }
    }
}
