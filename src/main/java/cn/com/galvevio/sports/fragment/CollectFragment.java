/*
 * Reuses the HistoryFragment base for saved items, supplying a CollectListFragment plus its own
 * title and logged-out prompt strings.
 */
package cn.com.galvevio.sports.fragment;

import cn.com.galvevio.sports.feed.news.fragment.CollectListFragment;
import cn.com.galvevio.sports.feed.news.fragment.HistoryListFragment;

public class CollectFragment extends HistoryFragment {
    @Override
    protected HistoryListFragment createHistoryFragment() {
        // Each call builds a new list fragment; nothing here caches it.
        return new CollectListFragment();
    }

    @Override
    protected String getNoLoginMessage() {
        return "登录查看记录";
    }

    @Override
    protected String getTitle() {
        return "我的收藏";
    }
}
