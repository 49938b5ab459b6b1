/*
 * Three outcomes of a schedule load: the rows to show, an empty result, or a failure message.
 */
package com.lorlator.teamplayer.team.basketball.cba.schedule;

import com.lorlator.teamplayer.team.bean.TeamScheduleBean;

import java.util.List;

/**
 * What TeamCbaSchedulelPresenter asks of the team schedule page.
 */
public interface TeamCbaScheduleView {
    void onSuccess(List<TeamScheduleBean> list);

    void onEmpty();

    void onFailure(String msg);
}
