/*
 * Parses a list of topics from the data.pop array into Topic objects with cid, name, '#'-wrapped
 * title, description, heat and position. A missing data object, or an absent or empty array, sets
 * code -3; entries that are not objects are skipped.
 */
package cn.com.galvevio.sports.park.request.parser;

import cn.com.galvevio.sports.park.bean.Topic;
import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListParser extends BaseParser {
    /**
     * Filled only by parseData and stays empty when the code is not 0.
     */
    private List<Topic> topicList = new ArrayList<>();

    private void parseData(JSONObject dataObj) {
        if (dataObj == null) {
            setCode(-3);
            return;
        }
        // Each array entry carries its own "pop" field, which becomes the topic name.
        JSONArray bannerArray = dataObj.optJSONArray("pop");
        if (bannerArray == null || bannerArray.length() == 0) {
            setCode(-3);
            return;
        }
        for (int i = 0; i < bannerArray.length(); i++) {
            JSONObject root = bannerArray.optJSONObject(i);
            if (root == null) {
                continue;
            }
            Topic topic = new Topic();
            topic.setCid(root.optString("cid"));
            topic.setName(root.optString("pop"));
            // Wrapped the same way as in TopicInfoParser, so "NBA" gives "#NBA#".
            topic.setTitle(new StringBuilder(topic.getName()).insert(0,'#').append('#').toString());
            topic.setDesc(root.optString("desc"));
            topic.setHot(root.optString("hot"));
            topic.setPos(root.optString("pos"));
            topicList.add(topic);
        }
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if(getCode() == 0){
            JSONObject dataObj = getObj().optJSONObject("data");
            parseData(dataObj);
        }
    }
}
