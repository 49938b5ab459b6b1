/*
 * Reads a JSON reply into a single boolean result flag.
 */
package com.sina.weibo.unifypushsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse {

    public boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Never returns null. Text that does not parse is logged, and it leaves result false, as does
     * a missing result key.
     */
    public static ResultResponse parseResult(String jsonResult) {
        ResultResponse resultResponse = new ResultResponse();
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            resultResponse.setResult(jsonObject.optBoolean("result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultResponse;
    }
}
