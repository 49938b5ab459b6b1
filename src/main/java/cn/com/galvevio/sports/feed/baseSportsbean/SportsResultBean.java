/*
 * Parses a JSON result whose status field is decoded by a nested SportsStatusBean.
 */
package cn.com.galvevio.sports.feed.baseSportsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;
import com.rentarex.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class SportsResultBean extends BaseJSONParserBean {

    @JsonReaderField
    public SportsStatusBean status;

    @Override
    public void decodeJSON(String jsonStr) throws Exception {
        // Null or empty input leaves status null; a missing key passes an empty string on to the
        // nested decoder.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            status = new SportsStatusBean();
            status.decodeJSON(jsonObject.optString("status"));
        }
    }
}
