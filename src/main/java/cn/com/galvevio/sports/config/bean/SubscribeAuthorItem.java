/*
 * Extends the subscription record with an author's picture, name, latest article and intro, filled
 * from a JSON object by one of two parsers. Both parsers set weiboId first and then read fields
 * with optString, which yields an empty string for a missing key.
 */
package cn.com.galvevio.sports.config.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeAuthorItem extends BaseSubscribe {
    public String pic;
    public String name;
    public String title;
    /**
     * 创建时间
     */
    public String ctime;
    /**
     * 是否需要显示小红点
     */
    public boolean isShowRedPoint = true;

    /**
     * 自媒体简介，用于推荐自媒体列表使用
     */
    public String intro;
    public String rec_mark;

    /**
     * Reads pic, uid and name, then takes title and ctime from only the first element of the
     * article array and copies ctime into updateTime; a null object leaves every field except
     * weiboId untouched.
     */
    public void parserData(String weiboId, JSONObject jsonObject){
        this.weiboId = weiboId;
        if(jsonObject == null){
            return;
        }
        pic = jsonObject.optString("pic");
        uid = jsonObject.optString("uid");
        name = jsonObject.optString("name");

        JSONArray jsonArray = jsonObject.optJSONArray("article");
        if(jsonArray != null && jsonArray.length() > 0){
            JSONObject obj = jsonArray.optJSONObject(0);
            if(obj != null){
                title = obj.optString("title");
                ctime = obj.optString("ctime");
                updateTime = ctime;
            }
        }
    }

    /**
     * Reads intro and rec_mark instead of an article, so title, ctime and updateTime keep whatever
     * values they already had.
     */
    public void parserHotAuthor(String weiboId, JSONObject jsonObject){
        this.weiboId = weiboId;
        if(jsonObject == null){
            return;
        }
        pic = jsonObject.optString("pic");
        uid = jsonObject.optString("uid");
        name = jsonObject.optString("name");
        intro = jsonObject.optString("intro");
        rec_mark = jsonObject.optString("rec_mark");
    }
}
