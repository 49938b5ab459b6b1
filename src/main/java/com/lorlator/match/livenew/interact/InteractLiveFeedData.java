/*
 * Parses a live feed response into a list of InteractLiveItem. parse checks the status, then
 * decodeJSON turns the data array into items; the getters give a non-null list, the last item's
 * id, and a copy with one item put first.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractLiveFeedData implements AResponseParser<InteractLiveFeedData> {

    public List<InteractLiveItem> data;

    /**
     * Throws if s is not a JSON array; an empty array returns early and leaves data as it was, and
     * slots that are not objects are skipped.
     */
    public void decodeJSON(String s) throws Exception {

        JSONArray ja = new JSONArray(s);
        if (ja.length() == 0) {
            return;
        }
        data = new ArrayList<>(ja.length());
        for (int i = 0, sz = ja.length(); i < sz; ++i) {
            JSONObject jo = ja.optJSONObject(i);
            if (jo == null) {
                continue;
            }
            InteractLiveItem item = new InteractLiveItem();
            item.parseSelf(jo);
            data.add(item);
        }
    }

    public List<InteractLiveItem> getVolidData() {
        if (data != null) {
            return data;
        } else {
            return new ArrayList<>(0);
        }
    }

    public String getLastMsgID() {
        if (data == null || data.isEmpty()) {
            return "";
        }
        return data.get(data.size() - 1).id;
    }


    @Override
    public InteractLiveFeedData parse(byte[] bytes, String str) throws Exception {
        Status status = Status.parse(bytes, str);
        // A null return marks a failed status; a successful one with an empty data array returns
        // this with data still null.
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }
        decodeJSON(status.result.optString("data"));
        return this;
    }

    public List<InteractLiveItem> getAddFirstData(InteractLiveItem item) {
        List<InteractLiveItem> itemAll = new ArrayList<>();
        itemAll.add(0, item);
        itemAll.addAll(getVolidData());
        return itemAll;
    }
}
