/*
 * Turns a topic article list response into ChaohuaItemBean entries, a header title and an optional
 * more-link schema. parse first checks the Status read from the raw bytes, then walks the nested
 * data.data array and decodes each object through ChaohuaItemBean.decodeJSON. It returns itself on
 * success. It returns null when the status fails or when the inner data object or list is missing
 * or empty.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 超话文章列表的解析器
 */

public class ChaohuaItemParser implements AResponseParser<ChaohuaItemParser> {

    /**带上标题的头部item*/
    public String title;

    public String schema;

    /**
     * Created in the constructor and appended to by parse, so reusing one instance adds to its
     * earlier items.
     */
    public List<ChaohuaItemBean> chaohuaList;

    public ChaohuaItemParser (){
        super();
        chaohuaList =new ArrayList<ChaohuaItemBean>();
    }

    @Override
    public ChaohuaItemParser parse(byte[] bytes, String s) throws Exception {
        Status status = Status.parse(bytes, s);
        // A null status, a missing result or an unsuccessful status returns null instead of this
        // parser.
        if(status==null || status.result == null || !status.isSuccess()){
            return null;
        }
        JSONObject jsonObject = status.result.optJSONObject("data");
        if(jsonObject==null){
            return null;
        }
        JSONArray itemArr = jsonObject.optJSONArray("data");
        // An empty or absent list returns null before title and schema are read, so both stay
        // unset.
        if(itemArr==null || itemArr.length()==0){
            return null;
        }
        int size = itemArr.length();
        for (int i = 0; i < size; i++) {
            JSONObject tmpItem = itemArr.optJSONObject(i);
            if(tmpItem==null){
                continue;
            }
            ChaohuaItemBean tmpChaohuaItem =new ChaohuaItemBean();
            // Each item is turned back into text because decodeJSON takes a string. Any exception
            // from decoding propagates out of parse.
            tmpChaohuaItem.decodeJSON(tmpItem.toString());
            chaohuaList.add(tmpChaohuaItem);
        }
        title = jsonObject.optString("title");
        JSONObject sch = jsonObject.optJSONObject("more");
        // data.more may be absent; the schema then stays null and the parsed items are kept.
        if (sch != null) {
            schema = sch.optString("schema");
        }
        return this;
    }

    /**
     * Decodes one list entry, keeping its topic name, its image and the title of its first tag.
     */
    public static class ChaohuaItemBean extends BaseJSONParserBean{
        public String topicName;
        public String image;
        public String subtitle;
        public String category;
        public String link;
        public String tagline;
        public String tagTitle;
        @Override
        public void decodeJSON(String s) throws Exception {
            // Empty text returns without setting any field.
            if(TextUtils.isEmpty(s)){
                return;
            }
            JSONObject jsonObject=new JSONObject(s);
            jsonObject.optString("page_id");

            topicName = jsonObject.optString("topic_name");
            image = jsonObject.optString("image");
            JSONArray tags = jsonObject.optJSONArray("tags");
            // Only the first tag counts. An empty tags array, or a first entry that is not an
            // object, leaves tagTitle null.
            if(tags!=null && tags.length()>0){
                JSONObject tag = tags.optJSONObject(0);
                if(tag!=null){
                    tagTitle = tag.optString("title");
                }
            }

        }
    }

}
