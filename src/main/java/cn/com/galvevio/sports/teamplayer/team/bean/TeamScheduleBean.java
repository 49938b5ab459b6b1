/*
 * Holds one row of a team's schedule as public string fields covering teams, logos, score, status,
 * date and time; display_tpl starts as "team_schedule" unless reassigned.
 */
package cn.com.galvevio.sports.teamplayer.team.bean;

import com.base.aholder.AHolderBean;

public class TeamScheduleBean extends AHolderBean {
    public String date_type_after;
    public String date_type_before;
    public String score;
    public String mid;
    public String livecast_id;
    public String du;
    public String open_type;
    public String away_name;
    public String away_url;
    public String home_name;
    public String home_url;
    public String status;
    public String status_cn;
    public String date;
    public String time;
    public String display_tpl = "team_schedule";
}
