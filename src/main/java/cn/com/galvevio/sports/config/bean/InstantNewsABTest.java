/*
 * Holds the single instantNews string list for this test, which is null until assigned.
 */
package cn.com.galvevio.sports.config.bean;

import java.util.List;

/**
 * 赛事新闻列表添加实时模块时AB_Test
 */

public class InstantNewsABTest {

    public List<String> instantNews;
}
