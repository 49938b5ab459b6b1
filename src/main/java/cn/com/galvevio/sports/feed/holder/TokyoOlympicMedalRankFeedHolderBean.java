/*
 * Carries the medal card data drawn by refreshUI: the featured country's medal counts, up to three
 * ranked entries, a background image URL and a click target; null fields are skipped when drawing.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedBean;

public class TokyoOlympicMedalRankFeedHolderBean extends AHolderBean {
    public TokyoOlympicMedalRankFeedBean.TokyoOlympicCHNMedalInfoBean chnMedalInfoBean;
    public TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean topRankMedalInfo;
    public TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean secondRankMedalInfo;
    public TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean thirdRankMedalInfo;
    public String chnBgUrl;

    /**
     * Read by the click listener set in show; an empty value makes a tap only report the click.
     */
    public String jumpUrl;

}
