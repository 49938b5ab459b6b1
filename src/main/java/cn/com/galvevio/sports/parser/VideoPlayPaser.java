/*
 * Turns the "data" array of a zero-code answer into DisplayItem rows of type 1. Each row wraps a
 * DisplayNews filled by parseVideoCollect.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayPaser extends BaseParser {
    private List<DisplayItem> list = new ArrayList<>();

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONArray array = getObj().optJSONArray("data");
            this.parseData(array);
        }
    }

    private void parseData(JSONArray jsonArray) {
        // A missing or empty array sets code -3 and a no-content message, so callers that check
        // the code see the empty case.
        if (jsonArray == null || jsonArray.length()==0) {
            setCode(-3);
            setMsg("暂时没有相关内容");
        }
        // The list is replaced, not appended to, so each parse that reaches this point holds only
        // its own items.
        list = new ArrayList<>();
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObject = jsonArray.optJSONObject(i);
            DisplayNews newsmodel = new DisplayNews();
            newsmodel.parseVideoCollect(jObject);
            list.add(new DisplayItem(1, newsmodel));
        }
    }

    public List<DisplayItem> getList() {
        return list;
    }
}
