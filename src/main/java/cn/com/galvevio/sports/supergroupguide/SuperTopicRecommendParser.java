/*
 * Turns the recommend response into an ordered map from each entry's tag to its list of super
 * topics. Parsing happens only for a zero code with a JSON object, and entries whose list is
 * missing or empty are dropped.
 */
package cn.com.galvevio.sports.supergroupguide;

import cn.com.galvevio.sports.personal.SuperTopicBean;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperTopicRecommendParser extends BaseParser {

    /**
     * A LinkedHashMap keeps tags in response order, which the guide fragment's position-based tab
     * lookup relies on. A repeated tag replaces the earlier list but keeps its first position.
     */
    private Map<String, List<SuperTopicBean>> superTopicBeanMap = new LinkedHashMap<>();


    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);

        if (getCode() == 0 && getObj() != null) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    private void parseData(JSONArray data) {
        if (data == null || data.length() <= 0) {
            return;
        }

        try {
            for (int i = 0, size = data.length(); i < size; ++i) {
                JSONObject json = data.getJSONObject(i);
                if (json == null) {
                    continue;
                }

                // A missing tag becomes the empty string key.
                String key = json.optString("tag");
                JSONArray topicArray = json.optJSONArray("list");
                if (topicArray == null || topicArray.length() <= 0) {
                    continue;
                }

                List<SuperTopicBean> list = new ArrayList<>();
                for (int j = 0; j < topicArray.length(); ++j) {
                    JSONObject topicJson = topicArray.getJSONObject(j);
                    SuperTopicBean topicBean = new SuperTopicBean();
                    topicBean.parse(topicJson);
                    list.add(topicBean);
                }

                superTopicBeanMap.put(key, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String, List<SuperTopicBean>> getSuperTopicBeanMap() {
        return superTopicBeanMap;
    }
}
