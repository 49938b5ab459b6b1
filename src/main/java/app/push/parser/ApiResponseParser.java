/*
 * Turns JSON bodies from the push API into result objects and raises PushParseException for
 * malformed JSON. parseApiResult reads errno and errmsg into a KeyValuePair, checkApiError uses
 * that pair to throw PushApiException, and parseGdidResult reads the connect reply.
 */
package app.push.parser;

import android.text.TextUtils;

import com.sina.push.exception.PushApiException;
import com.sina.push.exception.PushParseException;
import com.sina.push.response.ConnectResult;
import com.sina.push.response.KeyValuePair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushAPI响应解析
 */
public class ApiResponseParser {

    public static KeyValuePair parseApiResult(String content) throws PushParseException {
        JSONObject jo = null;
        try {
            jo = new JSONObject(content);
            KeyValuePair kvp = new KeyValuePair();
            kvp.setKey(jo.optString("errno"));
            kvp.setValue(jo.optString("errmsg"));
            return kvp;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new PushParseException(e.toString());
        }
    }

    public static void checkApiError(String result) throws PushParseException, PushApiException {
        // 如果接口调用错误，只处理错误原因，后续逻辑不继续走；
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // indexOf must be above 0, so text beginning with "errno" is not checked; in a JSON object
        // the first character is "{", so any key sits at position 1 or later.
        if (result.indexOf("errno") > 0) {
            KeyValuePair mKV = parseApiResult(result);
            // optString yields "" for missing keys, so the body counts as an error when either
            // errno or errmsg is non-empty.
            if (!TextUtils.isEmpty(mKV.getValue()) || !TextUtils.isEmpty(mKV.getKey())) {
                throw new PushApiException(mKV);
            }
        }
    }

    public static ConnectResult parseGdidResult(String content) throws PushParseException {
        try {
            JSONObject response = new JSONObject(content);
            ConnectResult cr = new ConnectResult();
            cr.setResult(response.optString("result"));
            cr.setConnType(response.optString("conn_type"));
            JSONObject gdid = response.optJSONObject("data");
            // gdid stays unset when "data" is missing or is not an object.
            if (gdid != null) {
                cr.setGdid(gdid.optString("gdid"));
            }
            return cr;
        } catch (JSONException e) {
            throw new PushParseException(e.toString());
        }
    }
}
