/*
 * Loads a paged news list, reusing the list handling and initData of NewsHotFragment. A refresh
 * resets the page to 1 and runs two parsers on the same request, the first marked for cache and
 * the second for save. A load-more advances the page and runs a single parser. Every parsed result
 * goes back through initData together with the isLoadMore flag.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.NewsHotParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.SinaUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class AGNewsListFragment extends NewsHotFragment {

	@Override
	protected void requestData(final boolean isLoadMore) {
		// canLoad decides whether this call may proceed at all. If it refuses, no page change and
		// no request happen.
		if (canLoad(isLoadMore)) {
			if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
				mProtocolTask.cancel(true);
			}
			// The page counter increments for a load-more and returns to 1 for a refresh.
			if (isLoadMore) {
				iPage++;
			} else {
				iPage = 1;
			}
			HttpUriRequest request = SinaUrl.getAGNewsHot(iPage);
			// The parsers run in array order, cache parser first, so a refresh can show cached
			// data before the saved result arrives.
			int rCount = isLoadMore ? 1 : 2;
			BaseParser[] parsers = new NewsHotParser[rCount];
			NewsHotParser parser = new NewsHotParser();
			parser.setHttpUriRequest(request);
			parsers[0] = parser;
			if (!isLoadMore) {
				parser.setCache(true); // 1.设置缓存解析
				parser = new NewsHotParser();
				parser.setHttpUriRequest(request);
				parser.setSave(true); // 2.设置保存解析
				parsers[1] = parser;
			}
			mProtocolTask = new ProtocolTask();
			mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {

				@Override
				public void onProgressUpdate(BaseParser parser) {
					initData(isLoadMore, (NewsHotParser) parser);
				}
			});
			mProtocolTask.execute(parsers);
		}
	}

	@Override
	protected void initLoadingAdSdk() {
		
	}
}
