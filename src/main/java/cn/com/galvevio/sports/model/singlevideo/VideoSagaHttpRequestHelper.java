/*
 * Describes the single-video request for the base HTTP helper: the endpoint URL, method 0 and no
 * extra parameters, with the parsed response landing in the result field. The response code and
 * message overrides return fixed values.
 */
package cn.com.galvevio.sports.model.singlevideo;

import android.content.Context;

import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.Map;

@JsonReaderClass
public class VideoSagaHttpRequestHelper extends BaseHttpRequestHelper {
    @Override
    public int getHttpMethod() {
        return 0;
    }
    @JsonReaderField
    public Result result;
    @Override
    public String getURL(Context context) {
        return "http://video-api.example/api/video/get_video?";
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
