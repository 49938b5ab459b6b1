/*
 * Parses recommended communities from a JSON array into beans. Each bean can then fetch its own
 * sign-info request, keyed by Comm_id, and fill popsum from that reply. getRecommendRequest hands
 * the beans out as an array of request-capable parsers.
 */
package cn.com.galvevio.sports.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import com.sina.sports.community.request.CommunityRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityRecommendParser extends BaseParser {

    public List<CommunityRecommendBean> list = new ArrayList<>();


    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);
    }


    public CommunityRecommendBean[] getRecommendRequest() {
        // The array is one longer than the list, so the final slot is always null. For example, 2
        // beans give a length of 3.
        CommunityRecommendBean[] bean = new CommunityRecommendBean[list.size() + 1];
        for (int i = 0; i < list.size(); i++) {
            bean[i] = list.get(i);
        }
        return bean;
    }


    public CommunityRecommendParser parseData(JSONArray jsonArray) {
        list.clear();
        // The list is cleared first, so a null or empty array leaves it empty and returns null.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            CommunityRecommendBean item = new CommunityRecommendBean().parseData(jsonArray.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return this;
    }

    public class CommunityRecommendBean extends BaseParser {
        public String Comm_id;
        public String Name;
        public String Logo;
        public String Description;
        //部落人气值
        public String popsum;

        public CommunityRecommendBean parseData(JSONObject json) {
            // The view-holder type is set before the null check, so it is 1 even on a bean whose
            // parse yields null.
            mViewHolderType = 1;
            if (json == null) {
                return null;
            }
            Name = json.optString("Name");
            Comm_id = json.optString("Comm_id");
            Logo = json.optString("Logo");
            Description = json.optString("Description");
            return this;
        }


        @Override
        public void parse(String jsonString) {
            // After the base parse, popsum is filled only when getCode() is 0, taken from the
            // reply's "data" object.
            super.parse(jsonString);
            mViewHolderType = 1;
            if (getCode() == 0) {
                addDataFromGroupSignInfo(getObj().optJSONObject("data"));
            }
        }

        private void addDataFromGroupSignInfo(JSONObject data) {
            if (data != null) {
                popsum = data.optString("popsum");
            }
        }

        @Override
        public HttpUriRequest getHttpUriRequest() {
            // Comm_id comes from parseData, which must run before this request is built.
            return CommunityRequest.getGroupSignInfo(Comm_id);
        }
    }
}
