/*
 * Turns a hot-search response into public fields and lists. parse hands the raw bytes to
 * Status.parse, stops on a missing or failed status, and otherwise passes the "data" object to
 * parseData, which fills each field from its own optional section. Callers read the results
 * straight from the public fields after parse returns this; a failed status shows up only through
 * getResponseCode and getResponseMessage. Nothing resets the fields between calls, so reusing one
 * instance mixes data from several responses in the lists that are appended to.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSearchParser implements AResponseParser<HotSearchParser> {

    /**
     * Set only when the status reports failure; after a successful parse it keeps its default of 0
     * and the message stays null.
     */
    private int responseCode;
    private String responseMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public SearchKeywordInfo top;
    /**
     * Replaced with a new list whenever the response has a "keywords" key, so a second parse drops
     * earlier keywords; when the key is absent the old list stays.
     */
    public ArrayList<SearchKeywordInfo> keywords = new ArrayList<>();
    /**
     * Becomes true only when hotcomment.display is the exact string "1"; values such as "0",
     * "true" or an empty string give false, and an absent key leaves the previous value.
     */
    public boolean displayHotComment = false;
    public String hotCommentPic;
    public String hotCommentPicLight;
    public String hotCommentPicDark;
    /**
     * Unlike keywords, this list and currentHotNewsArray are only appended to and never recreated,
     * so entries from every parse on the same instance pile up.
     */
    public ArrayList<SearchInfo> searchInfoArray = new ArrayList<>();
    public ArrayList<NewsDataItemBean> currentHotNewsArray = new ArrayList<>();

    private void parseData(JSONObject data){
        // Each section is guarded by has() and then by a null check, because optJSONObject also
        // returns null when the key holds a value of another type; a missing field inside "top"
        // becomes an empty string through optString.
        if(data.has("top")){
            JSONObject topJSONObject = data.optJSONObject("top");
            if(topJSONObject != null){
                String keyWord = topJSONObject.optString("keyword");
                String scheme = topJSONObject.optString("schema");
                String photoUrl = topJSONObject.optString("icon");
                top = new SearchKeywordInfo(keyWord, scheme, photoUrl);
            }
        }

        if(data.has("keywords")){
            keywords = new ArrayList<>();
            JSONArray keywordsArray = data.optJSONArray("keywords");
            if(keywordsArray != null){
                for(int i = 0, size = keywordsArray.length(); i < size; i++){
                    JSONObject keywordJSONObject = keywordsArray.optJSONObject(i);
                    if(keywordJSONObject != null){
                        String keyword = keywordJSONObject.optString("keyword");
                        String scheme = keywordJSONObject.optString("schema");
                        String photoUrl = keywordJSONObject.optString("icon");
                        SearchKeywordInfo tempKeyword = new SearchKeywordInfo(keyword, scheme, photoUrl);
                        keywords.add(tempKeyword);
                    }
                }
            }
        }

        if(data.has("hotcomment")){
            JSONObject commentObject = data.optJSONObject("hotcomment");
            if(commentObject != null){
                if(commentObject.has("display")){
                    displayHotComment = "1".equals(commentObject.optString("display"));
                }
                if(commentObject.has("picurl")){
                    hotCommentPic = commentObject.optString("picurl");
                }
                if(commentObject.has("picurl_light")){
                    hotCommentPicLight = commentObject.optString("picurl_light");
                }
                if(commentObject.has("picurl_dark")){
                    hotCommentPicDark = commentObject.optString("picurl_dark");
                }
            }
        }

        if(data.has("searchInfo")){
            // This local shadows the field of the same name, which is why the add below goes
            // through this.searchInfoArray.
            JSONArray searchInfoArray = data.optJSONArray("searchInfo");
            if(searchInfoArray != null && searchInfoArray.length() > 0){
                int size = searchInfoArray.length();
                for(int i=0; i<size; i++){
                    JSONObject tempObj = searchInfoArray.optJSONObject(i);
                    if(tempObj != null){
                        SearchInfo searchInfo = new SearchInfo();
                        searchInfo.showKey = tempObj.optString("show_key");
                        searchInfo.searchKey = tempObj.optString("search_key");
                        this.searchInfoArray.add(searchInfo);
                    }
                }
            }
        }

        if(data.has("currentHot")){
            JSONObject currentHotObj = data.optJSONObject("currentHot");
            if(currentHotObj != null && currentHotObj.has("data")){
                JSONArray currentHotArray = currentHotObj.optJSONArray("data");
                if(currentHotArray != null && currentHotArray.length() > 0){
                    int size = currentHotArray.length();
                    for(int i=0; i<size; i++){
                        // Each element gets a fresh bean decoded from the element's text form; the
                        // bean is added only after decodeJSON succeeds, so a throwing item is
                        // printed and left out while the rest of the list is still read.
                        NewsDataItemBean itemBean = new NewsDataItemBean();
                        try {
                            itemBean.decodeJSON(currentHotArray.optString(i));
                            currentHotNewsArray.add(itemBean);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    @Override
    public HotSearchParser parse(byte[] content, String charset) throws Exception
    {
        // A null status or a null result makes parse return null rather than this, so callers must
        // handle a null parser as well as the response code.
        Status status = Status.parse(content, charset);
        if(status == null || status.result == null)
            return null;
        if(!status.isSuccess()){
            this.responseCode = status.code;
            this.responseMessage = status.msg;
            return this;
        }
        // A successful status without a "data" object still returns this, with nothing filled in.
        JSONObject dataJSONObject = status.result.optJSONObject("data");
        if(dataJSONObject != null){
            parseData(dataJSONObject);
        }
        return this;
    }
    /**
     * Holder for one keyword entry; the constructor stores the JSON "keyword", "schema" and "icon"
     * values in that order.
     */
    public static class SearchKeywordInfo implements Serializable{

        public String keyword;
        public String schema;
        public String icon;

        public SearchKeywordInfo(String keyWord, String scheme, String photoUrl){
            this.keyword = keyWord;
            this.schema = scheme;
            this.icon = photoUrl;
        }
    }

    public static class SearchInfo{
        public String showKey;
        public String searchKey;
    }
}
