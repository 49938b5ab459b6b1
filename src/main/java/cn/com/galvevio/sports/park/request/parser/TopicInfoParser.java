/*
 * Parses one topic's info. When the base code is 0, it builds a Topic from data with cid, name
 * from "pop", a title made by wrapping the name in '#', description and heat. A missing data
 * object sets code -3 and leaves topic null.
 */
package cn.com.galvevio.sports.park.request.parser;

import cn.com.galvevio.sports.park.bean.Topic;
import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class TopicInfoParser extends BaseParser {
    private Topic topic;

    private void parseData(JSONObject dataObj) {
        if (dataObj == null) {
            setCode(-3);
            return;
        }
        topic = new Topic();
        topic.setCid(dataObj.optString("cid"));
        topic.setName(dataObj.optString("pop"));
        // The name "NBA" gives "#NBA#", and an empty name gives "##".
        topic.setTitle(new StringBuilder(topic.getName()).insert(0,'#').append('#').toString());
        topic.setDesc(dataObj.optString("desc"));
        topic.setHot(dataObj.optString("hot"));
    }

    public Topic getTopic(){
        return topic;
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
