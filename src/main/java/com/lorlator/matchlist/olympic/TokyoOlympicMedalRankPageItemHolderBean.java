package com.lorlator.matchlist.olympic;

/**
 * One country row of the medal table (rank, name, flag, medal counts, page url): the app's
 * feed.holder.TokyoOlympicMedalRankPageItemHolderBean under this module's name.
 */
public class TokyoOlympicMedalRankPageItemHolderBean extends cn.com.galvevio.sports.feed.holder.TokyoOlympicMedalRankPageItemHolderBean {
}
