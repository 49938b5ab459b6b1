/*
 * Models one cheering event in the live feed: who supported which team with which prop, how many,
 * and an optional audio value, all filled from a JSON message by parseSelf. The no-argument
 * constructor passes an empty source message id to the LiveWsBean parent.
 */
package com.lorlator.match.livenew;

import androidx.annotation.NonNull;

import com.base.util.ConvertUtils;
import cn.com.galvevio.sports.match.live.bean.LiveWsBean;

import org.json.JSONObject;

/***
 * 加油feed流对象
 */
public class LivePropModel extends LiveWsBean {

    private static final long serialVersionUID = 5436518858088759190L;
    public String type;
    public String uid; //支持人id
    public String teamId; //支持的teamId
    public String profileImageUrl; //用户头像
    public String screenName;// 支持人name
    public String oname;
    public String plogo; //支持了什么道具
    public String pname; //支持了什么道具的name
    public String audio;
    public int num;//送了几个

    @Override
    @NonNull
    public String toString() {
        // teamId and num are left out of this text.
        return "LivePropModel{" +
                "type='" + type + '\'' +
                ", uid='" + uid + '\'' +
                ", profileImageUrl='" + profileImageUrl + '\'' +
                ", screenName='" + screenName + '\'' +
                ", oname='" + oname + '\'' +
                ", plogo='" + plogo + '\'' +
                ", pname='" + pname + '\'' +
                ", audio='" + audio + '\'' +
                '}';
    }

    public LivePropModel() {
        super("");
    }

    public LivePropModel(String theSourceMsgId) {
        super(theSourceMsgId);
    }

    @Override
    public void parseSelf(JSONObject json) {
        // Each field is written only when its key is present, so absent keys keep the previous
        // value instead of being reset to an empty string.
        if (json.has("type")){
            type = json.optString("type");
        }
        if (json.has("uid")){
            uid = json.optString("uid");
        }
        // The message key is "tid", stored in teamId.
        if (json.has("tid")){
            teamId = json.optString("tid");
        }
        if (json.has("screen_name")){
            screenName = json.optString("screen_name");
        }
        if (json.has("profile_image_url")){
            profileImageUrl = json.optString("profile_image_url");
        }
        if (json.has("oname")){
            oname = json.optString("oname");
        }
        if (json.has("pname")){
            pname = json.optString("pname");
        }
        if (json.has("plogo")){
            plogo = json.optString("plogo");
        }
        if (json.has("num")){
            // Read as text and converted by ConvertUtils, so the key may hold a number or a
            // numeric string.
            num = ConvertUtils.convertToInt(json.optString("num"));
        }
        if (json.has("audio")){
            audio = json.optString("audio");
        }
    }
}
