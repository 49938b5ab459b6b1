/*
 * Turns a schedule response into TeamScheduleBean rows. parse lets the base parser read the
 * response, and only when its code is 0 walks the "data" array, appending one bean per element to
 * the list that getList returns. A missing array sets code -3 and a JSONException sets code -1, so
 * callers check getCode before reading the list.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.schedule;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.BaseRecentlyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbaScheduleParser extends BaseParser {

    /**
     * Filled only by parseJson and never cleared, so parsing a second response appends to the
     * first one's rows.
     */
    private List<TeamScheduleBean> list = new ArrayList<>();

    @Override
    public void parse(String str) {
        super.parse(str);
        if (getCode() == 0) {
            try {
                parseJson(getObj().optJSONArray("data"));
            } catch (JSONException e) {
                setCode(-1);
            }

        }
    }

    private void parseJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            setCode(-3);
            return;
        }
        JSONObject item;
        TeamScheduleBean abstractBean;
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws on a non-object element; rows built before that element stay in
            // the list while parse sets code -1.
            item = jsonArray.getJSONObject(i);
            abstractBean = new TeamScheduleBean();
            abstractBean.away_name = item.optString("VisitingTeamSSYPet");
            abstractBean.away_url = item.optString("VisitingTeamSSYAvatar");
            abstractBean.home_name = item.optString("HomeTeamSSYPet");
            abstractBean.home_url = item.optString("HomeTeamSSYAvatar");
            abstractBean.mid = item.optString("LivecastID");//赛程的id为livecastId
            String dates = item.optString("dates");
            String time = item.optString("time");
            String matchName = item.optString("ScheduleTypeID");
            BaseRecentlyBean recentlyBean = new BaseRecentlyBean();
            // The raw ScheduleTypeID is replaced by the label BaseRecentlyBean.getMatchType
            // returns for it, and that label follows "CBA" in both display strings.
            matchName = recentlyBean.getMatchType(matchName);
            abstractBean.time = time;
            abstractBean.date = dates;
            if (!TextUtils.isEmpty(dates)) {
                // substring(5) drops the first five characters, so a date shaped like yyyy-MM-dd
                // keeps only MM-dd ahead of the time.
                abstractBean.date_type_after = dates.substring(5) + " " + time + " CBA" + matchName;
                abstractBean.date_type_before = "CBA" + matchName;
            } else {
                abstractBean.date_type_after = time + " CBA" + matchName;
                abstractBean.date_type_before = "CBA" + matchName;
            }
            abstractBean.status = item.optString("Status");
            abstractBean.score = item.optString("HomeTeamScore") + " : " + item.optString("VisitingTeamScore");
            list.add(abstractBean);
        }
    }

    public List<TeamScheduleBean> getList() {
        return list;
    }
}
