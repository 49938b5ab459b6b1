/*
 * Keeps one "load more" footer in an ARecyclerViewHolderAdapter list and switches its progress bar
 * and text between loading, idle and end-of-list. The footer is inflated in onActivityCreated, so
 * the other footer methods must run after that. Once a page reports -3, canLoadMore is cleared and
 * setLoadingMore does nothing until a -1 or 0 result or setCanLoadMore turns it back on.
 */
package cn.com.galvevio.sports.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.base.aholder.ARecyclerViewHolderAdapter;

public abstract class BaseRecycleViewFragmentHasFooter extends BaseLoadFragment {

    private View mFootLoadView;
    private ProgressBar mFootLoadProgress;
    private TextView mFootLoadMsg;
    private boolean canLoadMore = true;

    //添加脚布
    private void addFooterView(ARecyclerViewHolderAdapter adapter) {
        // Adds the footer at most once, even though it is checked on every page result.
        if (!adapter.isContainFooter(mFootLoadView)) {
            adapter.addFooterView(mFootLoadView);
        }
    }

    //加载结束，恢复加载更多提示
    protected void setLoadMoreEnd() {
        if (mFootLoadView == null || mFootLoadProgress == null || mFootLoadMsg == null)
            return;
        mFootLoadProgress.setVisibility(View.GONE);
        mFootLoadMsg.setText(R.string.load_more);
    }

    /**
     * Checks only mFootLoadView, which is set together with the other two footer views.
     */
    protected void showEmptyTip() {
        if (mFootLoadView == null) return;
        mFootLoadProgress.setVisibility(View.GONE);
        mFootLoadMsg.setText("已经到底啦～");
    }

    protected void setLoadingMore() {
        if (!canLoadMore) return;
        if (mFootLoadView == null) return;
        mFootLoadProgress.setVisibility(View.VISIBLE);
        mFootLoadMsg.setText(R.string.loading);
    }

    protected View onCreateFooterView() {
        mFootLoadView = LayoutInflater.from(mContext).inflate(R.layout.foot_load, null);
        mFootLoadProgress = (ProgressBar) mFootLoadView.findViewById(R.id.foot_progressbar);
        mFootLoadMsg = (TextView) mFootLoadView.findViewById(R.id.foot_message);
        return mFootLoadView;
    }

    /**
     * Skips the removal when the adapter is null or has no footers at all.
     */
    protected void removeFooterView(ARecyclerViewHolderAdapter adapter) {
        if (adapter != null && adapter.getFooterCount() > 0) {
            adapter.removeFooterView(mFootLoadView);
        }
    }

    /**
     * size is a status code: -1 and 0 restore the idle "load more" text and allow loading, and -3
     * shows the end tip and blocks it. Any other value only makes sure the footer is attached. For
     * example, (adapter, 20) adds the footer and leaves its text unchanged.
     */
    protected void setLoadMoreState(ARecyclerViewHolderAdapter adapter, int size) {
        addFooterView(adapter);
        switch (size) {
            case -1:
            case 0:
                setLoadMoreEnd();
                canLoadMore = true;
                break;
            case -3:
                showEmptyTip();
                canLoadMore = false;
                break;
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean canLoadMore() {
        return this.canLoadMore;
    }

    /**
     * mFootLoadView is null until onCreateFooterView has run in onActivityCreated.
     */
    public void setFootViewClickListener(View.OnClickListener clickListener) {
        mFootLoadView.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreateFooterView();
    }
}
