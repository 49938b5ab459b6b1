/*
 * Builds the largest of these tables, 63 action names mapped to handler class names in one
 * package, held as strings so no class is loaded. Keys beginning with requestCallback resolve to
 * classes prefixed Action, and bare keys resolve to classes prefixed Method; this split holds for
 * every entry below. Each call returns a fresh raw HashMap, so a caller may add or remove entries
 * without affecting later results.
 */
package com.dravenix;

import java.util.HashMap;
import java.util.Map;

public class JSActionFile_SinaSports {
	// Maps JS action names to the class names of their handlers.
	private Map actionInit(){
		// HashMap keeps no insertion order, so iterating the result does not follow the order of
		// these put calls, though lookups by exact key are unaffected.
		Map actionMap = new HashMap();
		
		actionMap.put("requestCallbackreservedinit_comment_box", "com.sina.news.article.jsaction.ActionReservedInitCommentBox");
		// The hd variants have their own handlers: hdImgsClick maps to MethodImgsHdClick, separate
		// from imgsClick further down, and hdImageGroupClick is likewise separate from
		// imageGroupClick.
		actionMap.put("hdImgsClick", "com.sina.news.article.jsaction.MethodImgsHdClick");
		actionMap.put("appExtClick", "com.sina.news.article.jsaction.MethodAppExtClick");
		actionMap.put("requestCallbackreservedtoUserPage", "com.sina.news.article.jsaction.ActionReservedToUserPage");
		actionMap.put("requestCallbackreservedcomment_reply_click", "com.sina.news.article.jsaction.ActionReservedCommentReplyClick");
		actionMap.put("requestCallbackreservedset_comment_guide", "com.sina.news.article.jsaction.ActionReservedSetCommentGuide");
		actionMap.put("imgClick", "com.sina.news.article.jsaction.MethodImgClick");
		actionMap.put("requestCallbackreserveddo_comment_reply", "com.sina.news.article.jsaction.ActionReservedDoCommentReply");
		actionMap.put("playerCardClick", "com.sina.news.article.jsaction.MethodPlayerCardClick");
		actionMap.put("requestCallbackreservedinit_native_share", "com.sina.news.article.jsaction.ActionReservedInitNativeShare");
		actionMap.put("deepReadClick", "com.sina.news.article.jsaction.MethodDeepReadClick");
		actionMap.put("requestCallbackreservedexposure_comments_list", "com.sina.news.article.jsaction.ActionReservedExposureCommentsList");
		actionMap.put("requestCallbackreservedget_navbar_data", "com.sina.news.article.jsaction.ActionReservedGetNavbarData");
		actionMap.put("requestCallbackreservedset_comments_top", "com.sina.news.article.jsaction.ActionReservedSetCommentsTop");
		actionMap.put("requestCallbackreservednews_tab", "com.sina.news.article.jsaction.ActionReservedNewsTab");
		// One suffix can lead to two handlers: requestCallbackreservedarticleImageClick reaches
		// ActionReservedArticleImageClick, while the bare articleImageClick reaches
		// MethodArticleImageClick.
		actionMap.put("requestCallbackreservedarticleImageClick", "com.sina.news.article.jsaction.ActionReservedArticleImageClick");
		actionMap.put("requestCallbackreservedtopic_tab", "com.sina.news.article.jsaction.ActionReservedTopicTab");
		actionMap.put("recommendClick", "com.sina.news.article.jsaction.MethodRecommendClick");
		actionMap.put("requestCallbackreserveddo_comment_like", "com.sina.news.article.jsaction.ActionReservedDoCommentLike");
		actionMap.put("watch_news_list", "com.sina.news.article.jsaction.MethodWatchNewsList");
		actionMap.put("requestCallbackreservedvideo_tab", "com.sina.news.article.jsaction.ActionReservedVideoTab");
		actionMap.put("matchCardClick", "com.sina.news.article.jsaction.MethodMatchCardClick");
		// This is the shortest scheme key; a longer name that starts with it does not fall back to
		// this entry, because HashMap matches whole keys only.
		actionMap.put("requestCallbackscheme", "com.sina.news.article.jsaction.ActionScheme");
		actionMap.put("playVideo", "com.sina.news.article.jsaction.MethodPlayVideo");
		// This key is the only one containing a hyphen, and it must be looked up with that hyphen
		// intact.
		actionMap.put("requestCallbackreservedappshare-screenshot", "com.sina.news.article.jsaction.ActionReservedScreenShot");
		actionMap.put("exposureEvent", "com.sina.news.article.jsaction.MethodExposureEvent");
		// This key and the shorter one without the _news suffix further down both resolve to
		// ActionReservedThematicClick.
		actionMap.put("requestCallbackreservedCL_newspage_zhuanti_news", "com.sina.news.article.jsaction.ActionReservedThematicClick");
		// requestCallbacklogin, requestCallbackreservedlogin and requestCallbackreservedlogin2 are
		// three distinct keys with three distinct handlers: ActionLogin, ActionReservedLogin and
		// ActionReservedLoginHongbao.
		actionMap.put("requestCallbacklogin", "com.sina.news.article.jsaction.ActionLogin");
		actionMap.put("requestCallbackreserveddialog_scroll", "com.sina.news.article.jsaction.ActionReservedDialogScroll");
		actionMap.put("chipPicClick", "com.sina.news.article.jsaction.MethodChipPicClick");
		// Short bare keys are matched in full, so request and guessrequest are separate entries
		// and neither is found by prefix or suffix.
		actionMap.put("request", "com.sina.news.article.jsaction.MethodRequest");
		// The double underscore after reserved is part of the key text.
		actionMap.put("requestCallbackreserved__web_browser", "com.sina.news.article.jsaction.ActionReservedWebBrowser");
		actionMap.put("requestCallbackreservedstart_signin", "com.sina.news.article.jsaction.ActionReservedStartSignIn");
		actionMap.put("openShare", "com.sina.news.article.jsaction.MethodOpenShare");
		actionMap.put("requestCallbackvideoDownload", "com.sina.news.article.jsaction.ActionVideoDownload");
		actionMap.put("guesssend", "com.sina.news.article.jsaction.MethodGuessSend");
		actionMap.put("articleImageClick", "com.sina.news.article.jsaction.MethodArticleImageClick");
		actionMap.put("requestCallbackreservedinit_withdraw", "com.sina.news.article.jsaction.ActionReservedInitWithdraw");
		actionMap.put("requestCallbackreserveddo_comment_more_info", "com.sina.news.article.jsaction.ActionReservedDoCommentMoreInfo");
		actionMap.put("requestCallbackreservedCL_newspage_zhuanti", "com.sina.news.article.jsaction.ActionReservedThematicClick");
		actionMap.put("htmlReady", "com.sina.news.article.jsaction.MethodHtmlReady");
		actionMap.put("requestCallbackreservedget_red_envelope", "com.sina.news.article.jsaction.ActionReservedGetRedEnvelope");
		actionMap.put("watch_author_info", "com.sina.news.article.jsaction.MethodWatchAuthorInfo");
		actionMap.put("hdImageGroupClick", "com.sina.news.article.jsaction.MethodImageGroupHdClick");
		actionMap.put("author_subs", "com.sina.news.article.jsaction.MethodAuthorSubs");
		actionMap.put("requestCallbackreservedlogin2", "com.sina.news.article.jsaction.ActionReservedLoginHongbao");
		actionMap.put("requestCallbackreservedadActivityClick", "com.sina.news.article.jsaction.ActionReservedAdActivityClick");
		actionMap.put("requestCallbackreservedtransport", "com.sina.news.article.jsaction.ActionReservedTransport");
		actionMap.put("requestCallbackreserveddo_comment_share", "com.sina.news.article.jsaction.ActionReservedDoCommentShare");
		actionMap.put("imgsClick", "com.sina.news.article.jsaction.MethodImgsClick");
		actionMap.put("weiboClick", "com.sina.news.article.jsaction.MethodWeiboClick");
		actionMap.put("txt_keyword_click", "com.sina.news.article.jsaction.MethodTxtKeywordClick");
		actionMap.put("requestCallbackreservedscroll_news_bottom", "com.sina.news.article.jsaction.ActionReservedScrollNewsBottom");
		actionMap.put("requestCallbackreservedlogin", "com.sina.news.article.jsaction.ActionReservedLogin");
		actionMap.put("guessrequest", "com.sina.news.article.jsaction.MethodGuessRequest");
		actionMap.put("requestCallbackreservedtoken", "com.sina.news.article.jsaction.ActionReservedToken");
		// The key says comments in the plural while the class name says CommentList; only the key
		// text has to match at lookup.
		actionMap.put("requestCallbackreservedload_comments_list", "com.sina.news.article.jsaction.ActionReservedLoadCommentList");
		actionMap.put("report_err", "com.sina.news.article.jsaction.MethodReportErr");
		actionMap.put("requestCallbackreservedload_comment_reply_list", "com.sina.news.article.jsaction.ActionReservedLoadCommentReplyList");
		actionMap.put("requestCallbackreservedcomment_content_longTap", "com.sina.news.article.jsaction.ActionReservedCommentContentLongTap");
		actionMap.put("requestCallbackreservednewspage_firstcomment", "com.sina.news.article.jsaction.ActionReservedFirstComment");
		actionMap.put("requestCallbackreservednavigationBar", "com.sina.news.article.jsaction.ActionReservedNavigationBar");
		// Every key in this table appears once; if one were put twice, the later put would
		// silently replace the earlier handler name.
		actionMap.put("imageGroupClick", "com.sina.news.article.jsaction.MethodImageGroupClick");
		
		// The map is returned as built, without wrapping, so it stays modifiable by the caller.
		return actionMap;	
	}
}
