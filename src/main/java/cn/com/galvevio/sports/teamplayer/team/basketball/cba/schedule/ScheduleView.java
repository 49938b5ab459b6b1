/*
 * Receives a loaded schedule: a non-empty row list, a failure message, or an empty result.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.schedule;

import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;

import java.util.List;

public interface ScheduleView {
    void onSuccess(List<TeamScheduleBean> beanList);
    void onFailure(String msg);
    void onEmpty();
}
