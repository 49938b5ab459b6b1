/*
 * Collects one event's standings data: the playoff series, yearly player lists and score ranks.
 * The constructor and both list setters keep the lists non-null by putting an empty list in place
 * of null, so the getters can be iterated without checks. setTeamSeries ties the series it
 * receives to this event's id.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchNBAStandingInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String eventId;
    private BasketTeamSeriesBean teamSeries;
    private List<TeamPlayerYearBean> playerYears;
    private List<ScoreRankBean> scoreRanks;
    /**
     * Starts at -1 from the constructor; being transient it is not serialized, and it reads 0
     * after default deserialization.
     */
    public transient int selectedPosition;

    public MatchNBAStandingInfo(String eventId) {
        this.eventId = eventId;
        this.selectedPosition = -1;
        this.teamSeries = new BasketTeamSeriesBean();
        this.playerYears = new ArrayList<TeamPlayerYearBean>();
        this.scoreRanks = new ArrayList<ScoreRankBean>();
    }

    public void setScoreRanks(List<ScoreRankBean> scoreRanks) {
        this.scoreRanks = (scoreRanks == null ? new ArrayList<ScoreRankBean>() : scoreRanks);
    }

    public void setPlayerYears(List<TeamPlayerYearBean> playerYears) {
        this.playerYears = (playerYears == null ? new ArrayList<TeamPlayerYearBean>() : playerYears);
    }

    public List<TeamPlayerYearBean> getPlayerYears() {
        return playerYears;
    }

    public BasketTeamSeriesBean getTeamSeries() {
        return teamSeries;
    }

    public List<ScoreRankBean> getScoreRanks() {
        return scoreRanks;
    }

    public void setTeamSeries(BasketTeamSeriesBean teamSeries) {
        // The argument must be non-null, since setEvent is called on it right after the
        // assignment.
        this.teamSeries = teamSeries;
        this.teamSeries.setEvent(this.eventId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
