/*
 * parse reads the three counters with optInt, so a missing or non-numeric field becomes 0 instead
 * of throwing.
 */
package cn.com.galvevio.sports.integation;

import org.json.JSONObject;

/**
 * A points (tili) answer: point is the user's total, current_point what this action earned,
 * all_continuous_days the check-in run.
 */
public class IntegrationBean {
    public int point;
    public int current_point;
    public int all_continuous_days;

    void parse(JSONObject data) {
        point = data.optInt("point");
        current_point = data.optInt("current_point");
        all_continuous_days = data.optInt("all_continuous_days");
    }
}
