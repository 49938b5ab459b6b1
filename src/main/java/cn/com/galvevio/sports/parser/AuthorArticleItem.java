/*
 * Holds one article of an author's list as public string fields that callers read directly.
 * parserData fills them from one JSON object and can be called again to overwrite them.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class AuthorArticleItem {

    public String title, image, view_show, ctime, url, content_id, channel_id, short_summary, short_title, comment_count
            , open_type, display_tpl, image_count, comment_id, image_data, media, content_tag;
    /*
    * title 文章标题  image 图片 view_show 阅读数量
    * */

    public void parserData(JSONObject jsonObject) {
        // Only the first six fields are filled; the others stay null. A null object changes
        // nothing.
        if (jsonObject != null) {
            // optString gives an empty string for a missing key, so after a non-null object these
            // six fields are never null.
            title = jsonObject.optString("title");
            image = jsonObject.optString("image");
            view_show = jsonObject.optString("view_show");
            ctime = jsonObject.optString("ctime");
            url = jsonObject.optString("url");
            content_id = jsonObject.optString("content_id");
        }
    }
}
