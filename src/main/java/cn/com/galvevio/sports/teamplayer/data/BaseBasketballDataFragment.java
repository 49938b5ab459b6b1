/*
 * Abstract base for basketball statistics pages that show a single vertical RecyclerView;
 * subclasses supply the adapter through getAdapter and the fetch through requestData. onCreateView
 * inflates the layout and looks up the list, onViewCreated configures it, and onActivityCreated
 * installs the adapter and then starts the first request. This order matters, since each later
 * step uses mRecyclerView assigned in onCreateView. refreshLoad repeats requestData. A scroll
 * listener sends one exposure event when the last attached row belongs to either tracked holder
 * type.
 */
package cn.com.galvevio.sports.teamplayer.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import cn.com.galvevio.sports.teamplayer.viewholder.PlayerHistoryHolder;
import cn.com.galvevio.sports.teamplayer.viewholder.TeamSingleKingHolder;

import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolder;
import com.base.aholder.ARecyclerViewHolderAdapter;

/**
 * 数据统计
 *
 */
public abstract  class BaseBasketballDataFragment extends BaseContentMvpFragment<BasketballDataPresenter> implements BasketballDataView {

    protected View mPageStatusView;
    protected View mView;

    public String tid;

    /**
     * Starts true and is cleared by whichever tracked holder is seen first, so only one of the two
     * events is ever sent per fragment instance.
     */
    private boolean isExposure = true;

    protected RecyclerView mRecyclerView;

    protected ARecyclerViewHolderAdapter mARecyclerViewHolderAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getAdapter is called once here, and the adapter is set before requestData runs.
        mARecyclerViewHolderAdapter = getAdapter();
        mRecyclerView.setAdapter(mARecyclerViewHolderAdapter);
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView  = inflater.inflate(R.layout.fragment_only_recyclerview,container,false);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mPageStatusView = mView.findViewById(R.id.page_load);
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new MyFeedItemDecoration(getContext()));
        // Declares that the RecyclerView's own size does not depend on adapter content, so item
        // changes do not trigger a full relayout of it.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Every child gets full width and wrapped height, whatever layout params are passed in.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    public abstract void requestData();

    /**
     * Empty by default; the callback is never invoked here, so subclasses that support screenshots
     * must override this.
     */
    public void screenShot(BaseTeamPlayerFragment.ShareCallback shareCallback) {
    }
    @Override
    protected void refreshLoad() {
        requestData();
    }

    public abstract ARecyclerViewHolderAdapter getAdapter();

    // Reports exposure once when the last visible item is one of the tracked holders
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Runs on scroll state changes such as drag start, settle and idle, not on every scrolled
        // pixel.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(isExposure){
                // With no attached children the index is -1 and getChildAt returns null, which the
                // next line handles.
                View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (childAt == null) return;
                // Assumes every row's holder is an ARecyclerViewHolder; any other holder type
                // would throw here.
                ARecyclerViewHolder holder = (ARecyclerViewHolder) recyclerView.getChildViewHolder(childAt);
                AHolderView arrayView = holder.mAHolderView;
                // Rows of other holder types leave isExposure true, so later scroll state changes
                // check again.
                if (arrayView != null) {
                    if (arrayView instanceof TeamSingleKingHolder) {
                        TeamPlayerStats.trackBestTeamsButton();
                        isExposure = false;
                    } else if (arrayView instanceof PlayerHistoryHolder) {
                        TeamPlayerStats.trackPlayersHistoryButton();
                        isExposure = false;
                    }
                }
            }
        }
    };

}
