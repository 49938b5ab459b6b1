package cn.com.galvevio.sports.model;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.galvevio.sports.adapter.WorldCupMatchAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.WorldCupMatchType;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.table.FootballOddsAO;
import cn.com.galvevio.sports.model.table.FootballOddsOU;
import cn.com.galvevio.sports.model.table.FootballTimeLine;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.parser.AudioAndVideoParser;
import cn.com.galvevio.sports.parser.AudioAndVideoParser.AudioAndVideoItem;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchAdParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchItem.Status;
import cn.com.galvevio.sports.parser.MatchItem.Type;
import cn.com.galvevio.sports.parser.NewsParser;
import cn.com.galvevio.sports.parser.QuziBasicParser;
import cn.com.galvevio.sports.parser.QuziContestItem;
import cn.com.galvevio.sports.parser.VideoCollectPaser;
import cn.com.galvevio.sports.parser.WordLiveParser;
import cn.com.galvevio.sports.parser.WorldCupMatchItem;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import com.sydevo.sports.ad_sdk.util.AdSdkParameter;
import com.sydevo.sports.ad_sdk.util.UrlRequest;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.json.JSONObject;

/**
 * Builds the request list for one match by its status, runs the requests one after another in a
 * background task and feeds the parsed results to the adapter as list rows.
 */
public class WorldCupMatch {
	private MatchItem mData;
	private Context mContext;
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	private BasicParser parser;
	private List<WorldCupMatchItem> list; // 数据
	private WorldCupMatchAsynTask mTask;
	private WorldCupMatchAdapter matchAdapter;
	private OnDataChangeListener mOnDataChangeListener;
	private int index = 0; // 数据索引
	private BasicTableParser mOddsParser; // 赔率
	private OnAudioM3u8Listener mOnAudioM3u8Listener;
	private Table table;
	
	private boolean mIsAganist = false;

	public void setArgument(Context context, MatchItem data,
			WorldCupMatchAdapter adapter) {
		this.mData = data;
		this.mContext = context;
		this.matchAdapter = adapter;
	}
	
	public void setOnDataChangeListener(OnDataChangeListener listener) {
		this.mOnDataChangeListener = listener;
	}

	public void setOnAudioM3u8Listener(OnAudioM3u8Listener listener) {
		this.mOnAudioM3u8Listener = listener;
	}

	private void onDataChange() {
		if (mOnDataChangeListener != null) {
			// The listener gets 0 when the adapter has any rows and -2 when the load produced
			// none.
			if (matchAdapter.getCount() > 0) {
				mOnDataChangeListener.onDataChanged(0);
			} else {
				mOnDataChangeListener.onDataChanged(-2);
			}
		}
	}

	/*
	 * 加载数据
	 */
	public void LoadWorldCupMatch(boolean isRefresh, boolean isAganist) {
		// The builders write through index++, so it must start at 0 on every load or they would
		// run past the ten-slot array.
		index = 0;
		// Cleared so this load creates its own merged odds row instead of adding tables to the
		// previous load's row.
		mOddsParser = null;
		mIsAganist = isAganist;
		if (mData != null) {
			// Ten slots is enough. At most nine are filled: a finished or ongoing football match
			// with ads has nine, and a future match has eight. The slots left over stay null and
			// are skipped by the task.
			BasicParser[] parsers = new BasicParser[10];
			parsers = getBasicParserByStatus(parsers);
			mTask = new WorldCupMatchAsynTask(isRefresh);
			mTask.execute(parsers);
		}
	}

	/*
	 * 根据赛事状态，确定解析器
	 */
	private BasicParser[] getBasicParserByStatus(BasicParser[] parsers) {
		switch (mData.getStatus()) {
		case FUTURE:
			parsers = getFutureParser(parsers);
			break;
		case ONGOING:
			parsers = getOngoingParser(parsers);
			break;
		case FINISH:
			parsers = getFinishParser(parsers);
			break;
		}
		return parsers;
	}

	// 已结束的赛程
	private BasicParser[] getFinishParser(BasicParser[] parsers) {
		// 将要请求的数据，保存在数组里
		// 直播源数据
		parser = new AudioAndVideoParser();
		parser.setHttpUriRequest(WorldCupUrl.getVideoAndAudio(mData
				.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.Audio_Video);
		parsers[index++] = parser;
		
		//视频
		parser = new VideoCollectPaser();
		parser.setHttpUriRequest(SinaUrl.getWcVideoCollect(mData.getVideoUrl(),mData.getIf_rotate_video(), mData
				.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.VIDEO);
		parsers[index++] = parser;

		// 新闻
		parser = new NewsParser();
		parser.setHttpUriRequest(SinaUrl.getWorldCupMatchNews(mData
				.getLivecast_id(), "6", mData.getMatch_url()));
		parser.setWorldCupMatchType(WorldCupMatchType.NEWS);
		parsers[index++] = parser;
		//比赛进程
		if (mData.getType() == Type.FOOTBALL && mData.getStatus() != Status.FUTURE) {
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballTimeLine(mData
					.getLivecast_id(), ""));
			parser.setWorldCupMatchType(WorldCupMatchType.TIME_LINE);
			// Each parser gets its own table. The shared field only holds the most recently
			// created one.
			table = new FootballTimeLine(mData.getTeam1Id(), mData.getTeam2Id());
			((BasicTableParser)parser).addTable(table);
			parsers[index++] = parser;
		}

		// 广告
		if (!mIsAganist) {
			parser = new MatchAdParser();
			AdSdkParameter adp = new AdSdkParameter();
			// Ongoing and finished matches use this ad slot id. Future matches use a different
			// one.
			adp.setAdvertising_id("appwcmatchdetlpk2");
			adp.setImei(SportsApp.getIMEI());
			parser.setHttpUriRequest(UrlRequest.PostAdUrl(mContext, adp));
			parser.setWorldCupMatchType(WorldCupMatchType.AD);
			parsers[index++] = parser;
		}
		// 竞猜
		parser = new QuziBasicParser();
		parser.setHttpUriRequest(WorldCupUrl.getQuizMainContest(mContext,
				mData.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.GUESS);
		parsers[index++] = parser;
		// 彩票
		parser = new BasicParser();
		parser.setHttpUriRequest(SinaUrl.getMatchAiCaiInfo(mData
				.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AICAI);
		parsers[index++] = parser;

		// 赔率
		parser = new BasicTableParser();
		parser.setHttpUriRequest(WorldCupUrl.getFootballOdds_AO(mData
				.getOdds_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AO_OU);
		table = new FootballOddsAO();
		((BasicTableParser)parser).addTable(table);
		parsers[index++] = parser;
		parser = new BasicTableParser();
		parser.setHttpUriRequest(WorldCupUrl.getFootballOdds_OU(mData
				.getOdds_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AO_OU);
		table = new FootballOddsOU();
		((BasicTableParser)parser).addTable(table);
		parsers[index++] = parser;
		return parsers;
	}

	// 正在进行的赛程
	private BasicParser[] getOngoingParser(BasicParser[] parsers) {
		// 直播源数据
		parser = new AudioAndVideoParser();
		parser.setHttpUriRequest(WorldCupUrl.getVideoAndAudio(mData
				.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.Audio_Video);
		parsers[index++] = parser;

		// 文字直播
		parser = new WordLiveParser(0);
		parser.setHttpUriRequest(SinaUrl.getWordUrl(mData.getLivecast_id(), 0,
				"0", "2"));
		parser.setWorldCupMatchType(WorldCupMatchType.WORDLIVE);
		parsers[index++] = parser;
		//比赛进程
		if (mData.getType() == Type.FOOTBALL && mData.getStatus() != Status.FUTURE) {
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballTimeLine(mData
					.getLivecast_id()));
			parser.setWorldCupMatchType(WorldCupMatchType.TIME_LINE);
			table = new FootballTimeLine(mData.getTeam1Id(), mData.getTeam2Id());
			((BasicTableParser)parser).addTable(table);
			parsers[index++] = parser;
		}
		// 新闻
		parser = new NewsParser();
		parser.setHttpUriRequest(SinaUrl.getWorldCupMatchNews(mData
				.getLivecast_id(), "6", mData.getMatch_url()));
		parser.setWorldCupMatchType(WorldCupMatchType.NEWS);
		parsers[index++] = parser;
		// 广告
		if (!mIsAganist) {
			parser = new MatchAdParser();
			AdSdkParameter adp = new AdSdkParameter();
			adp.setAdvertising_id("appwcmatchdetlpk2");
			adp.setImei(SportsApp.getIMEI());
			parser.setHttpUriRequest(UrlRequest.PostAdUrl(mContext, adp));
			parser.setWorldCupMatchType(WorldCupMatchType.AD);
			parsers[index++] = parser;
		}
		parser = new QuziBasicParser();
		parser.setHttpUriRequest(WorldCupUrl.getQuizMainContest(mContext,
				mData.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.GUESS);
		parsers[index++] = parser;
		// 彩票
		parser = new BasicParser();
		parser.setHttpUriRequest(SinaUrl.getMatchAiCaiInfo(mData
				.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AICAI);
		parsers[index++] = parser;

		// 赔率
		parser = new BasicTableParser();
		parser.setHttpUriRequest(WorldCupUrl.getFootballOdds_AO(mData
				.getOdds_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AO_OU);
		table = new FootballOddsAO();
		((BasicTableParser)parser).addTable(table);
		parsers[index++] = parser;
		parser = new BasicTableParser();
		parser.setHttpUriRequest(WorldCupUrl.getFootballOdds_OU(mData
				.getOdds_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AO_OU);
		table = new FootballOddsOU();
		((BasicTableParser)parser).addTable(table);
		parsers[index++] = parser;
		return parsers;
	}

	// 将要进行的赛程
	private BasicParser[] getFutureParser(BasicParser[] parsers) {
		// 广告
		if (!mIsAganist) {
			parser = new MatchAdParser();
			AdSdkParameter adp = new AdSdkParameter();
			adp.setAdvertising_id("appwcmatchdetlpk1");
			adp.setImei(SportsApp.getIMEI());
			parser.setHttpUriRequest(UrlRequest.PostAdUrl(mContext, adp));
			parser.setWorldCupMatchType(WorldCupMatchType.AD);
			parsers[index++] = parser;
		}
		// 直播源数据
		parser = new AudioAndVideoParser();
		parser.setHttpUriRequest(WorldCupUrl.getVideoAndAudio(mData
				.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.Audio_Video);
		parsers[index++] = parser;

		// 文字直播
		parser = new WordLiveParser(0);
		parser.setHttpUriRequest(SinaUrl.getWordUrl(mData.getLivecast_id(), 0,
				"0", "2"));
		parser.setWorldCupMatchType(WorldCupMatchType.WORDLIVE);
		parsers[index++] = parser;

		parser = new QuziBasicParser();
		parser.setHttpUriRequest(WorldCupUrl.getQuizMainContest(mContext,
				mData.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.GUESS);
		parsers[index++] = parser;
		// 彩票
		parser = new BasicParser();
		parser.setHttpUriRequest(SinaUrl.getMatchAiCaiInfo(mData
				.getLivecast_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AICAI);
		parsers[index++] = parser;

		// 赔率
		parser = new BasicTableParser();
		parser.setHttpUriRequest(WorldCupUrl.getFootballOdds_AO(mData
				.getOdds_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AO_OU);
		table = new FootballOddsAO();
		((BasicTableParser)parser).addTable(table);
		parsers[index++] = parser;
		parser = new BasicTableParser();
		parser.setHttpUriRequest(WorldCupUrl.getFootballOdds_OU(mData
				.getOdds_id()));
		parser.setWorldCupMatchType(WorldCupMatchType.AO_OU);
		table = new FootballOddsOU();
		((BasicTableParser)parser).addTable(table);
		parsers[index++] = parser;
		
		// 新闻
		parser = new NewsParser();
		parser.setHttpUriRequest(SinaUrl.getWorldCupMatchNews(mData
				.getLivecast_id(), "6", mData.getMatch_url()));
		parser.setWorldCupMatchType(WorldCupMatchType.NEWS);
		parsers[index++] = parser;
		return parsers;
	}

	// 列表项类型：0 文字直播, 1 竞猜, 2 赔率, 3 比赛进程, 4 新闻, 5 标题, 6 直播源, 7 广告, 8 视频
	private void initData(BasicParser parser) {
		if (parser != null) {
			// A news request that ended with code -1 is reported as -1 right away, separately from
			// the final result.
			if (parser.getWorldCupMatchType() == WorldCupMatchType.NEWS
					&& parser.getCode() == -1 && mOnDataChangeListener != null) {
				mOnDataChangeListener.onDataChanged(-1);
			}
			// Only parsers with code 0 add rows. Each call hands its own new list to the adapter,
			// which appends it.
			if (parser.getCode() == 0) {
				list = new ArrayList<WorldCupMatchItem>();
				QuziBasicParser mQuziParser;
				QuziContestItem mQuziDataItem;
				switch (parser.getWorldCupMatchType()) {
				case Audio_Video:
					AudioAndVideoParser p = (AudioAndVideoParser) parser;
					AudioAndVideoItem item = p.getAudioAndVideoItem();
					Config.e(SportsUtil.getBeginTime(item.getBegtime()));
					if (!TextUtils.isEmpty(item.getContent_type())) {
						// The start time is compared in seconds. Before kickoff the title shows
						// the start time. Content type "102" shows the live title, and anything
						// else shows the replay title.
						if (System.currentTimeMillis() / 1000 < item
								.getBegtime()) {
							list.add(new WorldCupMatchItem(5,"老黄 Goal Party"+SportsUtil.getBeginTime(item.getBegtime()), parser));
						} else if("102".equalsIgnoreCase(item.getContent_type())){
							list.add(new WorldCupMatchItem(5,
									"老黄 Goal Party&nbsp<font color=red>Live!</font>", parser));
						}else{
						list.add(new WorldCupMatchItem(5,
								"老黄 Goal Party 视频回顾", parser));
						}
						// The player row (6) is added only together with its title row (5), and
						// only when a content type is present.
						list.add(new WorldCupMatchItem(
								6, "", parser));
					}
					// The audio stream URL is passed on even when no content type was returned.
					if (mOnAudioM3u8Listener != null) {
						mOnAudioM3u8Listener.changeAudioM3u8(item
								.getAudio_m3u8());
					}
					break;
				case VIDEO:
					list.add(new WorldCupMatchItem(5,
							"视频", null));
					list.add(new WorldCupMatchItem(
							8, "", parser));
					break;
				case WORDLIVE:
					list.add(new WorldCupMatchItem(5,
							"图文直播", null));
					list.add(new WorldCupMatchItem(0,
							"", parser));
					break;
				case TIME_LINE:
					list.add(new WorldCupMatchItem(5, "比赛进程", null));
					list.add(new WorldCupMatchItem(3,
							"", parser));
					break;
				case NEWS:
					list.add(new WorldCupMatchItem(5,
							"新闻", null));
					list.add(new WorldCupMatchItem(4, "",
							parser));
					break;
				case GUESS:
					mQuziParser = (QuziBasicParser) parser;
					// A quiz row appears only when the request succeeded and the contest has at
					// least one option.
					if (mQuziParser.getSucc() == 1) {
						mQuziDataItem = new QuziContestItem(parser.getObj());
						if (mQuziDataItem != null
								&& mQuziDataItem.getOptionList() != null
								&& mQuziDataItem.getOptionList().size() > 0) {
							list.add(new WorldCupMatchItem(
									1, "", parser));
						}
					}
					break;
				case AICAI:
					// Without a response object, this parser adds nothing to the adapter at all.
					// With one, a single title row carrying the H5 URL is added, and only when
					// that URL is not empty.
					if(parser.getObj() != null){
						JSONObject params = parser.getObj().optJSONObject("data");
						if(params != null){
							String url = params.optString("aicai_h5_url");
							if(!TextUtils.isEmpty(url)){
								WorldCupMatchItem aicai = new WorldCupMatchItem(5, "彩票", null);
								aicai.setUrl(url);
								list.add(aicai);
							}
						}
					} else {
						return;
					}
					break;
				case AO_OU:
					// 欧赔与大小球合并到同一个赔率解析器中
					for(Table t : ((BasicTableParser)parser).getTables()){
						// The first successful odds parser creates the shared parser and its
						// single type 2 row. The second one only adds its tables to it, so the two
						// odds requests end up in one row. The row is added even when every table
						// is empty.
						if (mOddsParser == null) {
							mOddsParser = new BasicTableParser();
							list.add(new WorldCupMatchItem(
									2, "", mOddsParser));
						}
						// Empty tables are left out of the merged parser, but the row created
						// above stays.
						if(!t.isEmpty()){
							mOddsParser.addTable(t);
						}
					}
					break;
				case AD:
					list.add(new WorldCupMatchItem(7, "",
							parser));
					break;
				}
				matchAdapter.addList(list);
			}
		}
	}

	public class WorldCupMatchAsynTask extends
			AsyncTask<BasicParser, BasicParser, Boolean> {
		private boolean isRefresh;// 是否刷新操作

		public WorldCupMatchAsynTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(BasicParser... params) {
			if (params != null) {
				for (BasicParser parser : params) {
					if (parser != null) {
						// A failed request is aborted and the parser is still published. Its code
						// then decides in initData whether it produces rows.
						try {
							HttpResponse response = mHttpClient
									.execute(parser.getHttpUriRequest());
							String json = HttpClientManager
									.getStringContent(response);
							parser.parse(json);
						} catch (ClientProtocolException e) {
							parser.getHttpUriRequest().abort();
							e.printStackTrace();
						} catch (IOException e) {
							parser.getHttpUriRequest().abort();
							e.printStackTrace();
						}
						// A cancelled task stops before publishing the current parser and skips
						// any later ones.
						if (isCancelled()) {
							return true;
						}
						// A normal load publishes each parser as soon as it finishes, so rows
						// appear one by one in request order. A refresh publishes all of them once
						// at the end, so the old rows stay until the new data is ready.
						if (!isRefresh) {
							publishProgress(parser);
						}
					}
				}
				if (isRefresh) {
					publishProgress(params);
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Android calls this only for a task that was not cancelled, so a cancelled load never
			// reports to the listener.
			onDataChange();
		}

		@Override
		protected void onProgressUpdate(BasicParser... values) {
			super.onProgressUpdate(values);
			if (isRefresh) {
				// Only a refresh clears the adapter, and it does so right before refilling it in
				// one pass.
				matchAdapter.resetList();
				for (BasicParser parser : values) {
					initData(parser);
				}
			} else {
				// In the incremental case exactly one parser is published per call.
				initData(values[0]);
			}
		}
	}

	public interface OnAudioM3u8Listener {
		public void changeAudioM3u8(String url);
	}
}
