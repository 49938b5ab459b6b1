/*
 * Two calls: one hands over the bracket data to display, and the other passes a load status value
 * for the page.
 */
package com.lorlator.teamplayer.againstgraph;

/**
 * What NBATeamSeriesAgainstPresenter asks of the playoff bracket page.
 */
public interface TeamAgainstView {
    void displayAgainstInfo(BasketTeamSeriesBean basketTeamSeriesBean);

    void setPageLoadedStatus(int status);
}
