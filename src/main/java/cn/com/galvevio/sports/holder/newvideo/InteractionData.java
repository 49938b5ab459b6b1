/*
 * Holds a video item's repost, comment and like counts and its favorited flag as strings, all
 * filled by decodeJSON from one JSON object text.
 */
package cn.com.galvevio.sports.holder.newvideo;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

@JsonReaderClass
public class InteractionData extends BaseJSONParserBean {

    private static final long serialVersionUID = -2161548002434865677L;

    @JsonReaderField
    public String reposts_count = "";//String 转发数

    @JsonReaderField
    public String comments_count = "";//String 评论数

    @JsonReaderField
    public String attitudes_count = "";//String 点赞数

    @JsonReaderField
    public String favorited = "";// String 是否已收藏

    @Override
    public void decodeJSON(String s) throws Exception {
        // Malformed JSON text makes this constructor throw, and decodeJSON passes that exception
        // on to its caller.
        JSONObject jsonObject = new JSONObject(s);
        // optString returns an empty string for a missing key, and a numeric value such as 12
        // comes back as "12".
        reposts_count = jsonObject.optString("reposts_count");
        comments_count = jsonObject.optString("comments_count");
        attitudes_count = jsonObject.optString("attitudes_count");
        favorited = jsonObject.optString("favorited");
    }
}
