/*
 * Adds a ListView footer that shows load-more progress, an end state and an error state.
 * setLoadMoreState maps the overlay's status codes (0 loading, -3 end, -1 error) to a footer
 * state. canLoad reads that state to decide whether another page may be requested. mListView is
 * never assigned here, and the add and remove helpers skip their work while it is null.
 */
package cn.com.galvevio.sports.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

/**
 * 用于加载更多
 */
public abstract class BaseFragmentHasFooter extends BaseFragment {


    //加载更多的View和Listview
    protected View mFootLoadView;
    protected ListView mListView;
    private ProgressBar mFootLoadProgress;
    private TextView mFootLoadMsg;
    /**
     * Footer states kept in mLoadMoreState, which starts as LOADING.
     */
    private final int LOADING = 1;

    private final int LOADEND = 2;

    private final int LOADERROR = 3;
    //判断是否是错误状态，如果是的话则点击加载错误view
    private int mLoadMoreState = LOADING;

    /**
     * 添加底部每页加载view
     */
    protected View onCreateFooterView(LayoutInflater inflater) {
        // Inflated with the list as parent for layout params but not attached; addFooterView
        // attaches it later.
        mFootLoadView = inflater.inflate(R.layout.foot_load, mListView, false);
        mFootLoadProgress = (ProgressBar) mFootLoadView
                .findViewById(R.id.foot_progressbar);
        mFootLoadMsg = (TextView) mFootLoadView.findViewById(R.id.foot_message);

        return mFootLoadView;
    }

    /**
     * 控制自动加载：非加载更多时总是可以加载，加载更多仅在加载中状态时可以
     */
    protected boolean canLoad(boolean isLoadMore) {
        // Example: a refresh (false) always passes; a load-more passes only in LOADING, so after
        // -3 (LOADEND) or -1 (LOADERROR) it is refused until setLoadingMore runs.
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

    public void setLoadMoreError(boolean isLoadMore) {

        // An error on a non-load-more request leaves both the footer and the state unchanged; the
        // footer views must exist from onCreateFooterView.
        if (isLoadMore) {
            mLoadMoreState = LOADERROR;
            mFootLoadMsg.setText("点击加载更多...");
            mFootLoadProgress.setVisibility(View.GONE);
        }
    }

    protected void setLoadMoreEnd() {
        mLoadMoreState = LOADEND;

        removeFooterView();
    }

    protected void addFooterView() {
        // Adds only when the list has no footer, so repeated setLoadingMore calls don't stack
        // copies; any other footer also blocks it.
        if (mListView != null && mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mFootLoadView);
        }
    }

    public void removeFooterView() {
        // A failing removal is caught and printed, so the caller keeps running.
        if (mListView != null && mListView.getFooterViewsCount() > 0) {
            try {
                mListView.removeFooterView(mFootLoadView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
