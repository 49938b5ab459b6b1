/*
 * Ties string action keys to handler classes. Each private method carries a JSActionAnnotation
 * whose action value is one of the String constants at the bottom of the class, and its body
 * returns one class literal, so a key and its class sit together in a single annotated method.
 * None of the methods takes input or reads state. Annotation values must be compile-time
 * constants, which these static final String literals are, so the annotations can name them before
 * their declarations.
 */
package com.sina.news.article.jsaction;

import com.sina.news.article.imp.ActionClickWcListCard;

/**
 * There are no instance fields and only the implicit public no-argument constructor, so every
 * instance behaves the same. The mapping methods are private instance methods, so calling one
 * needs an instance.
 */
public class JSActionStore {
	/**
	 * The annotation's action value is the key, and the body only returns that key's handler
	 * class. Nothing shown here uses the method name in the pairing.
	 */
	@JSActionAnnotation(action = NEWS)
	private Class getNewsAction() {
		return ActionGoToNews.class;
	}

	@JSActionAnnotation(action = LOGIN)
	private Class getLoginAction() {
		return ActionLogin.class;
	}

	@JSActionAnnotation(action = COMMENT)
	private Class getCommentAction() {
		return ActionComment.class;
	}

	@JSActionAnnotation(action = COLLECTION)
	private Class getCollectionAction() {
		return ActionCollection.class;
	}

	@JSActionAnnotation(action = SHARE)
	private Class getShareAction() {
		return ActionShare.class;
	}

	@JSActionAnnotation(action = MATCH)
	private Class getMatchAction() {
		return ActionGoToMatch.class;
	}

	@JSActionAnnotation(action = GAME_TRACE)
	private Class getGameTraceAction() {
		return ActionGoToGameTrace.class;
	}

	@JSActionAnnotation(action = TEAM)
	private Class getTeamAction() {
		return ActionGoToTeam.class;
	}

	@JSActionAnnotation(action = PLAYER)
	private Class getPlayerAction() {
		return ActionGoToPlayer.class;
	}

	@JSActionAnnotation(action = TEAMER)
	private Class getTeamerAction() {
		return ActionGoToTeamer.class;
	}

	/**
	 * A method may share its name with a constant because Java keeps method and field names in
	 * separate namespaces. Here RESERVED inside the annotation resolves to the String field
	 * "reserved".
	 */
	@JSActionAnnotation(action = RESERVED)
	private Class RESERVED() {
		return ActionReserved.class;
	}

	@JSActionAnnotation(action = JINGCAI_REQUEST)
	private Class JINGCAI_REQUEST() {
		return ActionJingCaiRequest.class;
	}

	@JSActionAnnotation(action = JINGCAI_SEND)
	private Class JINGCAI_SEND() {
		return ActionJingCaiSend.class;
	}

	/**
	 * The key string comes from the constant's value, which is "vote_send". It is different from
	 * JINGCAI_SEND's "jingcai_send", so the two handlers keep separate keys.
	 */
	@JSActionAnnotation(action = VOTE_REQUEST)
	private Class VOTE_REQUEST() {
		return ActionVoteRequest.class;
	}

	@JSActionAnnotation(action = ROUTER)
	private Class getRouter() {
		return ActionGoToARouter.class;
	}

	@JSActionAnnotation(action = KANDIAN)
	private Class getKandian() {
		return ActionGoToKandian.class;
	}

	@JSActionAnnotation(action = CHAO_HUA)
	private Class getChaoHua() {
		return ActionGoToChaoHua.class;
	}

	@JSActionAnnotation(action = CHAO_HUA_DETAIL)
	private Class getChaoHuaDetail() {
		return ActionGoToChaoHuaDetail.class;
	}

	@JSActionAnnotation(action = CHAO_HUA_TOPIC)
	private Class getChaoHuaTopic() {
		return ActionGoToChaoHuaTopic.class;
	}

	@JSActionAnnotation(action = CLICK_WATCH_NEWS_LIST)
	private Class CLICK_WATCH_NEWS_LIST() {
		return ActionWatchNewsList.class;
	}

	@JSActionAnnotation(action = CLICK_WATCH_AUTHOR_INFO)
	private Class CLICK_WATCH_AUTHOR_INFO() {
		return ActionWathcAuthorInfo.class;
	}

	@JSActionAnnotation(action = CLICK_WEI_BO)
	private Class CLICK_WEI_BO() {
		return ActionClickWeibo.class;
	}

	@JSActionAnnotation(action = CLICK_DEEP_READ)
	private Class CLICK_DEEP_READ() {
		return ActionClickDeepRead.class;
	}

	/**
	 * CLICK_IMAGE_GROUP and CLICK_HD_IMAGE_GROUP are separate keys with separate handlers, and
	 * CLICK_IMAGES and CLICK_HD_IMAGES below are split the same way. Changing one does not affect
	 * its pair.
	 */
	@JSActionAnnotation(action = CLICK_IMAGE_GROUP)
	private Class CLICK_IMAGE_GROUP() {
		return ActionClickImageGroup.class;
	}

	@JSActionAnnotation(action = CLICK_HD_IMAGE_GROUP)
	private Class CLICK_HD_IMAGE_GROUP() {
		return ActionClickHDImageGroup.class;
	}

	@JSActionAnnotation(action = CLICK_TO_PLAY_VIDEO)
	private Class CLICK_TO_PLAY_VIDEO() {
		return ActionClickToPlayVideo.class;
	}

	@JSActionAnnotation(action = CLICK_ARTICLE_IMAGE)
	private Class CLICK_ARTICLE_IMAGE() {
		return ActionClickArticleImages.class;
	}

	@JSActionAnnotation(action = CLICK_APP_DOWN)
	private Class CLICK_APP_DOWN() {
		return ActionClickAppDown.class;
	}

	@JSActionAnnotation(action = CLICK_SUBS_AUTHOR)
	private Class CLICK_SUBS_AUTHOR() {
		return ActionSubsAuthor.class;
	}

	@JSActionAnnotation(action = CLICK_TXT_KEYWORD_CLICK)
	private Class CLICK_TXT_KEYWORD_CLICK() {
		return ActionTxtKeyWord.class;
	}

	@JSActionAnnotation(action = CLICK_SINGLE_IMAGE)
	private Class CLICK_SINGLE_IMAGE() {
		return ActionClickSingleImage.class;
	}

	/**
	 * The annotation pairs this method with CLICK_CHIP_PIC ("chip_pic"), even though the method
	 * name reads differently. Renaming the method leaves the key unchanged.
	 */
	@JSActionAnnotation(action = CLICK_CHIP_PIC)
	private Class CLICK_PIKE_CARD() {
		return ActionClickChipPic.class;
	}

	/**
	 * URL's value is the uppercase string "URL", and it is the key for ActionGoToH5.
	 */
	@JSActionAnnotation(action = URL)
	private Class getH5() {
		return ActionGoToH5.class;
	}

	@JSActionAnnotation(action = CLICK_MATCH_CARD_CLICK)
	private Class CLICK_MATCH_CARD_CLICK() {
		return ActionMatchClick.class;
	}

	@JSActionAnnotation(action = MIAOPAI)
	private Class getMiaopao() {
		return ActionGoToMiaopai.class;
	}

	@JSActionAnnotation(action = CLICK_PLAYER_CARD_CLICK)
	private Class CLICK_PLAYER_CARD_CLICK() {
		return ActionPlayerCard.class;
	}

	@JSActionAnnotation(action = CLICK_RECOMMEND)
	private Class CLICK_RECOMMEND() {
		return ActionClickRecommend.class;
	}

	@JSActionAnnotation(action = CLICK_IMAGES)
	private Class CLICK_IMAGES() {
		return ActionClickImages.class;
	}

	@JSActionAnnotation(action = CLICK_HD_IMAGES)
	private Class CLICK_HD_IMAGES() {
		return ActionClickHDImages.class;
	}

	@JSActionAnnotation(action = OPEN_COMMENT)
	private Class getOpenCommentAction() {
		return ActionOpenComment.class;
	}

	@JSActionAnnotation(action = PHOTO)
	private Class getPhotoAction() {
		return ActionGoToPhoto.class;
	}

	@JSActionAnnotation(action = VIDEO)
	private Class getVideoAction() {
		return ActionGoToVideo.class;
	}

	@JSActionAnnotation(action = VIDEO_DOWNLOAD)
	private Class getVideoDownloadAction() {
		return ActionVideoDownload.class;
	}

	@JSActionAnnotation(action = HORIZONTAL_SCROLL)
	private Class HORIZONTAL_SCROLL() {
		return ActionHorizontalScroll.class;
	}

	@JSActionAnnotation(action = CLICK_WC_LIST_CARD_CLICK)
	private Class CLICK_WC_LIST_CARD_CLICK() {
		// ActionClickWcListCard resolves through the import from the imp package. The other
		// unqualified handler names, with no import of their own, resolve in this package.
		return ActionClickWcListCard.class;
	}

	@JSActionAnnotation(action = CLICK_WC_TOP_CARD_CLICK)
	private Class CLICK_WC_TOP_CARD_CLICK() {
		return ActionClickWcTopCard.class;
	}

	@JSActionAnnotation(action = CLICK_WATCH_REPOER_ERR)
	private Class CLICK_WATCH_REPOER_ERR() {
		return ActionWatchRepoerErr.class;
	}

	@JSActionAnnotation(action = EXPOSURE_EVENT)
	private Class EXPOSURE_EVENT() {
		return ActionExposureEvent.class;
	}

	/**
	 * VIDEO_LUNBO is its own key ("VIDEO_LUNBO"), separate from VIDEO ("video"), and maps to a
	 * different class.
	 */
	@JSActionAnnotation(action = VIDEO_LUNBO)
	private Class getVideoLunbo() {
		return ActionGoToVideoLunbo.class;
	}

	/**
	 * Adding an action follows this shape: declare a constant below, then add one annotated
	 * private method returning the handler class.
	 */
	@JSActionAnnotation(action = SHARE_SPECIAL)
	private Class getShareSpecialAction() {
		return ActionShareSpecial.class;
	}

	/**
	 * Key values follow mixed conventions: lowercase with underscores such as "news", uppercase
	 * such as "ROUTER" and "URL", and camelCase such as "matchCardClick". No two values are equal,
	 * even ignoring case, and each key named in an annotation above appears there once.
	 */
	public static final String NEWS = "news";
	public static final String LOGIN = "login";
	public static final String COMMENT = "comment";
	public static final String COLLECTION = "collection";
	public static final String SHARE = "share";
	public static final String RESERVED = "reserved";
	public static final String MATCH = "match";
	public static final String GAME_TRACE = "game_trace";
	public static final String TEAM = "team";
	public static final String PLAYER = "player";
	public static final String TEAMER = "teamer";
	/**
	 * MIAOPAI's value is the uppercase "MIAOPAI", while most keys in this first group are
	 * lowercase.
	 */
	public static final String MIAOPAI = "MIAOPAI";
	public static final String JINGCAI_REQUEST = "jingcai_request";
	public static final String JINGCAI_SEND = "jingcai_send";
	public static final String VOTE_REQUEST = "vote_send";
	public static final String ROUTER = "ROUTER";
	public static final String KANDIAN = "KANDIAN";
	public static final String CHAO_HUA = "CHAO_HUA";
	public static final String CHAO_HUA_DETAIL = "CHAO_HUA_DETAIL";
	public static final String CHAO_HUA_TOPIC = "CHAO_HUA_TOPIC";

	/**
	 * Constant names and values do not always match. For example, CLICK_SUBS_AUTHOR holds
	 * "author_subs" and CLICK_WATCH_REPOER_ERR holds "report_err". The value, not the name, is the
	 * key string.
	 */
	public static final String CLICK_WATCH_NEWS_LIST = "watch_news_list";
	public static final String CLICK_WATCH_AUTHOR_INFO = "watch_author_info";
	public static final String CLICK_WEI_BO = "click_wei_bo";
	public static final String CLICK_DEEP_READ = "click_deep_read";
	public static final String CLICK_IMAGE_GROUP = "click_image_group";
	public static final String CLICK_HD_IMAGE_GROUP = "click_hd_image_group";
	public static final String CLICK_TO_PLAY_VIDEO = "click_to_play_video";
	public static final String CLICK_ARTICLE_IMAGE = "click_article_iamge";
	public static final String CLICK_APP_DOWN = "click_app_down";
	public static final String CLICK_SUBS_AUTHOR = "author_subs";
	public static final String CLICK_THEMATIC = "click_thematic";
	public static final String CLICK_TXT_KEYWORD_CLICK = "txt_keyword_click";
	public static final String CLICK_SINGLE_IMAGE = "click_single_image";
	public static final String CLICK_CHIP_PIC = "chip_pic";
	public static final String URL = "URL";
	public static final String CLICK_MATCH_CARD_CLICK = "matchCardClick";
	public static final String CLICK_PLAYER_CARD_CLICK = "playerCardClick";
	public static final String CLICK_RECOMMEND = "click_recommend";
	public static final String CLICK_IMAGES = "click_images";
	public static final String CLICK_HD_IMAGES = "click_hd_images";
	public static final String OPEN_COMMENT = "open_comment";
	public static final String PHOTO = "photo";
	public static final String VIDEO = "video";
	/**
	 * VIDEO_DOWNLOAD uses camelCase "videoDownload", unlike the underscored VIDEO_LUNBO and the
	 * lowercase "video".
	 */
	public static final String VIDEO_DOWNLOAD = "videoDownload";
	public static final String HORIZONTAL_SCROLL = "horizontal_scroll";
	/**
	 * The two wc card keys differ only in "List" versus "Top", and they map to
	 * ActionClickWcListCard and ActionClickWcTopCard respectively.
	 */
	public static final String CLICK_WC_LIST_CARD_CLICK = "wcListCardClick";
	public static final String CLICK_WC_TOP_CARD_CLICK = "wcTopCardClick";
	public static final String CLICK_WATCH_REPOER_ERR = "report_err";
	public static final String EXPOSURE_EVENT = "exposure_event";
	public static final String VIDEO_LUNBO = "VIDEO_LUNBO";
	/**
	 * SHARE_SPECIAL ("share_special") is distinct from SHARE ("share"). Each maps to its own
	 * handler, ActionShareSpecial and ActionShare.
	 */
	public static final String SHARE_SPECIAL = "share_special";
}
