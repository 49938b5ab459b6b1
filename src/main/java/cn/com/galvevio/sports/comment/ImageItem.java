/*
 * Reads a picture's url and caption from one JSON object.
 */
package cn.com.galvevio.sports.comment;

import org.json.JSONObject;

/** A picture of the older article page's picture list: its address and caption. */
public class ImageItem {

    private final String url;
    private final String title;

    /**
     * The object must not be null; missing keys give empty strings.
     */
    public ImageItem(JSONObject obj) {
        url = obj.optString("url");
        title = obj.optString("title");
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
