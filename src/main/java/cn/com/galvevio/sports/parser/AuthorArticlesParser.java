/*
 * Collects an author's articles from the response's data array into a list of AuthorArticleItem,
 * and each item fills itself through its own parserData.
 */
package cn.com.galvevio.sports.parser;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorArticlesParser  extends BaseParser {

    /**
     * Created once and never cleared, so a second parse on the same parser appends to the earlier
     * items.
     */
    private List<AuthorArticleItem> list = new ArrayList<AuthorArticleItem>();

    public List<AuthorArticleItem> getData(){
        return list;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // Any response object is enough to go on, since the base code is not checked here; no
        // object at all gives code -1.
        if(getObj() != null) {
            Config.d(data);
            JSONObject obj = getObj();
            parserData(obj.optJSONArray("data"));
        }else{
            setCode(-1);
        }
    }

    private void parserData(JSONArray array){
        // A missing or empty array sets -3. Entries that are not objects are skipped without
        // changing the code.
        if(array == null || array.length() == 0){
            setCode(-3);
            return;
        }
        JSONObject json = null;
        AuthorArticleItem item = null;
        int size = array.length();
        for(int i = 0; i < size; i++){
            json = array.optJSONObject(i);
            if(json == null)
                continue;
            item = new AuthorArticleItem();
            item.parserData(json);
            list.add(item);
        }
    }
}
