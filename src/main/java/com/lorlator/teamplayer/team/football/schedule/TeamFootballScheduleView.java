/*
 * The schedule page reacts to exactly three results: a list of rows, an empty schedule, or a
 * failure message.
 */
package com.lorlator.teamplayer.team.football.schedule;

import com.lorlator.teamplayer.team.bean.TeamScheduleBean;

import java.util.List;

/**
 * What TeamFootballSchedulelPresenter asks of the team schedule page.
 */
public interface TeamFootballScheduleView {
    void onSuccess(List<TeamScheduleBean> list);

    void onEmpty();

    void onFailure(String msg);
}
