/*
 * Decides whether an sg-format API response succeeded by reading its integer code field and
 * comparing it with 100000. The response can come as an IResponse, a raw string or a parsed
 * JSONObject. The IResponse and string forms parse and delegate down to the JSONObject form,
 * returning false on null input or any parsing exception. mockFaultJSON builds an error object
 * carrying only a msg field, for callers that need a failure payload without a server reply.
 */
package com.sina.wbsupergroup.utils;

import android.text.TextUtils;

import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.exception.APIException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API request with common sg-format return tool,
 * here defines some tool api to check is result ok or not
 */
public class SGApiUtils {

    private static final String RESULT_KEY = "code";
    private static final int RESULT_OK = 100000;
    public static final String RESULT_ERROR_MSG = "msg";

    public static boolean isRequestSuccess(IResponse response) {
        boolean result = false;
        try {
            if (response != null) {
                result = isRequestSuccess(response.getString());
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    public static boolean isRequestSuccess(JSONObject response) {
        if (response == null) {
            return false;
        }
        // optInt gives 0 when code is missing or not numeric, so such a response counts as a
        // failure.
        int resultCode = response.optInt(RESULT_KEY);
        return isResultCodeSuccess(resultCode);
    }

    public static boolean isRequestSuccess(String response) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = isRequestSuccess(jsonObject);
        } catch (Exception ignore) {
        }
        return result;
    }

    public static boolean isRequestWith(int resultCode, int standardCode) {
        return resultCode == standardCode;
    }

    public static boolean isRequestWith(JSONObject response, int standardCode) {
        if (response == null) {
            return false;
        }
        int resultCode = response.optInt(RESULT_KEY);
        return isRequestWith(resultCode, standardCode);
    }

    public static boolean isResultCodeSuccess(int resultCode) {
        return isRequestWith(resultCode, RESULT_OK);
    }

    /**
     * Exact string match: "100000" passes, while " 100000" or "100000.0" do not.
     */
    public static boolean isResultCodeSuccess(String resultCode) {
        return String.valueOf(RESULT_OK).equals(resultCode);
    }

    public static JSONObject mockFaultJSON(String msg) {
        // No object is built for a null or empty message. The object that is built has no code
        // field, so isRequestSuccess on it returns false.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(RESULT_ERROR_MSG, msg);
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }

    public static JSONObject mockFaultJSON(APIException e) {
        if (e == null) {
            return null;
        }
        return mockFaultJSON(e.getMessage());
    }
}
