/*
 * Supplies screen measurements read from the application's display metrics, turns plain URLs in
 * text into HTML anchor tags, and groups the string keys, integer codes and dp sizes used by the
 * article screens. The screen getters refill the shared static fields from SportsApp.getContext()
 * on every call. ContentImageSizeConstant derives its sizes from getScreenWidthDpi only once, when
 * that interface is first initialized.
 */
package com.sina.news.article;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.galvevio.sports.app.SportsApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsUtil {

	/**
	 * Cache shared by the getters; the fields stay zero until the first getter call fills them.
	 */
	private static int sDensityDpi = 0;
	private static float sDensity = 0;
	private static float sScreenHeight = 0;
	private static float sScreenWidth = 0;
	private static float sScreenWidthDpi = 0;

	/**
	 * Overwrites every cached field from the current display metrics, so a getter called after a
	 * rotation or configuration change sees the new size. Example: widthPixels 1080 at density 3.0
	 * gives sScreenWidthDpi 360.
	 */
	private static void getInfoFromDisplayMetrics() {
		final DisplayMetrics display = SportsApp.getContext().getResources().getDisplayMetrics();
		sDensityDpi = display.densityDpi;
		sDensity = display.density;

		sScreenHeight = display.heightPixels;
		sScreenWidth = display.widthPixels;

		sScreenWidthDpi = sScreenWidth / sDensity;
	}

	public static float getScreenWidth() {
		getInfoFromDisplayMetrics();
		return sScreenWidth;
	}

	public static float getScreenWidthDpi() {
		getInfoFromDisplayMetrics();
		return sScreenWidthDpi;
	}

	public static String displaceUrlToLink(String text) {
		if (TextUtils.isEmpty(text))
			return "";
		Pattern url_pattern = Pattern.compile("(https|http|ftp|rtsp|mms)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?");
		StringBuilder html = new StringBuilder();
		int lastIdx = 0;
		Matcher matchr = url_pattern.matcher(text);
		String link;
		while (matchr.find()) {
			link = matchr.group();
			html.append(text.substring(lastIdx, matchr.start()));
			html.append("<a href='" + link + "'>" + link + "</a>");
			// lastIdx marks where the unlinked text resumes, so the append after the loop copies
			// the tail, or the whole input when nothing matched.
			lastIdx = matchr.end();
		}
		html.append(text.substring(lastIdx));
		return html.toString();
	}

	/**
	 * String keys for article element types; every value is distinct.
	 */
	public interface NewsElementType {

		public static final String Title = "title";
		public static final String SubTitle = "subtitle";
		public static final String LeadTitle = "lead_title";
		public static final String Picture = "pic";
		public static final String Pictures = "pics";
		public static final String OriginalPage = "original_page";
		public static final String Keys = "keys";
		public static final String Text = "text";
		public static final String HotComment = "hot_comments";
		public static final String PeopleComment = "people_comments";
		/** 下载APP */
		public static final String AppSpread = "openApp";
		/** 最终感受 */
		public static final String Attitude = "attitude";
		/** 独家点评 */
		public static final String Conclusion = "conclusion";
		public static final String AdSpreadPic = "ad_spread_pic";
		public static final String AdSpreadText = "ad_spread_text";
		/** 相关点击 */
		public static final String Recommends = "recommends";
		public static final String Lead = "lead";
		public static final String SmallPictures = "smallpics";
		public static final String Video = "video";
		public static final String Live = "live";
		public static final String Weibo = "single_weibo";
		public static final String PicsModule = "pics_module";
		public static final String LiveModule = "live_module";
		public static final String Audio = "audio";

		public static final String Vote = "votes";
	}

	/**
	 * Integer codes for how an article was opened, running from -1 to 30, all distinct, with 12
	 * unassigned.
	 */
	public interface NewsFromValue {
		public static final int Unknown = -1;
		public static final int List = 1;
		public static final int Focus = 2;
		public static final int Collection = 3;
		/** 从列表项点击进入专题 */
		public static final int Subject = 4;
		/** 从专题推荐进入 */
		public static final int RecommendSubject = 5;
		public static final int Search = 6;
		/** 从相关文章进入 */
		public static final int RelatedNews = 7;
		/** 从深度点击进入 */
		public static final int DeepRead = 8;

		public static final int NewsContentLink = 9;

		public static final int NewsContentHdImg = 10;

		public static final int NewsContentAds = 11;
		public static final int Push = 13;
		public static final int SettingEvent = 14;
		public static final int Favorite = 15;
		public static final int PersonComment = 16;
		public static final int PersonReply = 17;
		public static final int SchemeCall = 18;
		public static final int HotWeibo = 19;
		public static final int WidgetNews = 20;
		public static final int WidgetPic = 21;
		public static final int Baidu = 22;
		public static final int RecommendPic = 23;
		public static final int Offline = 24;
		public static final int CarEntry = 25;
		public static final int LiveEventFeedLink = 26;
		public static final int LiveEventRecommend = 27;
		public static final int WidgetNewsSmall = 28;
		public static final int LivingFeedLink = 29;
		public static final int ChatRoomFeedLink = 30;

	}

	/**
	 * The width-derived sizes are in dp and are computed once, at interface initialization, so
	 * they keep the width reported at that moment; integer casts truncate. Example at 360 dp:
	 * PICTURE_WIDTH 320, PICTURE_HEIGHT 240, WEIBO_MAX_SIZE 254 from 254.4, WEIBO_MIN_SIZE 63,
	 * WEIBO_SMALL_PICTURE_SIZE 84, TOP_BANNER_HEIGHT 67 from 360 * 60 / 320.
	 */
	public interface ContentImageSizeConstant {

		public static final int GROUP_PICTURE_WIDTH = 250;
		public static final int GROUP_PICTURE_HEIGHT = 188;
		public static final int WEIBO_MAX_SIZE = (int) ((NewsUtil.getScreenWidthDpi() - 42) * 0.8);
		public static final int PICTURE_WIDTH = (int) (NewsUtil.getScreenWidthDpi() - 40);
		public static final int PICTURE_HEIGHT = (int) (PICTURE_WIDTH * 0.75);
		public static final int TOP_BANNER_WIDTH = (int) NewsUtil.getScreenWidthDpi();
		public static final int TOP_BANNER_HEIGHT = TOP_BANNER_WIDTH * 60 / 320;
		public static final int WEIBO_MIN_SIZE = (int) (1.0 * WEIBO_MAX_SIZE / 4);
		public static final int WEIBO_SMALL_PICTURE_SIZE = WEIBO_MAX_SIZE / 3;
		public static final int WEIBO_PIC_RATIO_THRESHOLD = 4;
		public static final int MEDIA_CHANNEL_ICON_WIDTH = 40;
		public static final int MEIDIA_CHANNEL_ICON_HEIGHT = 40;
	}
}
