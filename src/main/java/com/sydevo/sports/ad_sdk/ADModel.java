/*
 * Builds ad requests for the app's ad slots. One shared ADModel holds the Context given to init,
 * which must run before any factory because each factory passes mContext to UrlRequest. Each
 * factory fills a fresh AdSdkParameter with one or more slot ids plus page details such as a sport
 * tag, news URL or match id. It then picks the parser subclass for that slot, attaches the request
 * from UrlRequest.postMobile or postNative, and returns the parser without sending it.
 * AdProtocolTask later runs that request and passes the body to the parser's parse.
 * SendDetectToSax separately sends tracking URLs through an executor.
 */
package com.sydevo.sports.ad_sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.URLUtil;

import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdSdkParameter;
import com.sydevo.sports.ad_sdk.util.ExecutorUtil;
import com.sydevo.sports.ad_sdk.util.FeedAdParser;
import com.sydevo.sports.ad_sdk.util.MobileADParser;
import com.sydevo.sports.ad_sdk.util.NativeADParser;
import com.sydevo.sports.ad_sdk.util.OlympicADParser;
import com.sydevo.sports.ad_sdk.util.PlayParser;
import com.sydevo.sports.ad_sdk.util.RequestRunnable;
import com.sydevo.sports.ad_sdk.util.ShowAndJumpParser;
import com.sydevo.sports.ad_sdk.util.TeamADParser;
import com.sydevo.sports.ad_sdk.util.UrlRequest;
import com.sydevo.sports.ad_sdk.util.WordChainParser;

import java.util.List;

public class ADModel {
	/**
	 * Slot id for the clear-screen request built by getClearAdByPDPS, which also sends the partner
	 * value "clear".
	 */
	public static final String PDPS_CLEAR = "appwinningmoment";

	/**
	 * Stays null until init is called; getVideoPlayAdParser and getLivePlayAdParser would then
	 * throw inside getCurrentVersionName when they call context.getPackageManager().
	 */
	public Context mContext;

	private static ADModel adModel;

	/**
	 * Creates the shared instance on the first call and returns the same object afterwards; that
	 * instance keeps whichever Context the latest init call stored.
	 */
	public static ADModel getInstance() {
		if (adModel == null) {
			synchronized (ADModel.class) {
				adModel = new ADModel();
			}
		}
		return adModel;
	}

	/**
	 * Returns this so calls can be chained, e.g.
	 * ADModel.getInstance().init(ctx).getAppSzldtParser().
	 */
	public ADModel init(Context context) {
		mContext = context;
		return this;
	}

	// 赛程
	public ADParser getTeamAdParser(String team_id) {
		// Only the team id is sent with this slot, and the parser records the same slot id as its
		// ad type.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPLOGOTEAM);
		parameter.setTeam_id(team_id);
		TeamADParser parser = new TeamADParser();
		parser.setAdType(ADVERSTING_ID.APPLOGOTEAM);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	/**
	 * @param flag
	 *            广告位标识，同时用作运动项目标签
	 * @param video_length
	 *            视频时长
	 */
	public ADParser getVideoPlayAdParser(String flag, String video_length) {

		// flag is sent twice, as ads_flag and as sport_optag, together with the fixed size 294*164
		// and the installed app's version name.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPHEAD);
		parameter.setApp_client("");
		parameter.setCarrier("");
		parameter.setSize("294*164");
		parameter.setAds_flag(flag);
		parameter.setSport_optag(flag);
		parameter.setApp_version(getCurrentVersionName(mContext));
		parameter.setVideo_length(video_length);
		PlayParser parser = new PlayParser();
		parser.setAdType(ADVERSTING_ID.APPHEAD);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	/**
	 * 获取当前应用版本号
	 * 
	 * @param context
	 * @return
	 */
	private String getCurrentVersionName(Context context) {
		// Falls back to an empty string when the package lookup fails, so the request still goes
		// out with an empty app_version.
		String curVersion = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			curVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return curVersion;
	}

	/**
	 * @param flag
	 *            广告位标识，同时用作运动项目标签
	 * @param media_tags
	 *            运动项目
	 * @param match_id
	 *            赛事编号
	 */
	public ADParser getLivePlayAdParser(String flag, String media_tags, String match_id) {
		AdSdkParameter parameter = new AdSdkParameter();
		// Three slot ids travel in one request, but the parser's ad type records only the first of
		// them.
		parameter.setAdvertising_id(ADVERSTING_ID.APPLIVEHEAD, "applivehead2",
				"applivehead3");
		parameter.setSize("568*320");
		parameter.setAds_flag(flag);
		parameter.setMedia_tags(media_tags);
		parameter.setGame_num(match_id);
		parameter.setSport_optag(flag);
		parameter.setApp_version(getCurrentVersionName(mContext));
		PlayParser parser = new PlayParser();
		parser.setAdType(ADVERSTING_ID.APPLIVEHEAD);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	/**
	 * This method and getAppsndtbannerParser send the same news URL, column and subject and differ
	 * only in slot id; both use ShowAndJumpParser.
	 */
	public ADParser getNewsPicParser(String newsUrl, String column, String subject) {
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSNDBBANNER);
		parameter.setNewsUrl(newsUrl);
		parameter.setColumn(column);
		parameter.setSubject(subject);
		ShowAndJumpParser parser = new ShowAndJumpParser();
		parser.setAdType(ADVERSTING_ID.APPSNDBBANNER);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	public ADParser getAppsndtbannerParser(String newsUrl, String column, String subject) {
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSNDTBANNER);
		parameter.setNewsUrl(newsUrl);
		parameter.setColumn(column);
		parameter.setSubject(subject);
		ShowAndJumpParser parser = new ShowAndJumpParser();
		parser.setAdType(ADVERSTING_ID.APPSNDTBANNER);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	/** The special-column list's top banner. */
	public ADParser getAppSzldtParser() {
		// Only the slot id is sent, with no page details.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSZLDT);
		ShowAndJumpParser parser = new ShowAndJumpParser();
		parser.setAdType(ADVERSTING_ID.APPSZLDT);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	/**
	 * ad_flag is sent as both ads_flag and sport_optag, alongside the page URL.
	 */
	public ADParser getAppsvdtBannerParser(String ad_flag, String newsurl) {
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSVDTBANNER);
		parameter.setAds_flag(ad_flag);
		parameter.setSport_optag(ad_flag);
		parameter.setNewsUrl(newsurl);
		ShowAndJumpParser parser = new ShowAndJumpParser();
		parser.setAdType(ADVERSTING_ID.APPSVDTBANNER);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	/**
	 * Sends the same news fields as getNewsPicParser, but the response is read by WordChainParser.
	 */
	public ADParser getAppsLogosharenParser(String newsUrl, String column, String subject) {
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSLOGOSHAREN);
		parameter.setNewsUrl(newsUrl);
		parameter.setColumn(column);
		parameter.setSubject(subject);
		WordChainParser parser = new WordChainParser();
		parser.setAdType(ADVERSTING_ID.APPSLOGOSHAREN);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	public ADParser getAppsLogosharevParser(String ad_flag, String newsurl) {
		// One ad_flag value reaches the request under three keys: ads_flag, sport_optag and
		// sport_tour.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSLOGOSHAREV);
		parameter.setAds_flag(ad_flag);
		parameter.setSport_optag(ad_flag);
		parameter.setNewsUrl(newsurl);
		parameter.setSport_tour(ad_flag); // 运动项目标签
		WordChainParser parser = new WordChainParser();
		parser.setAdType(ADVERSTING_ID.APPSLOGOSHAREV);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	public ADParser getAppsLogosharemParser(String sport_tour) {
		// Only the sport tag travels with this slot id.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSLOGOSHAREM);
		parameter.setSport_tour(sport_tour); // 运动项目标签
		WordChainParser parser = new WordChainParser();
		parser.setAdType(ADVERSTING_ID.APPSLOGOSHAREM);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}

	// 行为检测
	public static void SendDetectToSax(List<String> mList) {
		// A null or empty list sends nothing.
		if (mList == null || mList.isEmpty())
			return;
		for (String i : mList) {
			// Entries that fail URLUtil.isValidUrl are skipped without notice; each valid URL gets
			// its own RequestRunnable on the executor from ExecutorUtil.getPlural().
			if (URLUtil.isValidUrl(i)) {
				RequestRunnable request = new RequestRunnable(i);
				Log.e("sendDetectToSax", i);
				ExecutorUtil.getPlural().execute(request);
			}
		}
	}

	/**
	 * @param pos
	 *            运动项目标签
	 * @return
	 */
	public ADParser getAppsxmnbafeedzz(String pos) {
		// pos is sent as sport_tour for this feed slot.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSXMFEEDZZ);
		parameter.setSport_tour(pos);
		WordChainParser parser = new WordChainParser();
		parser.setAdType(ADVERSTING_ID.APPSXMFEEDZZ);
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}
	
	public ADParser getOlympicSaxAd() {
		// No ad type is set on this parser, unlike the slot-specific factories above.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(ADVERSTING_ID.APPSOLYDJS);
		OlympicADParser parser = new OlympicADParser();
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}
	
	public ADParser getMobileADByPDPS(String... PDPSArray) {
		// Returns null when no ids are given instead of building an empty request; AdProtocolTask
		// skips null parsers, so the result can be passed to it directly.
		if (PDPSArray == null || PDPSArray.length == 0)
			return null;
		AdSdkParameter parameter = new AdSdkParameter();
		// Every id goes into one mobile request, e.g. getMobileADByPDPS("a", "b") sends both ids
		// in a single call.
		parameter.setAdvertising_id(PDPSArray);
		MobileADParser parser = new MobileADParser();
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}
	
	/**
	 * 原生广告解析器
	 * */
	public ADParser getNativeADByPDPS(String... PDPSArray) {
		if (PDPSArray == null || PDPSArray.length == 0)
			return null;
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(PDPSArray);
		NativeADParser parser = new NativeADParser();
		// Same steps as getMobileADByPDPS, but the request comes from UrlRequest.postNative and
		// the response is read by NativeADParser.
		parser.setHttpUriRequest(UrlRequest.postNative(mContext, parameter));
		return parser;
	}
	
	/**
	 * 清屏广告
	 * */
	/**
	 * feed流广告: 按广告位请求native接口, 返回FeedAdParser
	 */
	public ADParser getFeedAdByPdps(String pdps) {
		// There is no empty check here; a null pdps is wrapped as a one-element array holding
		// null, and a parser is still returned.
		AdSdkParameter parameter = new AdSdkParameter();
		parameter.setAdvertising_id(pdps);
		FeedAdParser parser = new FeedAdParser();
		parser.setHttpUriRequest(UrlRequest.postNative(mContext, parameter));
		return parser;
	}

	public ADParser getClearAdByPDPS() {
		AdSdkParameter parameter = new AdSdkParameter();
		// Fixed clear-screen slot plus partner "clear", both sent to the mobile endpoint.
		parameter.setAdvertising_id(PDPS_CLEAR);
		parameter.setPartner("clear");
		MobileADParser parser = new MobileADParser();
		parser.setHttpUriRequest(UrlRequest.postMobile(mContext, parameter));
		return parser;
	}
}
