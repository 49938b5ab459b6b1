/*
 * Parses a response into a list of record beans. It returns null when the status is missing or
 * failed, when there is no inner data object, or when the array is empty. Otherwise it fills data
 * and returns this same instance.
 */
package cn.com.galvevio.sports.match.live.request;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRwdRcdsData implements AResponseParser<UserRwdRcdsData> {
    public final static int SHOW_COUNT = 20;

    @JsonReaderField
    public List<RecordDataBean> data;


    @Override
    public UserRwdRcdsData parse(byte[] bytes, String s) throws Exception {

        Status status = Status.parse(bytes, s);
        // A null status, a null result or an unsuccessful status all make the parse give null.
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }
        JSONObject resultObj = status.result;
        JSONObject dataObj = resultObj.optJSONObject("data");
        if (dataObj == null) {
            return null;
        }
        // The array is nested as result.data.data.
        JSONArray dataItems = dataObj.optJSONArray("data");
        if (dataItems == null || dataItems.length() == 0) {
            return null;
        }
        // Each successful parse replaces the list with a new one.
        data = new ArrayList<>();
        for (int dataIndex = 0, dataLength = dataItems.length(); dataIndex < dataLength; dataIndex++) {
            JSONObject dataItemObj = dataItems.optJSONObject(dataIndex);
            // Entries that are not objects are skipped, so data can be shorter than the JSON
            // array.
            if (dataItemObj == null) continue;
            RecordDataBean dataBean = new RecordDataBean();
            // optString gives an empty string for a missing key, so no field is ever null after
            // parsing.
            dataBean.uid = dataItemObj.optString("uid");
            dataBean.mname = dataItemObj.optString("mname");
            dataBean.rname = dataItemObj.optString("rname");
            dataBean.oname = dataItemObj.optString("oname");
            dataBean.pname = dataItemObj.optString("pname");
            dataBean.ctime = dataItemObj.optString("ctime");
            dataBean.time = dataItemObj.optString("time");
            data.add(dataBean);
        }
        return this;
    }

    public static class RecordDataBean {
        @JsonReaderField
        public String uid;
        @JsonReaderField
        public String mname;
        @JsonReaderField
        public String rname;
        @JsonReaderField
        public String oname;
        @JsonReaderField
        public String pname;
        @JsonReaderField
        public String ctime;
        @JsonReaderField
        public String time;
    }
}
