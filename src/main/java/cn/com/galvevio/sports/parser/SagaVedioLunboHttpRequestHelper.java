/*
 * Describes a GET-style request for a video rotation list with a fixed URL, a method code of 0,
 * and a result field annotated for the JSON reader. getResponseCode and getResponseMsg return
 * constants rather than values taken from the response.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;

import cn.com.galvevio.sports.oly_vedio.bean.OlyLunboResultBean;

import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class SagaVedioLunboHttpRequestHelper extends BaseHttpRequestHelper {
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @JsonReaderField
    public OlyLunboResultBean result;

    @Override
    public String getURL(Context context) {
        String url = "http://saga.sports.example/api/video/rotate?";
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is sized for two entries but stays empty, so no parameters are supplied.
        Map<String, String> map = new HashMap<>(2);
        return map;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return "OlyBaseGetBean";
    }
}
