/*
 * Turns the JSON array of a patch configuration into a list of PatchInfo objects. Object input is
 * accepted but leaves the list unset.
 */
package com.sina.weibo.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchListParser extends JsonModel {

    private List<PatchInfo> patchList;

    public PatchListParser(String json) {
        super(json);
    }

    /**
     * Returns null if parseArray has not run.
     */
    public List<PatchInfo> getPatchList() {
        return patchList;
    }

    @Override
    public JsonModel parseObject(JSONObject jsonObject) {
        return this;
    }

    @Override
    public JsonModel parseArray(JSONArray jsonArray) {
        // The list is replaced on every call, so a null array yields an empty list and earlier
        // entries never linger.
        patchList = new ArrayList<PatchInfo>();
        if (jsonArray != null) {
            try {
                // Null items are skipped. A JSONException ends the loop but keeps the entries
                // parsed before it.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    PatchInfo patchInfo = new PatchInfo(item);
                    patchList.add(patchInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
