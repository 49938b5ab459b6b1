package com.lorlator.bean;

import com.base.aholder.AHolderBean;

import java.util.List;

/**
 * One deal card of the NBA deal timeline: its head (date), type, team, news link and the players
 * and picks the team got.
 */
public class TransCardSingleHolderBean extends AHolderBean {
    public boolean isHead = true; //头 显示日期等
    public boolean isBottom = true; //尾 是否显示
    public boolean hasNews = false; //是否有转会新闻
    public String id = "";
    public String type = "";
    public String typeDesc = "";
    public String leagueId = "";
    public String season = "";
    public String date = "";
    public String newsUrl = "";
    public String teamId = "";
    public String teamName = "";
    public String teamLogo = "";
    public List<TransCardTeamGotBean> items;
}
