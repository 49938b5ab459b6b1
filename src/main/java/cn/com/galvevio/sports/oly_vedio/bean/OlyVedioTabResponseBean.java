/*
 * Requests the video tab list with a page size of 20. The reply lands in result as an
 * OlyTabResultBean, which carries the items and paging counters. Only the URL, parameters and a
 * response code of 0 differ from the base bean.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import android.content.Context;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

public class OlyVedioTabResponseBean extends OlyBaseGetBean {


    public OlyVedioTabResponseBean() {

    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @JsonReaderField
    public OlyTabResultBean result;

    @Override
    public String getURL(Context context) {
        return "http://interface.sina.cn/sports/olympic2016/app_video.d.json?";
    }

    @Override
    public Map<String, String> getParams() {
        // The one-entry map asks for 20 items per page; page numbers are not sent here.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("pageSize", "20");
        return params;
    }

}
