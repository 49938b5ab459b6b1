/*
 * Adds a load-more footer to a list and a small state machine with the states LOADING, LOADEND and
 * LOADERROR that controls whether another page may be requested. setLoadMoreState maps result
 * codes: -3 ends paging and removes the footer, 0 adds or shows the footer with a spinner, and -1
 * marks an error. onCreateFooter must be called and mListView assigned before any state change,
 * since both are used directly.
 */
package cn.com.galvevio.sports.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public abstract class  BasicFragmentHasFooter extends BasicFragment {
	protected ListView mListView;
	private View mLoadMoreView;
	private ProgressBar mLoadingBar;
	private TextView mLoadingMsg;
	private final int LOADING = 1;
	private final int LOADEND = 2;
	private final int LOADERROR = 3;
	/**
	 * Starts in LOADING, so the first load-more is allowed.
	 */
	private int mLoadMoreState = LOADING;

	protected View onCreateFooter(LayoutInflater inflater) {
		mLoadMoreView = inflater.inflate(R.layout.item_loading, null);
		mLoadingBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
		mLoadingMsg = (TextView) mLoadMoreView.findViewById(R.id.message);
		setLoadMoreGone();
		return mLoadMoreView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		setLoadMoreGone();
	}

	/**
	 * A refresh is always allowed, but a load-more only in LOADING. After code -3, canLoad(true)
	 * is false while canLoad(false) stays true.
	 */
	protected boolean canLoad(boolean isLoadMore) {
		return (!isLoadMore || mLoadMoreState == LOADING);
	}

	protected void setLoadMoreState(boolean mFooterView, int statusCode) {
		// Any other code leaves both the state and the footer unchanged.
		switch (statusCode) {
		case -3:
			setLoadMoreEnd();
			break;
		case 0:
			setLoadingMore();
			break;
		case -1:
			setLoadMoreError(mFooterView);
			break;
		default:
			break;
		}
	}

	private void setLoadingMore() {
		mLoadMoreState = LOADING;
		addFooterView();
		mLoadMoreView.setVisibility(View.VISIBLE);
		mLoadingBar.setVisibility(View.VISIBLE);
		mLoadingMsg.setText(R.string.loading);
	}

	private void setLoadMoreError(boolean mFooterView) {
		// When the flag is false the state stays LOADING, so the next load-more is still allowed.
		if (mFooterView) {
			mLoadMoreState = LOADERROR;
			mLoadingMsg.setText("点击加载更多...");
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	protected void setLoadMoreEnd() {
		mLoadMoreState = LOADEND;
		removeFooterView();
	}

	private void setLoadMoreGone() {
		mLoadMoreView.setVisibility(View.GONE);
	}

	private void addFooterView() {
		// The count check ensures the footer is added at most once.
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mLoadMoreView);
		}
	}

	private void removeFooterView() {
		if (mListView.getFooterViewsCount() > 0) {
			mListView.removeFooterView(mLoadMoreView);
		}
	}
}
