/*
 * Requests a page of videos with a token and a page size of 20. The reply carries code and
 * message, plus data, whose OlyVideoDataBean holds the video list and its count. Like its base
 * class, this bean reports response code 0 whatever the code field holds.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class OlyMiaopaiResponseBean extends OlyBaseGetBean {
    @JsonReaderField
    public OlyVideoDataBean data;
    @JsonReaderField
    public int code;
    @JsonReaderField
    public String message;

    @Override
    public String getURL(Context context) {
        return "http://s.video.galvevio.com.cn/sport_Miaopai/getvideo?";
    }

    @Override
    public Map<String, String> getParams() {
        // Two entries are put, so a capacity of 4 keeps the map under its default load factor with
        // no resize.
        Map<String, String> params = new HashMap<String, String>(4);
        params.put("token", "YOUR_MIAOPAI_TOKEN");
        params.put("perPage", "20");
        return params;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }
}
