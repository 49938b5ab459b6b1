/*
 * Turns a tab-list response into PersoanlTabInfoBean entries and returns this parser with tabs
 * filled on success. It returns null on every failure: an unparsable or unsuccessful status, a
 * missing data object, a missing or empty tabs array, or an entry that fails to decode.
 */
package cn.com.galvevio.sports.personal;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalTabDataParser implements AResponseParser<PersonalTabDataParser> {

    @JsonReaderField
    public List<PersoanlTabInfoBean> tabs;

    @Override
    public PersonalTabDataParser parse(byte[] response, String charset) throws Exception {
        Status status = Status.parse(response, charset);
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            return null;
        }
        JSONObject data = status.result.optJSONObject("data");
        if (data == null) {
            return null;
        }
        JSONArray tabsJson = data.optJSONArray("tabs");
        if (tabsJson == null || tabsJson.length() == 0) {
            return null;
        }
        // Each tab entry is decoded by hand from its raw JSON string
        try {
            int len = tabsJson.length();
            tabs = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                PersoanlTabInfoBean tab = new PersoanlTabInfoBean();
                // optString hands each element to decodeJSON as text, and any exception from
                // decoding lands in the catch below, which returns null.
                tab.decodeJSON(tabsJson.optString(i));
                tabs.add(tab);
            }
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
