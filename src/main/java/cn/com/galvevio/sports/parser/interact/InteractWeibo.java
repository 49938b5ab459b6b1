/*
 * Copies the id, url, title, desc and image strings of one entry out of a JSON object. A null
 * object leaves them all null.
 */
package cn.com.galvevio.sports.parser.interact;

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
    public InteractWeibo parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        // optString turns a missing key into an empty string, so an object with none of these keys
        // yields five empty strings.
        id = json.optString("id");
        url = json.optString("url");
        title = json.optString("title");
        desc = json.optString("desc");
        image = json.optString("image");

        return this;
    }
}
