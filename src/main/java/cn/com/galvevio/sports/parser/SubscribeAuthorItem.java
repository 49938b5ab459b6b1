/*
 * Fills author fields from two reply shapes. parserData reads pic, uid and name plus the first
 * article's title and ctime, copying ctime into updateTime. parserHotAuthor reads pic, uid, name,
 * intro and rec_mark. Both assign weiboId first, even when the object is null.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeAuthorItem extends BaseSubscribe {

    public String title;
    public String ctime;
    public String intro;
    public String name;
    public String pic;
    /**
     * Starts true, and neither parse method changes it.
     */
    public boolean isShowRedPoint = true;
    public String rec_mark;

    public void parserData(String wbId, JSONObject obj) {
        weiboId = wbId;
        if (obj != null) {
            pic = obj.optString("pic");
            uid = obj.optString("uid");
            name = obj.optString("name");

            JSONArray jsonArray = obj.optJSONArray("article");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first article counts: with three articles, just index 0 supplies title
                // and ctime; a non-object first entry leaves them unset.
                JSONObject articleObj = jsonArray.optJSONObject(0);
                if (articleObj != null) {
                    title = articleObj.optString("title");
                    ctime = articleObj.optString("ctime");
                    updateTime = ctime;
                }
            }
        }
    }

    public void parserHotAuthor(String wbId, JSONObject obj) {
        weiboId = wbId;
        if (obj != null) {
            pic = obj.optString("pic");
            uid = obj.optString("uid");
            name = obj.optString("name");
            intro = obj.optString("intro");
            rec_mark = obj.optString("rec_mark");
        }
    }

}
