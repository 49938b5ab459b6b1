/*
 * Builds the requests for a single match page: match details, the video or audio source, text live
 * logs, extra match information, a GIF collection address, team votes and the image-text live
 * feed. Most builders fill a NameValuePair list, some starting from getBaseParms and some from an
 * empty list, turn it into a URL with the inherited format helper, pass it to Config.i and wrap it
 * in a SportRequest with the caller's parser and listener. getSingleMatchAddInfos returns an
 * HttpGet instead, and getVideoCollectGif returns only the URL string, so those callers run the
 * request themselves.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestMatchDetailUrl extends RequestUrl{

    /**
     * MATCH_VOTE_TEAM_URL and MATCH_GET_TEAM_VOTES_URL end in '?', as do the video-info and
     * image-text addresses.
     */
    private static final String MATCH_VOTE_TEAM_URL = "http://platform.galvevio.com.cn/sports_client/vote?";
    private static final String MATCH_GET_TEAM_VOTES_URL = "http://client.mix.galvevio.com.cn/startrek/api/wap/get_vote/?";
	private static final String MATCH_GET_VIDEO_OR_AUDIO = "http://hpi.video.galvevio.com.cn/public/live/info?";
	private static final String MATCH_IMGTEXT_LIVE_URL_CHEN = "http://client.mix.galvevio.com.cn/startrek/api/wap/live?";

	//赛事详情信息
	public static Request<BaseParser> getSingleMatch(String mMatch_id, BaseParser decodeJsonTask, OnProtocolTaskListener postExecuteTask ){
		// Sends the getMatch action on the livecast type; id is dropped when mMatch_id is null or
		// empty, giving a request with no match id.
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getMatch"));
		if(!TextUtils.isEmpty(mMatch_id)) {
			params.add(new BasicNameValuePair("id", mMatch_id));
		}
        String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
        Config.i(url);
        SportRequest request=new SportRequest(url, decodeJsonTask, postExecuteTask);
        return request;
	}

	//直播间播放源
	public static Request<BaseParser> getMatchPlayContent(String video_id, BaseParser decodeJsonTask, OnProtocolTaskListener postExecuteTask) {
		// Starts from an empty list rather than the base parameters, sending fixed app name and
		// platform, the version from Variable and video_id as program_token.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appname", "sports"));
		pairs.add(new BasicNameValuePair("appver", Variable.getInstance().getVersionName()));
		pairs.add(new BasicNameValuePair("applt", "android"));
		pairs.add(new BasicNameValuePair("program_token", video_id));
		String url = RequestUrl.format(MATCH_GET_VIDEO_OR_AUDIO, pairs);
        Config.i(url);
        SportRequest request=new SportRequest(url, decodeJsonTask, postExecuteTask);
        return request;
	}

	//图文直播播放源
	public static Request<BaseParser> getWordUrl(String id, int order, String orderid, BaseParser decodeJsonTask, OnProtocolTaskListener postExecuteTask){
		// Delegates to the full overload with num fixed at "30".
		return getWordUrl(id, order, orderid, "30", decodeJsonTask, postExecuteTask);
	}

	//图文直播播放源
	public static Request<BaseParser> getWordUrl(String id, int order, String orderid, String num, BaseParser decodeJsonTask, OnProtocolTaskListener postExecuteTask){
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "livelog"));
		params.add(new BasicNameValuePair("id", id));
		// The int order is sent as its decimal text, so 1 becomes "1"; nolink below is always "0".
		params.add(new BasicNameValuePair("order", order + ""));
		params.add(new BasicNameValuePair("orderid", orderid));
		params.add(new BasicNameValuePair("num", num));
		params.add(new BasicNameValuePair("nolink", "0"));
        String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
        Config.i(url);
        SportRequest request=new SportRequest(url, decodeJsonTask, postExecuteTask);
        return request;
	}

	//单场比赛的附加信息
    public static HttpUriRequest getSingleMatchAddInfos(String livecast_id) {
        // Besides the base parameters it sends p, s and a pairs before the livecast type and the
        // singleMatchAddInfos action.
        List<NameValuePair> parameters = getBaseParms();

        parameters.add(new BasicNameValuePair("p", "sports"));
        parameters.add(new BasicNameValuePair("s", "sport_client"));
        parameters.add(new BasicNameValuePair("a", "index"));
        parameters.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parameters.add(new BasicNameValuePair("_sport_a_", "singleMatchAddInfos"));
        parameters.add(new BasicNameValuePair("id", livecast_id));
        String uri = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
        Config.i(uri);
        // Returns a plain HttpGet instead of a SportRequest, so the caller has to execute it and
        // parse the response itself.
        return new HttpGet(uri);
    }

	//视频、集锦
	public final static String URL_VIDEO_COLLECTION = "http://saga.sports.galvevio.com.cn/api/match/videos";
	public final static String URL_GIF_COLLECTION = "http://saga.sports.galvevio.com.cn/api/match/focus";
    /**
     * Formats URL_GIF_COLLECTION with id as the only parameter, with no base parameters, and
     * returns the address without wrapping it in a request.
     */
    public static String getVideoCollectGif(String match_id) {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("id", match_id));
        String uri = format(URL_GIF_COLLECTION, parameters);
        Config.i(uri);
        return uri;
    }


    /**
     * mf_vid is sent as match_id, together with the vote value, livecastId and oldmatchid on top
     * of the base parameters.
     */
    public static Request<BaseParser> getMatchVoteTeam(String mf_vid, String vote, String liveCastId, String oldMatchId, BaseParser parser, OnProtocolTaskListener onProtocolTaskListener) {
        List<NameValuePair> parameters = getBaseParms();
        parameters.add(new BasicNameValuePair("match_id", mf_vid));
        parameters.add(new BasicNameValuePair("vote", vote));
        parameters.add(new BasicNameValuePair("livecastId", liveCastId));
        parameters.add(new BasicNameValuePair("oldmatchid", oldMatchId));
        String url = format(MATCH_VOTE_TEAM_URL, parameters);
        Config.i(url);
        SportRequest request=new SportRequest(url, parser, onProtocolTaskListener);
        return request;
    }

    public static Request<BaseParser> getMatchTeamVotes(String mf_vid, BaseParser parser, OnProtocolTaskListener onProtocolTaskListener) {
        // Uses an empty list with a fixed app_key, so no base parameters reach this endpoint.
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("match_id", mf_vid));
        parameters.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        String url = format(MATCH_GET_TEAM_VOTES_URL, parameters);
        Config.i(url);
        SportRequest request=new SportRequest(url, parser, onProtocolTaskListener);
        return request;
    }


	/**
	 *	图文直播
	 * @param id 直播Id
	 * @param isLoadMore 是否是历史数据请求
	 * @param lastid	当前是下拉数据，max of ids为返回的数据的最后一个数据的id，如果是loadmore，min of ids为返回的数据的最后一个数据的id
	 */
	public static Request<BaseParser> getMatchImgTexUrlChen(String id, boolean isLoadMore, String lastid, BaseParser parser, OnProtocolTaskListener onProtocolTaskListener) {
		// Only one of minid or maxid is sent: loading more with lastid "500" sends minid=500 to
		// fetch older entries, while a refresh sends maxid=500 to fetch newer ones.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>(2);
		parameters.add(new BasicNameValuePair("id", id));
		if(isLoadMore){
			parameters.add(new BasicNameValuePair("minid", lastid));
		}else{
			parameters.add(new BasicNameValuePair("maxid", lastid));
		}
		String url = format(MATCH_IMGTEXT_LIVE_URL_CHEN, parameters);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, onProtocolTaskListener);
		return request;
	}

}
