/*
 * Supplies the endpoint, query parameters and response code that OlyBaseGetBean asks for, plus a
 * result field annotated with JsonReaderField. The endpoint is fixed and no parameters are sent.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;

import cn.com.galvevio.sports.oly_vedio.bean.OlyBaseGetBean;
import cn.com.galvevio.sports.oly_vedio.bean.OlyLunboResultBean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class SagaVedioLunboResponseBean extends OlyBaseGetBean {
    @JsonReaderField
    public OlyLunboResultBean result;

    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/api/video/rotate?";
    }

    @Override
    public int getResponseCode() {
        // Always 0, whatever the reply holds.
        return 0;
    }

    @Override
    public Map<String, String> getParams() {
        // The map stays empty; 2 is only an initial capacity hint.
        Map<String, String> params = new HashMap<String, String>(2);
        return params;
    }
}
