package com.lorlator.matchlist.olympic;

/**
 * One discipline of the schedule filter (code, name, which one is selected): the app's
 * adapter.holder.TokyoOlympicScheduleDisciplineHolderBean under this module's name.
 */
public class TokyoOlympicScheduleDisciplineHolderBean extends cn.com.galvevio.sports.adapter.holder.TokyoOlympicScheduleDisciplineHolderBean {
}
