/*
 * Manages a list footer that shows loading, end-of-list or error states for paged ListView
 * loading. Subclasses pass the result codes of their loads to setLoadMoreState, which adds or
 * removes the footer and updates mLoadMoreState. canLoad reads that state to decide whether a new
 * load may start. The footer views are inflated lazily on the first addFooterView and reused
 * afterwards.
 */
package cn.com.galvevio.sports.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public abstract class BaseFooterFragment extends BaseLoadFragment {
    private final int LOADING = 1;
    private final int LOAD_END = 2;
    private final int LOAD_ERROR = 3;

    /**
     * Starts as LOADING, so canLoad allows the first load in either direction.
     */
    private int mLoadMoreState = LOADING;

    private TextView mFootLoadMsg;
    private ProgressBar mFootLoadProgress;
    private View mFootLoadView;

    /**
     * A call with isTop false is always allowed. A call with isTop true is allowed only while the
     * state is LOADING, so after an end or error it stays blocked until setLoadingMore runs again.
     */
    protected boolean canLoad(boolean isTop) {
        if (!isTop) {
            return true;
        } else {
            return mLoadMoreState == LOADING ? true : false;
        }
    }

    protected void addFooterView(ListView listView) {
        if (listView == null)
            return;
        // The footer is inflated only once and the same view is reused whenever it is added again.
        if (mFootLoadView == null)
            onCreateFooterView(LayoutInflater.from(listView.getContext()));
        // The footer count check stops the same footer view from being added a second time.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(mFootLoadView);
        }
    }

    protected View onCreateFooterView(LayoutInflater inflater) {
        // The progress bar and message are found together with the view, so whenever mFootLoadView
        // is non-null these two are non-null as well.
        mFootLoadView = inflater.inflate(R.layout.foot_load, null);
        mFootLoadProgress = (ProgressBar) (mFootLoadView.findViewById(R.id.foot_progressbar));
        mFootLoadMsg = (TextView) (mFootLoadView.findViewById(R.id.foot_message));
        return mFootLoadView;
    }

    public void removeFooterView(ListView listView) {
        if (listView != null && listView.getFooterViewsCount() > 0) {
            try {
                listView.removeFooterView(mFootLoadView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 0 shows the footer in loading state, -3 removes it and marks the end, and -1 shows an
     * error only when online. Any other code changes nothing.
     */
    protected void setLoadMoreState(ListView listView, boolean isOnline, int loadMoreState) {
        switch (loadMoreState) {
            case 0:
                addFooterView(listView);
                setLoadingMore();
                break;
            case -3:
                removeFooterView(listView);
                setLoadMoreEnd();
                break;
            case -1:
                setLoadMoreError(isOnline);
                break;
            default:
        }
    }

    protected void setLoadingMore() {
        mLoadMoreState = LOADING;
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

    protected void setLoadMoreEnd() {
        mLoadMoreState = LOAD_END;
        showEmptyTip();
    }

    public void setLoadMoreError(boolean isOnline) {
        // When offline, the state and footer text are left as they were.
        if (!isOnline)
            return;
        mLoadMoreState = LOAD_ERROR;
        if (mFootLoadMsg != null) {
            mFootLoadMsg.setText("点击加载更多...");
        }
        if (mFootLoadProgress != null) {
            mFootLoadProgress.setVisibility(View.GONE);
        }
    }

    public void showEmptyTip() {
        // Before the footer is first inflated there is nothing to update, so this returns without
        // effect.
        if (mFootLoadView == null) {
            return;
        } else {
            mFootLoadProgress.setVisibility(View.GONE);
            mFootLoadMsg.setText("已经到底啦～");
        }
    }

}
