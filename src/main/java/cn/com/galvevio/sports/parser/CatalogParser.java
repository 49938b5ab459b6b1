/*
 * Builds the catalog list from data.list in the response, one CatalogItem per array element.
 * readCache falls back to a catalog bundled in the app assets whenever the base cache returns null
 * or empty text.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.FileUtil;
import com.lorlator.bean.CatalogItem;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogParser extends BaseParser {

    /**
     * Final and never cleared, so repeated parse calls append to the same list.
     */
    private final List<CatalogItem> list = new ArrayList<CatalogItem>();

    private void parseData(JSONObject obj){
        if(obj == null)
            return;
        parseList(obj.optJSONArray("list"));
    }

    private void parseList(JSONArray array){
        if(array == null)
            return;
        int size = array.length();
        for(int i = 0;i<size;i++){
            JSONObject json = array.optJSONObject(i);
            // Entries that are not objects arrive as null and are still passed to the CatalogItem
            // constructor; they are not skipped.
            CatalogItem item = new CatalogItem(json);
            list.add(item);
        }
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // Only a code of 0 from the base parse fills the list; other codes leave it unchanged.
        if(getCode() == 0){
            this.parseData(getObj().optJSONObject("data"));
        }
    }

    public List<CatalogItem> getList(){
        return list;
    }

    @Override
    public String readCache() {
        String res = super.readCache();
        if(TextUtils.isEmpty(res)){
            res = FileUtil.getStringFromAsset(SportsApp.getContext(), "protocol/catalog");
        }
        return res;
    }
}
