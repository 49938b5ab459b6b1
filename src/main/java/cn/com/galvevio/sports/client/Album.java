/*
 * The JSONObject constructor reads only the album fields and keeps the Failed code. The String
 * constructor parses a full answer and sets Success when an album object is present. It also fills
 * the picture list from data.item and uses the list size in place of a zero picture count.
 * optString gives an empty string for a missing key.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.sports.share.SinaHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture album of the older client layer: its "album" object (name, intro, page url, cover picture, picture
 * count) and, read from a whole answer ({"album": {...}, "data": {"item": [...]}}), its pictures. The code of an
 * answer is SinaHttpResponse.Success when it holds an album and Failed when it does not.
 */
public class Album {

    private int code = SinaHttpResponse.Failed;
    private String name;
    private String intro;
    private String url;
    private String img_url;
    private int img_count;
    private final List<AlbumItem> itemList = new ArrayList<AlbumItem>();

    public Album(JSONObject album) {
        read(album);
    }

    public Album(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject album = obj.optJSONObject("album");
            if (album != null) {
                code = SinaHttpResponse.Success;
                read(album);
            }
            JSONObject data = obj.optJSONObject("data");
            JSONArray items = data != null ? data.optJSONArray("item") : null;
            // Pictures are read even when the answer has no album object, so an album can hold
            // pictures and still report Failed.
            for (int i = 0; items != null && i < items.length(); i++) {
                itemList.add(new AlbumItem(items.optJSONObject(i)));
            }
            // A missing or zero img_count takes the number of items read; e.g. 12 entries in
            // data.item give 12.
            if (img_count == 0) {
                img_count = itemList.size();
            }
        } catch (JSONException | NullPointerException e) {
            // Items added before the parse failure stay in the list.
            code = SinaHttpResponse.Failed;
        }
    }

    private void read(JSONObject album) {
        if (album != null) {
            name = album.optString("name");
            intro = album.optString("intro");
            url = album.optString("url");
            img_url = album.optString("img_url");
            img_count = album.optInt("img_count");
        }
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getImg_count() {
        return img_count;
    }

    /** The pages of the album: one a picture. */
    public int getCount() {
        return itemList.size();
    }

    public List<AlbumItem> getItemList() {
        return itemList;
    }
}
