/*
 * Collects news items from the news and zt arrays under data into one list. parse runs the base
 * decoding, then parseJson clears the list and calls prserData, which passes each present array to
 * parseItemJson. Any exception in that chain sets the code to -3, and so does a missing root or
 * data object.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TendencNewsParser extends BaseParser {
    private ArrayList<NewsDataItemBean> mList = new ArrayList<NewsDataItemBean>();

    public TendencNewsParser() {
    }

    private void parseJson(final JSONObject jobj) throws Exception {
        // Clearing first keeps a re-parse from mixing in old items. A failure part-way leaves only
        // the items read before it.
        mList.clear();
        if (jobj == null) {
            setCode(-3);
            return;
        }
        prserData(jobj);
    }

    public ArrayList<NewsDataItemBean> getNewsList() {
        return mList;
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            try {
                parseJson(getObj());
            } catch (Exception e) {
                setCode(-3);
            }
        }
    }

    /**
     * 解析新闻条目数组
     *
     * @param array 需要解析的数据
     */
    protected void parseItemJson(final JSONArray array) throws Exception {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            NewsDataItemBean item2 = new NewsDataItemBean();
            // An element that is not an object makes item null, and the resulting exception is
            // caught in parse, which sets code -3.
            item2.decodeJSON(item.toString());
            mList.add(item2);
        }
    }

    /**
     * 解析data
     */
    protected void prserData(final JSONObject jobj) throws Exception {

        JSONObject tempJobj = jobj.optJSONObject("data");
        if (tempJobj == null) {
            setCode(-3);
            return;
        }
        if (tempJobj.has("news")) {
            parseItemJson(tempJobj.optJSONArray("news"));
        }
        // zt items are appended after the news items in the same list, so the list order is news
        // first, then zt.
        if (tempJobj.has("zt")) {
            parseItemJson(tempJobj.optJSONArray("zt"));
        }

    }

}
