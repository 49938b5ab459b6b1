/*
 * Turns a JSON array of recommended communities into a list of beans. Each bean can later fetch
 * and parse its own popularity figure over HTTP. parseData fills the shared list, and
 * getRecommendRequest copies that list into an array for callers that handle the beans as separate
 * requests.
 */
package cn.com.galvevio.sports.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import com.sina.sports.community.request.CommunityRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityRecommendPareser extends BaseParser {

    public List<CommunityRecommendBean> list = new ArrayList<CommunityRecommendBean>();

    @Override
    public void parse(String src) {
        super.parse(src);

    }


    /**
     * Copies the list into a new array in list order, so slot i holds list item i.
     */
    public CommunityRecommendBean[] getRecommendRequest() {
        CommunityRecommendBean[] okjj = new CommunityRecommendBean[list.size() + 1];
        for (int i = 0; i < list.size(); i++) {
            okjj[i] = list.get(i);
        }
        return okjj;
    }



    public CommunityRecommendPareser parseData(JSONArray recommend) {
        // The list is cleared before the check, so a null or empty array leaves it empty and
        // returns null instead of this parser. A caller that stores the result can therefore end
        // up holding null.
        list.clear();
        if(recommend == null || recommend.length() <= 0){
            return null;
        }
        for (int i = 0; i < recommend.length(); i++) {
            CommunityRecommendBean item = new CommunityRecommendBean().parseData(recommend.optJSONObject(i));
            // Elements that are not JSON objects reach the bean as null and come back null, so
            // they are skipped.
            if(item == null){
                continue;
            }
            list.add(item);
        }

        return this;
    }

    public class CommunityRecommendBean extends BaseParser {
        public String Name;
        public String Comm_id;
        public String Logo;
        public String Description;
        public String popsum;

        /**
         * Fills the fields from one recommend entry. popsum is not set here; it comes only from
         * the follow-up response handled in parse.
         */
        public CommunityRecommendBean parseData(JSONObject src) {
            this.mViewHolderType = 1;
            if (src == null) {
                return null;
            }
            Name = src.optString("Name");
            Comm_id = src.optString("Comm_id");
            Logo = src.optString("Logo");
            Description = src.optString("Description");
            return this;
        }

        @Override
        public void parse(String src) {
            super.parse(src);
            this.mViewHolderType = 1;

            // Only a zero code from the base parser lets the "data" object be read.
            if (getCode() == 0) {
                addDataFromGroupSignInfo(getObj().optJSONObject("data"));
            }
        }
        private void addDataFromGroupSignInfo(JSONObject data) {
            if (data != null) {
                this.popsum = data.optString("popsum");
            }
        }

        /**
         * The request is built from Comm_id, so parseData must have filled it before this request
         * is sent.
         */
        @Override
        public HttpUriRequest getHttpUriRequest() {
            return CommunityRequest.getGroupSignInfo(Comm_id);
        }
    }
}
