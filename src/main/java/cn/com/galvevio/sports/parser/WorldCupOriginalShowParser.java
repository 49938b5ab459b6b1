/*
 * Turns each element of a successful response's "data" array into two consecutive items, first
 * built with true and then with false from the same object, so n elements give 2n entries. A
 * missing or empty array sets code -3 with a message and leaves the list empty.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界杯原创
 */
public class WorldCupOriginalShowParser extends BasicParser {

    /**
     * Protected together with parseData, so subclasses can fill or read the list directly.
     */
    protected List<WorldCupOriginalShowItem> originalShow_List = new ArrayList<WorldCupOriginalShowItem>(0);

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    /**
     * 处理数据
     */
    protected void parseData(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            setCode(-3);
            setMsg("暂时没有相关内容");
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);

            WorldCupOriginalShowItem item = new WorldCupOriginalShowItem(true,obj);
            originalShow_List.add(item);
            WorldCupOriginalShowItem item1 = new WorldCupOriginalShowItem(false,obj);
            originalShow_List.add(item1);
        }

    }

    public List<WorldCupOriginalShowItem> getOriginalShow_List() {
        return originalShow_List;
    }
}
