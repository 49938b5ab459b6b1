/*
 * Requests a custom Olympic topic from a fixed URL with no query parameters, and reads only the
 * status block of the reply. decode takes result.status.code and result.status.msg into the base
 * response fields and ignores the rest of the body.
 */
package cn.com.galvevio.sports.bean;

import android.content.Context;

import com.rentarex.normal.BaseNormalHttpBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奥运，自定义专题
 */
public class OlympicCustomBean extends BaseNormalHttpBean {
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getURL(Context context) {
        return "http://cre.mix.example/ssdb/api?";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public void decode(String jsonString) throws JSONException {
        // A malformed body throws JSONException from this constructor.
        JSONObject obj = new JSONObject(jsonString);
        if (obj == null) {
            return;
        }
        JSONObject jsonObject = obj.optJSONObject("result");
        // When result or status is missing, the response code and message keep whatever values the
        // base class already holds.
        if (jsonObject != null) {
            obj = jsonObject.optJSONObject("status");
            if (obj != null) {
                mResponseCode = obj.optInt("code");
                mResponseMsg = obj.optString("msg");
            }
        }
    }

    @Override
    public void decodeJSON(String jsonString) throws Exception {
    }
}
