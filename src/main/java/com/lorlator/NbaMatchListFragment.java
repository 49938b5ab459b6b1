/*
 * Shows the NBA match list by plugging an NBA presenter, a basketball adapter, a
 * NewMatchListParser and the NBA URL builder into the shared match list fragment. Page begin dates
 * come from the adapter's first and last rows, and the presenter is set in onCreate after the base
 * class's onCreate.
 */
package com.lorlator;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvolia.annotation.ARouter;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.feed.MatchListFragment;

import java.util.List;

@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.list.nba")
public class NbaMatchListFragment extends MatchListFragment {

    @Override
    public String getNextPageBeginDate() {
        MatchItemHolderBean lastItem = matchListAdapter.getLastItem();
        // Null when the adapter has no rows, which makes the NBA presenter skip the next-page
        // request.
        return lastItem == null ? null : lastItem.getMatchItem().getDate();
    }

    @Override
    public String getPrePageBeginDate() {
        List<MatchItemHolderBean> beanList = matchListAdapter.getBeanList();
        if (beanList == null || beanList.size() == 0) return null;
        // The first row may be a date header; headers also carry their match item, so its date is
        // used all the same.
        return beanList.get(0).getMatchItem().getDate();
    }

    @Override
    public BaseMatchParser getParser(String extension) {
        return new NewMatchListParser();
    }

    @Override
    public String getRequestUrl(String id, String urlExtension, String beginDate) {
        return RequestMatchAllUrl.getNbaMatchListUrl(urlExtension, beginDate);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NbaMatchListPresenter(this);
    }

    @Override
    public MatchListAdapter getMatchAdapter() {
        return new BasketballMatchListAdapter(mContext, getNamespace());
    }
}
