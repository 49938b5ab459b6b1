/*
 * Parses a message-flow response string into since_id, msg_type and a list of MbRequestResultItem.
 * Each item is built with the response-level msg_type, which decides which of its fields are read.
 */
package com.sina.wbsupergroup.display.messagebox.model;

import androidx.annotation.Keep;

import com.sina.weibo.wcff.exception.ParseException;
import com.sina.weibo.wcff.network.base.GsonResultParser;
import com.sina.weibo.wcff.network.parser.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Parser(GsonResultParser.class)
@Keep
public class MbRequestResult {

    public String since_id;
    public String msg_type;
    public ArrayList<MbRequestResultItem> msg_data;

    public static MbRequestResult parse(String responseString) throws ParseException {
        MbRequestResult result = new MbRequestResult();
        // A null string fails with ParseException, and malformed JSON is wrapped in ParseException
        // the same way.
        if (responseString == null) {
            throw new ParseException("response is empty");
        }

        JSONObject jsonStr = null;
        try {
            jsonStr = new JSONObject(responseString);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
        result.since_id = jsonStr.optJSONObject("info").optString("since_id");
        result.msg_type = jsonStr.optJSONObject("info").optString("msg_type");
        // Starts empty, so a response without msg_data gives an empty list rather than null. For
        // example, three objects in msg_data give three items, in the same order.
        result.msg_data = new ArrayList<>();
        JSONArray msgDataArray = jsonStr.optJSONArray("msg_data");
        if (msgDataArray != null) {
            int length = msgDataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = msgDataArray.optJSONObject(i);
                MbRequestResultItem item = new MbRequestResultItem(object, result.msg_type);
                result.msg_data.add(item);
            }
        }
        return result;
    }

}
