/*
 * Turns a schedule response into a list of TeamScheduleBean objects. The base class's parse runs
 * first, and only if it leaves code 0 is the "data" array read and each element mapped to a bean
 * appended to the list that getList returns. A JSONException sets code -1 and a missing array sets
 * code -3, so callers must check getCode before trusting the list.
 */
package com.lorlator.teamplayer.team.basketball.cba.schedule;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;
import com.lorlator.teamplayer.viewholder.holderbean.BaseRecentlyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbaScheduleParser extends BaseParser {
    /**
     * Filled only by parseJson and never cleared, so a second parse call on the same instance
     * appends to the earlier results.
     */
    private List<TeamScheduleBean> list;

    public CbaScheduleParser() {
        list = new ArrayList<>();
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            try {
                JSONObject obj = getObj();
                JSONArray jsonData = obj.optJSONArray("data");
                parseJson(jsonData);
            } catch (JSONException e) {
                setCode(-1);
            }
        }

    }

    private void parseJson(JSONArray jsonArray) throws JSONException {
        if (null == jsonArray) {
            setCode(-3);
            return;
        }
        // getJSONObject throws when an element is not an object, which ends the loop and turns
        // into code -1 in parse; beans added before that stay in the list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject scheduleObj = jsonArray.getJSONObject(i);
            TeamScheduleBean bean = new TeamScheduleBean();
            bean.away_name = scheduleObj.optString("VisitingTeamSSYPet");
            bean.away_url = scheduleObj.optString("VisitingTeamSSYAvatar");
            bean.home_name = scheduleObj.optString("HomeTeamSSYPet");
            bean.home_url = scheduleObj.optString("HomeTeamSSYAvatar");
            bean.mid = scheduleObj.optString("LivecastID");
            String date = scheduleObj.optString("dates");
            String time = scheduleObj.optString("time");
            String type = scheduleObj.optString("ScheduleTypeID");
            BaseRecentlyBean bean_ = new BaseRecentlyBean();
            // The raw ScheduleTypeID is replaced by whatever getMatchType returns for it, and that
            // value follows "CBA" in both labels.
            type = bean_.getMatchType(type);
            bean.time = time;
            bean.date = date;
            // substring(5) drops the first five characters, so a yyyy-MM-dd date becomes "MM-dd"
            // in the after-label.
            if(!TextUtils.isEmpty(date)){
                bean.date_type_after = date.substring(5) + " " + time + " CBA" + type;
                bean.date_type_before = "CBA" + type;
            } else {
                bean.date_type_after = time + " CBA" + type;
                bean.date_type_before = "CBA" + type;
            }
            // 比赛状态
            String status = scheduleObj.optString("Status");
            bean.status = status;
            // 比分
            String score = scheduleObj.optString("HomeTeamScore") + " : " + scheduleObj.optString("VisitingTeamScore");
            bean.score = score;
            list.add(bean);
        }
    }

    public List<TeamScheduleBean> getList() {
        return list;
    }
}
