/*
 * Parses a body whose top-level "ad" array holds ad objects, adding a MobileADItem per object to
 * items2. It leaves the inherited status code unchanged.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileAdParser extends AdParser{

    /**
     * Never cleared, so repeated parses add to the same list.
     */
    private List<MobileADItem> items2 = new ArrayList<MobileADItem>();

    @Override
    protected void parseResponse(String response) {
        // An empty body returns without setting a status.
        if(TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray arr = obj.optJSONArray("ad");
            if(arr != null && arr.length() > 0) {
                for(int i = 0, len = arr.length(); i < len; i++) {
                    // A non-object entry throws, which skips every entry after it. Items already
                    // added remain.
                    JSONObject data = arr.getJSONObject(i);
                    if(data != null) {
                        MobileADItem item = MobileADItem.parse(data);
                        if(item != null) {
                            items2.add(item);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public List<MobileADItem> getItems() {
        return items2;
    }
}
