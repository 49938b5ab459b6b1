/*
 * Collects the result of one standings load for a single event: a series bean, year options, score
 * rank rows and a result code. The constructor starts both lists empty and creates a blank series
 * bean. The list setters replace null with a new empty list, so the two list getters never return
 * null.
 */
package com.lorlator.matchdata.bean;

import com.lorlator.bean.ScoreRankBean;
import com.lorlator.teamplayer.TeamPlayerYearBean;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchNBAStandingInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private BasketTeamSeriesBean mBasketTeamSeriesBean;
    /**
     * This field is transient, so it is dropped when the object is serialized. It stays at -1
     * until setCode is called.
     */
    public transient int code;
    private List<TeamPlayerYearBean> mYearBeanList;
    private String event;
    private List<ScoreRankBean> mScoreRankBeanList;

    public MatchNBAStandingInfo(String event) {
        this.event = event;
        code = -1;
        mBasketTeamSeriesBean = new BasketTeamSeriesBean();
        mYearBeanList = new ArrayList<>();
        mScoreRankBeanList = new ArrayList<>();
    }

    public BasketTeamSeriesBean getBasketTeamSeriesBean() {
        return mBasketTeamSeriesBean;
    }

    public int getCode() {
        return code;
    }

    public List<ScoreRankBean> getScoreRankBeanList() {
        return mScoreRankBeanList;
    }

    public List<TeamPlayerYearBean> getYearBeanList() {
        return mYearBeanList;
    }

    public void setBasketTeamSeriesBean(BasketTeamSeriesBean teamSeriesBean) {
        mBasketTeamSeriesBean = teamSeriesBean;
        // The event given to the constructor is stamped onto each series bean set here, but not
        // onto the constructor's blank bean. The adapter reads this event to choose between the
        // NBA and CBA playoff holders.
        mBasketTeamSeriesBean.setEvent(event);
    }

    public void setCode(int errCode) {
        code = errCode;
    }

    /**
     * A null list is replaced by a new empty list, so callers can iterate over the result without
     * a null check.
     */
    public void setScoreRankBeanList(List<ScoreRankBean> scoreRankBeanList) {
        mScoreRankBeanList = scoreRankBeanList == null ? new ArrayList<ScoreRankBean>() : scoreRankBeanList;
    }

    public void setYearBeanList(List<TeamPlayerYearBean> yearBeanList) {
        this.mYearBeanList = yearBeanList == null ? new ArrayList<TeamPlayerYearBean>() : yearBeanList;
    }
}
