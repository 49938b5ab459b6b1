/*
 * Parses a body that is a top-level JSON array of native ads into items3, sorted by position. The
 * status is set to 0 only when at least one item was parsed.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NativeAdParser extends AdParser {

    public List<NativeADItem> items3 = new ArrayList<>();

    public NativeAdParser() {
        super();
    }




    private void parseItems2(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for a non-object entry, parse returns null for it, and the
            // entry is skipped.
            NativeADItem item = NativeADItem.parse(array.optJSONObject(i));
            if (item != null) {
                items3.add(item);
            }
        }
        if (items3 == null || items3.isEmpty()) {
            return;
        }
        // items3 is never cleared, so a second parse re-sorts old and new items together.
        Collections.sort(items3);
        setStatusCode(0);
    }


    @Override
    protected void parseResponse(String response) {
        // An empty body, or a JSON failure below, leaves the status as it was.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONArray adArray = new JSONArray(response);
            parseItems2(adArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
