/*
 * Serializable wrapper holding a team item or a match item. Each one-argument constructor sets one
 * of them and leaves the other null until its setter is called.
 */
package cn.com.galvevio.sports.parser;

import java.io.Serializable;

/**
 * 我的球队item
 */
public class MyTeamInfo implements Serializable {
    private TeamItem teamItem;
    private MatchItem matchItem;

    public MyTeamInfo() {
    }

    public MyTeamInfo(TeamItem teamItem) {
        this.teamItem = teamItem;
    }

    public MyTeamInfo(MatchItem matchItem) {
        this.matchItem = matchItem;
    }

    public TeamItem getTeamItem() {
        return teamItem;
    }

    public void setTeamItem(TeamItem teamItem) {
        this.teamItem = teamItem;
    }

    public MatchItem getMatchItem() {
        return matchItem;
    }

    public void setMatchItem(MatchItem matchItem) {
        this.matchItem = matchItem;
    }
}
