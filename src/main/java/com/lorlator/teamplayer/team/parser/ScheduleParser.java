/*
 * Builds a team's schedule list from the "matchs" array under "data" and picks a starting position
 * for showing it. parse calls parseJson only when the base code is 0, and sets the code to -1
 * otherwise or when reading fails. Each match becomes a TeamScheduleBean with a combined score,
 * logo URLs built from the team ids and two display labels. getFirstItemPosition then scans the
 * status values of those beans.
 */
package com.lorlator.teamplayer.team.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleParser extends BaseParser {

    /**
     * Public, and refilled by each parse that reaches the "matchs" array.
     */
    public List<TeamScheduleBean> mList = new ArrayList<>();

    private void parseJson(JSONObject obj) throws JSONException {
        if (obj == null){
            return;
        }
        // getJSONArray throws a JSONException when "matchs" is missing, and parse turns that into
        // code -1.
        JSONArray scheduleArr = obj.getJSONArray("matchs");
        if (scheduleArr == null){
            return;
        }
        mList.clear();
        for (int i =0;i<scheduleArr.length();i++){
            JSONObject jo = scheduleArr.getJSONObject(i);

            // Every field is read with getString, so one missing key in any match ends the loop
            // with a JSONException. Matches added before it stay in mList, since the list was
            // already cleared.
            String mid = jo.getString("mid");
            String type = jo.getString("type");
            String date = jo.getString("date");
            String time = jo.getString("time");
            String status = jo.getString("status");
            String homeTid = jo.getString("home_tid");
            String home_name = jo.getString("home_name");
            String home_score = jo.getString("home_score");
            String away_tid = jo.getString("away_tid");
            String away_name = jo.getString("away_name");
            String away_score = jo.getString("away_score");
            String livecast_id = jo.getString("livecast_id");


            TeamScheduleBean itemBean = new TeamScheduleBean();
            itemBean.mid = mid;
            itemBean.date = date;
            itemBean.time = time;
            itemBean.away_name = away_name;
            itemBean.home_name = home_name;
            // The away score comes first; for example, away 98 and home 102 give "98:102".
            itemBean.score = away_score+":"+home_score;
            itemBean.away_url = "https://www.sinaimg.cn/lf/sports/2017nba/"+away_tid+".png";
            itemBean.home_url ="https://www.sinaimg.cn/lf/sports/2017nba/"+homeTid+".png";

            if (!TextUtils.isEmpty(date)){
                // substring(5) drops the first five characters, so a yyyy-MM-dd date becomes MM-dd
                // before the time and "NBA" plus the type.
                itemBean.date_type_after=date.substring(5)+" "+time+" NBA"+type;
                itemBean.date_type_before="NBA"+type;
            }else {
                itemBean.date_type_after=time+" NBA"+type;
                itemBean.date_type_before="NBA"+type;
            }

            itemBean.livecast_id = livecast_id;

            itemBean.status = status;

            mList.add(itemBean);
        }
    }



    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            try {
                parseJson(getObj().optJSONObject("data"));
            }catch (JSONException e){
                setCode(-1);
            }

        } else {
            setCode(-1);
        }
    }

    public List<TeamScheduleBean> getList() {
        return mList;
    }


    /**
     * Finds the last index whose status is "complete" or "closed", then moves it back so that a
     * window of eight items starting there fits in the list. For example, size 20 with the last
     * finished game at 15 gives 15+8=23>20, so start becomes 12. Size 5 gives -3, which is clamped
     * to 0, and with no finished games start stays 0.
     */
    public int getFirstItemPosition(List<TeamScheduleBean> scheduleList){

        int start=0;

        if (scheduleList==null||scheduleList.isEmpty()){
            return start;
        }
        for (int i=0;i<scheduleList.size();i++){
            if ("complete".equals(scheduleList.get(i).status)||"closed".equals(scheduleList.get(i).status)){
                start=i;
            }
        }



        if (start+8>scheduleList.size()){
            start=scheduleList.size()-8;
        }

        if (start<0){
            start=0;
        }

        return  start;
    }
}
