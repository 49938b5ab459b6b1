/*
 * Response bean for a cheer record list, read by the BaseHttpBean JSON reader through its
 * @JsonReaderField fields. The request side is inert here: method 0, an empty URL and an empty
 * parameter map. A reply nests as result, then status and data, then a list of records.
 * getResponseCode and getResponseMsg look only at result.status to report the outcome.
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

public class CheerRecordItemBean extends BaseHttpBean {

    public static final int SHOW_COUNT = 20;

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;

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

    @JsonReaderField
    public RecordResultBean result;

    @Override
    public int getResponseCode() {
        // Any missing level or a nonzero status code counts as failure, so an empty or partial
        // body reads as CODE_FAILED instead of throwing.
        if (result == null || result.status == null || result.status.code != CODE_SUCCESS) {
            return CODE_FAILED;
        }
        return CODE_SUCCESS;
    }

    @Override
    public String getResponseMsg() {
        if (result == null || result.status == null) {
            return "";
        }
        // A blank message yields "", otherwise code and message are joined by "::", so code 3 with
        // message "busy" gives "3::busy".
        return TextUtils.isEmpty(result.status.msg) ? "" : result.status.code + "::" + result.status.msg;
    }

    public class RecordResultBean extends SubChildBean {
        @JsonReaderField
        public RecordStatusBean status;
        @JsonReaderField
        public RecordDatasBean data;
    }

    public class RecordStatusBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    public class RecordDatasBean {
        @JsonReaderField
        public List<RecordDataBean> data;
    }

    public class RecordDataBean {
        @JsonReaderField
        public String uid;
        @JsonReaderField
        public String pname;
        @JsonReaderField
        public String mname;
        @JsonReaderField
        public String oname;
        @JsonReaderField
        public String rname;
        @JsonReaderField
        public String time;
        @JsonReaderField
        public String ctime;
    }
}
