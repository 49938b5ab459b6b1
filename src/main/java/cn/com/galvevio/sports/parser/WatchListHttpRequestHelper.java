/*
 * Describes a request for a list of user articles. It hands a fixed endpoint and an empty
 * parameter map to the base helper, and the JSON reader fills data from the response, one
 * WatchListItem per entry. Response code, message and HTTP method are constants and are not read
 * from the response.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;

import com.base.bean.BaseBean;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonReaderClass
public class WatchListHttpRequestHelper extends BaseHttpRequestHelper implements Serializable {

    /**
     * Filled by the JSON reader from the "data" key of the response body.
     */
    @JsonReaderField(key = "data")
    public List<WatchListItem> data;

    /**
     * 获取对应的URL
     */
    @Override
    public String getURL(Context context) {
        return "http://api.example/api/mp/user_article?";
    }

    /**
     * 获取对应的参数
     */
    @Override
    public Map<String, String> getParams() {
        // A LinkedHashMap keeps insertion order, so any parameters added here would be sent in the
        // order they were put; as written the request carries none.
        Map<String, String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    public int getResponseCode() {
        // Returns 0 whatever the server sent, so this helper never reports a failure through the
        // code.
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return null;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    /**
     * An inner, non-static class, so each item holds a reference to its enclosing helper. Every
     * field, counts and times included, is kept as the string read from JSON.
     */
    public class WatchListItem extends BaseBean {
        @JsonReaderField
        public String channel_id;//频道ID
        @JsonReaderField
        public String content_id;//内容ID
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String title;//标题
        @JsonReaderField
        public String open_type;
        @JsonReaderField
        public String comment_id;
        @JsonReaderField
        public String comment_count;//评论
        @JsonReaderField
        public String display_tpl;
        @JsonReaderField
        public String view_show;
        @JsonReaderField
        public String short_summary;
        @JsonReaderField
        public String content_tag;
        @JsonReaderField
        public String image;
        @JsonReaderField
        public String ctime;
        @JsonReaderField
        public String media;
    }
}
