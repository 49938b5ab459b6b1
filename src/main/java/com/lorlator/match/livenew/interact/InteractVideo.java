/*
 * Fills one video card from a JSON object, copying its id, url, title, description, media tag and
 * image as strings. Missing keys become empty strings through optString, and a null object leaves
 * every field as it was.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractVideo extends InteractParseSub {
    @JsonReaderField
    public String video_id;
    @JsonReaderField
    public String url;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String desc;
    @JsonReaderField
    public String media_tag;
    @JsonReaderField
    public String image;
    
    @Override
    public InteractVideo parse(JSONObject obj) {
        if (obj == null) return this;

        video_id = obj.optString("video_id");
        url = obj.optString("url");
        title = obj.optString("title");
        desc = obj.optString("desc");
        media_tag = obj.optString("media_tag");
        image = obj.optString("image");
        return this;
    }

}
