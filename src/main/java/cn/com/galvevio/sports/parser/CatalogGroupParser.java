/*
 * Turns a response's data.group array into CatalogGroup objects once the base parse reports code
 * 0. Groups from repeated parses are appended to the same list.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogGroupParser extends BaseParser {
    private List<CatalogGroup> list = new ArrayList<>();

    private void parseData(JSONObject object) {
        if (object == null) return;
        parseGroup(object.optJSONArray("group"));
    }

    private void parseGroup(JSONArray array) {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            CatalogGroup catalogGroup = new CatalogGroup(obj);
            list.add(catalogGroup);
        }
    }

    public List<CatalogGroup> getList() {
        return list;
    }

    @Override
    public void parse(String obj) {
        super.parse(obj);
        if (getCode() == 0)
            parseData(getObj().optJSONObject("data"));
    }

    @Override
    public String readCache() {
        String cache = super.readCache();
        // An empty cache result is replaced by the bundled asset protocol/catalog_group, which is
        // then returned as the cache text.
        return TextUtils.isEmpty(cache) ? FileUtil.readAsset(SportsApp.getInstance(), "protocol/catalog_group") : cache;
    }
}
