/*
 * Describes a request whose JSON response is read into the annotated result field: a status with a
 * numeric code and a message, plus a list of per-user records holding id, name, image URL and
 * wealth text, from which the response code and message are derived.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.text.TextUtils;

import com.base.bean.BaseBean;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichRankItemHttpRequestHelper extends BaseHttpRequestHelper {

    @JsonReaderField
    public RichRankResultBean result;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getURL(Context context) {
        return "";
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    @Override
    public int getResponseCode() {
        // Success (0) requires result, status and a code of 0 together; a missing result or status
        // counts as failure (1).
        if(result != null && result.status !=null && result.status.code == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public String getResponseMsg() {
        // An empty string when any part is missing or the message is empty; otherwise, for
        // example, code 3 with msg "x" gives "3::x".
        return (result == null || result.status == null || TextUtils.isEmpty(result.status.msg))?"":result.status.code + "::" + result.status.msg;
    }

    /**
     * These beans are non-static inner classes, so each instance belongs to an enclosing helper.
     */
    public class RichRankResultBean extends BaseBean {
        @JsonReaderField
        public RichRankStatusBean status;
        @JsonReaderField
        public List<RichRankDataBean> data;
    }

    public class RichRankStatusBean extends BaseBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    public class RichRankDataBean extends BaseBean {
        @JsonReaderField
        public String uid;
        @JsonReaderField
        public String screen_name;
        @JsonReaderField
        public String profile_image_url;
        @JsonReaderField
        public String wealth;
    }
}
