/*
 * Callbacks a schedule screen implements to receive a failure message, an empty result or the
 * built rows.
 */
package cn.com.galvevio.sports.teamplayer.team.football.schedule;

import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;

import java.util.List;

public interface FootballScheduleView {

    void onEmpty();

    void onFailure(String msg);

    void onSuccess(List<TeamScheduleBean> mList);
}
