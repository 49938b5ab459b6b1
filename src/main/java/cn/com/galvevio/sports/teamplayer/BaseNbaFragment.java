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
import cn.com.galvevio.sports.feed.DividerDecoration;
import cn.com.galvevio.sports.teamplayer.helper.PlayerTrackUtil;
import cn.com.galvevio.sports.teamplayer.viewholder.PlayerHistoryHolder;
import cn.com.galvevio.sports.teamplayer.viewholder.TeamSingleKingHolder;

import com.base.adapter.BaseHolder;
import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.MyRecyclerHolder;

public abstract class BaseNbaFragment extends BaseContentMvpFragment<TeamDataPresenter> implements NbaDataContract.TeamNbaView {
    protected View rootView;
    protected RecyclerView recyclerView;
    protected View pageLoadView;

    protected BaseRecyclerHolderAdapter adapter;

    public String teamName;

    /**
     * Stays true until one exposure is reported, so at most one report is sent per fragment
     * instance.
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
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setHasFixedSize(true);

        // The listener is a field, so it exists before onViewCreated adds it here.
        recyclerView.addOnScrollListener(scrollListener);
        // Every child gets full width and wrap-content height, whatever layout params it arrived
        // with.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * The adapter is created and attached before loadData runs, so the first results always have
     * an adapter to go into.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
    }

    public abstract void loadData();

    public void setCoordinatorListener(BaseCoordinatorFragment.TitleListener coordinatorListener){

    }

    @Override
    protected void onReload() {
        loadData();
    }

    public abstract BaseRecyclerHolderAdapter createAdapter();

    // Reports once when the last visible item is a single-king or player-history holder
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // This runs on every scroll-state change until a matching holder is the last attached
            // child. Only the first match counts, single king or player history, never both.
            if(reportPending){
                int count = recyclerView.getChildCount();
                // With no children the index is -1 and getChildAt returns null, which the null
                // check covers.
                View child = recyclerView.getChildAt(count - 1);
                if (child != null) {
                    // The cast assumes the adapter only creates MyRecyclerHolder view holders.
                    MyRecyclerHolder recyclerHolder = (MyRecyclerHolder) recyclerView.getChildViewHolder(child);
                    BaseHolder baseHolder = recyclerHolder.mBaseHolder;
                    if (baseHolder!=null){
                        if (baseHolder instanceof TeamSingleKingHolder){
                            PlayerTrackUtil.reportSingleKingExposure();
                            reportPending = false;
                        }else if (baseHolder instanceof PlayerHistoryHolder){
                            PlayerTrackUtil.reportPlayerHistoryExposure();
                            reportPending = false;
                        }
                    }
                }
            }
        }
    };
}
