/*
 * Adds timed auto-refresh and a custom-selection mode to the hot match list. A Runnable on the
 * shared scheduled executor fires every three minutes. Unless the global auto-pause flag is on, it
 * posts requestAutoData to the main thread; that flag is set from visibility, onPause and
 * onResume. When a custom hot-match selection exists, getRequestUrl builds the URL from its ids,
 * turns pull-to-refresh off and records the ids, and requestDataForCustomChanged reloads when
 * those ids change. For the default list, the parser is given the matchlisthot cache file, which
 * also fills the first load.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestMatchAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.threadpool.CommonThreadPoolFactory;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MatchListHotFragment extends MatchListProjectFragment {

	private boolean isFirstLoad = true;

	private long lastAutoRefreshTime;
	private String lastCustomIds;

	/**
	 * 180000 ms: the delay between scheduled refreshes, and also the age limit checked in
	 * onResume.
	 */
	protected static final int REFRESH_PERIOD = 3 * 60 * 1000;

	private ScheduledFuture mScheduledFuture;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Cancels any earlier schedule so that re-creating the activity leaves only one repeating
		// task; an initial delay of 0 runs the first refresh at once.
		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(false);
		}
		mScheduledFuture = CommonThreadPoolFactory.getDefaultExecutor()
				.scheduleWithFixedDelay(mRefreshTask, 0, REFRESH_PERIOD,
						TimeUnit.MILLISECONDS);
		lastAutoRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void onResume() {
		super.onResume();

		Variable.getInstance().setAutoPaused(false);

		requestDataForCustomChanged();

		// Refreshes at once when the last successful auto refresh is more than three minutes old,
		// for example after returning from another screen while paused.
		if (System.currentTimeMillis() - lastAutoRefreshTime > REFRESH_PERIOD) {
			requestAutoData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		Variable.getInstance().setAutoPaused(true);
	}

    @Override
    public void onDetach() {
        super.onDetach();

        if (mScheduledFuture != null) {
            // Stops future runs without interrupting one already in progress.
            mScheduledFuture.cancel(false);
        }
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		Variable.getInstance().setAutoPaused(!isVisibleToUser);
	}

	/**
	 * Runs on an executor thread; the checks are repeated on the main thread because the fragment
	 * may detach between the first check and the posted call.
	 */
	Runnable mRefreshTask = new Runnable() {
		@Override
		public void run() {
			if (!isDetached() && getActivity() != null
					&& !Variable.getInstance().isAutoPaused()) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!isDetached() && getActivity() != null) {
							requestAutoData();
						}
					}
				});
			}
		}
	};

	private void requestDataForCustomChanged() {
		if (Variable.getInstance().isCustomMatchChanged()) {
			String ids = Variable.getInstance().getCustomHotMatch();

			// Reloads only when the custom ids differ from the ones last used in getRequestUrl.
			if (!ids.equals(lastCustomIds)) {
				requestData(0);
			}
		} else {
			// Pull-to-refresh being off means the last URL was a custom one and the selection is
			// now cleared, so lastCustomIds is reset and the default list is reloaded.
			if (!mPullToRefreshView.isPullToRefreshEnabled()) {
				lastCustomIds = "";
				requestData(0);
			}
		}
	}

	private void requestAutoData() {
        // Cancels an earlier request whose response has not yet been delivered, so only one auto
        // request is pending at a time.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }

        MatchParser parser = getParser(null);
		// Also turns pull-to-refresh on or off and may update lastCustomIds as a side effect.
		String url = this.getRequestUrl(mID, null, null);
		OnProtocolTaskListener callBack = new OnProtocolTaskListener() {

			@Override
			public void onProgressUpdate(BaseParser parser) {
				refreshAutoData((MatchParser) parser);
			}
		};

		mSportRequest = new SportRequest(url, parser, callBack);
		HttpUtil.addRequest(mSportRequest);
	}

	@Override
	protected void requestData(int mode) {
		// Only on the first load and outside custom mode, the cached list is shown before the
		// network request is made.
		if (isFirstLoad && !Variable.getInstance().isCustomMatchChanged()) {
			isFirstLoad = false;
			MatchParser parser = new MatchParser();
			parser.setFileName("matchlisthot");

			parser.parse(parser.readCache());
			this.refreshData(0, parser);
		}

		super.requestData(mode);
	}

	@Override
	protected MatchParser getParser(String direct) {
		MatchParser parser = new MatchParser();

		// Only the default, non-paged list gets the cache file name.
		if (TextUtils.isEmpty(direct)
				&& !Variable.getInstance().isCustomMatchChanged()) {
			parser.setFileName("matchlisthot");
		}

		return parser;
	}

	@Override
	protected String getRequestUrl(String id, String direct, String begin) {
		String url;

		if (Variable.getInstance().isCustomMatchChanged()) {
			String ids = Variable.getInstance().getCustomHotMatch();
			mPullToRefreshView.setPullToRefreshEnabled(false);
			lastCustomIds = ids;

			url = RequestMatchAllUrl.getMatchHot(ids);
			return url;
		}

		mPullToRefreshView.setPullToRefreshEnabled(true);
		url = RequestMatchAllUrl.getMatchHot(direct, begin);
		return url;
	}

	private void refreshAutoData(MatchParser parser) {
		if (isDetached() || getActivity() == null) {
			return;
		}

		// Only fresh, successful responses replace the list and reset the time that onResume
		// compares against.
		if (parser.getCode() == 0 && !parser.isUseCache()) {
			lastAutoRefreshTime = System.currentTimeMillis();

			mAdapter.setRefreshList(parser.getList());
		}
	}

	@Override
	protected void refreshData(int mode, MatchParser parser) {
		if (isDetached() || getActivity() == null) {
			return;
		}
		// Broadcasts the end of the refresh animation before the list is updated.
		Intent endAniIntent = new Intent("cn.com.galvevio.sports.refreshendanimation");
		LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(endAniIntent);
		super.refreshData(mode, parser);

		// In custom mode the URL carries no direct or begin paging arguments, so loading more is
		// marked as finished.
		if (Variable.getInstance().isCustomMatchChanged()) {
			setLoadMoreEnd();
		}
	}

}
