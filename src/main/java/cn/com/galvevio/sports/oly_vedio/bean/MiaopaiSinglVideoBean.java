/*
 * Describes the request for a single video and the shape of its reply. The request uses a fixed
 * address, method value 0 and a single "appname" parameter. The reply fills the top-level code,
 * message and nested data fields. getResponseCode and getResponseMsg are overridden here to return
 * 0 and null rather than reading those fields.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import android.content.Context;

import com.base.bean.BaseBean;
import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class MiaopaiSinglVideoBean extends BaseHttpBean {
    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return null;
    }

    @JsonReaderField
    public int code;
    @JsonReaderField
    public MiaopaiSinglVideoDataBean data;
    @JsonReaderField
    public String message;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getURL(Context context) {
        return "http://s.video.galvevio.com.cn/video/play?";
    }

    @Override
    public Map<String, String> getParams() {
        // Only one entry is put, so the initial capacity of 2 is enough and the map never resizes.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("appname", "sportsapp");
        return params;
    }

    /**
     * Every field of the nested data object is a String, including length and create_time, so
     * callers must convert them to numbers or dates themselves.
     */
    @JsonReaderClass
    public static class MiaopaiSinglVideoDataBean extends BaseBean {
        @JsonReaderField
        public String length;
        @JsonReaderField
        public String video_id;
        @JsonReaderField
        public String transcode_system;
        @JsonReaderField
        public String image;
        @JsonReaderField
        public String create_time;
        @JsonReaderField
        public String channel_path;
        @JsonReaderField
        public String description;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String media_tag;
        @JsonReaderField
        public String from;
    }
}
