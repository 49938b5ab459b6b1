/*
 * Requests a list from a fixed address with a page size of 20 and exposes the parsed reply through
 * result. Method, response code and message come from OlyBaseGetBean, and the response code is
 * overridden again to 0.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class OlyVedioLunboResponseBean extends OlyBaseGetBean {
    public OlyVedioLunboResponseBean() {
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @JsonReaderField
    public OlyLunboResultBean result;

    @Override
    public String getURL(Context context) {
        return "http://interface.sina.cn/sports/sports_navs/get_video.d.json?";
    }

    @Override
    public Map<String, String> getParams() {
        // pageSize is sent as the string "20" because the parameter map holds only strings.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("pageSize", "20");
        return params;
    }
}
