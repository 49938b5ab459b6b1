/*
 * Holds one picture entry of an article around the JSON object it was read from. The url is read
 * once, at construction. The delete flag is also written back into that same object, so it travels
 * with the entry.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONObject;

/** A picture of an article (NewsText): its address, the object it was read from, and whether the page drops it. */
public class NewsImage {

    private final JSONObject jsonObject;
    private final String url;
    private boolean hasDelete;

    public NewsImage(JSONObject jsonObject) {
        // A null entry is replaced by an empty object, so url comes out empty rather than null and
        // the later put always has an object to write into.
        this.jsonObject = jsonObject != null ? jsonObject : new JSONObject();
        this.url = this.jsonObject.optString("url");
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /** The picture stands in the text already (or is not the site's own), so the page leaves it out. */
    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
        try {
            // The flag goes into the held object as well as the field, so code that reads
            // getJsonObject() sees it next to the url.
            jsonObject.put("hasDelete", hasDelete);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
