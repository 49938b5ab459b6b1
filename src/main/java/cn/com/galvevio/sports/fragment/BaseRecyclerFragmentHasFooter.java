/*
 * Provides the load-more footer for RecyclerView lists, where the footer belongs to a
 * BaseRecyclerHolderAdapter rather than to the list itself. The footer view is inflated in
 * onActivityCreated. setLoadMoreState maps status 0, -3 and -1 to loading, end and error, and
 * canLoad reads the resulting state. mAdapter and mRecyclerview are not assigned here, and footer
 * changes are skipped while mAdapter is null.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseRecyclerHolderAdapter;

public abstract class BaseRecyclerFragmentHasFooter extends BaseFragment {


    protected BaseRecyclerHolderAdapter mAdapter;
    protected RecyclerView mRecyclerview;
    protected View mFootLoadView;
    protected RecyclerView.ItemAnimator mItemAnimator;

    private ProgressBar mFootLoadProgress;
    private TextView mFootLoadMsg;
    private final int LOADING = 1;
    private final int LOADEND = 2;
    private final int LOADERROR = 3;
    //判断是否是错误状态，如果是的话则点击加载错误view
    private int mLoadMoreState = LOADING;

    protected void onCreateFooterView() {
        // Inflated without attaching, so explicit RecyclerView layout params give it full width
        // and content height.
        mFootLoadView = LayoutInflater.from(getContext()).inflate(R.layout.foot_load, mRecyclerview, false);
        mFootLoadProgress = (ProgressBar) mFootLoadView.findViewById(R.id.foot_progressbar);
        mFootLoadMsg = (TextView) mFootLoadView.findViewById(R.id.foot_message);
        mFootLoadView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here so the footer views exist before setLoadingMore or setLoadMoreError, as long
        // as subclasses call those after super.onActivityCreated.
        onCreateFooterView();
    }

    protected boolean canLoad(boolean isLoadMore) {
        // Refreshes always pass; a load-more passes only while the state is LOADING.
        return (!isLoadMore || (isLoadMore && mLoadMoreState == LOADING));
    }

    protected void setLoadMoreState(boolean isLoadMore, int status) {
        switch (status) {
            case 0:
                setLoadingMore();
                break;
            case -3:
                setLoadMoreEnd();
                break;
            case -1:
                setLoadMoreError(isLoadMore);
                break;
            default:
                break;
        }
    }

    protected void setLoadingMore() {
        mLoadMoreState = LOADING;
        addFooterView();
        if (mFootLoadView != null) {
            mFootLoadView.setVisibility(View.VISIBLE);
        }
        if (mFootLoadProgress != null) {
            mFootLoadProgress.setVisibility(View.VISIBLE);
        }
        if (mFootLoadMsg != null) {
            mFootLoadMsg.setText(R.string.loading);
        }

    }

    private void addFooterView() {
        // isContainFooter keeps the same footer view from being added twice.
        if (mAdapter != null && !mAdapter.isContainFooter(mFootLoadView)) {
            mAdapter.addFooterView(mFootLoadView);
        }
    }

    public void setLoadMoreError(boolean isLoadMore) {

        if (isLoadMore) {
            mLoadMoreState = LOADERROR;
            // Uses the footer views without checks, so onCreateFooterView must have run.
            mFootLoadMsg.setText("点击加载更多...");
            mFootLoadProgress.setVisibility(View.GONE);
        }
    }

    protected void setLoadMoreEnd() {
        mLoadMoreState = LOADEND;
        removeFooterView();
    }

    public void removeFooterView() {
        // Removal runs 100 ms later on mRecyclerview's message queue rather than at once, so
        // mRecyclerview must be set whenever mAdapter is.
        if (mAdapter != null && mAdapter.getFooterCount() > 0) {
            mRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.removeFooterView(mFootLoadView);
                }
            }, 100);
        }
    }
}
