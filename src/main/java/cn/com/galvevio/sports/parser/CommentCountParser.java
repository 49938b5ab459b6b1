/*
 * Reads per-item comment counts from the "count" object of a successful answer and builds one
 * CommentCountItem per id given to the constructor, in the constructor's order. getShow and
 * getTotal report only the first id's counts.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.log.DebugLog;

public class CommentCountParser extends BaseParser {

    /**
     * The ids in the order the list is built; an empty array gives an empty list, and then getShow
     * and getTotal return 0.
     */
    private final String[] mNewsList;
    private List<CommentCountItem> list = null;

    public CommentCountParser(final String... mNewsList) {
        this.mNewsList = mNewsList;
        int len = mNewsList.length;
        for (int i = 0; i < len; i++) {
            String id = mNewsList[i];
            DebugLog.log("id:" + id);
        }
    }

    @Override
    public void parse(final String data) {
        super.parse(data);
        DebugLog.log(data);
        DebugLog.log(getCode());
        // code is SUCCESS only if parseStatus read status code 0, and in that case obj has been
        // replaced by the result object.
        if (SUCCESS == getCode()) {
            DebugLog.log("Success == getCode()");
            // "count" is therefore looked up inside "result", not at the top level of the answer.
            JSONObject count = getObj().optJSONObject("count");
            parseCount(count);
        }
    }

    private void parseCount(final JSONObject obj) {
        DebugLog.log("parseCount");
        if (null == obj) {
            DebugLog.log("null == obj");
            return;
        }
        DebugLog.log("parseCount");
        int len = mNewsList.length;
        DebugLog.log("len:" + len);
        list = new ArrayList<CommentCountItem>(len);
        for (String id : mNewsList) {
            DebugLog.log("id:" + id);
            CommentCountItem item = new CommentCountItem();
            // An id absent from "count" passes null to parse. The item is still added, so list
            // positions match mNewsList.
            JSONObject data = obj.optJSONObject(id);
            item.parse(data);
            list.add(item);
        }

    }

    public List<CommentCountItem> getList() {
        return list;
    }

    /**
     * Returns 0 when there are no ids or no parsed list; when there are several ids, only the
     * first one counts.
     */
    public int getShow() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.get(0).getShow();
    }

    public int getTotal() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.get(0).getTotal();
    }

}
