/*
 * Holds a Weibo user's profile fields, filled in place by parseWeiboUser, which leaves them
 * untouched on null.
 */
package cn.com.galvevio.sports.login;

import java.io.Serializable;

import org.json.JSONObject;

public class WeiboUserInfo implements Serializable{

    public String id;
    public String screen_name;
    public String gender;
    public String province,city;
    public String avatar_large;

    public void parseWeiboUser(JSONObject obj) {
        if(obj == null)return;
        id = obj.optString("id");
        // Only "m" gives the first label; any other value or a missing key gives the second.
        gender = "m".equals(obj.optString("gender"))?"男":"女";
        province = obj.optString("province");
        city        = obj.optString("city");
        screen_name = obj.optString("screen_name");
        avatar_large = obj.optString("avatar_large");
    }
}
