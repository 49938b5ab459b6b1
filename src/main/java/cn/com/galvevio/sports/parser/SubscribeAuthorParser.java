/*
 * Builds subscribed-author items from the data array of a response and tags each with the id given
 * to the constructor. parse lets the base class decode the text, then reads data from the
 * resulting object. getData returns the accumulated list.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.config.bean.SubscribeAuthorItem;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeAuthorParser extends BaseParser {

    private String weiboId;
    /**
     * The list is created once and only appended to, so parsing twice with one instance keeps the
     * earlier items.
     */
    private List<SubscribeAuthorItem> list = new ArrayList<>();

    public SubscribeAuthorParser(String weiboId) {
        this.weiboId = weiboId;
    }

    private void parserData(JSONArray jsonArray) {
        int length = jsonArray == null ? 0 : jsonArray.length();
        if (length == 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Elements that are not objects are skipped rather than added as empty items.
            if(jsonObject != null) {
                SubscribeAuthorItem item = new SubscribeAuthorItem();
                item.parserData(weiboId, jsonObject);
                list.add(item);
            }
        }
    }

    public List<SubscribeAuthorItem> getData() {
        return list;
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getObj() != null) {
            JSONObject root = getObj();
            Config.d(result);
            parserData(root.optJSONArray("data"));
        } else {
            // When no object was decoded, the code is set to -1 and the list is left as it was.
            setCode(-1);
        }
    }
}
