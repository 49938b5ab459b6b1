/*
 * Adds paging fields read from data to the base parse; the list, timestamp, offset and end flag
 * are all set together or, on failure, left at null, 0 and false.
 */
package cn.com.galvevio.sports.integation;

import com.lorlator.http.BaseParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a points or check-in record answer: data.list (newest first), data.timestamp (the server's
 * now) and data.timeoffset (where the next page starts). getBeans is null unless the code is 0.
 */
public class IntegrationRecordParser extends BaseParser {

    private List<IntegrationRecordBean> beans;
    private long timestamp;
    private int timeoffset;
    private boolean isEnd;

    @Override
    public void parse(String json) {
        super.parse(json);
        JSONObject result = getObj();
        JSONObject data = result == null ? null : result.optJSONObject("data");
        // Returning early leaves beans null, which is how callers tell a failed answer from an
        // empty page.
        if (getCode() != SUCCESS || data == null) {
            return;
        }
        timestamp = data.optLong("timestamp");
        timeoffset = data.optInt("timeoffset");
        // 1 when this page is the last one of the records
        isEnd = data.optInt("is_end") == 1;
        // A success with no list still gives an empty, non-null list.
        beans = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (item != null) {
                beans.add(IntegrationRecordBean.parse(item));
            }
        }
    }

    public List<IntegrationRecordBean> getBeans() {
        return beans;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTimeoffset() {
        return timeoffset;
    }

    public boolean isEnd() {
        return isEnd;
    }
}
