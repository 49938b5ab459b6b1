/*
 * Gives feed beans one parsing entry point: parseJsonObject ignores a null object and passes a
 * non-null one to the subclass's parserInfo, printing and swallowing any JSONException, so a bean
 * keeps whatever fields were set before the failure.
 */
package cn.com.galvevio.sports.worldcup.base;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWcFeedBean implements Serializable {
    private static final long serialVersionUID = 4008796879942018198L;

    public void parseJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                parserInfo(jsonObject);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void parserInfo(JSONObject jsonObject) throws JSONException;
}
