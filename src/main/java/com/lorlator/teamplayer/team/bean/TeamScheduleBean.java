/*
 * Plain data holder for one team schedule entry: every field is a public String, and the display
 * template starts as "team_schedule" unless it is overwritten.
 */
package com.lorlator.teamplayer.team.bean;

import com.base.aholder.AHolderBean;

public class TeamScheduleBean extends AHolderBean {

    public String away_name;
    public String mid;
    public String score;
    public String open_type;
    public String date_type_before;
    public String time;
    public String away_url;
    public String home_name;
    public String date;
    public String date_type_after;
    public String du;
    public String status;
    public String display_tpl = "team_schedule";
    public String home_url;
    public String livecast_id;
    public String status_cn;

}
