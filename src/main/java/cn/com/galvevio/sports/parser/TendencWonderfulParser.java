/*
 * Parses a response's data array into a list of NewsDataItemBean, decoding each item from its own
 * JSON text. parse runs only after the base parse reports code 0, and any exception turns the code
 * into -3.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TendencWonderfulParser extends BaseParser {
    private ArrayList<NewsDataItemBean> mList = new ArrayList<>();

    @Override
    public void parse(String jsonStr) {
        super.parse(jsonStr);
        if (getCode() == 0) {
            try {
                JSONObject jsonObject = getObj();
                parseJson(jsonObject);
            } catch (Exception e) {
                setCode(-3);
            }
        }
    }

    private void parseJson(JSONObject jsonObject) throws Exception {
        // Clearing first makes each parse replace the list rather than append to it.
        mList.clear();
        if (jsonObject == null) {
            setCode(-3);
            return;
        }

        JSONArray dataJa = jsonObject.optJSONArray("data");
        parseItemJson(dataJa);
    }

    protected void parseItemJson(JSONArray dataJa) throws Exception {
        if (dataJa != null) {
            for (int i = 0; i < dataJa.length(); i++) {
                // A non-object element gives null here, so toString throws. parse catches this and
                // sets -3, leaving the items added before it in the list.
                JSONObject jo = dataJa.optJSONObject(i);
                NewsDataItemBean item = new NewsDataItemBean();
                item.decodeJSON(jo.toString());
                mList.add(item);
            }
        }
    }

    /**
     * This returns the live list itself, which the next parse clears and refills.
     */
    public ArrayList<NewsDataItemBean> getWonderfulList() {
        return mList;
    }
}
