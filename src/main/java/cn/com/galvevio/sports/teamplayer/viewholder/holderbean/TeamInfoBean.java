/*
 * Plain holder for a team's names, ids, coach, market fields and current standings, with no logic
 * of its own.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;

public class TeamInfoBean extends AHolderBean {
    public String team_name;
    public String team_name_cn;
    public String tid;
    public String old_tid;
    public String coach;
    public String market;
    public String market_cn;
    public Standings standings;

    /**
     * The standings values are all held as strings.
     */
    public static class Standings {
        public String rank;
        public String played;
        public String won;
        public String lost;
        public String points;
    }
}
