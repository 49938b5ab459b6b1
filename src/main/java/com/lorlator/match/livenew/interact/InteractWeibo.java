/*
 * Fills one weibo card with id, url, title, description and image strings from a JSON object.
 * Missing keys become empty strings via optString, and a null object returns the card unchanged.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractWeibo extends InteractParseSub {
    @JsonReaderField
    public String id;
    @JsonReaderField
    public String url;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String desc;
    @JsonReaderField
    public String image;

    @Override
    public InteractWeibo parse(JSONObject obj) {
        if (obj == null) return this;

        id = obj.optString("id");
        url = obj.optString("url");
        title = obj.optString("title");
        desc = obj.optString("desc");
        image = obj.optString("image");
        return this;
    }
}
