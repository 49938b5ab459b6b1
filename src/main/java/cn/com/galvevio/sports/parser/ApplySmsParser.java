/*
 * Reads the SMS request result (retcode, scene and message) from the response's data object, but
 * only after the base parse reports code 0.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplySmsParser extends BaseParser {
    private int retcode;
    private String scene;
    private String smsMsg;

    public String getRetcodeStr() {
        return String.valueOf(retcode);
    }

    public String getScene() {
        return scene;
    }

    public String getSmsMsg() {
        return smsMsg;
    }

    private void parseData(JSONObject jsonObject) throws JSONException{
        // Without a data object the fields keep their previous values; on a new parser
        // getRetcodeStr then returns "0".
        if (null == jsonObject) {
            return;
        }
        retcode = jsonObject.optInt("retcode");
        scene = jsonObject.optString("scene");
        smsMsg = jsonObject.optString("msg");
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // Any non-zero code from the base parse is replaced by -1, and a JSONException from
        // parseData gives -3.
        if (getCode() == 0) {
            try {
                parseData(getObj().optJSONObject("data"));
            } catch (JSONException e) {
                setCode(-3);
            }
        } else {
            setCode(-1);
        }
    }
}
