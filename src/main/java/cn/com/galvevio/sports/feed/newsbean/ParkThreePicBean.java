/*
 * Fills public fields from a JSON object string. It renames keys (avatar to headUrl, screen to
 * nickname, place to city, and so on) and reshapes topics, images, vote state and comment count
 * into ready-to-use values.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkThreePicBean extends BaseJSONParserBean {
    public String uid;
    public String headUrl;
    public String nickname;
    public String city;
    public String time;
    public ArrayList<String> topicList;
    public String text;
    public ArrayList<String> threeImageList;
    public boolean isVote;
    public String tag;
    public String commentCount;
    public String park;
    public String openType;
    public String zid;

    @Override
    public void decodeJSON(String data) throws Exception {
        // Null or empty input returns at once and leaves every field unchanged; malformed JSON
        // makes the JSONObject constructor throw.
        if (TextUtils.isEmpty(data)) return;
        JSONObject jsonObject = new JSONObject(data);
        uid = jsonObject.optString("uid");
        headUrl = jsonObject.optString("avatar");
        nickname = jsonObject.optString("screen");
        city = jsonObject.optString("place");
        time = jsonObject.optString("ct");
        JSONArray poparray = jsonObject.optJSONArray("pop");
        // A fresh list is built even when "pop" is absent, so topicList is empty rather than null
        // after a decode; a topic "run" becomes "#run# ", with a trailing space.
        ArrayList<String> topicList = new ArrayList<>();
        if (poparray != null && poparray.length() > 0) {
            for (int i = 0; i < poparray.length(); i++) {
                topicList.add("#" + poparray.optString(i) + "# ");
            }
        }
        this.topicList = topicList;

        text = jsonObject.optString("sirup");
        JSONArray imagesArray = jsonObject.optJSONArray("imgs");
        // Only each element's "url" string is kept, in array order; a missing or empty array gives
        // an empty list.
        ArrayList<String> images = new ArrayList<>();
        if (imagesArray != null && imagesArray.length() > 0) {
            for (int j = 0; j < imagesArray.length(); j++) {
                JSONObject object = imagesArray.optJSONObject(j);
                images.add(object.optString("url"));
            }
        }
        threeImageList = images;

        // Only whether votid is non-empty matters; its value is not stored.
        isVote = !TextUtils.isEmpty(jsonObject.optString("votid"));
        tag = jsonObject.optString("content_tag");
        String comment = jsonObject.optString("cmnt_show");
        // A count "12" becomes "12评"; an empty count or "0" becomes an empty string.
        if (!TextUtils.isEmpty(comment) && !comment.equals("0")) {
            comment = comment + "评";
        } else {
            comment = "";
        }
        commentCount = comment;
        park = jsonObject.optString("media");
        openType = jsonObject.optString("ot");
        zid = jsonObject.optString("zid");
    }
}
