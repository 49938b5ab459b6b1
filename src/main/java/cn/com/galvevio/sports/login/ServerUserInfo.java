/*
 * Holds a user's profile fields read from a server JSON object; parseUserInfo overwrites them in
 * place and does nothing on null.
 */
package cn.com.galvevio.sports.login;

import java.io.Serializable;

import org.json.JSONObject;

public class ServerUserInfo implements Serializable{

    public String avator;
    public String nickname;
    public String sex;
    public String type;

    public String mobile, birthday,constellation;

    public void parseUserInfo(JSONObject json) {
        if(json==null)return;

        avator     = json.optString("avator");
        nickname = json.optString("nickname");
        // Only "1" gives the first label; any other value, or a missing key, gives the second.
        sex        = "1".equals(json.optString("sex"))?"男":"女";
        mobile     = json.optString("mobile");
        type      = json.optString("type");
        birthday   = json.optString("birthday");
        constellation   = json.optString("constellation");
    }
}
