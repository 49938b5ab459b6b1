/*
 * Reads the bind endpoint's JSON reply into a single success flag.
 */
package com.sina.weibo.unifypushsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class BindExtraResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The flag is true only when the reply parses as a JSON object whose "result" is true, or the
     * string "true". Malformed JSON is printed and yields false instead of throwing.
     */
    public static BindExtraResult parseResult(String result) {
        BindExtraResult bindExtraResult = new BindExtraResult();
        try {
            JSONObject jsonObject = new JSONObject(result);
            bindExtraResult.setSuccess(jsonObject.optBoolean("result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bindExtraResult;
    }

}
