/*
 * A routed fragment for the World Cup match list. It reuses MatchListFragment's loading flow but
 * supplies its own adapter, parser and URL, turns off pull-to-refresh, and maps the parser's
 * result code to page state.
 */
package com.lorlator;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvolia.annotation.ARouter;
import com.lorlator.feed.MatchListFragment;
import com.lorlator.toast.SportsToast;

@ARouter(uri = "sinasports://match.list.worldcup",activity = "com.lorlator.base.TitleActivity")
public class WordCupMatchListFragment extends MatchListFragment {

	@Override
	public MatchListAdapter getMatchAdapter() {
		return new WordCupMatchListAdapter(mContext,getNamespace());
	}


	@Override
	public BaseMatchParser getParser(String namespace) {
		return new NewMatchListParser();
	}
	@Override
	public String getRequestUrl(String moduleId, String namespace, String ver) {
		// The URL is fixed and ignores moduleId, namespace and ver.
		return RequestMatchAllUrl.getWordCupMatchListUrl();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after the base setup, so the layout exists when pull-to-refresh is turned off.
		pullToRefreshLayout.setEnabled(false);
	}

	@Override
	public void onLoadFinished(int id, BaseMatchParser parser) {
		int code = parser.getCode();
		// -1 and -2 show a network toast. -3, -2 and -1 show a status page only when the list is
		// empty. Other codes except 0 leave page state as it is.
		if (-1 == code || -2 == code)
			SportsToast.showToast(R.string.sssdk_net_error_msg);
		switch (code) {
			case -3:
			case -2:
			case -1:
				// An error page appears only when nothing is shown; otherwise the existing rows
				// stay visible and the page is marked loaded.
				if (matchListAdapter.getBeanList().isEmpty())
					setPageLoadedStatus(code);
				else
					setPageLoaded();
				break;
			case 0:
				setPageLoaded();
				setLoadMoreState(matchListAdapter, -3);
				break;
			default:
				break;
		}
	}

}
