/*
 * Reads a login response: after BaseParser's parse, a code of 0 leads to the "data" object, whose
 * uid, sid and "isupgrade" flag are kept, and whose optional "sports" object goes to a new
 * ServerUserInfo.
 */
package cn.com.galvevio.sports.login;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class UserInfoParser extends BaseParser {
    private ServerUserInfo mServerUserInfo;
    private String sid;
    private String uid;
    private boolean isUpgrade;

    /**
     * Missing keys give "" and false through optString and optBoolean. mServerUserInfo is replaced
     * only when "sports" is present; otherwise it keeps its earlier value, which is null on first
     * use.
     */
    private void parseData(JSONObject obj) {
        if (obj == null) {
            return;
        }

        this.uid = obj.optString("uid");
        this.sid = obj.optString("sid");
        this.isUpgrade = obj.optBoolean("isupgrade");

        if (obj.has("sports")) {
            JSONObject sports = obj.optJSONObject("sports");
            mServerUserInfo = new ServerUserInfo();
            mServerUserInfo.parseUserInfo(sports);
        }
    }

    public ServerUserInfo getServerUserInfo() {
        return mServerUserInfo;
    }

    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    @Override
    public void parse(String data) {
        super.parse(data);

        if (getCode() == 0) {
            if (getObj() == null) {
                return;
            }
            parseData(getObj().optJSONObject("data"));
        }
    }
}
