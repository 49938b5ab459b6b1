/*
 * Lists the request kinds. Only the constant names matter, since nothing here gives them values or
 * behaviour.
 */
package cn.com.galvevio.sports.fragment;

/**
 * The kinds of request a World Cup match page runs, which the page's parsers carry (BasicParser) to tell their
 * answers apart.
 */
public enum WorldCupMatchType {
    WORDLIVE, // 图文直播
    GUESS, // 竞猜
    AICAI, // 体彩
    TIME_LINE, // 时间线
    NEWS, // 新闻
    TITLE,
    AO_OU,
    Audio_Video,
    VIDEO,
    AD
}
