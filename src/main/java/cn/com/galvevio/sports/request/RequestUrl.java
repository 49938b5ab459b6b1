/*
 * Builds request URLs, query strings and ready-to-send requests for the app's sports, video,
 * comment, attention and statistics endpoints. Each builder collects NameValuePair lists, often
 * starting from getBaseParms, and turns them into a URL through format, originFormat or
 * HttpClientManager. The result is wrapped as an HttpGet, an HttpPost from HttpClientManager, or a
 * SportRequest carrying the caller's parser and callback. format may append device and login pairs
 * to the caller's list in place, so pair order and list mutability matter. Login state is read
 * from the WeiboModel singleton at build time, so the same call can yield different URLs before
 * and after login.
 */
package cn.com.galvevio.sports.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.PushModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.Request;
import com.base.util.DeviceUtil;
import com.base.util.SharedPreferencesUtil;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;
import custom.android.util.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no instance state; every builder is static and starts from a fresh list, so calls do not
 * affect one another apart from shared preferences touched by logDauCommit.
 */
public class RequestUrl {

	public final static String NEW_HIGH_SPEED_URL = "http://api.sports.galvevio.com.cn/?";
	public final static String AD_NEWSHOT_LIST = "http://platform.galvevio.com.cn/sports_client/ad_list?";
	public static final String API = "http://platform.galvevio.com.cn/sports_all/client_api?";
	private static final String URL_SlideImages = "http://saga.sports.galvevio.com.cn/api/article/article?";
	private static final String URL_Recomment_Album = "http://cre.dp.sina.cn/api/v3/get?";
	private static final String URL_COMMENT_LIST = "http://platform.galvevio.com.cn/sports_client/comment?";
	private static final String URL_COMMENT_VOTE = "http://platform.galvevio.com.cn/sports_client/commentvote";
	private static final String DAU_URL = "http://api.sina.cn/util/client_dau.json?";
	private static final String DAU_URL_NEW = "https://n.sinaimg.cn/sports/4c297300/20161130/dau.gif";
	/**
	 * Unlike most endpoints here, this field and URL_SHORT_HOST are public and non-final, so any
	 * code can reassign them and change every later URL built from them.
	 */
	public static String URL_COMMENT_COUNT = "http://comment5.news.galvevio.com.cn/cmnt/count?";
	public static String URL_SHORT_HOST = "http://t.cn/";
	private static final String URL_ATTENTION = "http://client.mix.galvevio.com.cn/sports_push/reg?";
	/**
	 * 关注列表url
	 */
	public static final String URL_ATTENTION_LIST = "http://platform.galvevio.com.cn/sports_client/attentions?";
	/**
	 * Ends with "vid=", so getDemand appends the video id directly, with no separator or encoding.
	 */
	public final static String DEMAND = "http://v.iask.com/v_play_ipad.php?vid=";
	private static final String URL_VIDEO = "http://platform.galvevio.com.cn/premierleague/getvideo";
	private static final String URL_VIDEO_LUNBO = "http://platform.galvevio.com.cn/premierleague/videolist?";
	private static final String URL_VIDEO_LUNBO_SAGA = "http://saga.sports.galvevio.com.cn/api/video/rotate?";
	private static final String URL_VIDEO_RELATED = "http://saga.sports.galvevio.com.cn/api/video/relate?";
	public final static String URL_LOG_RECOMMEND = "http://beacon.galvevio.com.cn/mrt.gif?";
	/**
	 * Sent as app_key by getBaseParms and by several builders that assemble their own lists.
	 */
	public static final String app_key = "YOUR_APP_KEY";
	public final static String WEIBO_LIST = "http://platform.galvevio.com.cn/sports_client/team_weibo?";
	/**
	 * Ends with "match_id=", so callers concatenate the id straight onto it.
	 */
	public static final String URL_MATCH_LIVE_CHANNEL = "http://saga.sports.galvevio.com.cn/api/match/video_live_info?match_id=";
    public static final String URL_COMMENT_SUBCOMMIT = "http://comment5.news.galvevio.com.cn/cmnt/submit_client?";
    /**
     * Uses the raw path of the three-argument format: values are appended as given, without
     * percent-encoding.
     */
    public static String format(String domain, List<? extends NameValuePair> parms) {
        return format(domain, parms, false);
    }

    /**
     * Appends "&dpc=1" after format's result; the suffix always follows any pairs that format
     * added itself.
     */
    public static String formatWithDpc(String domain, List<? extends NameValuePair> parms) {
        return format(domain, parms, false) + "&dpc=1";
    }

    /**
     * Joins pairs as raw name=value text without adding device or login pairs, so the query holds
     * exactly the caller's pairs. A null value becomes an empty string.
     */
    public static String originFormat(String domain, List<NameValuePair> parms) {
        StringBuilder url = new StringBuilder(domain);

        if (!domain.endsWith("?")) {
            url.append('?');
        }

        for (NameValuePair nvp : parms) {
            String val = nvp.getValue();
            if (val == null) {
                val = "";
            }
            url.append(nvp.getName()).append('=');
            url.append(val);
            url.append('&');
        }

        // Drops the final '&'; with an empty list it drops the '?' instead, leaving the bare
        // domain.
        url.deleteCharAt(url.length() - 1);
        return url.toString();
    }

    /**
     * Turns domain and pairs into a URL and may first change the caller's list in place.
     */
    @SuppressWarnings("unchecked")
    public static String format(String domain, List<? extends NameValuePair> parms, boolean noEncode) {
        StringBuilder url = new StringBuilder(domain);
        if (domain.startsWith("http://platform") && domain.indexOf("/client_api") < 0 && parms != null) {
            ((List<NameValuePair>) parms).add(new BasicNameValuePair("client_deviceid", Variable.getInstance().getDeviceId()));
            if (WeiboModel.getInstance().getWeiboToken().isSessionValid()) {
                ((List<NameValuePair>) parms).add(new BasicNameValuePair("client_weibouid", WeiboModel.getInstance().getWeiboToken().getUid()));
            }
        }

        // Domains that already end with '?' (most constants here) get no second one; bare paths
        // such as URL_VIDEO get it added.
        if (!domain.endsWith("?")) {
            url.append('?');
        }

        // Despite the flag's name, true runs URLEncodedUtils.format, which percent-encodes names
        // and values in UTF-8; false appends them verbatim.
        if (noEncode) {
            url.append(URLEncodedUtils.format(parms, "utf-8"));
        } else {
            for (NameValuePair nvp : parms) {
                String val = nvp.getValue();
                if (val == null) {
                    val = "";
                }
                url.append(nvp.getName()).append('=');
                url.append(val);
                url.append('&');
            }
            // remove last '&'
            url.deleteCharAt(url.length() - 1);
        }
        return url.toString();
    }

	/**
	 * Builds only the query part, with no domain or '?'. It is what logDauCommit signs, so the raw
	 * text must match the pairs that are sent. An empty list makes deleteCharAt(-1) throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String formatParams(List<NameValuePair> parms,
			boolean noEncode) {
		StringBuilder params = new StringBuilder();
		if (noEncode) {
			params.append(URLEncodedUtils.format(parms, "utf-8"));
		} else {
			for (NameValuePair nvp : parms) {
				String val = nvp.getValue();
				if (val == null) {
					val = "";
				}
				params.append(nvp.getName()).append('=');
				params.append(val);
				params.append('&');
			}
			params.deleteCharAt(params.length() - 1);
		}
		return params.toString();
	}

	/**
	 * 获取更新的版本
	 * 
	 * @return
	 */
	public static HttpUriRequest getUpdate() {
		List<NameValuePair> prm = new ArrayList<NameValuePair>();
		prm.add(new BasicNameValuePair("number", "wm23900_0010"));
		String url = format("http://interface.sina.cn/sports/sports_navs/qudao.d.json?", prm);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * 获取gif体育联盟列表
	 * 
	 * @return
	 */
	public static HttpUriRequest getGifLeagueType() {
		List<NameValuePair> parameters = getBaseParms();
		String url = format("http://platform.galvevio.com.cn/sportsnews/gif_project?", parameters);
		Config.i(url);
		return new HttpGet(url);
	}

	public static String getADNewsHotList(String spId, String pos) {
		// Returns only the URL string; the caller builds and sends the request. The host takes
		// format's client_deviceid and client_weibouid pairs.
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("partner", spId));
		parameters.add(new BasicNameValuePair("pos", pos));
		String url = RequestUrl.format(RequestUrl.AD_NEWSHOT_LIST, parameters);
		return url;
	}

	/**
	 * 获取主队列表
	 * 
	 * @return
	 */
	public static HttpUriRequest getHostTeam() {
		// uid is added only when non-empty. With a valid session, format also appends
		// client_weibouid with the same uid.
		List<NameValuePair> parameters = getBaseParms();
		String uid = WeiboModel.getInstance().getWeiboToken().getUid();
		if (!TextUtils.isEmpty(uid)) {
			parameters.add(new BasicNameValuePair("uid", uid));
		}
		// No trailing '?', so format adds one before the pairs.
		String url = "http://platform.galvevio.com.cn/sports_uc/getHomeTeam";
		url = format(url, parameters);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * 更新主队列表
	 * 
	 * @param teamids
	 * @return
	 */
	public static HttpUriRequest setHostTeam(String teamids) {
		// The https scheme bypasses format's device and login pairs, which is why deviceid, uid
		// and token are added here explicitly. The token is sent in the query of a GET.
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("teamid", teamids));
		parameters.add(new BasicNameValuePair("deviceid", SportsApp
				.getAppDeviceId()));
		if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
			parameters.add(new BasicNameValuePair("uid", WeiboModel
					.getInstance().getWeiboToken().getUid()));
			parameters.add(new BasicNameValuePair("token", WeiboModel
					.getInstance().getWeiboToken().getAccessToken()));
		}
		String url = "https://platform.galvevio.com.cn/sports_uc/sethometeam";
		url = format(url, parameters);
		return new HttpGet(url);
	}

	/**
	 * 基础请求参数
	 */
	protected static List<NameValuePair> getBaseParms() {
		// Returns a new mutable ArrayList on every call, so callers and format may append to it
		// without affecting other requests.
		List<NameValuePair> parm = new ArrayList<NameValuePair>();
		parm.add(new BasicNameValuePair("app_key", RequestUrl.app_key));
		parm.add(new BasicNameValuePair("_version__", Variable.getInstance()
				.getVersionName()));
		parm.add(new BasicNameValuePair("__os__", "android"));
		return parm;
	}

	/**
	 * 获取赛事分类
	 * 
	 * @return
	 */
	public static HttpUriRequest getCategoryMatch(String fieldStr) {
		// Built without getBaseParms, so only app_key is sent, not the version or OS pairs.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("app_key", app_key));
		parameters.add(new BasicNameValuePair("ps", "100"));
		if (!TextUtils.isEmpty(fieldStr)){
			parameters.add(new BasicNameValuePair("filter", fieldStr));
		}
		// The pairs travel in the POST body built by HttpClientManager.getHttpPost; the logged URL
		// shows none of them.
		String url = "http://interface.sina.cn/sports/sports_navs/client_sports_ctrl/client_sports_ctrl.d.json";
		Config.i(url);
		return HttpClientManager.getHttpPost(url, parameters);
	}

	public static String getDemand(String vid) {
		// vid and the device id are concatenated raw, so any value containing '&' or spaces is not
		// escaped.
		return DEMAND+vid+"&tags=sports_android&uu="+SportsApp.getAppDeviceId();
	}
	public static String getDemandUrl(String ipad_url) {
		// ipad_url must already hold a query, since the suffix starts with '&' rather than '?'.
		return ipad_url+"&tags=sports_android&uu="+SportsApp.getAppDeviceId();
	}
	/**
	 * Same daily-active report as logDauCommit but aimed at DAU_URL_NEW, which has no '?', so
	 * format adds one. It leaves the stored scheme_call in place.
	 */
	public static Request<BaseParser> logDauCommit_newApi(Context context, boolean launch, BaseParser parser, OnProtocolTaskListener callBack) {
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("uid", SportsApp.getAppDeviceId()));
		parms.add(new BasicNameValuePair("wm", AppUtils.getWmValue(context)));
		parms.add(new BasicNameValuePair("from", AppUtils.getFromCode(context)));
		parms.add(new BasicNameValuePair("chwm", AppUtils.getChannelCode(context)));
		String ssouid = "";
		if (WeiboModel.getInstance().isSessionValid(context)) {
			ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
		}

		parms.add(new BasicNameValuePair("ssouid", ssouid));
		if (launch) {
			parms.add(new BasicNameValuePair("event", "launch"));
		}
		parms.add(new BasicNameValuePair("sysversion", Build.VERSION.RELEASE));
		parms.add(new BasicNameValuePair("imei", DeviceUtil.getIMEI(SportsApp.getContext())));

		// The signature is the lowercase MD5 of the raw query built so far plus the salt string,
		// so pair order and values must match exactly what is sent. Pairs added after this line
		// are not covered by the signature.
		String sign = getMD5bySign(formatParams(parms, false) + "YOUR_SIGN_SALT");
		parms.add(new BasicNameValuePair("sign", sign));
		
		// scheme_call is kept here; logDauCommit clears it
		String scheme_call = SharedPreferencesUtil.getStringValue(SportsApp.getContext(), "scheme_call");
		if(!TextUtils.isEmpty(scheme_call)){
			parms.add(new BasicNameValuePair("scheme_call", scheme_call));
		}
		String url = format(DAU_URL_NEW, parms);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}
	/**
	 * 日活统计上报
	 * 
	 * @param context
	 * @param parser
	 * @return
	 */
	public static Request<BaseParser> logDauCommit(Context context, boolean launch, BaseParser parser, OnProtocolTaskListener callBack) {

		// Collects device, channel, login and OS pairs in a fixed order, signs them, then adds a
		// one-shot scheme_call before building the SportRequest.
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("uid", SportsApp.getAppDeviceId()));
		parms.add(new BasicNameValuePair("wm", AppUtils.getWmValue(context)));
		parms.add(new BasicNameValuePair("from", AppUtils.getFromCode(context)));
		parms.add(new BasicNameValuePair("chwm", AppUtils.getChannelCode(context)));
		// Stays an empty string when logged out, so the ssouid pair is always present in the
		// signed text.
		String ssouid = "";
		if (WeiboModel.getInstance().isSessionValid(context)) {
			ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
		}

		parms.add(new BasicNameValuePair("ssouid", ssouid));
		if (launch) {
			parms.add(new BasicNameValuePair("event", "launch"));
		}
		parms.add(new BasicNameValuePair("sysversion", Build.VERSION.RELEASE));
		parms.add(new BasicNameValuePair("imei", DeviceUtil.getIMEI(SportsApp.getContext())));

		// For example, with pairs uid=a and wm=b only, the signed input would be "uid=a&wm=b"
		// followed by the salt; adding or reordering any pair changes the sign.
		String sign = getMD5bySign(formatParams(parms, false) + "YOUR_SIGN_SALT");
		parms.add(new BasicNameValuePair("sign", sign));
		
		// scheme_call is sent on at most one logDauCommit call: after it is read it is overwritten
		// with an empty string, which TextUtils.isEmpty then skips.
		String scheme_call = SharedPreferencesUtil.getStringValue(SportsApp.getContext(), "scheme_call");
		if(!TextUtils.isEmpty(scheme_call)){
			parms.add(new BasicNameValuePair("scheme_call", scheme_call));
			SharedPreferencesUtil.put(SportsApp.getContext(), "scheme_call", "");
		}

		String url = format(DAU_URL, parms);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	/**
	 * 获取图集
	 * 
	 * @param sid
	 * @param album_id
	 * @return
	 */
	public static HttpUriRequest getSlideImages(String sid, String album_id) {
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("format", "json"));
		parameters.add(new BasicNameValuePair("sid", sid));
		parameters.add(new BasicNameValuePair("album_id", album_id));
		parameters.add(new BasicNameValuePair("size", "img"));
		parameters.add(new BasicNameValuePair("num", "300"));
		String url = format(URL_SlideImages, parameters);
		Config.e(url);
		return new HttpGet(url);
	}

	/**
	 * Returns the URL string instead of a request. It identifies the device three ways (deviceId,
	 * imei, chwm/wm) and sends weiboUid only when the session is valid.
	 */
	public static String getSlideImagesUrl(String articleid, String newsId, String docId) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("newsId", newsId));
		parameters.add(new BasicNameValuePair("docId", docId));
		parameters.add(new BasicNameValuePair("link", articleid));
		parameters.add(new BasicNameValuePair("from", AppUtils.getFromCode(SportsApp.getContext())));
		if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
			String ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
			parameters.add(new BasicNameValuePair("weiboUid", ssouid));
		}
		parameters.add(new BasicNameValuePair("deviceId", SportsApp.getAppDeviceId()));
		// olduid is always sent with an empty value.
		parameters.add(new BasicNameValuePair("olduid", ""));
		parameters.add(new BasicNameValuePair("imei", DeviceUtil.getIMEI(SportsApp.getContext())));
		parameters.add(new BasicNameValuePair("wm", AppUtils.getWmValue(SportsApp.getContext())));
		parameters.add(new BasicNameValuePair("chwm", AppUtils.getChannelCode(SportsApp.getContext())));
		String url = format(URL_SlideImages, parameters);
		Config.e(url);
		return url;
	}

	public static String getRecommendAlbumUrl(String pageurl, String length, String offset) {
		// Starts from the base pairs and adds paging values from the caller; offset and length are
		// passed through unchecked.
		List<NameValuePair> nameValuePairs = getBaseParms();
		nameValuePairs.add(new BasicNameValuePair("statics", "1"));
		nameValuePairs.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
		nameValuePairs.add(new BasicNameValuePair("offset", offset));
		nameValuePairs.add(new BasicNameValuePair("length", length));
		nameValuePairs.add(new BasicNameValuePair("pageurl", pageurl));
		nameValuePairs.add(new BasicNameValuePair("cateid", "2L"));
		nameValuePairs.add(new BasicNameValuePair("cre", "sptapp"));
		nameValuePairs.add(new BasicNameValuePair("mod", "p"));
		nameValuePairs.add(new BasicNameValuePair("merge", "3"));
		nameValuePairs.add(new BasicNameValuePair("statics", "0"));
		nameValuePairs.add(new BasicNameValuePair("this_page", "1"));
		nameValuePairs.add(new BasicNameValuePair("type", "1"));
		nameValuePairs.add(new BasicNameValuePair("app_type", "112"));
		nameValuePairs.add(new BasicNameValuePair("rfunc", "105"));

		String  url = format(URL_Recomment_Album, nameValuePairs);
		Config.e(url);
		return url;
	}

	/**
	 * 获取关注列表，type：1 球队，2 赛事
	 */
	public static HttpUriRequest getAttentionList(String token, String type) {
		// The token comes from the caller, unlike setAttention, which uses the device IMEI. The
		// URL is built by HttpClientManager.format, so this class's client_deviceid step does not
		// run.
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("format", "json"));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("gdid", PushModel.getGDID()));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("appid", "YOUR_PUSH_APP_ID"));
		String url = HttpClientManager.format(URL_ATTENTION_LIST, params, false);
		Config.i(url);
		HttpUriRequest response = new HttpGet(url);
		return response;
	}

	/**
	 * 设置关注，type：1 球队（传 team_id、league_type），2 赛事（传 match_id）
	 */
	public static HttpUriRequest setAttention(String type, String flag, String id, String league_type) {
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("format", "json"));
		params.add(new BasicNameValuePair("token", DeviceUtil.getIMEI(SportsApp.getContext())));
		params.add(new BasicNameValuePair("gdid", PushModel.getGDID()));
		params.add(new BasicNameValuePair("type", type));
		// type "2" sends match_id, "1" sends team_id and league_type, and any other value sends no
		// id at all. A null type throws NullPointerException here.
		if (type.equals("2")) {
			params.add(new BasicNameValuePair("match_id", id));
		} else if (type.equals("1")) {
			params.add(new BasicNameValuePair("team_id", id));
			params.add(new BasicNameValuePair("league_type", league_type));
		}
		params.add(new BasicNameValuePair("device_type", "1"));
		params.add(new BasicNameValuePair("flag", flag));
		params.add(new BasicNameValuePair("appid", "YOUR_PUSH_APP_ID"));
		Config.i(format(URL_ATTENTION, params));
		return HttpClientManager.getHttpPost(URL_ATTENTION, params);
	}

	public static HttpUriRequest getWeiboCard(String mid) {
		// Sends the mid with isBase62 set to "1" and type "1" to the queryid endpoint. format adds
		// nothing for this host.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("source", "YOUR_WEIBO_APP_KEY"));
		param.add(new BasicNameValuePair("mid", mid));
		param.add(new BasicNameValuePair("type", "1"));
		param.add(new BasicNameValuePair("isBase62", "1"));
		String url = format("http://i.api.weibo.com/2/statuses/queryid.json?", param);
		Config.e(url);
		HttpUriRequest response = new HttpGet(url);
		return response;
	}

	public static HttpUriRequest getShowWeiboCardUrl(String mid) {
		// Same source key as getWeiboCard, but the id goes unconverted to the show endpoint.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", "YOUR_WEIBO_APP_KEY"));
		params.add(new BasicNameValuePair("id", mid));
		String url = RequestUrl.format("http://i.api.weibo.com/2/statuses/show.json?", params);
		Config.e(url);
		HttpUriRequest response = new HttpGet(url);
		return response;
	}

	/**
	 * 视频轮播
	 * 
	 * @return
	 */
	public static Request<BaseParser> getVideoLunboSagaRequest(String url, BaseParser parser,
			OnProtocolTaskListener callBack) {
		// A non-empty url is trimmed. A null url stays null and format writes it as "url=", and
		// the value is not percent-encoded.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		url = (!TextUtils.isEmpty(url)) ? url.trim() : url;
		params.add(new BasicNameValuePair("url", url));
		url = format(URL_VIDEO_LUNBO_SAGA, params);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	/**
	 * 视频轮播
	 * 
	 * @return
	 */
	public static Request<BaseParser> getVideoLunboRequest(String url, BaseParser parser,
			OnProtocolTaskListener callBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", app_key));
		url = (!TextUtils.isEmpty(url)) ? url.trim() : url;
		params.add(new BasicNameValuePair("url", url));
		if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
			String ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
			params.add(new BasicNameValuePair("client_weibouid", ssouid));
		}
		params.add(new BasicNameValuePair("client_deviceid", SportsApp.getAppDeviceId()));
		params.add(new BasicNameValuePair("client_token", Variable.getInstance().getToken()));
		params.add(new BasicNameValuePair("no_filter", "1"));
		params.add(new BasicNameValuePair("_version__", Variable.getInstance().getVersionName()));
		params.add(new BasicNameValuePair("__os__", "android"));
		url = format(URL_VIDEO_LUNBO, params);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	/**
	 * 获取视频
	 * 
	 * @return
	 */
	public static Request<BaseParser> getVideoRequest(String url, BaseParser parser, OnProtocolTaskListener callBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", app_key));
		url = (!TextUtils.isEmpty(url)) ? url.trim() : url;
		params.add(new BasicNameValuePair("url", url));
		if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
			String ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
			params.add(new BasicNameValuePair("client_weibouid", ssouid));
		}
		params.add(new BasicNameValuePair("client_deviceid", SportsApp.getAppDeviceId()));
		params.add(new BasicNameValuePair("client_token", Variable.getInstance().getToken()));
		params.add(new BasicNameValuePair("no_filter", "1"));
		params.add(new BasicNameValuePair("_version__", Variable.getInstance().getVersionName()));
		params.add(new BasicNameValuePair("__os__", "android"));
		url = format(URL_VIDEO, params);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	/**
	 * 全局配置，按主次版本号获取
	 * 
	 * @return
	 */
	/** A video collection list: the one at url, or the sports video list when none is given. */
	public static Request<BaseParser> getVideoCollect(String url, BaseParser parser, OnProtocolTaskListener callBack) {
		// A non-empty url is used verbatim with no extra pairs; only the fallback list URL gets
		// the base pairs.
		if (TextUtils.isEmpty(url)) {
			url = format("http://saga.sports.galvevio.com.cn/api/video/videolist?", getBaseParms());
		}
		Config.i(url);
		return new SportRequest(url, parser, callBack);
	}

	public static Request<BaseParser> getAllConfig(BaseParser parser, OnProtocolTaskListener callBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Keeps the version name up to its last dot, e.g. "3.8.1" gives "3.8". A name with no dot
		// makes lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException.
		String version = Variable.getInstance().getVersionName()
				.substring(0, Variable.getInstance().getVersionName().lastIndexOf("."));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("client", "android"));
		// The config request sends only version and client, with no app_key or device pairs.
		String url = format("http://saga.sports.galvevio.com.cn/api/glsetting/getcnf/?", params);

		SportRequest request = new SportRequest(url, parser, callBack);
		Config.i(url);
		return request;
	}

	/**
	 * 相关视频接口
	 * 
	 * @param video_id
	 * @param parser
	 * @param callBack
	 * @return
	 */
	public static Request<BaseParser> getVideoRelated(String video_id, BaseParser parser,
			OnProtocolTaskListener callBack) {
		// At most five related videos are requested for video_id. The two-argument
		// HttpClientManager.format builds the URL, not this class's format.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("num", "5"));
		params.add(new BasicNameValuePair("id", video_id));
		String url = HttpClientManager.format(URL_VIDEO_RELATED, params);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	/**
	 * 用 access_token 换取指定 domain 的 cookie
	 * 
	 * params: access_token type domain
	 * 
	 * @return
	 */

	public static HttpUriRequest getWeiboCnCookie() {
		// The four cookie builders differ only in the domain pair. Each reads the access token
		// from WeiboModel at call time and sends it in a GET query. The https host skips format's
		// extra pairs, and the bare path gets '?' added.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken()
				.getAccessToken()));
		parameters.add(new BasicNameValuePair("type", "1"));
		parameters.add(new BasicNameValuePair("domain", ".weibo.cn"));
		String url = RequestUrl.format("https://login.galvevio.com.cn/sso/token2cookie", parameters);
		HttpUriRequest response = new HttpGet(url);
		return response;
	}

	public static HttpUriRequest getWeiboComCookie() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken()
				.getAccessToken()));
		parameters.add(new BasicNameValuePair("type", "1"));
		parameters.add(new BasicNameValuePair("domain", ".weibo.com"));
		String url = RequestUrl.format("https://login.galvevio.com.cn/sso/token2cookie", parameters);
		HttpUriRequest response = new HttpGet(url);
		return response;
	}

	public static HttpUriRequest getSinaCnCookie() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken()
				.getAccessToken()));
		parameters.add(new BasicNameValuePair("type", "1"));
		parameters.add(new BasicNameValuePair("domain", ".sina.cn"));
		String url = RequestUrl.format("https://login.galvevio.com.cn/sso/token2cookie", parameters);
		HttpUriRequest response = new HttpGet(url);
		return response;
	}

	public static HttpUriRequest getSinaComCnCookie() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken()
				.getAccessToken()));
		parameters.add(new BasicNameValuePair("type", "1"));
		parameters.add(new BasicNameValuePair("domain", ".galvevio.com.cn"));
		String url = RequestUrl.format("https://login.galvevio.com.cn/sso/token2cookie", parameters);
		HttpUriRequest response = new HttpGet(url);
		return response;
	}

	public static String getCommentCount(String parms) {
		// parms is a ready-made list string placed raw in newslist, so separators inside it reach
		// the server unescaped.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("newslist", parms));
		String url = format(URL_COMMENT_COUNT, param, false);
		Config.i("getCommentCount " + url);
		return url;
	}

	public static HttpUriRequest voteComment(String newsid, String parent) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", app_key));
		param.add(new BasicNameValuePair("channel", "ty"));
		param.add(new BasicNameValuePair("newsid", newsid));
		param.add(new BasicNameValuePair("parent", parent));
		String url_Get = RequestUrl.format(URL_COMMENT_VOTE, param);
		Config.i(url_Get);
		HttpGet get = new HttpGet(url_Get);
		// A fixed Referer header is sent with the vote request.
		get.addHeader("Referer", "http://www.galvevio.com.cn");
		return get;
	}

	public static String exchangeCoinUrl() {
		// Reads uid and access token from WeiboModel without checking the session, and dbredirect
		// is always empty. Over https, format adds nothing.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
		param.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
		param.add(new BasicNameValuePair("dbredirect", ""));
		String url = RequestUrl.format("https://saga.sports.galvevio.com.cn/mall/api/login/auto_login?", param);
		return url;
	}

	public static String getSubmitCommentV2(String channel, String speciaid, String content, String access_token,
			String parent_id) {
		// Returns a form-encoded body, not a URL. With no access token the comment is marked
		// anonymous; otherwise the token is transformed by AppUtils.getEncodeToken and sent with
		// isauth=1.
		List<NameValuePair> param = new ArrayList<NameValuePair>();

		if (TextUtils.isEmpty(access_token)) {
			param.add(new BasicNameValuePair("anonymous", "1"));
		} else {
			param.add(new BasicNameValuePair("source", "YOUR_WEIBO_APP_KEY"));
			String encryToken = AppUtils.getEncodeToken(access_token, "YOUR_TOKEN_KEY");
			param.add(new BasicNameValuePair("isauth", "1"));
			param.add(new BasicNameValuePair("access_token", encryToken));

		}
		param.add(new BasicNameValuePair("format", "json"));
		param.add(new BasicNameValuePair("channel", channel));
		param.add(new BasicNameValuePair("newsid", speciaid));

		// parent is sent only for replies; an empty parent_id posts a top-level comment.
		if (!TextUtils.isEmpty(parent_id)) {
			param.add(new BasicNameValuePair("parent", parent_id));
		}
		List<NameValuePair> url_config = new ArrayList<NameValuePair>();
		url_config.add(new BasicNameValuePair("client", "xlty_android"));
		// The config value is encoded twice: encode turns "client=xlty_android" into
		// "client%3Dxlty_android", and URLEncodedUtils.format below turns '%' into "%25", giving
		// "config=client%253Dxlty_android".
		String url_client = encode(url_config, false);

		param.add(new BasicNameValuePair("config", url_client));
		param.add(new BasicNameValuePair("oe", "utf-8"));
		param.add(new BasicNameValuePair("ie", "utf-8"));
		param.add(new BasicNameValuePair("content", content));
		param.add(new BasicNameValuePair("usertype", "sportsapp"));
		// Unlike the other builders, this one percent-encodes every value, so content may hold
		// '&', '=' or non-ASCII text.
		return URLEncodedUtils.format(param, "UTF-8");
	}

	public static Request<BaseParser> getAuthorInfo(String uid, BaseParser parser, OnProtocolTaskListener callBack) {
		// originFormat sends only uid, raw, with no base or device pairs.
		String url = "http://saga.sports.galvevio.com.cn/api/mp/user_info?";
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("uid", uid));
		url = originFormat(url, parameters);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	public static Request<BaseParser> getAuthorArticles(String uid, int page, BaseParser parser,
			OnProtocolTaskListener callBack) {
		// page is written as its decimal string, e.g. 2 gives "page=2". No bounds are checked
		// here.
		String url = "http://saga.sports.galvevio.com.cn/api/mp/user_article?";
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("uid", uid));
		parameters.add(new BasicNameValuePair("page", String.valueOf(page)));
		url = originFormat(url, parameters);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	public static Request<BaseParser> getMySubscribe(String uid, BaseParser parser, OnProtocolTaskListener callBack) {
		// Same pattern as getAuthorInfo against the subscribe endpoint.
		String url = "http://saga.sports.galvevio.com.cn/api/mp/subscribe?";
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("uid", uid));
		url = originFormat(url, parameters);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}

	/**
	 * Joins pairs raw and then URL-encodes the whole string, so '=' and '&' become %3D and %26.
	 * The noEncode flag is not read. synchronized takes the class lock, though only local state is
	 * built. An empty list makes deleteCharAt(-1) throw StringIndexOutOfBoundsException.
	 */
	public static synchronized String encode(List<NameValuePair> parms, boolean noEncode) {
		StringBuilder params = new StringBuilder();
		for (NameValuePair nvp : parms) {
			String val = nvp.getValue();
			if (val == null) {
				val = "";
			}
			params.append(nvp.getName()).append('=');
			params.append(val);
			params.append('&');
		}
		params.deleteCharAt(params.length() - 1);
		String encode = null;
		try {
			// If the charset lookup fails, the exception is printed and null is returned; "utf-8"
			// is a charset every Java platform supports.
			encode = URLEncoder.encode(params.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encode;
	}

	public static String getMD5bySign(String sign) {
		// Empty or null input gives an empty string instead of a hash.
		if (TextUtils.isEmpty(sign)) {
			return "";
		}
		// Lower-cased with Locale.ENGLISH so the hex digits do not depend on the device locale.
		return MD5.EncoderByMD5(sign).toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Builds the same user_info request as the other getAuthorInfo overload; only the argument
	 * order differs.
	 */
	public static Request<BaseParser> getAuthorInfo(BaseParser parser, OnProtocolTaskListener callBack, String uid) {
		String url = "http://saga.sports.galvevio.com.cn/api/mp/user_info?";
		List<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("uid", uid));

		url = originFormat(url, parameters);
		Config.i(url);
		SportRequest request = new SportRequest(url, parser, callBack);
		return request;
	}
}
