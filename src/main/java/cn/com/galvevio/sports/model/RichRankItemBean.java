/*
 * Models a ranking response that the jsonreader fields fill in. It holds a result with a status
 * (code and msg) and a list of user entries, each with an id, screen name, avatar URL and wealth
 * value. The HTTP request overrides return fixed empty values, so only the response code and
 * message are derived from the parsed data, both from result.status.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.BaseHttpBean;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichRankItemBean extends BaseHttpBean {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;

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
        return new HashMap<>();
    }

    @Override
    public int getResponseCode() {
        if (result != null && result.status != null) {
            // Any status code other than 0 collapses to CODE_FAILED, so a code of 5 reports 1. A
            // missing result or status also reports failure.
            return result.status.code == CODE_SUCCESS ? CODE_SUCCESS : CODE_FAILED;
        }
        return CODE_FAILED;
    }

    @Override
    public String getResponseMsg() {
        if (result == null || result.status == null) {
            return "";
        }
        // A status with code 3 and msg "timeout" yields "3::timeout". An empty or null msg yields
        // "" whatever the code is.
        return TextUtils.isEmpty(result.status.msg) ? "" : result.status.code + "::" + result.status.msg;
    }

    public class RichRankResultBean extends SubChildBean {
        @JsonReaderField
        public RichRankStatusBean status;
        @JsonReaderField
        public List<RichRankDataBean> data;
    }

    public class RichRankStatusBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    public class RichRankDataBean {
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
