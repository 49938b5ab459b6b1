/*
 * Parses a Weibo API error body into the failing request path, the numeric error code and the
 * error text. It also offers named constants for the codes the app handles, such as 21327 for an
 * expired token.
 */
package cn.com.galvevio.sports.login.weibo;

import cn.com.galvevio.sports.share.SinaHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求微博接口错误信息
 */
public class WeiboErrorInfo {
    public static final int Token_Overdue = 21327;
    public static final int Already_Followed = 20506;
    public static final int Already_Favorite = 20704;
    public static final int User_Not_Exists = 20003;
    public static final int Repeat_Content = 20019;
    public static final int UserID_Password_Error = 21325;

    private String request = null;

    /**
     * -1 remains only when json is null or not valid JSON; a valid object that lacks error_code
     * gets 0 from optInt.
     */
    private int error_code = -1;

    private String error = null;

    /**
     * Only its setter fills this field, so it is null after the constructor has run.
     */
    private String error_CN = null;

    public WeiboErrorInfo(String json) {
        if (json != null) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(json);
                if (jsonObj != null) {
                    // The opt getters return defaults for missing keys instead of throwing, so
                    // only malformed JSON reaches the catch.
                    error = jsonObj.optString("error");
                    error_code = jsonObj.optInt("error_code");
                    request = jsonObj.optString("request");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        // The setters URL-decode through SinaHttpUtils, whereas the constructor stores the parsed
        // values unchanged.
        this.request = SinaHttpUtils.decodeURL(request);
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = SinaHttpUtils.decodeURL(error);
    }

    public String getError_CN() {
        return error_CN;
    }

    public void setError_CN(String error_CN) {
        this.error_CN = SinaHttpUtils.decodeURL(error_CN);
    }

}
