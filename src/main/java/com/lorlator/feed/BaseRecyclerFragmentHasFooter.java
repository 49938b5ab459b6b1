/*
 * Runs a load-more footer row for a RecyclerView-based fragment. The footer is inflated once the
 * activity exists, attached to the adapter while loading, and switched between progress and
 * message as loading fails or reaches the end. A private state field gates load-more requests
 * through canLoad, so only the loading state lets them through. Subclasses must assign mAdapter
 * and mRecyclerView, and setLoadMoreState maps page-type codes onto the state setters.
 */
package com.lorlator.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.recycler.MyRecyclerView;
import com.lorlator.R;

public abstract class BaseRecyclerFragmentHasFooter extends BaseLoadFragment {
    protected MyRecyclerView mRecyclerView;
    protected RecyclerView.ItemAnimator mItemAnimator;
    protected ARecyclerViewHolderAdapter mAdapter;

    //底部 underloading
    private View mFootLoadView;
    //底部 textviwe
    private TextView mFootLoadMsg;
    //底部 progressbar
    private ProgressBar mFootLoadProgress;

    /**
     * These are the values of mLoadMoreState, which starts at LOADING so the first load-more
     * request is allowed.
     */
    private final int LOADING = 1;
    private final int LOADEND = 2;
    private final int LOADERROR = 3;
    private int mLoadMoreState = LOADING;

    private void addFooterView() {
        // Skips when no adapter is set yet and never adds the same footer twice, because this runs
        // on every switch back to loading.
        if ((mAdapter != null) && !mAdapter.isContainFooter(mFootLoadView)) {
            mAdapter.addFooterView(mFootLoadView);
        }
    }

    /**
     * Requests that are not load-more always pass. After an end or error state, load-more is
     * blocked until setLoadingMore resets the state.
     */
    protected boolean canLoad(boolean isLoadMore) {
        return !isLoadMore || mLoadMoreState == LOADING;//根据当前加载更多数据的状态，来判断是否真的执行加载更多数据
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer views stay null until this call, which is why later setters check them for
        // null.
        onCreateFooterView();
    }

    protected void onCreateFooterView() {
        // The recycler view is passed only to resolve layout params, and the view is not attached
        // here because the adapter adds it as a footer. The params are then replaced with
        // RecyclerView ones that match the parent width.
        mFootLoadView = LayoutInflater.from(getContext()).inflate(R.layout.sssdk_foot_load, mRecyclerView, false);
        mFootLoadProgress = mFootLoadView.findViewById(R.id.foot_progressbar);
        mFootLoadMsg = mFootLoadView.findViewById(R.id.foot_message);
        mFootLoadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void removeFooterView() {
        if (mAdapter != null && mAdapter.getFooterCount() > 0) {
            // Removal is posted on the recycler view with a 100 ms delay instead of running at
            // once, and the footer count check queues nothing when no footer is present.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.removeFooterView(mFootLoadView);
                }
            }, 100);
        }
    }

    protected void setLoadMoreEnd() {
        mLoadMoreState = LOADEND;
        removeFooterView();
    }

    /**
     * Unlike setLoadMoreEnd, this keeps the footer attached and shows an end-of-list message, and
     * it does nothing if the footer was never created.
     */
    protected void setLoadMoreEndByTip(){
        if (mFootLoadView == null) {
            return;
        }
        mLoadMoreState = LOADEND;
        mFootLoadProgress.setVisibility(View.GONE);
        mFootLoadMsg.setText("已经到底啦～");
    }

    public void setLoadMoreError(boolean isLoadMore) {
        // Only load-more failures touch the footer, so a failed refresh leaves the state
        // unchanged. LOADERROR makes canLoad reject further load-more calls.
        if (!isLoadMore) {
            return;
        }
        mLoadMoreState = LOADERROR;
        mFootLoadMsg.setText("点击加载更多...");
        mFootLoadProgress.setVisibility(View.GONE);
    }

    // -1: load more failed, -3: no more data, 0: loading more
    protected void setLoadMoreState(boolean isLoadMore, int pageType) {
        // Any other code leaves the state and footer untouched, while pageType -3, for example,
        // sets LOADEND and removes the footer.
        switch (pageType) {
            case -1:
                setLoadMoreError(isLoadMore);
                break;
            case -3:
                setLoadMoreEnd();
                break;
            case 0:
                setLoadingMore();
                break;
        }
    }

    protected void setLoadingMore() {
        mLoadMoreState = LOADING;
        // Re-attaches the footer if an earlier end removed it, then restores the spinner and the
        // loading text.
        addFooterView();
        if (mFootLoadView != null) {
            mFootLoadView.setVisibility(View.VISIBLE);
        }
        if (mFootLoadProgress != null) {
            mFootLoadProgress.setVisibility(View.VISIBLE);
        }
        if (mFootLoadMsg != null) {
            mFootLoadMsg.setText(R.string.sssdk_loading);
        }
    }
}
