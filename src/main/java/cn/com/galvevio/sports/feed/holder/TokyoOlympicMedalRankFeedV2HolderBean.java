/*
 * Data for one medal card: up to three ranking rows, two image URLs and a click link; a null row
 * or empty URL leaves that part of the card unchanged.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedV2Bean;

public class TokyoOlympicMedalRankFeedV2HolderBean extends AHolderBean {
    public TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean topRankMedalInfo;
    public TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean secondRankMedalInfo;
    public TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean thirdRankMedalInfo;
    public String medalRankTipImageUrl;
    public String medalRankBgImageUrl;

    public String jumpUrl;
}
