/*
 * Decodes an album's metadata plus its video list from JSON text: the ten string fields are read
 * by same-named keys, then each object in the "list" array goes to a new VideoAlbumItemBean's
 * decodeJSON and is collected in order. Unlike the string fields, list starts as null and is only
 * replaced when the array is present.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑列表
 *
 */
public class WeiboVideoAlbumInfo extends BaseJSONParserBean {

    @JsonReaderField
    public String album_type = "";

    @JsonReaderField
    public String album_name = "";

    @JsonReaderField
    public String album_pic = "";

    @JsonReaderField
    public String album_intro = "";

    @JsonReaderField
    public String album_cate_name = "";

    @JsonReaderField
    public String album_cate_id = "";

    @JsonReaderField
    public String album_id = "";

    @JsonReaderField
    public String album_video_count = "";

    @JsonReaderField
    public String album_play_times = "";

    @JsonReaderField
    public String album_insert_time = "";

    /**
     * 专辑视频列表
     */
    public List<VideoAlbumItemBean> list;

    @Override
    public void decodeJSON(String json) throws Exception {

        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        album_type = jsonObject.optString("album_type");
        album_name = jsonObject.optString("album_name");
        album_pic = jsonObject.optString("album_pic");
        album_intro = jsonObject.optString("album_intro");
        album_cate_name = jsonObject.optString("album_cate_name");
        album_cate_id = jsonObject.optString("album_cate_id");
        album_id = jsonObject.optString("album_id");
        album_video_count = jsonObject.optString("album_video_count");
        album_play_times = jsonObject.optString("album_play_times");
        album_insert_time = jsonObject.optString("album_insert_time");

        // optJSONArray returns null when "list" is missing or not an array; list then keeps
        // whatever value it already had, which is null on a fresh bean.
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            int size = array.length();
            list = new ArrayList<VideoAlbumItemBean>(size);
            for (int i = 0; i < size; i++) {
                // Entries that are not JSON objects are skipped, so with [{...}, 5, {...}] the
                // list holds two items although size was 3.
                JSONObject jsonObject2 = array.optJSONObject(i);
                if (jsonObject2 != null) {
                    VideoAlbumItemBean object = new VideoAlbumItemBean();
                    // Each item is turned back into text because decodeJSON takes a string; an
                    // exception from any item aborts the whole decode.
                    object.decodeJSON(jsonObject2.toString());
                    list.add(object);
                }
            }
        }
    }
}
