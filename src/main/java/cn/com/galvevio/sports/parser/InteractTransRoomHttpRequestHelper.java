/*
 * Describes a request for live-room details: a fixed URL, no parameters and HTTP method code 0.
 * The annotated result field and the nested inner classes mirror the response JSON. result.status
 * carries code and msg, and result.data carries the room's fields together with its video node,
 * background, guess and side ad.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;

import cn.com.galvevio.sports.request.RequestInteractiveUrl;

import com.base.bean.BaseBean;
import com.rentarex.bean.BaseResponseBean;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.LinkedHashMap;
import java.util.Map;

public class InteractTransRoomHttpRequestHelper extends BaseHttpRequestHelper {
    @JsonReaderField
    public InteractLiveResult result;

    @Override
    public String getURL(Context context) {
        return RequestInteractiveUrl.URL_LIVE_ROOM;
    }

    @Override
    public Map<String, String> getParams() {
        // The map stays empty, so the request sends no parameters.
        Map<String, String> params = new LinkedHashMap<String, String>();
        return params;
    }


    @Override
    public int getResponseCode() {
        // Success (0) needs result, status and data all present and a status code of 0. Anything
        // else yields -1. For example, code 0 with data missing still gives -1.
        return (result == null || result.status == null || result.data == null || result.status.code != 0) ? -1 : 0;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        // The message is "" when result or status is missing, but it can be null if status came
        // without a msg.
        return (result == null) ? "" : (result.status == null) ? "" : result.status.msg;
    }


    public class InteractLiveSlideAD extends BaseBean {
        @JsonReaderField
        public String img;
    }

    public class BaseStatusBean extends BaseResponseBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    public class InteractLiveResult extends BaseResponseBean {
        @JsonReaderField
        public TransforRoom data;
        @JsonReaderField
        public BaseStatusBean status;
    }

    public class TransforRoom extends BaseBean {
        @JsonReaderField
        public String room_id, live_type, video_type, video_url, ctime, data_from, discip, end_time, increate_id, league,
                match_id, mtime, name, note, note_flag, note_img, note_url, notice, start_time, status;
        @JsonReaderField
        public VideoNode video_node;
        @JsonReaderField
        public Background backgroud;
        @JsonReaderField
        public Guess guess;
        @JsonReaderField
        public InteractLiveSlideAD side_ad;
    }

    public class Background extends BaseBean {
        @JsonReaderField
        public String img;
    }

    public class VideoNode extends BaseBean {
        @JsonReaderField
        public String ovx, title, video_id,rec_ovx;
        /**
         * live_name and id start as empty strings, unlike the other VideoNode fields, and keep
         * that value if the reader never assigns them.
         */
        @JsonReaderField
        public String live_name = "";
        @JsonReaderField
        public String id ="";
    }

    public class Guess extends BaseBean {
        @JsonReaderField
        public String name, link;
    }
}
