/*
 * Parses an NBA team schedule response into TeamScheduleBean rows and offers a helper that picks
 * the row a list should scroll to first. Unlike the football presenter, it builds logo paths from
 * team ids, and the league label is always NBA followed by the match type.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleParser extends BaseParser {

    //NBA

    public List<TeamScheduleBean> mList = new ArrayList<>();

    @Override
    public void parse(String s) {
        super.parse(s);
        // Any failure, whether a nonzero base code or a JSONException, leaves the code at -1.
        if (getCode() == 0) {
            try {
                JSONObject newsList = getObj().optJSONObject("data");
                parseJson(newsList);
            } catch (JSONException e) {
                setCode(-1);
            }
        } else {
            setCode(-1);
        }
    }

    private void parseJson(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        // getJSONArray throws when matchs is absent or is not an array; parse turns that into code
        // -1.
        JSONArray jsonArray = json.getJSONArray("matchs");
        if (jsonArray == null) {
            return;
        }
        // Clearing happens only after the array is found, so a failed lookup keeps the previous
        // rows.
        mList.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // getString throws for any missing key, so one incomplete match stops the loop with
            // code -1 and keeps the rows already added.
            String mid = jsonObject.getString("mid");
            String type = jsonObject.getString("type");
            String date = jsonObject.getString("date");
            String time = jsonObject.getString("time");
            String status = jsonObject.getString("status");
            String home_tid = jsonObject.getString("home_tid");
            String home_name = jsonObject.getString("home_name");
            String home_score = jsonObject.getString("home_score");
            String away_tid = jsonObject.getString("away_tid");
            String away_name = jsonObject.getString("away_name");
            String away_score = jsonObject.getString("away_score");
            String livecast_id = jsonObject.getString("livecast_id");

            TeamScheduleBean teamScheduleBean = new TeamScheduleBean();
            teamScheduleBean.mid = mid;
            teamScheduleBean.date = date;
            teamScheduleBean.time = time;
            teamScheduleBean.away_name = away_name;
            teamScheduleBean.home_name = home_name;
            // The away score comes first here, the reverse of the football rows.
            teamScheduleBean.score = away_score + ":" + home_score;
            // Logo paths are built from the team ids on a fixed image path.
            teamScheduleBean.away_url = "https://images.example/lf/sports/2017nba/" + away_tid + ".png";
            teamScheduleBean.home_url = "https://images.example/lf/sports/2017nba/" + home_tid + ".png";
            // substring(5) keeps everything after the first five characters, so a yyyy-MM-dd date
            // shows as MM-dd.
            if (!TextUtils.isEmpty(date)) {
                teamScheduleBean.date_type_after = date.substring(5) + " " + time + " " + "NBA" + type;
                teamScheduleBean.date_type_before = "NBA" + type;
            } else {
                teamScheduleBean.date_type_after = time + " " + "NBA" + type;
                teamScheduleBean.date_type_before = "NBA" + type;
            }
            teamScheduleBean.livecast_id = livecast_id;
            teamScheduleBean.status = status;

            mList.add(teamScheduleBean);

        }
    }

    /**
     * Uses the same eight-row window rule as the football helper, but anchors on the last row
     * whose status is complete or closed. With 12 rows and the last such row at index 9, 9 + 8 =
     * 17 > 12, so 4 is returned. It reads the list passed in, not the field with the same name.
     */
    public int getFirstItemPosition(List<TeamScheduleBean> mList) {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        int firstPosition = 0;
        for (int i = 0; i < mList.size(); i++) {
            if ("complete".equals(mList.get(i).status) || "closed".equals(mList.get(i).status)) {
                firstPosition = i;
            }
        }

        if (firstPosition + 8 > mList.size()) {
            firstPosition = mList.size() - 8;
        }

        if (firstPosition < 0) {
            firstPosition = 0;
        }
        return firstPosition;
    }

    public List<TeamScheduleBean> getList() {
        return mList;
    }

}
