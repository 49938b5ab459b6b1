/*
 * Parses the server's emotion listing into its version and the packages on offer, leaving out what
 * is missing instead of failing.
 */
package com.sina.weibo.wcff.spannableparse.emotion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion server's answer: {"version": ..., "packages": [{"id": ..., "download_url": ...}]}.
 */
public class EmotionRemoteInfo {
    public long version;
    public List<EmotionRemotePackage> packages = new ArrayList<EmotionRemotePackage>();

    public EmotionRemoteInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // A missing version reads as 0, and a missing packages array leaves the list empty.
        version = object.optLong("version");
        JSONArray array = object.optJSONArray("packages");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects are skipped; a missing id or download_url becomes an
            // empty string.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            EmotionRemotePackage erp = new EmotionRemotePackage();
            erp.id = item.optString("id");
            erp.download_url = item.optString("download_url");
            packages.add(erp);
        }
    }
}
