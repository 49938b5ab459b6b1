/*
 * Flat holder for the team record card. Every value, including wins, losses and win percentage,
 * stays as received text.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;

/**
 * The team record card: team names and ids, coach, market, and the standings row (conference,
 * rank, wins, losses, win rate).
 */
public class TeamInfoBean extends AHolderBean {
    public String tid;
    public String old_tid;
    public String team_name;
    public String team_name_cn;
    public String coach;
    public String market;
    public String market_cn;
    public StandingsBean standings;

    /**
     * Nested standings row; the standings field stays null until something assigns it.
     */
    public static class StandingsBean {
        public String conference;
        public String rank;
        public String wins;
        public String losses;
        public String win_pct;
    }
}
