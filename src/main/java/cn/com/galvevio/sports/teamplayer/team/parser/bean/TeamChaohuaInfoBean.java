/*
 * Holds a topic's name, id and picture, read from a JSON object by the constructor, which maps the
 * key topic_id to topicId. A null object leaves all three fields null, while absent keys give
 * empty strings.
 */
package cn.com.galvevio.sports.teamplayer.team.parser.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

/**
 * 球队超话
 */
public class TeamChaohuaInfoBean extends BaseBean {
    private String name;//超话名字
    private String topicId;//超话id
    private String pic;//头像

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getTopicId() {
        return topicId;
    }

    public TeamChaohuaInfoBean(JSONObject object) {
        if (object == null) {
            return;
        }
        name = object.optString("name");
        topicId = object.optString("topic_id");
        pic = object.optString("pic");
    }
}
