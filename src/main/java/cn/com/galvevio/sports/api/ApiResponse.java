/*
 * Turns a server reply, given as bytes or text, into a status code, a message and the inner
 * "result" object, and returns null when the reply is absent or malformed.
 */
package cn.com.galvevio.sports.api;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {
    /**
     * Holds the inner "result" object rather than the whole reply, so callers read payload fields
     * from here.
     */
    public JSONObject result;

    public int code;
    public String msg = "";

    /**
     * A status without "code" is parsed as -1, so it never counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public static ApiResponse parseBytes(byte[] data, String charSet) {
        if (data == null) {
            return null;
        }
        try {
            // An unknown charset name throws here, and the catch returns null.
            String json = new String(data, charSet);
            return parseJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ApiResponse parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            object = object.optJSONObject("result");
            if (object == null) {
                return null;
            }
            // If "status" is missing, statusObj is null and the next line throws, so the catch
            // returns null.
            JSONObject statusObj = object.optJSONObject("status");
            int code = statusObj.optInt("code", -1);
            String msg = statusObj.optString("msg", "");

            ApiResponse apiResponse = new ApiResponse();
            apiResponse.result = object;
            apiResponse.code = code;
            apiResponse.msg = msg;

            return apiResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
