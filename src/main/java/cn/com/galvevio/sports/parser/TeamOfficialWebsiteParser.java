/*
 * Takes the "h5rul" string from the "data" object of a zero-code answer and hands it out through
 * getH5rul.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class TeamOfficialWebsiteParser extends BaseParser {

    private String h5rul;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            parseData(data);
        }
    }

    private void parseData(JSONObject obj) {
        if (obj != null) {
            h5rul = obj.optString("h5rul");
        }
    }

    public String getH5rul() {
        // Null if parse never reached the data object; optString gives "" when only the key is
        // absent.
        return h5rul;
    }

}
