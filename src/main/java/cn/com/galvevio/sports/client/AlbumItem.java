/*
 * Built from one JSON picture entry: a null entry leaves every field null, while a missing key in
 * a present entry gives an empty string.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONObject;

/** One picture of an Album: its image, title, caption and page. */
public class AlbumItem {

    /**
     * The snake-case names follow the JSON keys, as the getters do.
     */
    private String img_url;
    private String title;
    private String intro;
    private String url;

    public AlbumItem(JSONObject item) {
        if (item != null) {
            img_url = item.optString("img_url");
            title = item.optString("title");
            intro = item.optString("intro");
            url = item.optString("url");
        }
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }
}
