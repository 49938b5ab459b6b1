/*
 * Base for basketball data screens built on one RecyclerView from a shared layout; subclasses
 * supply the adapter and the data request. onCreateView finds the views, onViewCreated sets up
 * decoration, layout manager and scroll listeners, and onActivityCreated attaches the adapter and
 * starts the first load. Visibility, hidden, pause and resume events, and scroll-idle positions,
 * are passed to the adapter. A separate scroll listener sends one exposure report when a
 * team-single or player-history row is the last visible child.
 */
package com.lorlator.teamplayer.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolder;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.base.BaseContentMvpFragment;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.teamplayer.viewholder.PlayerHistoryHolder;
import com.lorlator.teamplayer.viewholder.TeamSingleKingHolder;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.util.SimaReportUtils;

/*
 * 篮球数据界面基类
 * */
public abstract class BaseBasketballDataFragment extends BaseContentMvpFragment<BasketballDataPresenter> implements BasketballDataProtocal.IMvpBasketballDataView {

    //曝光只上报一次
    private boolean isExposure = true;

    /*外部数据使用接口*/
    public String tid; //球队tid

    /*基本控件*/
    protected ARecyclerViewHolderAdapter mARecyclerViewHolderAdapter;
    /**
     * The inflated root before the base class wraps it for page-load states.
     */
    protected View mView;
    protected MyRecyclerView mRecyclerView;
    protected View mPageStatusView;

    /**
     * Kept so onDestroyView can unregister the same instance.
     */
    private OnRecyclerScrollListener recyclerScrollListener;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter exists only from here on, so every lifecycle hook that forwards to it checks
        // for null first.
        mARecyclerViewHolderAdapter = getAdapter();
        mRecyclerView.setAdapter(mARecyclerViewHolderAdapter);
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sssdk_fragment_only_recyclerview, container, false);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mPageStatusView = mView.findViewById(R.id.page_load);
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerScrollListener != null) {
            // The null check covers a view destroyed before onViewCreated built the listener.
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mARecyclerViewHolderAdapter != null) {
            mARecyclerViewHolderAdapter.onHiddenChanged(mRecyclerView, hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mARecyclerViewHolderAdapter != null) {
            mARecyclerViewHolderAdapter.onPause(mRecyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mARecyclerViewHolderAdapter != null) {
            // Resume re-sends the current visibility and hidden state before onResume, so the
            // adapter starts from the fragment's real state.
            mARecyclerViewHolderAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mARecyclerViewHolderAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mARecyclerViewHolderAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));
        // Tells RecyclerView that item changes don't alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // The passed-in params are ignored, so any layout params a child brings are replaced.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            // 子view统一使用宽match_parent、高wrap_content
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition, boolean rollDirection) {
                // Only the settle into the idle state triggers the adapter's idle handling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && mARecyclerViewHolderAdapter != null){
                    mARecyclerViewHolderAdapter.onScrollIDLE(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, totalItemCount, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition, boolean rollDirection) {
                //dx、dy都为0时按滚动停止处理
                if (dx == 0 && dy == 0 && mARecyclerViewHolderAdapter != null) {
                    // RecyclerView calls onScrolled with zero deltas after a layout changes the
                    // visible range, so newly shown rows also get the idle callback.
                    mARecyclerViewHolderAdapter.onScrollIDLE(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, totalItemCount, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    protected void refreshLoad() {
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mARecyclerViewHolderAdapter != null) {
            mARecyclerViewHolderAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }


    /**
     * Does nothing by default; subclasses can override it to capture their content.
     */
    public void screenShot(BaseTeamPlayerFragment.OnScreenShotCompletedListener onScreenShotCompletedListener) {
    }

    public abstract ARecyclerViewHolderAdapter getAdapter();

    public abstract void requestData();


    /**
     * Checks the last attached child on every scroll state change until one report has been sent.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!isExposure) {
                return;
            }
            //获取可视的最后一个view
            View lastChildView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (lastChildView == null) {
                return;
            }
            //获取可视的最后一个view的adapter的ViewHolder
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(lastChildView);
            // Each holder from the adapter must be an ARecyclerViewHolder, or this cast throws.
            AHolderView sonViewHolder = ((ARecyclerViewHolder) holder).mAHolderView;

            if (sonViewHolder != null) {
                // Whichever of the two row types shows first clears isExposure, so at most one
                // report is sent per fragment instance, across both types.
                if (sonViewHolder instanceof TeamSingleKingHolder) {
                    SimaReportUtils.exposeTeamSingle();
                    isExposure = false;
                } else if (sonViewHolder instanceof PlayerHistoryHolder) {
                    SimaReportUtils.exposePlayerHistory();
                    isExposure = false;
                }
            }
        }
    };


}
