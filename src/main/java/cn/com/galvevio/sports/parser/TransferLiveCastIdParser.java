/*
 * Extracts livecast_id from the data object of a successful response. If data is missing the field
 * stays null, and if data lacks the key optString makes it an empty string.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class TransferLiveCastIdParser extends BaseParser {
    private String livecast_id;

    private void parseData(JSONObject json) {
        if (json == null) {
            return;
        }
        livecast_id = json.optString("livecast_id");
    }

    public String getLivecast_id() {
        return livecast_id;
    }

    @Override
    public void parse(String res) {
        super.parse(res);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
