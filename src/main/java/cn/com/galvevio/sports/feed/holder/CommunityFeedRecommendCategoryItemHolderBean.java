/*
 * Holds one category's name, id and entry list for CommunityFeedRecommendCategoryItemHolder;
 * chaohuaList has no default value.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.CategoryChaohuaBean;

import java.util.List;

public class CommunityFeedRecommendCategoryItemHolderBean extends AHolderBean {
    public String name;
    public String id;
    public List<CategoryChaohuaBean> chaohuaList;
}
