/*
 * Sends the add request with sign_no=2 by method 0. It holds the answer's top-level status and a
 * list of strings, and status code 0 counts as success.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import android.content.Context;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;

import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeHttpRequestHelper extends BaseHttpRequestHelper {
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getURL(Context context) {
        return "http://api.sports.example/api/mp/add";
    }

    @JsonReaderField
    public SportsStatusBean status;

    @JsonReaderField
    public List<String> data;

    @Override
    public int getResponseCode() {
        // A missing status maps to 1; code 0 maps to 0, any other code maps to 1.
        return status != null && status.code == 0 ? 0 : 1;
    }

    @Override
    public String getResponseMsg() {
        // The message is the class name, "SubscribeHttpRequestHelper", whatever the answer holds.
        return getClass().getSimpleName();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The only parameter sent is sign_no set to "2".
        params.put("sign_no","2");
        return params;
    }
}
