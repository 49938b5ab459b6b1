/*
 * Holds the strip's title, the more button text and the category items for
 * CommunityFeedRecommendCategoryListHolder; cateList has no default value.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.CommunityRecommendCategoryListParser;

import java.util.List;

public class CommunityFeedRecommendCategoryListHolderBean extends AHolderBean {
    public String title;
    public String moreBtnTitle;
    public List<CommunityRecommendCategoryListParser.CommunityRecommendCategoryItemParser> cateList;
}
