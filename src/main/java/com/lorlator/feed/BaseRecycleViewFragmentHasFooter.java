/*
 * Manages a footer row for paged lists. onActivityCreated inflates the footer; setLoadMoreState
 * attaches it to a recycler adapter once and maps a result code to the footer text and the
 * canLoadMore flag; setLoadingMore shows the progress bar while the next page loads. The subclass
 * still makes the page requests itself and can read canLoadMore before asking for more.
 */
package com.lorlator.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.R;

public abstract class BaseRecycleViewFragmentHasFooter extends BaseLoadFragment {
    private View mFootLoadView;
    private ProgressBar mFootLoadProgress;
    private TextView mFootLoadMsg;

    /**
     * Starts true, becomes false only on code -3, and is set back to true by -1 or 0.
     */
    private boolean canLoadMore = true;

    private void addFooterView(ARecyclerViewHolderAdapter adapter) {
        if (!adapter.isContainFooter(mFootLoadView)) {
            adapter.addFooterView(mFootLoadView);
        }
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreateFooterView();
    }

    protected View onCreateFooterView() {
        // Inflated with a null parent, so the layout_ attributes on the root in XML are not
        // applied. setFootViewClickListener needs this to have run first.
        mFootLoadView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_foot_load, null);
        mFootLoadProgress = (ProgressBar) mFootLoadView.findViewById(R.id.foot_progressbar);
        mFootLoadMsg = (TextView) mFootLoadView.findViewById(R.id.foot_message);
        return mFootLoadView;
    }

    protected void removeFooterView(ARecyclerViewHolderAdapter adapter) {
        // Asks the adapter to remove the footer only when the adapter reports at least one footer.
        if (adapter != null && adapter.getFooterCount() > 0) {
            adapter.removeFooterView(mFootLoadView);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 设置FootView监听器
     */
    public void setFootViewClickListener(View.OnClickListener listener) {
        mFootLoadView.setOnClickListener(listener);
    }

    protected void setLoadMoreEnd() {
        if (mFootLoadView == null || mFootLoadProgress == null || mFootLoadMsg == null) {
            return;
        }
        mFootLoadProgress.setVisibility(View.GONE);
        mFootLoadMsg.setText(R.string.sssdk_load_more);
    }

    protected void setLoadMoreState(ARecyclerViewHolderAdapter adapter, int total) {

        // isContainFooter prevents a second copy of the footer when this runs for every page.
        addFooterView(adapter);
        setLoadMoreState(total);
    }

    /**
     * The same for a list on the BaseHolder adapters.
     */
    protected void setLoadMoreState(BaseRecyclerHolderAdapter adapter, int total) {
        if (!adapter.isContainFooter(mFootLoadView)) {
            adapter.addFooterView(mFootLoadView);
        }
        setLoadMoreState(total);
    }

    private void setLoadMoreState(int total) {
        // Example: -3 shows the end-of-list tip and blocks later setLoadingMore calls; -1 or 0
        // restores the idle load-more text; any other value, such as 20, changes nothing.
        switch (total) {
            case -3: // 没有更多数据
                showEmptyTip();
                canLoadMore = false;
                break;
            case -1:
            case 0: // 恢复"加载更多"状态
                setLoadMoreEnd();
                canLoadMore = true;
                break;
        }
    }

    protected void setLoadingMore() {
        // Once the end of the list has been reached, the footer keeps its end tip instead of
        // turning back into a spinner.
        if (!canLoadMore) return;
        if (mFootLoadView == null) return;
        mFootLoadProgress.setVisibility(View.VISIBLE);
        mFootLoadMsg.setText(R.string.sssdk_loading);
    }

    protected void showEmptyTip() {
        if (mFootLoadView == null) return;
        mFootLoadProgress.setVisibility(View.GONE);
        mFootLoadMsg.setText("已经到底啦～");
    }
}
