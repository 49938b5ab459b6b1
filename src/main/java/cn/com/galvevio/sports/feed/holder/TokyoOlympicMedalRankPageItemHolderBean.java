/*
 * Carries one ranking row as public string fields with no logic of its own, so the rank and counts
 * stay as text and need parsing before any arithmetic.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

public class TokyoOlympicMedalRankPageItemHolderBean extends AHolderBean {
    public String rank;// 排名
    public String countryName;// 国家名称
    public String countryFlag;// 国家标志
    public String goldNum;
    public String silverNum;
    public String bronzeNum;
    public String totalNum;// 总数
    public String countryUrl;// 跳转的url.
}
