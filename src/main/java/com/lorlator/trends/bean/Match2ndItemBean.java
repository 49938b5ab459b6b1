/*
 * Holds one match card with teams, scores, flags, status and live-room fields, all kept as
 * strings. Values can arrive through the annotated fields or through decodeJSON.
 */
package com.lorlator.trends.bean;

import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Match2ndItemBean extends BaseBean {

    @JsonReaderField
    public String match_type;//类型，带 Match_Card_ 前缀
    @JsonReaderField
    public String open_type;//打开类型
    @JsonReaderField
    public String live_type;//直播类型
    @JsonReaderField
    public String livecast_h5_url;
    @JsonReaderField
    public String livecast_id;//直播间id
    @JsonReaderField
    public String score1;
    @JsonReaderField
    public String score2;
    @JsonReaderField
    public String team1;
    @JsonReaderField
    public String team2;
    @JsonReaderField
    public String flag1;//图片地址
    @JsonReaderField
    public String flag2;
    @JsonReaderField
    public String title;//标题
    @JsonReaderField
    public String text;//内容简介
    @JsonReaderField
    public String timestamp;
    @JsonReaderField
    public String status;//比赛状态
    @JsonReaderField
    public String status_cn;//比赛状态中文

    /**
     * Every field is overwritten from the object with optString, so a missing key becomes an empty
     * string. There is no empty-input check, so an empty argument makes the constructor throw
     * JSONException.
     */
    public void decodeJSON(String sc) throws JSONException {
        JSONObject jsonObject = new JSONObject(sc);
        // Worked case: a raw match_type of "1" is stored as Match_Card_1, and a missing match_type
        // gives the bare prefix Match_Card_.
        match_type = "Match_Card_" + jsonObject.optString("match_type");
        open_type = jsonObject.optString("open_type");
        live_type = jsonObject.optString("live_type");
        livecast_h5_url = jsonObject.optString("livecast_h5_url");
        livecast_id = jsonObject.optString("livecast_id");
        score1 = jsonObject.optString("score1");
        score2 = jsonObject.optString("score2");
        team1 = jsonObject.optString("team1");
        team2 = jsonObject.optString("team2");
        flag1 = jsonObject.optString("flag1");
        flag2 = jsonObject.optString("flag2");
        title = jsonObject.optString("title");
        text = jsonObject.optString("text");
        timestamp = jsonObject.optString("timestamp");
        status = jsonObject.optString("status");
        status_cn = jsonObject.optString("status_cn");
    }
}
