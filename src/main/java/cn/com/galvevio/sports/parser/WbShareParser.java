/*
 * Turns a share response body into a code and message through the inherited setters. A JSON object
 * with an "id" key counts as success, and anything else is a failure.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WbShareParser extends BaseParser {

    public String resJson;

    @Override
    public void parse(String resString) {
        if (!TextUtils.isEmpty(resString)) {
            try {
                JSONObject obj = new JSONObject(resString);
                if (obj.has("id")) {
                    setCode(0);
                    setMsg("分享成功");
                } else {
                    setCode(-2);
                    if (!TextUtils.isEmpty(obj.optString("error"))) {
                        setMsg(obj.optString("error"));
                    } else {
                        setMsg("分享失败");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty or null body sets only the message, which asks the user to wait before
            // sharing again, and leaves the code as it was.
            setMsg("分享间隔太小，请稍后分享");
        }
    }
}
