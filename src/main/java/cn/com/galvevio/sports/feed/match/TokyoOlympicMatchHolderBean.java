/*
 * Carries one MatchItem inside an AHolderBean subclass.
 */
package cn.com.galvevio.sports.feed.match;

import cn.com.galvevio.sports.parser.MatchItem;

import com.base.aholder.AHolderBean;

/**
 * 东京奥运会独赛和对阵通用的
 */
public class TokyoOlympicMatchHolderBean extends AHolderBean {
    /**
     * Stays null until a caller assigns it.
     */
    public MatchItem matchItem;
}
