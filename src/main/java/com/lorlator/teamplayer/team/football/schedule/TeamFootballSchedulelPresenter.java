/*
 * Fetches a team's schedule and turns it into rows for TeamFootballScheduleView. requestData
 * builds the request through MultiFootBallUrl and submits it with HttpUtil.addRequest. Its
 * listener maps each returned match to a TeamScheduleBean and calls onSuccess. A missing or empty
 * list leads to onEmpty, and a nonzero code leads to onFailure with the server message.
 * getFirstItemPosition picks the row the list opens at, and unBind drops the view reference.
 */
package com.lorlator.teamplayer.team.football.schedule;

import android.text.TextUtils;

import com.base.mvp.IBasePresenter;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;
import com.lorlator.teamplayer.team.football.parser.FBTeamScheduleParser;
import com.lorlator.teamplayer.team.football.request.MultiFootBallUrl;

import java.util.ArrayList;
import java.util.List;

public class TeamFootballSchedulelPresenter implements IBasePresenter {
    private TeamFootballScheduleView view;

    public TeamFootballSchedulelPresenter(TeamFootballScheduleView view) {
        this.view = view;
    }

    @Override
    public void bind() {
    }

    /**
     * Worked example: with 20 rows and the last status "3" at index 15, 15 + 8 = 23 exceeds 20, so
     * the result is 12. With 5 rows any index becomes 5 - 8 = -3 and then 0. If no row has status
     * "3", the result is 0.
     */
    public int getFirstItemPosition(List<TeamScheduleBean> scheduleList) {
        if (scheduleList == null || scheduleList.isEmpty()) {
            return 0;
        }

        int index = 0;
        for (int i = 0; i < scheduleList.size(); i++) {
            // 选中状态为 "3" 的最后一场
            if ("3".equals(scheduleList.get(i).status)) {
                index = i;
            }
        }
        // 选中项之后不足8条时，向前移动使末尾能展示8条
        if (index + 8 > scheduleList.size()) {
            index = scheduleList.size() - 8;
        }
        // 防止滑动负数bug
        if (index < 0) {
            // 从顶部开始展示
            index = 0;
        }
        return index;
    }

    public void requestData(String tid) {
        SDKSportRequest request = MultiFootBallUrl.getTeamSchedule(tid, new FBTeamScheduleParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                // The response can arrive after the screen has gone away, so the view is checked
                // before any callback is made.
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }
                if (protocol.getCode() == 0) {
                    List<FBTeamScheduleParser.MatchsBean> datas = ((FBTeamScheduleParser) protocol).matchs;
                    if (datas != null && !datas.isEmpty()) {
                        List<TeamScheduleBean> list = new ArrayList<>();
                        for (FBTeamScheduleParser.MatchsBean data : datas) {

                            TeamScheduleBean teamScheduleBean = new TeamScheduleBean();
                            teamScheduleBean.away_name = data.awayName;
                            teamScheduleBean.away_url = data.awayLogo;
                            teamScheduleBean.home_name = data.homeName;
                            teamScheduleBean.home_url = data.homeLogo;
                            teamScheduleBean.mid = data.mid;
                            teamScheduleBean.open_type = data.openType;
                            teamScheduleBean.du = data.du;
                            String date = data.date;
                            String time = data.time;
                            teamScheduleBean.time = time;
                            teamScheduleBean.date = date;
                            //有日期返回，判断之前，之后
                            if (!TextUtils.isEmpty(date)) {
                                // substring(5) drops the first five characters of the date and
                                // keeps the rest, which is followed by time, league and round.
                                // League and round are joined without a space. Without a date,
                                // only time, league and round are joined.
                                teamScheduleBean.date_type_after = date.substring(5) + " " + time + " " + data.league + data.roundCn;
                                teamScheduleBean.date_type_before = data.league + data.roundCn;
                            } else {
                                teamScheduleBean.date_type_after = time + " " + data.league + data.roundCn;
                                teamScheduleBean.date_type_before = data.league + data.roundCn;
                            }
                            teamScheduleBean.status = data.status;
                            // The score is always written in home:away order.
                            teamScheduleBean.score = data.homeScore + ":" + data.awayScore;
                            list.add(teamScheduleBean);

                        }
                        view.onSuccess(list);
                    } else {
                        view.onEmpty();
                    }
                } else {
                    view.onFailure(protocol.getMsg());
                }

            }
        });

        // This is the only place the request is queued; the listener above handles everything that
        // comes back.
        HttpUtil.addRequest(request);

    }

    @Override
    public void unBind() {
        // Once unBind has run, later responses reach the listener with a null view.
        if (view != null) {
            view = null;
        }
    }
}
