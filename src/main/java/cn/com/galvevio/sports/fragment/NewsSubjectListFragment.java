/*
 * Lists a topic's news by page number instead of by the last item's publish time. onCreate takes
 * the topic's English title and a channel from the "key_id" array, then calls the parent onCreate,
 * which reads the same array into its own ids. requestData is replaced to build a topic request,
 * while the list, scrolling, click handling and initData are inherited.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.NewsParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.SinaUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class NewsSubjectListFragment extends NewsListFragment {
	/**
	 * 1-based page: it is reset to 1 on refresh and increased by one for each load-more.
	 */
	private int iPage = 1;
	private String mChannel = "sports";
	private String mTitle_en;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle mArgs = getArguments();
		if (savedInstanceState != null) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if (mArgs != null) {
			String[] ids = mArgs.getStringArray("key_id");
			for (int i = 0; ids != null && i < ids.length; ++i) {
				switch (i) {
				case 0:
					mTitle_en = ids[0];    //专题的en:项目
					break;
				case 1:
					// The channel depends on the second id: "2" or "6" gives "sports", and any
					// other value, e.g. "3", gives "2014".
					if("2".equals(ids[1]) || "6".equals(ids[1])){
						mChannel = "sports";
					}else{
						mChannel = "2014";
					}
					break;
				}
			}
		}
		// The parent reads the same bundle again, which sets its ids and its saved-state flag.
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	protected void requestData(final boolean isLoadMore) {
		if (canLoad(isLoadMore)) {
			if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
				mProtocolTask.cancel(true);
			}
			if (isLoadMore) {
				// The page advances before the request is sent, so a load-more after page 1 asks
				// for page 2.
				iPage++;
			} else {
				iPage = 1;
			}
			// An empty or missing title falls back to "sochi2014".
			HttpUriRequest mHttpUriRequest  = SinaUrl.getNewsSubject(TextUtils.isEmpty(mTitle_en) ? "sochi2014" : mTitle_en,mChannel, iPage);
			// Unlike the parent, the parser is built without the load-more flag.
			final NewsParser parser = new NewsParser();
			parser.setHttpUriRequest(mHttpUriRequest);
			mProtocolTask = new ProtocolTask();
			mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
				@Override
				public void onProgressUpdate(BaseParser parser) {
					initData(isLoadMore, (NewsParser) parser);
				}
			});
			mProtocolTask.execute(parser);
		}
	}
}
