/*
 * A single callback that delivers a season list and the season currently shown; despite the
 * getter-like name, it only passes values in.
 */
package com.lorlator.matchdata.request;

import com.lorlator.teamplayer.TeamPlayerYearBean;

import java.util.List;

/**
 * Told by a data page (BaseMatchDataFragment) which seasons its data has and which one it shows,
 * so the events screen can offer the season choice.
 */
public interface RequestFinishListener {
    void getYearList(List<TeamPlayerYearBean> yearList, String year);
}
