/*
 * Binds category items to the holder-tag adapter under one fixed tag for every item and passes
 * each item through unchanged as its holder bean. Unlike the content adapter, it ignores any tag
 * set on the item.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.CategoryChaohuaBean;

public class CommunityFeedRecommendCategoryChaohuaListAdapter extends ARecyclerViewHolderAdapter<CategoryChaohuaBean> {

    public CommunityFeedRecommendCategoryChaohuaListAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(CategoryChaohuaBean object) {
        return "COMMUNITY_FEED_RECOMMEND_CATEGORY_CHAOHUA_ITEM";
    }

    @Override
    public AHolderBean transform(String mAHolderTag, CategoryChaohuaBean categoryChaohuaBean) {
        return categoryChaohuaBean;
    }
}
