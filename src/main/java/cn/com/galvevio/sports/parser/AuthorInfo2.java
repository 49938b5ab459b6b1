/*
 * Fills an author record from JSON: avatar from "pic", plus uid and name. parseWithArticle also
 * takes the title and ctime of the first entry in "article" and copies that ctime into the
 * inherited time field. The enabled flag starts true, and neither parse method changes it.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorInfo2 extends ItemBase {
    public String name;
    public String avatar;
    public boolean enabled = true;

    //  articleTitle
    public String articleTitle;
    public String articleTime;

    /**
     * id is set before the null check, so a null json still records the id and leaves every other
     * field as it was.
     */
    public void parseWithArticle(String an_id, JSONObject json) {
        this.id = an_id;
        if (json == null) {
            return;
        }
        //pic
        avatar = json.optString("pic");
        //uid
        uid = json.optString("uid");
        //name
        name = json.optString("name");
        //article
        JSONArray array = json.optJSONArray("article");
        // Only the first article is used. An absent or empty array, or a first entry that is not
        // an object, leaves articleTitle, articleTime and time unchanged.
        if (array != null && array.length() > 0) {
            JSONObject articleObj = array.optJSONObject(0);
            if (articleObj != null) {
                //title
                articleTitle = articleObj.optString("title");
                //ctime
                articleTime = articleObj.optString("ctime");
                time = articleTime;
            }
        }
    }

    /**
     * parseBasic sets the same author fields as parseWithArticle but reads no article data.
     */
    public void parseBasic(String anId, JSONObject json) {
        this.id=anId;
        if (json == null) {
            return;
        }
        //pic
        avatar = json.optString("pic");

        //uid
        uid = json.optString("uid");

        //name
        name = json.optString("name");

        json.optString("intro");
        json.optString("rec_mark");

    }
}
