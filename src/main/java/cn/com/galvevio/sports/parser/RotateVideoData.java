/*
 * Turns the "data" array of a successful response into a list of OlyLunboItemBean, each filled by
 * its own parse method from one JSON object.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.oly_vedio.bean.OlyLunboItemBean;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RotateVideoData implements AResponseParser<RotateVideoData>{
    @JsonReaderField
    public List<OlyLunboItemBean> data;
    @Override
    public RotateVideoData parse(byte[] content, String charset) throws Exception {
        Status status = Status.parse(content, charset);
        if(status == null || status.result == null || !status.isSuccess())
            return null;
        JSONArray array = status.result.optJSONArray("data");
        // A missing or empty array returns null, the same as a failed status, so the return value
        // alone cannot tell the two apart; non-object elements are skipped below, and data is
        // replaced on each call.
        if (array == null || array.length() == 0)
            return null;
        data = new ArrayList<>();
        for (int i = 0,size = array.length(); i < size; i++) {
            JSONObject obj = array.optJSONObject(i);
            if(obj == null)
                continue;
            OlyLunboItemBean item = new OlyLunboItemBean();
            item.parse(obj);
            data.add(item);
        }
        return this;
    }
}
