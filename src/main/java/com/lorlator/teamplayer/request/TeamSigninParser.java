/*
 * Parses a daily sign-in response and folds the server's status and error code into code 1 for
 * signed in or -1 for failure. Known errors also get a user-facing message.
 */
package com.lorlator.teamplayer.request;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天天签到
 */
public class TeamSigninParser extends BaseParser {

    @Override
    public void parse(String responseString) {
        // Preset to -1, so empty input, invalid JSON or a missing "result" object all end as
        // failure.
        setCode(-1);
        if (TextUtils.isEmpty(responseString)) {

            return;
        }

        try {
            JSONObject object = new JSONObject(responseString);
            if (object.has("result")) {
                JSONObject resultJArr = object.optJSONObject("result");
                parseResult(resultJArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseResult(JSONObject obj) {
        if (obj == null)
            return;
        JSONObject status = obj.optJSONObject("status");
        parseStatus(status);
        // Success becomes 1, and an already-signed-in reply (-2006) also becomes 1, so both count
        // as signed in.
        if (getCode() == 0) {
            setCode(1);
        } else {
            // Without a "data" field, the code stays whatever parseStatus set.
            if (obj.has("data")) {
                int data = obj.optInt("data");
                switch (data) {
                    case -2001:
                        setCode(-1);
                        setMsg("签到失败，请重新登录");
                        break;
                    case -2006:
                        setCode(1);
                        setMsg("你已经签到过了");
                        break;
                    default:
                        setCode(-1);
                        setMsg("操作失败，请稍后再试!"+"错误码"+data);
                        break;
                }
            }
        }

    }
}
