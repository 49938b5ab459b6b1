/*
 * Holds one line of a team's formation, parsed from JSON, and splits its comma-separated player
 * ids into pidArray.
 */
package com.lorlator.match.lineup;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class FootballLineupTeamFormationModel extends BaseBean {
        public String no; //站位序号
        public String name; //线名称
        public String position; //排列
        public String pids; //球员 ID，逗号分隔
        public String[] pidArray;

        public void parseJson(JSONObject json) {
            // A null object leaves every field unchanged.
            if (json == null) {
                return ;
            }
            no = json.optString("no");
            name = json.optString("name");
            position = json.optString("position");
            pids = json.optString("pids");
            // optString returns an empty string for a missing key, so pidArray then stays unset;
            // "12,34" becomes ["12", "34"].
            if (pids != null && pids.length() > 0) {
                pidArray = pids.split(",");
            }
        }
    }
