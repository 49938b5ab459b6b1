/*
 * Builds a super-topic list on top of BaseParser. When the base code is 0 and an object is
 * present, its data array becomes SuperTopicBean entries and its more field becomes the jump URL.
 * Otherwise the code is set to -1. Both getters return what the last parse left.
 */
package cn.com.galvevio.sports.personal;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperTopicParser extends BaseParser {
    /**
     * Created lazily, so it stays null when the data array is missing or empty and callers get
     * null rather than an empty list.
     */
    private List<SuperTopicBean> superTopicBeanList = null;

    private String moreChaohuaJumpUrl = null;

    public String getMoreChaohuaJumpUrl() {
        return moreChaohuaJumpUrl;
    }

    public List<SuperTopicBean> getSuperTopicBeanList() {
        return superTopicBeanList;
    }

    private void parseData(JSONArray dataJSONArray) throws JSONException {
        if (null == dataJSONArray || dataJSONArray.length() <= 0) {
            return;
        }

        int size = dataJSONArray.length();
        for (int i = 0; i < size; i++) {
            // getJSONObject throws for a non-object element. The exception leaves parse through
            // its catch, keeping the entries added so far and skipping the more URL, with the code
            // still 0.
            JSONObject jsonObject = dataJSONArray.getJSONObject(i);
            if (null == jsonObject) {
                continue;
            }

            SuperTopicBean topicBean = new SuperTopicBean();
            topicBean.setId(jsonObject.optString("id"));
            topicBean.setIdStr(jsonObject.optString("idstr"));
            topicBean.setName(jsonObject.optString("name"));
            topicBean.setScreenName(jsonObject.optString("screen_name"));
            topicBean.setType(jsonObject.optString("type"));
            topicBean.setImageUrl(jsonObject.optString("profile_image_url"));
            topicBean.setUrl(jsonObject.optString("url"));
            topicBean.setDescription(jsonObject.optString("description"));
            if (null == superTopicBeanList) {
                superTopicBeanList = new ArrayList<SuperTopicBean>();
            }
            superTopicBeanList.add(topicBean);
        }
    }

    public void parse(String jsonStr) {
        super.parse(jsonStr);

        if (getCode() == 0) {
            try {
                JSONObject dataJson = getObj();
                if (dataJson != null) {
                    JSONArray jsonArray = dataJson.optJSONArray("data");
                    parseData(jsonArray);

                    // optString yields an empty string when more is absent.
                    moreChaohuaJumpUrl = dataJson.optString("more");
                } else {
                    setCode(-1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            setCode(-1);
        }
    }
}
