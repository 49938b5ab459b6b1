/*
 * Holds repost, comment and like counts plus the favorited flag, all as strings. The empty-string
 * initial values are overwritten on decode.
 */
package com.lorlator.trends.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

@JsonReaderClass
public class InteractionData extends BaseJSONParserBean {

    private static final long serialVersionUID = -2161548002434865677L;
    @JsonReaderField
    public String reposts_count = "";    // 转发数
    @JsonReaderField
    public String comments_count = "";    // 评论数
    @JsonReaderField
    public String attitudes_count = "";    // 点赞数
    @JsonReaderField
    public String favorited = "";    // 是否点过赞


    @Override
    public void decodeJSON(String sc) throws Exception {
        // There is no empty-input check here, so an empty string makes the JSONObject constructor
        // throw, while the sibling beans return early.
        JSONObject object = new JSONObject(sc);
        reposts_count = object.optString("reposts_count");    //转发数
        comments_count = object.optString("comments_count");    //评论数
        attitudes_count = object.optString("attitudes_count");    //点赞数
        favorited = object.optString("favorited");    //是否点过赞

    }
}
