/*
 * Reads Weibo token fields from a JSON response. parse lets BaseParser build the root object, then
 * copies each known key into a field. An absent key leaves its field untouched, which is null on a
 * fresh parser. Getters expose the access token, expires_in and refresh token.
 */
package cn.com.galvevio.sports.login.weibo;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class WeiboTokenParser extends BaseParser {
    private String access_token, expires_in, remind_in, refresh_token;
    private String uid;
    private String isRealName;

    private void parseData(JSONObject obj) {
        if (obj == null) {
            return;
        }
        if (obj.has("access_token")) {
            access_token = obj.optString("access_token");
        }
        if (obj.has("remind_in")) {
            remind_in = obj.optString("remind_in");
        }
        if (obj.has("expires_in")) {
            expires_in = obj.optString("expires_in");
        }
        if (obj.has("refresh_token")) {
            refresh_token = obj.optString("refresh_token");
        }
        if (obj.has("uid")) {
            uid = obj.optString("uid");
        }
        if (obj.has("isRealName")) {
            isRealName = obj.optString("isRealName");
        }
    }

    public String getAccessToken(){
        return access_token;
    }

    public String getExpiresIn(){
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        // When the base parse produced no object, every field is left as it was.
        if (getObj() == null) {
            return;
        }
        parseData(getObj());
    }
}
