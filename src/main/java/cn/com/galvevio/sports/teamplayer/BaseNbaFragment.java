/*
 * Base fragment for a basketball data page built on one vertical RecyclerView, following the same
 * steps as the football base: inflate and wrap, configure the list, then attach the subclass
 * adapter and call loadData. The presenter comes from the subclass through initPresenter and is
 * cast in createPresenter, and refreshLoad reruns loadData. A scroll listener added in
 * onViewCreated reports a statistics event the first time a single-king or player-history row is
 * the last attached child, and reportPending keeps that to at most one report per fragment
 * instance.
 */
package cn.com.galvevio.sports.teamplayer;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.teamplayer.data.BasketballDataPresenter;
import cn.com.galvevio.sports.teamplayer.data.BasketballDataView;
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import cn.com.galvevio.sports.teamplayer.viewholder.PlayerHistoryHolder;
import cn.com.galvevio.sports.teamplayer.viewholder.TeamSingleKingHolder;

import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.aholder.ARecyclerViewHolder;

import app.res.mvp.BasePresenter;

public abstract class BaseNbaFragment extends BaseContentMvpFragment<BasketballDataPresenter> implements BasketballDataView {
    protected View rootView;
    protected RecyclerView recyclerView;
    protected View pageLoadView;

    protected ARecyclerViewHolderAdapter adapter;

    public String teamName;

    /**
     * One-shot flag for the scroll report: once either event fires it stays false for this
     * fragment instance, so later scrolls report nothing.
     */
    private boolean reportPending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_only_recyclerview,container,false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        pageLoadView = rootView.findViewById(R.id.page_load);
        return wrapContentView(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addItemDecoration(new MyFeedItemDecoration(getContext()));
        recyclerView.setHasFixedSize(true);

        // scrollListener is a field initialiser, so it already exists when onViewCreated registers
        // it here.
        recyclerView.addOnScrollListener(scrollListener);
        // Every child gets full width and wrap-content height, whatever params it asked for.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set before loadData, so loadData can assume adapter is non-null.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
    }

    public abstract void loadData();

    /**
     * The page's presenter: this base hands what initPresenter gives to BaseContentMvpFragment.
     */
    protected abstract BasePresenter initPresenter();

    @Override
    protected BasketballDataPresenter createPresenter() {
        // initPresenter must return a BasketballDataPresenter; any other BasePresenter makes this
        // cast throw ClassCastException.
        return (BasketballDataPresenter) initPresenter();
    }

    public void setCoordinatorListener(BaseCoordinatorFragment.TitleListener coordinatorListener){

    }

    @Override
    protected void refreshLoad() {
        loadData();
    }

    public abstract ARecyclerViewHolderAdapter createAdapter();

    // Reports once when the last visible item is a single-king or player-history holder
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs on every scroll state change until a report has been made, and the checks below
            // look only at the last attached child, not at every row.
            if(reportPending){
                int count = recyclerView.getChildCount();
                // With no children, count is 0 and getChildAt(-1) returns null, so the null check
                // below skips the report.
                View child = recyclerView.getChildAt(count - 1);
                if (child != null) {
                    // The cast assumes the adapter only creates ARecyclerViewHolder view holders.
                    ARecyclerViewHolder recyclerHolder = (ARecyclerViewHolder) recyclerView.getChildViewHolder(child);
                    AHolderView baseHolder = recyclerHolder.mAHolderView;
                    // Only the two holder types below clear reportPending; any other row leaves it
                    // true, so the next scroll state change checks again.
                    if (baseHolder!=null){
                        if (baseHolder instanceof TeamSingleKingHolder){
                            TeamPlayerStats.trackBestTeamsButton();
                            reportPending = false;
                        }else if (baseHolder instanceof PlayerHistoryHolder){
                            TeamPlayerStats.trackPlayersHistoryButton();
                            reportPending = false;
                        }
                    }
                }
            }
        }
    };
}
