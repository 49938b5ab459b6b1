/*
 * Request helper whose reply is read into nested beans through the JsonReaderField annotations.
 * The outer result holds a status and a data wrapper, and the wrapper holds a list of record
 * entries. getResponseCode and getResponseMsg both get their value only from that status.
 */
package cn.com.galvevio.sports.match.live.request;

import android.content.Context;
import android.text.TextUtils;

import com.base.bean.BaseBean;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheerRecordItemHttpRequestHelper extends BaseHttpRequestHelper {

    public static final int SHOW_COUNT = 20;

    @JsonReaderField
    public RecordResultBean result;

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
        Map<String, String> paramsMap = new HashMap<>();

        return paramsMap;
    }

    @Override
    public int getResponseCode() {
        // Only a status present with code 0 gives 0; a missing result or status, or any other
        // code, gives 1.
        return (result != null && result.status != null && result.status.code == 0) ? 0 : 1;
    }

    @Override
    public String getResponseMsg() {
        // Returns an empty string when result, status or msg is missing. Otherwise it joins code
        // and message with "::", so code 3 with msg "busy" gives "3::busy".
        return (result == null || result.status == null || TextUtils.isEmpty(result.status.msg)) ? "" :
                result.status.code + "::" + result.status.msg;
    }

    public class RecordResultBean extends BaseBean{
        @JsonReaderField
        public RecordStatusBean status;
        @JsonReaderField
        public RecordDatasBean data;
    }

    public class RecordStatusBean extends BaseBean{
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    /**
     * The record list sits one level deeper, under a second "data" key inside result.data.
     */
    public class RecordDatasBean extends BaseBean{
        @JsonReaderField
        public List<RecordDataBean> data;
    }

    /**
     * One record entry. Every field, including time and ctime, is kept as the raw String from the
     * reply and is not parsed here.
     */
    public class RecordDataBean extends BaseBean{
        @JsonReaderField
        public String uid;
        @JsonReaderField
        public String time;
        @JsonReaderField
        public String oname;
        @JsonReaderField
        public String mname;
        @JsonReaderField
        public String pname;
        @JsonReaderField
        public String ctime;
        @JsonReaderField
        public String rname;
    }
}
