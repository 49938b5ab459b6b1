/*
 * Reads one recommended album from a JSON object into plain string fields. Missing keys give empty
 * strings, and a missing stitle falls back to the title.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONObject;

/**
 * One recommended album under a finished album: getId() its id, getShortTitle() the caption shown
 * under the picture, getImg() the picture url, getTitle() the title, getUrl() the album url that
 * opens it; getInfo() the recommend info sent back in the exposure log. A null object leaves every
 * field null.
 */
public class RecommendAlbumItem {

    private String id;
    private String stitle;
    private String img;
    private String title;
    private String url;
    private String info;

    public RecommendAlbumItem(JSONObject jsonObj) {
        // Nothing is read for a null object, so every getter then returns null, not an empty
        // string.
        if (jsonObj != null) {
            id = jsonObj.optString("id");
            title = jsonObj.optString("title");
            // Title is read first so it can serve as the fallback: an entry with title "Final" and
            // no stitle gives the short title "Final".
            stitle = jsonObj.optString("stitle", title);
            img = jsonObj.optString("img");
            url = jsonObj.optString("url");
            info = jsonObj.optString("info");
        }
    }

    public String getId() {
        return id;
    }

    public String getShortTitle() {
        return stitle;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }
}
