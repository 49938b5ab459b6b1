/*
 * Keeps the news-list cells for a feed, mapping each item to a view type and recording each row's
 * measured height. The heights are kept by position so the list's scroll offset can be rebuilt
 * from them. getItemViewType picks one of the three holder types from an item's display_tpl, and
 * the measure and scroll-height methods work as a pair through mMeasureMap.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.feed.NewsItemConfig;
import com.lorlator.trends.bean.NewsDataItemBean;

import com.base.adapter.BaseHolderAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsProjectAdapter extends BaseHolderAdapter<NewsDataItemBean> {

    public NewsProjectAdapter(Context context){
        super(context);
    }
    @Override
    public Class<?> getConfigClass() {
        return NewsItemConfig.class;
    }

    @Override
    public Map<Integer, String> getTypeViewHolders() {
        Map<Integer,String> map = new HashMap<>();
        map.put(1,"NEWS_GENERAL");
        map.put(2,"NEWS_THREEIMG");
        map.put(3,"NEWS_BIGIMG");
        return map;
    }

    @Override
    public int getItemViewType(int position) {
        NewsDataItemBean newsDataItemBean = getItem(position);
        // A null item gets type -1, which is outside the map's keys.
        return newsDataItemBean == null ? -1 : FeedUtils.getCellTypeByTpl(newsDataItemBean.display_tpl);
    }

    @Override
    public void recordItemMeasure(int position, View convertView, ViewGroup parent) {
        int vh = 0;
        if (convertView != null) {
            // A measure spec of 0 is UNSPECIFIED, so the row measures at its natural height. With
            // no view, the row is recorded as height 0.
            convertView.measure(0, 0);
            vh = convertView.getMeasuredHeight();
        }
        mMeasureMap.put(position, vh);
    }

    @Override
    public int getAdapterViewScrollHeight(int firstVisiblePosition, int headerViewCount, int top) {
        // This sums the recorded heights of every row above the first visible adapter row. For
        // example, with firstVisiblePosition 3 and one header, rows 0 and 1 of 100 and 120 give
        // 220, and top -30 gives 250.
        int result = 0;
        int firstVisibleAdpaterViewPosition = firstVisiblePosition - headerViewCount;
        Iterator<Map.Entry<Integer, Integer>> iter = mMeasureMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Integer> entry = iter.next();
            Integer position = entry.getKey();
            if (position < firstVisibleAdpaterViewPosition) {
                int height = entry.getValue();
                result += height;
            }
        }
        return result - top;
    }
}
