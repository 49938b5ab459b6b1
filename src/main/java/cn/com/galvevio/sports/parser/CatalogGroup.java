/*
 * Builds one catalog group from JSON, keeping its lable and count and turning each entry of the
 * "list" array into a CatalogItem. A null object or a missing array leaves the item list empty,
 * not null; a non-object entry is passed on as null.
 */
package cn.com.galvevio.sports.parser;

import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogGroup extends BaseBean{
    private String lable;
    private int count;
    private List<CatalogItem> catalogItems=new ArrayList<>();
    public CatalogGroup(JSONObject obj) {
        if(obj==null) return;
        lable=obj.optString("lable");
        count=obj.optInt("count");
        JSONArray jsonArray=obj.optJSONArray("list");
        if(jsonArray==null) return;
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.optJSONObject(i);
            CatalogItem catalogItem=new CatalogItem(jsonObject);
            catalogItems.add(catalogItem);
        }

    }

    public List<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public int getCount() {
        return count;
    }

    public String getLable() {
        return lable;
    }
}
