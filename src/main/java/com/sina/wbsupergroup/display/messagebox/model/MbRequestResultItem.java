/*
 * Reads one message entry from JSON into public fields used for display. The message type chooses
 * what is read. Notice entries get title url structures and skip addition content. Other types
 * read addition content, and comment entries also read their own id, the status id and the screen
 * name. Url and media structures are parsed into lists, and entries that fail to parse stay in the
 * list as null, so list positions match the JSON array.
 */
package com.sina.wbsupergroup.display.messagebox.model;

import androidx.annotation.Keep;

import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class MbRequestResultItem {

    public String act_log;
    public String created_at;
    public String tag;

    /**
     * Taken from the JSON key "scheme".
     */
    public String card_scheme;
    /**
     * These three fields are filled only for comment messages and stay null for every other type.
     */
    public String contentId;
    public String statusId;
    public String screen_name;

    //title content
    public String title_text;
    public int title_avatar_type;
    public String title_avatar_pic;
    public String title_avatar_scheme;
    /**
     * Built only for notice messages; it stays null for other types.
     */
    public List<MblogCard> title_url_struct;

    //content content
    public String content_text;
    public String content_own_text;
    public List<MblogCard> content_url_struct;

    //addition content
    public String addition_content_pic_url;
    /**
     * The addition fields are read for every type except notice, where they stay null.
     */
    public String addition_content_title;
    public String addition_content_reply_scheme;

    //media url struct
    public List<MediaUrlStructItem> media_url_struct;

    public MbRequestResultItem(JSONObject jsonObject, String msgType) {
        act_log = jsonObject.optString("act_log");
        created_at = jsonObject.optString("created_at");
        tag = jsonObject.optString("tag");
        card_scheme = jsonObject.optString("scheme");

        // title content
        title_text = jsonObject.optJSONObject("title").optString("text");
        title_avatar_type = jsonObject.optJSONObject("title").optInt("avatar_type");
        title_avatar_pic = jsonObject.optJSONObject("title").optString("avatar_pic");
        title_avatar_scheme = jsonObject.optJSONObject("title").optString("avatar_scheme");

        // content content
        content_text = jsonObject.optJSONObject("content").optString("text");
        content_own_text = jsonObject.optJSONObject("content").optString("own_text");

        // Notice messages carry no addition content, so only other types read it.
        if (!MessageTypeConstants.NOTICE.equals(msgType)) { // Not notice, create addition_content
            addition_content_pic_url = jsonObject.optJSONObject("addition_content").optString("pic_url");
            addition_content_title = jsonObject.optJSONObject("addition_content").optString("title");
            addition_content_reply_scheme = jsonObject.optJSONObject("addition_content").optString("reply_scheme");

        }

        if (addition_content_reply_scheme != null && MessageTypeConstants.COMMENT.equals(msgType)) {
            // 为评论消息组织数据信息
            contentId = jsonObject.optString("id");
            // The status id comes from the nested status object, while the entry's own id and
            // screen name sit at the top level.
            statusId = jsonObject.optJSONObject("status").optString("id");
            screen_name = jsonObject.optString("screen_name");
        }

        // Always created, so the list is empty rather than null when the content has no
        // url_struct.
        content_url_struct = new ArrayList<>();
        JSONArray content_url_structJson = jsonObject.optJSONObject("content").optJSONArray("url_struct");
        if (content_url_structJson != null) {
            int length = content_url_structJson.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = content_url_structJson.optJSONObject(i);
                MblogCard mblogCard = null;
                try {
                    mblogCard = new MblogCard(object);
                } catch (WeiboParseException e) {
                    e.printStackTrace();
                }
                // A failed parse still adds null here, which keeps each card at the same index as
                // its JSON entry; readers must allow for null entries.
                content_url_struct.add(mblogCard);
            }
        }

        // Title url structures are read only for notice messages.
        if (MessageTypeConstants.NOTICE.equals(msgType)) {
            title_url_struct = new ArrayList<>();
            JSONArray title_url_structJson = jsonObject.optJSONObject("title").optJSONArray("url_struct");
            if (title_url_structJson != null) {
                int length = title_url_structJson.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = title_url_structJson.optJSONObject(i);
                    MblogCard mblogCard = null;
                    try {
                        mblogCard = new MblogCard(object);
                    } catch (WeiboParseException e) {
                        e.printStackTrace();
                    }
                    title_url_struct.add(mblogCard);
                }
            }
        }

        // Created before the medias check, so the list is empty rather than null when medias is
        // absent; the early return ends the constructor there.
        media_url_struct = new ArrayList<>();
        JSONObject media = jsonObject.optJSONObject("medias");
        if (media == null) return;
        JSONArray media_url_structJson = media.optJSONArray("media_url_struct");
        if (media_url_structJson != null) {
            int length = media_url_structJson.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = media_url_structJson.optJSONObject(i);

                MediaUrlStructItem item = null;
                try {
                    item = new MediaUrlStructItem(object);
                } catch (WeiboParseException e) {
                    e.printStackTrace();
                }
                // As with the card lists, null is kept for entries that fail to parse.
                media_url_struct.add(item);
            }
        }

    }

}
