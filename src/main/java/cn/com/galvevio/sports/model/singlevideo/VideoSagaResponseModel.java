/*
 * Response model for a video lookup whose result field is filled through the jsonreader
 * annotations. It supplies a fixed request URL, while params, response code and message return
 * null or 0 rather than values read from the response.
 */
package cn.com.galvevio.sports.model.singlevideo;

import android.content.Context;

import cn.com.galvevio.sports.feed.baseSportsbean.SubHttpGetBean;

import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.Map;

@JsonReaderClass
public class VideoSagaResponseModel extends SubHttpGetBean {
    @JsonReaderField
    public Result result;

    @Override
    public String getURL(Context context) {
        return "http://video.example/api/video/get_video?";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return null;
    }
}
