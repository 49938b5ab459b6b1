package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class IntergrationBean {

    public String exp_point;//经验
    public String today_point;//今日获得积分
    public String consume_point;//消费积分
    public String deduct_point;//扣除积分
    public String current_point;//当前积分
    public String all_continuous_days; //签到总天数
    public String track_id;//跟踪id
    public String point;

    public void parserInterationItem(JSONObject jo) {
        // A null object leaves all fields null.
        if (jo != null) {
            exp_point = jo.optString("exp_point");
            today_point = jo.optString("today_point");
            consume_point = jo.optString("consume_point");
            deduct_point = jo.optString("deduct_point");
            current_point = jo.optString("current_point");
            all_continuous_days = jo.optString("all_continuous_days");
            track_id = jo.optString("track_id");

        }
    }
}
