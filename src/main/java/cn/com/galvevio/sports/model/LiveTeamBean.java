/*
 * Serializable team entry that parserTeamData fills from a JSON object.
 */
package cn.com.galvevio.sports.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LiveTeamBean implements Serializable {


    /**
     * oid : 3d715be1c0bb08d8d180
     * mo_id : 180
     * oname : 华丽曼城
     * odesc : 播放当前霸权与未来计划
     */

    public String oid;
    public String teamId;
    public String teamName;
    public String teamIcon;
    public String odesc;

    /**
     * Maps mo_id to teamId, oname to teamName and ologo to teamIcon; a missing key becomes an
     * empty string, and a null object leaves every field unchanged.
     */
    public void parserTeamData(JSONObject json) {
        if(json!=null){
            this.oid = json.optString("oid");
            this.teamId = json.optString("mo_id");
            this.teamName = json.optString("oname");
            this.teamIcon = json.optString("ologo");
            this.odesc = json.optString("odesc");
        }
    }
}
