/*
 * Base for football data screens built on one RecyclerView from a shared layout; subclasses supply
 * the adapter and requestData and can use the lid, tid and pid fields. The call order matches the
 * basketball base: views found in onCreateView, the recycler set up in onViewCreated, and the
 * adapter attached and data requested in onActivityCreated. Lifecycle, visibility and scroll-idle
 * events go to the adapter. It also implements ScreenShotImpl and sends no exposure reports.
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

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.base.BaseContentMvpFragment;
import com.lorlator.teamplayer.utils.ScreenShotImpl;
import com.lorlator.trends.FeedItemDecoration;

/*
 * 足球数据界面基类
 * */
public abstract class BaseFootballDataFragment extends BaseContentMvpFragment<FootballDataPresenter> implements FootballDataProtocal.IMvpDataView,ScreenShotImpl {

    /*外部数据使用接口*/
    public String lid; //联赛id
    /**
     * Set from outside; no code in this class reads these ids.
     */
    public String tid; //球队tid
    public String pid;

    /*基本控件*/
    protected ARecyclerViewHolderAdapter mARecyclerViewHolderAdapter;
    /**
     * The inflated root before onCreatePageLoadView wraps it.
     */
    protected View mView;
    protected MyRecyclerView mRecyclerView;
    protected View mPageStatusView;

    /**
     * Kept so onDestroyView removes exactly the listener added in onViewCreated.
     */
    private OnRecyclerScrollListener recyclerScrollListener;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built only after the view exists, which is why the lifecycle hooks check
        // it for null.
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
            // Skipped when the view was destroyed before onViewCreated ran.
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
            // Resume re-sends the current user-visible and hidden state before onResume.
            mARecyclerViewHolderAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mARecyclerViewHolderAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mARecyclerViewHolderAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        // Every child is forced to full width and wrap-content height, whatever params it had.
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
        // The item decoration is added after the layout manager is set.
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));

        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition, boolean rollDirection) {
                // Idle handling runs only when scrolling settles.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && mARecyclerViewHolderAdapter != null){
                    mARecyclerViewHolderAdapter.onScrollIDLE(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, totalItemCount, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition, boolean rollDirection) {
                //dx、dy都为0时按滚动停止处理
                if (dx == 0 && dy == 0 && mARecyclerViewHolderAdapter != null) {
                    // A zero-delta onScrolled comes after layout changes alter the visible range,
                    // so those rows are treated as idle too.
                    mARecyclerViewHolderAdapter.onScrollIDLE(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, totalItemCount, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    protected void refreshLoad() {
        // A refresh reruns the subclass request.
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mARecyclerViewHolderAdapter != null) {
            // A visibility change before onActivityCreated is not forwarded, because the adapter
            // is still null; onResume sends it later.
            mARecyclerViewHolderAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }

    public abstract ARecyclerViewHolderAdapter getAdapter();

    public abstract void requestData();

}
