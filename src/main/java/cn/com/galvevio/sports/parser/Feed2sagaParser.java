/*
 * Maps news tab ids (lid) to API addresses. parseResult keeps the response's "data" object.
 * decodeForSagaTab then turns each key of that object, or of a given JSON string, into a SagaTab
 * and replaces the list. parseApi looks up a tab's api by lid. readCache falls back to a bundled
 * asset when the base cache is empty. decodeForSagaTab must run before parseApi, which returns ""
 * while the list is empty.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import custom.android.util.FileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Feed2sagaParser extends BaseParser {

    /**
     * Null until parseResult sees a "data" key; until then, decodeForSagaTab() with no argument
     * does nothing.
     */
    private JSONObject dataJson = null;
    private List<SagaTab> sagaTabList = new ArrayList<>();

    public class SagaTab {
        public String name = "";
        public String api = "";
        public String lid = "";
        public String desc = "";
    }

    @Override
    public void parse(String string) {
        super.parse(string);
    }

    @Override
    protected void parseResult(JSONObject obj) {
        super.parseResult(obj);
        if(obj.has("data")){
            dataJson = obj.optJSONObject("data");
        }
    }

    /**
     * Scans the whole list without stopping, so when several tabs share a lid, the last one's api
     * is returned. An empty or unmatched lid gives "".
     */
    public String parseApi(String lid){
        String ret="";
        if(!TextUtils.isEmpty(lid) && sagaTabList!=null && sagaTabList.size()>0){
            for(SagaTab sagaTab:sagaTabList){
                if( sagaTab!=null && sagaTab.lid.equals(lid)){
                    ret = sagaTab.api;
                }
            }
        }
        return  ret;
    }

    @Override
    public String readCache() {
        String cache = super.readCache();
        if (TextUtils.isEmpty(cache)) {
            cache = FileUtil.getFromAsset(SportsApp.getContext(), "protocol/newstabs_maping");
        }
        return cache;
    }

    public void decodeForSagaTab(){
        decodeForSagaTab(dataJson);
    }

    public void decodeForSagaTab(String string){
        if(!TextUtils.isEmpty(string)){
            try {
                JSONObject jsonObject = new JSONObject(string);
                decodeForSagaTab(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void decodeForSagaTab(final JSONObject jsonObject){
        if(jsonObject != null) {
            Iterator<String>keys = jsonObject.keys();
            if(keys != null) {
                // The list is cleared only once keys are available, so null or unparsable input
                // leaves the previous list intact.
                sagaTabList.clear();
                while(keys.hasNext()){
                    final String tmpKey = keys.next();
                    if(!TextUtils.isEmpty(tmpKey)){
                        // Keys whose values are not JSON objects are skipped; missing fields
                        // become "" through optString.
                        final JSONObject tmpObject = jsonObject.optJSONObject(tmpKey);
                        if(tmpObject != null){
                            final SagaTab sagaTab = new SagaTab();
                            sagaTab.name = tmpKey;
                            sagaTab.api  = tmpObject.optString("api");
                            sagaTab.desc = tmpObject.optString("desc");
                            sagaTab.lid  = tmpObject.optString("lid");
                            sagaTabList.add(sagaTab);
                        }
                    }
                }
            }
        }
    }
}
