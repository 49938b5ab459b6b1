/*
 * Describes the short video detail response: fields marked with JsonReaderField form the result,
 * status and data tree that the response reader fills. The response code and message are derived
 * from result.status rather than stored separately.
 */
package cn.com.galvevio.sports.bean;

import android.content.Context;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoItemBean extends BaseHttpBean {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;

    public int getHttpMethod() {
        return 0;
    }

    public String getURL(Context context) {
        return "";
    }

    public Map<String, String> getParams() {
        return new HashMap();
    }

    @JsonReaderField
    public VideoResultBean result;

    /**
     * Any missing level or a non-zero status code maps to 1, matching CODE_FAILED; only a present
     * status with code 0 gives CODE_SUCCESS's value 0.
     */
    public int getResponseCode() {
        if (result == null || result.status == null || result.status.code != 0) {
            return 1;
        }
        return 0;
    }

    public String getResponseMsg() {
        // Null when result or status is absent, otherwise the server's message even when the code
        // signals failure.
        if (result == null || result.status == null) {
            return null;
        }
        return result.status.msg;
    }

    public class VideoResultBean extends SubChildBean {
        @JsonReaderField
        public VideoStatusBean status;
        @JsonReaderField
        public VideoDataBean data;

    }

    public class VideoStatusBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    /**
     * Payload for one video; every value, including counts and lengths such as play_times and
     * video_length, is kept as the raw string from the response.
     */
    public class VideoDataBean {
        @JsonReaderField
        public String comment_id;
        @JsonReaderField
        public String content_id;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String play_times;
        @JsonReaderField
        public String short_summary;
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String display_tpl;
        @JsonReaderField
        public String comment_show;
        @JsonReaderField
        public String[] tags;
        @JsonReaderField
        public String video_url;
        @JsonReaderField
        public String image;
        @JsonReaderField
        public Author author;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String video_id;
        @JsonReaderField
        public String video_length;
        @JsonReaderField
        public String promot_info;
        @JsonReaderField
        public String ctime;
    }

    public class Author {
        @JsonReaderField
        public String author_id;
        @JsonReaderField
        public String author_name;
        @JsonReaderField
        public String author_image;

    }
}
