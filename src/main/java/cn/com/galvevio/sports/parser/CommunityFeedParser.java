/*
 * Reads a community feed response through Status and, on success, fills the feed bean from the
 * data string, the paging since_id and, when default_page exists, its object and page ids; it
 * returns itself, or null when the status is missing, has no result or is not a success.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.http.Status;

import org.json.JSONObject;

public class CommunityFeedParser implements AResponseParser<CommunityFeedParser> {


    @JsonReaderField
    public NewsFeedFocusBean data;

    public String sinceId;

    public String chaohuaObjId; //超话id
    public String chaohuaPageId; //超话页面id

    @Override
    public CommunityFeedParser parse(byte[] response, String requestUrl) throws Exception {
        Status st = Status.parse(response, requestUrl);
        if(st != null && st.result != null && st.isSuccess()){
            data = new NewsFeedFocusBean();
            data.decodeJSON(st.result.optString("data"));
            //为空时没有超话
            JSONObject object = st.result.optJSONObject("default_page");
            // Without default_page the two ids keep their earlier values, which are null on a new
            // instance.
            if(object != null){
                chaohuaObjId = object.optString("object_id");
                chaohuaPageId = object.optString("page_id");
            }
            sinceId = st.result.optString("since_id");
            return this;
        }
        return null;
    }
}
