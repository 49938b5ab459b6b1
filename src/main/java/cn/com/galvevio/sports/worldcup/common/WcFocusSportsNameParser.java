/*
 * Parses the all-players response into WcPlayerNameBean entries, but only when the base code is 0.
 * A JSONException is caught and printed, which keeps the entries parsed so far.
 */
package cn.com.galvevio.sports.worldcup.common;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.worldcup.bean.WcPlayerNameBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WcFocusSportsNameParser extends BaseParser {
    public ArrayList<WcPlayerNameBean> wcPlayerNameBeans = new ArrayList<>();

    @Override
    public void parse(String s) {
        super.parse(s);
        if (getCode() == 0) {
            try {
                parserInfo(getObj());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void parserInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("data")) {
            // "data" is read as text and parsed again, so either an array or a string that holds
            // an array is accepted.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                WcPlayerNameBean focusNameBean = new WcPlayerNameBean(jsonObj);
                wcPlayerNameBeans.add(focusNameBean);
            }
        }
    }
}
