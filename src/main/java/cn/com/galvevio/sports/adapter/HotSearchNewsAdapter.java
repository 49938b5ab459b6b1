/*
 * Renders news items under one fixed holder tag and wraps each item in a new holder bean that
 * refers to the item itself. The tag argument plays no part in the wrapping.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.feed.news.bean.HotSearchNewsItemHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.NewsDataItemBean;

public class HotSearchNewsAdapter extends ARecyclerViewHolderAdapter<NewsDataItemBean> {
    public HotSearchNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public AHolderBean transform(String mAHolderTag, NewsDataItemBean newsDataItemBean) {
        HotSearchNewsItemHolderBean itemHolderBean = new HotSearchNewsItemHolderBean();
        itemHolderBean.newsDataItemBean = newsDataItemBean;
        return itemHolderBean;
    }

    @Override
    public String getItemViewHolderTag(NewsDataItemBean object) {
        return "HOT_SEARCH_NEWS_ITEM";
    }
}
