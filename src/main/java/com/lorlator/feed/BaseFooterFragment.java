/*
 * Keeps a load-more footer under a ListView, together with a small state field that decides
 * whether another page may be loaded. setLoadMoreState maps result codes to footer changes: 0 adds
 * the footer and returns to loading, -3 removes it and marks the end, and -1 marks an error for
 * load-more requests only; other codes change nothing. canLoad reads the same state, so after an
 * end or an error, load-more calls are refused until setLoadingMore runs again.
 */
package com.lorlator.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlator.R;

/**
 * 底部状态显示
 */
public abstract class BaseFooterFragment extends BaseLoadFragment {

    /**
     * 加载更多状态标记
     */
    private final int LOADING = 1; //加载中
    private final int LOAD_END = 2; //到底
    private final int LOAD_ERROR = 3; //失败
    /**
     * Starts at LOADING so the first load-more is allowed; only setLoadingMore sets it back after
     * LOAD_END or LOAD_ERROR.
     */
    private int mLoadMoreState = LOADING; //默认加载

    /**
     * 底部状态View默认信息
     */
    private TextView mFootLoadMsg; //State Message
    private ProgressBar mFootLoadProgress; //State Progress
    private View mFootLoadView; //State View


    /**
     * 添加底部状态View
     */
    protected void addFooterView(ListView listView) {
        if (listView == null) {
            return;
        }

        //设置底部加载View
        if (mFootLoadView == null) {
            //设置为最基本的加载更多View
            onCreateFooterView(LayoutInflater.from(listView.getContext()));
        }

        // Inflated once, and added only while the list has no footer, so repeated calls never add
        // a second footer.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(mFootLoadView);
        }
    }

    /**
     * 判断是否可以加载更多
     */
    protected boolean canLoad(boolean loadMore) {
        // First-page loads are never blocked by the footer state.
        if (!loadMore) {
            //不属于加载更多
            return true;
        }

        //属于加载更多需再判断是否还有状态可以加载更多
        return mLoadMoreState == LOADING;
    }

    /**
     * 创建默认底部状态展示View
     */
    protected View onCreateFooterView(LayoutInflater inflater) {
        // Inflated without a parent because ListView.addFooterView attaches it; the progress bar
        // and message are looked up once and reused by the state setters.
        mFootLoadView = inflater.inflate(R.layout.sssdk_foot_load, null);
        mFootLoadProgress = (ProgressBar) mFootLoadView.findViewById(R.id.foot_progressbar);
        mFootLoadMsg = (TextView) mFootLoadView.findViewById(R.id.foot_message);
        return mFootLoadView;
    }

    public void removeFooterView(ListView listView) {
        // A list without footers has nothing to remove; a failed removal is only printed, so the
        // caller carries on.
        if (listView == null || listView.getFooterViewsCount() <= 0) {
            return;
        }

        try {
            listView.removeFooterView(mFootLoadView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置加载更多结束
     */
    protected void setLoadMoreEnd() {
        mLoadMoreState = LOAD_END;
        showEmptyTip();
    }

    /**
     * 设置加载更多失败
     */
    public void setLoadMoreError(boolean loadMore) {
        // A failed first-page load leaves the footer state untouched; a failed load-more hides the
        // progress bar and asks the user to tap to load more.
        if (!loadMore) {
            return;
        }

        mLoadMoreState = LOAD_ERROR;
        if (mFootLoadMsg != null) {
            mFootLoadMsg.setText("点击加载更多...");
        }
        if (mFootLoadProgress != null) {
            mFootLoadProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多状态
     */
    protected void setLoadMoreState(ListView mListView, boolean refresh, int rltCode) {
        switch (rltCode) {
            case 0:
                addFooterView(mListView);
                setLoadingMore();
                break;
            case -3:
                removeFooterView(mListView);
                setLoadMoreEnd();
                break;
            case -1:
                setLoadMoreError(refresh);
                break;
        }
    }

    /**
     * 设置加载更多正在加载
     */
    protected void setLoadingMore() {
        mLoadMoreState = LOADING;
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

    /**
     * 显示到底提示
     */
    public void showEmptyTip() {
        if (mFootLoadView == null) {
            return;
        }

        // No null checks here: this relies on onCreateFooterView having set the progress bar and
        // message together with mFootLoadView.
        mFootLoadProgress.setVisibility(View.GONE);
        mFootLoadMsg.setText("已经到底啦～");
    }
}
