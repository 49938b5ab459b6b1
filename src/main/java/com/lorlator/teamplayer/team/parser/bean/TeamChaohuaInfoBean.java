/*
 * Holds a name, picture and topic id read from a JSON object at construction. A null object leaves
 * all three null, and missing keys become empty strings.
 */
package com.lorlator.teamplayer.team.parser.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

/**
 * 球队超话信息
 */

public class TeamChaohuaInfoBean extends BaseBean {

    private String name;
    private String pic;
    private String topicId;

    public TeamChaohuaInfoBean(JSONObject obj) {
        if(null == obj){
            return;
        }
        name    = obj.optString("name");
        topicId = obj.optString("topic_id");
        pic     = obj.optString("pic");
    }


    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getTopicId() {
        return topicId;
    }
}
