/*
 * Keeps a "load more" footer on the fragment's own mAdapter and mRecyclerview, which subclasses
 * assign, and tracks the paging state in mLoadMoreState. canLoad lets the first request through
 * and later ones only while the state is LOADING. setLoadMoreState turns a result code into the
 * error, end or loading state; the end state removes the footer, while setLoadMoreEndByTip keeps
 * it with an end message.
 */
package cn.com.galvevio.sports.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.base.aholder.ARecyclerViewHolderAdapter;

public abstract class BaseRecyclerFragmentHasFooter extends BaseLoadFragment {

    private View mFootLoadView;
    private ProgressBar mFootLoadProgress;
    private TextView mFootLoadMsg;
    protected ARecyclerViewHolderAdapter mAdapter;
    protected RecyclerView.ItemAnimator mItemAnimator;
    protected RecyclerView mRecyclerview;

    //上拉加载的状态
    private final int LOADING = 1;
    private final int LOADEND = 2;
    private final int LOADERROR = 3;

    /**
     * Starts as LOADING, so paging is allowed before any result arrives.
     */
    private int mLoadMoreState = LOADING;

    //添加脚布
    private void addFooterView() {
        if (mAdapter != null && !mAdapter.isContainFooter(mFootLoadView)) {
            mAdapter.addFooterView(mFootLoadView);
        }
    }

    //显示加载错误
    public void setLoadMoreError(boolean netErr) {
        if (!netErr) return;
        mLoadMoreState = LOADERROR;
        mFootLoadMsg.setText("点击加载更多...");
        mFootLoadProgress.setVisibility(View.GONE);
    }

    //结束加载更多
    protected void setLoadMoreEnd() {
        mLoadMoreState = LOADEND;
        removeFooterView();
    }

    protected void setLoadMoreEndByTip() {
        if (mFootLoadView == null) return;
        mLoadMoreState = LOADEND;
        mFootLoadProgress.setVisibility(View.GONE);
        mFootLoadMsg.setText("已经到底啦～");
    }

    /**
     * canLoad(false) is always true. canLoad(true) is false after an end or error, until
     * setLoadingMore sets LOADING again.
     */
    protected boolean canLoad(boolean hasRun) {
        if (!hasRun) return true;
        return mLoadMoreState == LOADING;
    }

    protected void setLoadingMore() {
        mLoadMoreState = LOADING;
        addFooterView();
        if (mFootLoadView != null) mFootLoadView.setVisibility(View.VISIBLE);
        if (mFootLoadProgress != null) mFootLoadProgress.setVisibility(View.VISIBLE);
        if (mFootLoadMsg != null) mFootLoadMsg.setText(R.string.loading);
    }

    protected void onCreateFooterView() {
        // Inflating against mRecyclerview without attaching gives it proper parent layout params.
        // The -1 and -2 values are MATCH_PARENT width and WRAP_CONTENT height.
        mFootLoadView = LayoutInflater.from(getContext()).inflate(R.layout.foot_load, mRecyclerview, false);
        mFootLoadProgress = (ProgressBar) mFootLoadView.findViewById(R.id.foot_progressbar);
        mFootLoadMsg = (TextView) mFootLoadView.findViewById(R.id.foot_message);
        mFootLoadView.setLayoutParams(new RecyclerView.LayoutParams(-1,-2));
    }

    public void removeFooterView() {
        if (mAdapter != null && mAdapter.getFooterCount() > 0) {
            // The removal runs 100 ms later on the RecyclerView, so mRecyclerview must be set
            // whenever the adapter has footers.
            mRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.removeFooterView(mFootLoadView);
                }
            }, 100);
        }
    }

    /**
     * -1 becomes an error only when netErr is true, -3 ends paging, 0 starts loading again, and
     * other sizes change nothing.
     */
    protected void setLoadMoreState(boolean netErr,int size) {
        switch (size) {
            case -1:
                setLoadMoreError(netErr);
                break;
            case -3:
                setLoadMoreEnd();
                break;
            case 0:
                setLoadingMore();
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreateFooterView();
    }
}
