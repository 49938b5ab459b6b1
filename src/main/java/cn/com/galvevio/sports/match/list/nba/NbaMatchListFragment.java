/*
 * Shows the basketball league list with the basketball row adapter, URLs built from date and list
 * id, and its own presenter. Page anchors come from the adapter's rows. The earlier page starts
 * from the first row's date and the later page from the last row's date, and both are null when
 * there is nothing to anchor to.
 */
package cn.com.galvevio.sports.match.list.nba;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorlator.RequestMatchAllUrl;

import cn.com.galvevio.sports.match.list.BaseMatchParser;
import cn.com.galvevio.sports.match.list.BasketballMatchListAdapter;
import cn.com.galvevio.sports.match.list.MatchListAdapter;
import cn.com.galvevio.sports.match.list.MatchListFragment;
import cn.com.galvevio.sports.match.list.NewMatchListParser;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;

import com.selvolia.annotation.ARouter;

import java.util.List;

@ARouter(uri = "sinasports://match.list.nba", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class NbaMatchListFragment extends MatchListFragment {

    @Override
    public BaseMatchParser getParser(String type) {
        return new NewMatchListParser();
    }

    @Override
    public MatchListAdapter getMatchAdapter() {
        return new BasketballMatchListAdapter(mContext);
    }

    @Override
    public String getRequestUrl(String type, String date, String listId) {
        return RequestMatchAllUrl.getNbaMatchListUrl(date, listId);
    }

    @Override
    public String getPrePageBeginDate() {
        List<MatchItemHolderBean> items = matchListAdapter.getBeanList();
        if (items == null || items.size() == 0) {
            // No rows yet means no anchor; for rows dated A, B, C this returns A.
            return null;
        }
        return items.get(0).getMatchItem().getDate();
    }

    @Override
    public String getNextPageBeginDate() {
        MatchItemHolderBean itemHolderBean = matchListAdapter.getLastItem();
        // The date is read from the row's match item, so a last row must carry a non-null item.
        return itemHolderBean == null ? null : itemHolderBean.getMatchItem().getDate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared presenter field after the base creation step.
        presenter = new NbaMatchListPresenter(this);
    }
}
