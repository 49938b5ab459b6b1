/*
 * Parses a short video list response: after the base parse, each element of the top-level "data"
 * array becomes a ShortVideoItem filled by parserVideoData.
 */
package cn.com.galvevio.sports.parser;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class ShortVideoParser extends BaseParser {
    private List<ShortVideoItem> mData;


    private void parseData(JSONObject refer) {
        if (refer == null) {
            return;
        }

        // The list is created here only for a non-null body, so getData stays null otherwise. It
        // is a fresh list, and it stays empty when "data" is absent or empty.
        mData = new ArrayList<>();

        JSONArray array = refer.optJSONArray("data");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                ShortVideoItem item = new ShortVideoItem();
                // A non-object element still adds an item, left at its defaults.
                item.parserVideoData(array.optJSONObject(i));
                mData.add(item);
            }
        }


    }

    public List<ShortVideoItem> getData() {
        return mData;
    }


    @Override
    public void parse(String data) {
        super.parse(data);
        Config.d("///data//: " + data);

        parseData(getObj());
    }

}
