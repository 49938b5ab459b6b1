/*
 * Parses a single sport event response into a SportEventDetailBean. On a failed status it returns
 * this object with only the code and message set. On success it returns this object with the bean.
 * A missing status, missing data or a decode error returns null.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import org.json.JSONObject;

public class SingleSportEventInfoData implements AResponseParser<SingleSportEventInfoData> {
    public int code;
    public String msg;
    public SportEventDetailBean eventDetailBean;

    @Override
    public SingleSportEventInfoData parse(byte[] byteArray, String jsonpCallback) throws Exception {
        Status status = Status.parse(byteArray, jsonpCallback);
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            code = status.code;
            msg = status.msg;
            return this;
        }
        JSONObject jobj = status.result.optJSONObject("data");
        if (jobj == null) return null;
        try {
            eventDetailBean = new SportEventDetailBean();
            // The data object is turned back into a string because the bean decodes from text.
            eventDetailBean.decodeJSON(jobj.toString());
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
