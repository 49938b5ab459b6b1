/*
 * Recommended-news feed adapter that reuses the inherited feed adapter and changes only the bundle
 * used to build item holders.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.feed.newslist.NewsFeedAdapter;

/**
 * 新闻 推荐 list adapter
 */

public class NewsRecommendListAdapter extends NewsFeedAdapter {
    public NewsRecommendListAdapter(Context context) {
        super(context);
    }


    @Override
    protected Bundle setAHolderViewBuildBundle(int viewType) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("is_dislike_visible", true);

        return bundle;
    }
}
