/*
 * Describes a request for user articles as a BaseHttpBean marked with JsonReaderClass. It gives a
 * fixed URL, an empty parameter map, and 0 as its response code and HTTP method, with a null
 * message. It also declares the annotated fields that receive the response.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;

import com.base.bean.BaseBean;
import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonReaderClass
public class WatchListBean extends BaseHttpBean implements Serializable {

    @Override
    public String getURL(Context context) {
        // The context argument is not used; the same URL, ending in "?", is returned every time.
        return "http://news-api.example/api/mp/user_article?";
    }

    @Override
    public Map<String, String> getParams() {
        // A LinkedHashMap keeps insertion order for any parameters put into it, but none are added
        // here, so it is always empty.
        Map<String, String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    public int getResponseCode() {
        // A constant 0 that does not depend on any response; getHttpMethod likewise returns a
        // constant 0.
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

    //////////////////////////////////////////////////////////
    ////////////////////////真实数据内容////////////////////////
    //////////////////////////////////////////////////////////


    @JsonReaderField(key = "data")
    public List<WatchListItem> data;


    /**
     * An inner, non-static class, so each instance is tied to an enclosing WatchListBean. Its
     * fields carry JsonReaderField with no explicit key, unlike the outer "data" list that holds
     * these items.
     */
    public class WatchListItem extends BaseBean {

        @JsonReaderField
        public String title;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String image;
        @JsonReaderField
        public String media;
        @JsonReaderField
        public String comment_count;
        @JsonReaderField
        public String ctime;
        @JsonReaderField
        public String view_show;
        @JsonReaderField
        public String comment_id;
        @JsonReaderField
        public String content_id;
        @JsonReaderField
        public String open_type;
        @JsonReaderField
        public String display_tpl;
        @JsonReaderField
        public String short_summary;
        @JsonReaderField
        public String content_tag;
        @JsonReaderField
        public String channel_id;

    }

}
