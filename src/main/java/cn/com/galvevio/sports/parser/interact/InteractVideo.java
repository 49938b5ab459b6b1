/*
 * Copies six string fields of a video entry out of one JSON object. A null object leaves every
 * field unset.
 */
package cn.com.galvevio.sports.parser.interact;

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
    public InteractVideo parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        // org.json's optString returns an empty string for a missing key, so a field is null only
        // when parse got no object at all.
        video_id = json.optString("video_id");
        url = json.optString("url");
        title = json.optString("title");
        desc = json.optString("desc");
        media_tag = json.optString("media_tag");
        image = json.optString("image");

        return this;
    }
}
