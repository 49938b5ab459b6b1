/*
 * Turns a JSON schedule response into MatchItem objects. parse first reads the shared Status
 * envelope and returns null when it or its result is missing. On failure it records code and
 * message; otherwise it builds one MatchItem per object in data.matches.
 */
package com.lorlator.matchlist.olympic;

import com.obneren.AResponseParser;
import com.lorlator.bean.MatchItem;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicScheduleParser implements AResponseParser<TokyoOlympicScheduleParser> {

    private int responseCode;
    private String responseMessage;

    /**
     * Only parse fills this list and nothing clears it, so a second parse on the same instance
     * appends to the earlier matches.
     */
    private final List<MatchItem> matches = new ArrayList<>();

    public List<MatchItem> getMatches() {
        return matches;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public TokyoOlympicScheduleParser parse(byte[] bytes, String charset) throws Exception {
        Status status = Status.parse(bytes, charset);
        if (status == null || status.result == null) {
            return null;
        }

        // On failure the list stays untouched. On success responseCode and responseMessage keep
        // their defaults of 0 and null.
        if (!status.isSuccess()) {
            this.responseCode = status.code;
            this.responseMessage = status.msg;
            return this;
        }

        {
            final JSONObject data = status.result.optJSONObject("data");
            if (data != null) {
                {
                    final JSONArray array = data.optJSONArray("matches");
                    if (array != null && array.length() > 0) {
                        for (int i = 0, size = array.length(); i < size; i++) {
                            final JSONObject obj = array.optJSONObject(i);
                            // Entries that are not JSON objects are skipped instead of failing the
                            // parse.
                            if (obj != null) {
                                MatchItem matchItem = new MatchItem(obj);
                                matches.add(matchItem);
                            }
                        }
                    }
                }
            }
        }
        return this;
    }
}
