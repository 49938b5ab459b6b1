/*
 * Turns each recommended category from the parsed list into a holder bean and renders all of them
 * under one fixed holder tag.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.feed.holder.CommunityFeedRecommendCategoryItemHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.CommunityRecommendCategoryListParser;

public class CommunityFeedRecommendCategoryListAdapter extends ARecyclerViewHolderAdapter<CommunityRecommendCategoryListParser.CommunityRecommendCategoryItemParser> {

    public CommunityFeedRecommendCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(CommunityRecommendCategoryListParser.CommunityRecommendCategoryItemParser object) {
        return "COMMUNITY_FEED_RECOMMEND_CATEGORY_ITEM";
    }

    @Override
    public AHolderBean transform(String mAHolderTag, CommunityRecommendCategoryListParser.CommunityRecommendCategoryItemParser communityRecommendCategoryItemParser) {
        // Each item gets a new bean that holds the name, the id and the list the parser returns,
        // so the holder reads these fields and not the parser object.
        CommunityFeedRecommendCategoryItemHolderBean holderBean = new CommunityFeedRecommendCategoryItemHolderBean();
        holderBean.name = communityRecommendCategoryItemParser.getName();
        holderBean.id = communityRecommendCategoryItemParser.getId();
        holderBean.chaohuaList = communityRecommendCategoryItemParser.getChaohuaList();
        return holderBean;
    }
}
