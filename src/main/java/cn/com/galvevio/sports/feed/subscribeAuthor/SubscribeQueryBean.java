/*
 * Describes a request to a fixed relation endpoint with a single parameter, sign_no set to "2".
 * The result field is marked for the JSON reader that fills the response.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import android.content.Context;

import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.Map;

@JsonReaderClass
public class SubscribeQueryBean extends BaseHttpBean {
    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/api/mp/relation";
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on every call, so a caller that changes it does not affect later
        // requests.
        final Map<String, String> params = new HashMap<>();
        params.put("sign_no", "2");
        return params;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return null;
    }

    @JsonReaderField
    public SubscribeResultBean result;
}
