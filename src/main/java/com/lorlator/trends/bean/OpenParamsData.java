/*
 * Holds the open parameters of a feed item, read by NewsDataItemBean from its open_params key, and
 * fills them from a JSON object text.
 */
package com.lorlator.trends.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

/**
 * 开放参数
 */
@JsonReaderClass
public class OpenParamsData extends BaseJSONParserBean {

    private static final long serialVersionUID = 9148589627024954127L;
    @JsonReaderField
    public String video_type = "";
    @JsonReaderField
    public String news_id = "";
    @JsonReaderField
    public String url = "";
    @JsonReaderField
    public String uid = "";
    @JsonReaderField
    public String comment_id = "";
    @JsonReaderField
    public String mid = "";
    @JsonReaderField
    public String short_url = "";
    @JsonReaderField
    public String video_col_id = "";
    @JsonReaderField
    public String comment_sort = "";

    /**
     * A missing key yields an empty string from optString, so every field ends non-null. Text that
     * is not a JSON object makes the JSONObject constructor throw, and the exception passes to the
     * caller.
     */
    @Override
    public void decodeJSON(String json) throws Exception {
        JSONObject obj = new JSONObject(json);

        this.video_type = obj.optString("video_type");
        this.news_id = obj.optString("news_id");
        this.url = obj.optString("url");
        this.uid = obj.optString("uid");
        this.comment_id = obj.optString("comment_id");
        this.mid = obj.optString("mid");
        this.short_url = obj.optString("short_url");
        this.video_col_id = obj.optString("video_col_id");
        this.comment_sort = obj.optString("comment_sort");
    }

}
