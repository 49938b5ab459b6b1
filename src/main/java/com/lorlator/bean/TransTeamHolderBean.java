package com.lorlator.bean;

/**
 * One team of the deal page's team picker (area, team, selected): the app's
 * holder.transaction.TransTeamHolderBean under this module's name.
 */
public class TransTeamHolderBean extends cn.com.galvevio.sports.holder.transaction.TransTeamHolderBean {
}
