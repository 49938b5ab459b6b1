/*
 * Builds the ordered node list for one article page and prepares every image those nodes point to.
 * extractElements splits the body text and walks the pieces in order. Each tag is matched to one
 * of the bean's side lists by a 1-based number in the tag, and the match goes to an init method
 * that rewrites its URL and size fields and looks the result up through the IArticleSdkParser
 * callback. Fixed nodes with empty payloads surround the body; the public get methods build filled
 * nodes with the same keys from separately loaded data. The mFromCaChe flag, fixed in the
 * constructor, decides whether init methods recompute values or reuse what the beans already hold.
 */
package com.sina.news.article.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.bean.AppSpreadBean;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.parser.AuthorInfo;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.WatchListBean;

import com.sina.news.article.ArticleSdk;
import com.sina.news.article.R;
import com.sina.news.article.bean.ContentBottomAds;
import com.sina.news.article.bean.JsonBottomAd;
import com.sina.news.article.bean.JsonSubscriptedCallBack;
import com.sina.news.article.bean.NewsAttitude;
import com.sina.news.article.bean.NewsCommentBean;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.bean.ShareH5Data;
import com.sina.news.article.bean.WcBottomCard;
import com.sina.news.article.bean.element.NewsElement;
import com.sina.news.article.bean.element.NewsTitle;
import com.sina.news.article.bean.jsprotocol.NewsContentElement;
import com.sina.news.article.config.HTML5NewsImageSizeConfig;
import com.sina.news.article.constants.ImageElementType;
import com.sina.news.article.constants.SinaDateFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a NewsContentData into the element list the H5 article page renders, and rewrites the bean
 * image fields in place. Every image URL that has no local cached file is appended to the shared
 * mUrls list, which the caller downloads.
 */
public class ArticleNewsContentParser {
	/** 日志打印TAG */
	private static final String TAG = "ArticleNewsContentParser_";
	/**
	 * Zero means not yet set; getSmallPicWidth fills it lazily from the configured picture width.
	 * Images whose width is at or below it are flagged as small and are not rescaled.
	 */
	private int smallPicWidth;
	/** 导读标题 */
	private static final String sDefaultLeadTitle = "摘要";
	private static final String sDefaultEditorQuestionTitle = "小编提问";
	/** 背景介绍标题 */
	private static final String sDefaultBackgroundTitle = "背景";
	/** 深度解读标题 */
	private static final String sDefaultDeepReadTitle = "深度解读";
	/** 结语标题 */
	private static final String sDefaultConclusionTitle = "结语";

	// 大括号公共前缀
	private static final String ELEM_TAG_COMMON = "<!--{";
	// 标题图
	private static final String ELEM_TAG_TITLEPIC = ELEM_TAG_COMMON + "TITLEPIC";
	// 导读
	private static final String ELEM_TAG_LEAD = ELEM_TAG_COMMON + "LEAD";
	// 音频
	private static final String ELEM_TAG_AUDIO = ELEM_TAG_COMMON + "AUDIO_MODULE";
	// 小编提问
	private static final String ELEM_TAG_EDIT_QUESTION = ELEM_TAG_COMMON + "EDIT_QUESTION";
	// 视频
	private static final String ELEM_TAG_VIDEO = ELEM_TAG_COMMON
			+ "VIDEO_MODULE";
	// 图片
	private static final String ELEM_TAG_IMAGE = ELEM_TAG_COMMON + "IMG";
	// 单图描述结构化新改版
	private static final String ELEM_TAG_PIC_MODULE = ELEM_TAG_COMMON + "PIC_MODULE";
	// 高清组图
	private static final String ELEM_TAG_HDPIC_GROUP = ELEM_TAG_COMMON + "HDPIC_GROUP";
	// 单图模块
	private static final String ELEM_TAG_HDPIC_MODULE = ELEM_TAG_COMMON + "HDPIC_MODULE";
	// 副标题
	private static final String ELEM_TAG_SUBTITLE = ELEM_TAG_COMMON + "SUBTITLE";
	// 微博
	private static final String ELEM_TAG_SINGLE = ELEM_TAG_COMMON + "SINGLE";
	// 组微博
	private static final String ELEM_TAG_WEIBO_GROUP = ELEM_TAG_COMMON + "WEIBO_GROUP";

	// 组图
	private static final String ELEM_TAG_PIC_GROUP = ELEM_TAG_COMMON + "PIC_GROUP";
	//特殊内容
	private static final String ELEM_TAG_SPECIAL_CONTENT = ELEM_TAG_COMMON + "SPECIALCONTENT";
	// 深度解读--元素标签
	private static final String ELEM_TAG_DEEP_READ = ELEM_TAG_COMMON + "DEEP_READ_MODULE";
	//直播视频
	private static final String ELEM_TAG_LIVE_VIDEO = ELEM_TAG_COMMON + "LIVE_MODULE";
	// 投票
    private static final String ELEM_TAG_VOTE = ELEM_TAG_COMMON + "VOTE";
	// 结尾标签
	private static final String ELEM_TAG_END = "}-->";

	/** 请求回来的数据实体 */
	private NewsContentData mNewsContentData;
	/**
	 * Read only by initMediaChannelData, to pick the subscribe button label.
	 */
	private Context mContext;

	/** 图片尺寸配置 */
	private HTML5NewsImageSizeConfig hTML5NewsImageSizeConfig;
	/**
	 * The media channel card is left out when its id equals this value, so a page opened from that
	 * channel does not show a card for itself.
	 */
	private String mChannelId;

	/** 需要下载的图片链接 */
	private ArrayList<String> mUrls;
	/**
	 * When true, init methods skip URL rewriting and size scaling and reuse the kpic and sizes
	 * already on the beans. They still look up local files and queue missing ones. Set only in the
	 * constructor.
	 */
	private boolean mFromCaChe = false;
	/**
	 * May be null. Every cache lookup then falls back to using the remote URL as the local one,
	 * and nothing is queued for download.
	 */
	private IArticleSdkParser iArticleSdkParser;
	/**
	 * Recomputed on each extractElements call from the article category. It decides whether weibo
	 * text gets its links converted and how many weibo pictures are processed one by one.
	 */
	private boolean mIsWeiboContent = false;
	/**
	 * Compared with equals against data.category, so the match is exact and case-sensitive.
	 */
	public static final String PREFIX_WEIBO = "weibo";

	/**
	 * The context and size config come from the ArticleSdk singleton, so it must be set up before
	 * this runs. urls is appended to, not copied. With a null callback, remote URLs are used
	 * directly as the local ones.
	 */
	public ArticleNewsContentParser(String channelId, NewsContentData newsContentData,
			ArrayList<String> urls, IArticleSdkParser callback) {
		// Read once here, so a later change to the SDK config does not reach this parser.
		mContext = ArticleSdk.getInstance().getConfig().getContext();
		hTML5NewsImageSizeConfig = new HTML5NewsImageSizeConfig(ArticleSdk.getInstance().getConfig());
		mChannelId = channelId;
		mNewsContentData = newsContentData;
		iArticleSdkParser = callback;
		mUrls = urls;
		// Processed data can only be reused when there is body content. With no content the flag
		// is forced to false, even if isProcessed is set.
		if(newsContentData != null && newsContentData.data != null && !TextUtils.isEmpty(newsContentData.data.content)){
			mFromCaChe = newsContentData.isProcessed;
		}else{
			mFromCaChe = false;
		}
	}

	/**
	 * 根据正文内容抽取正文元素
	 */
	public NewsContentElement extractElements(boolean isShowlongtitle) {
		// Stays null when there is no data at all, so callers must handle a null return.
		NewsContentElement content = null;
		if (mNewsContentData != null && mNewsContentData.data != null) {
			// Reset on every call, so reusing one parser for a different article does not keep the
			// previous category.
			if (PREFIX_WEIBO.equals(mNewsContentData.data.category)) {
				mIsWeiboContent = true;
			} else {
				mIsWeiboContent = false;
			}
			List<Object> object = null;
			content = new NewsContentElement();
			String[] elements = null;
			if (!TextUtils.isEmpty(mNewsContentData.data.content)) {
				// Each piece is either a tag such as "<!--{IMG_2}-->" or a run of plain text. With
				// empty content, elements stays null and only the fixed surrounding nodes are
				// produced.
				elements = mNewsContentData.data.content.split("<br/>");
			}
			// The list order here is the order the page renders nodes in.
			object = extractJsonElements(elements, isShowlongtitle);
			content.setData(object);
		}

		return content;
	}

	/**
	 * 抽取正文元素
	 *
	 * @param elements
	 * @return
	 */
	private List<Object> extractJsonElements(final String[] elements, boolean showLongTitle) {
		// Returns null only when the bean has no data. Otherwise the list always holds the title,
		// the fixed placeholder nodes and the share node, even with no body pieces.
		List<Object> result = null;
		if (mNewsContentData != null && mNewsContentData.data != null) {
			result = new ArrayList<Object>();
			NewsContentData.Data data = mNewsContentData.data;

			// The banner is emitted only when it has a picture URL, so a banner with an empty kpic
			// is dropped without any download.
			if (data.topBanner != null && data.topBanner.data != null) {
				if (!TextUtils.isEmpty(data.topBanner.data.kpic)){
					initTopBannerData(data.topBanner);
					result.add(data.topBanner);
				}
			}

			NewsTitle newsTitle = new NewsTitle();
			// swh is set to 1 only when the caller asked for long titles and one exists. Otherwise
			// it keeps the bean's default.
			if (showLongTitle
					&& !TextUtils.isEmpty(data.longTitle)) {
				newsTitle.setSwh(1);
			}

			newsTitle.setLongTitle(data.longTitle);
			newsTitle.setTitle(data.title);
			newsTitle.setSource(data.source);
			if (!TextUtils.isEmpty(data.pubDate)) {
				try {
					// pubDate holds seconds and is multiplied by 1000 for milliseconds:
					// "1600000000" becomes 1600000000000. A non-numeric value is caught and the
					// date stays unset.
					long pubDateLong = Long.valueOf(data.pubDate);
					String date = SinaDateFormat.YyyyMMDdHHMm.format(pubDateLong * 1000);
					newsTitle.setDate(date);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The title node always comes first, or second when a top banner is present.
			NewsElement title = new NewsElement("title", newsTitle);
			result.add(title);

			// wc添加标题融合卡片节点（未知数据,需要SDK回调数据来设置）
			NewsElement topCard = new NewsElement("WC_topCard", "");
			// Placeholder only; getWorldCupMatchTop builds a node with the same key and a
			// MatchItem payload.
			result.add(topCard);

			// watch 插入作者信息
			NewsElement watchAuthorJson = new NewsElement("watch_author", "");
			// Placeholder; getWatchAuthorJson builds the filled node with this key.
			result.add(watchAuthorJson);

			// Live info is emitted only with a match id; without one the bean is skipped.
			if (data.live != null && !TextUtils.isEmpty(data.live.matchId)) {
				NewsElement liveJson = new NewsElement("live", data.live);
                result.add(liveJson);
			}

			// index下标
			int index = -1;
			// index carries over between pieces. It changes only on tags that isListElement
			// accepts, so TITLEPIC, SUBTITLE, LIVE_MODULE and EDIT_QUESTION never change it.
			if (elements != null && elements.length > 0) {
				for (String element : elements) {

					// The raw piece is tested here but trimmed before its number is parsed, so a
					// tag with leading spaces is not treated as indexed.
					if (isListElement(element)) {
						// "<!--{VIDEO_MODULE_3}-->" gives index 2, since tag numbers start at 1
						// and list positions at 0.
						index = getElementIndex(element.trim());
	
					}
						// This chain runs for every piece, not only indexed ones. A tag whose data
						// is missing or out of range matches no branch, skips the text branch and
						// is dropped.
						if (element.startsWith(ELEM_TAG_SUBTITLE)) {
							// Takes what lies between the tag name and the end marker:
							// "<!--{SUBTITLEAbc}-->" gives "Abc". A piece shorter than both
							// markers together makes substring throw.
							String subTitle = element.substring(
									ELEM_TAG_SUBTITLE.length(),
									element.length() - ELEM_TAG_END.length());
							NewsElement sub = new NewsElement(
									"subtitle", subTitle);
							result.add(sub);

						} else if (element.startsWith(ELEM_TAG_EDIT_QUESTION)&&data.editQuestion!=null&&!TextUtils.isEmpty(data.editQuestion.data)) {
							// 小编提问不输出元素
						}else if(element.startsWith(ELEM_TAG_AUDIO)&&data.audioModule!=null&&index<data.audioModule.size()){
							// 音频不输出元素
						} else if (element.startsWith(ELEM_TAG_IMAGE)&&data.pics!=null&&index<data.pics.size()) {
							// The entry may be null; the check below covers that.
							NewsContentData.PicModule pic = data.pics.get(index);
							// isNativeDeal is written onto the bean itself, so a repeated IMG tag
							// with the same number adds the picture only once. The flag also
							// survives on the NewsContentData, so a second extractElements over the
							// same data skips pictures already emitted.
							if(pic != null && !pic.isNativeDeal){
								// hiddenPic both decides and, on fresh data, records a hidden flag
								// on invalid pictures. So a later pass over processed data skips
								// the same ones.
								if(!hiddenPic(pic.data)){
									initImageData(pic.data);
									result.add(pic);
									pic.isNativeDeal = true;
								}
							}
							
						} else if (element.startsWith(ELEM_TAG_VIDEO)&&data.videosModule!=null&&index<data.videosModule.size()) {
							// Prepared in place and then added as the same object, so the node
							// carries the rewritten cover URLs.
							initVideoData(data.videosModule.get(index), index);
							result.add(data.videosModule.get(index));
						} else if (element.startsWith(ELEM_TAG_SINGLE)&&data.singleWeibo!=null) {
							// 单条微博不输出元素
						} else if(element.startsWith(ELEM_TAG_DEEP_READ)&&data.deepReadModule!=null&&index<data.deepReadModule.size()){
							// Null entries are skipped. Otherwise the module is always emitted,
							// with the default title filled in when none is given.
							NewsContentData.DeepReadModuleData deepRead = data.deepReadModule.get(index);
							if(deepRead != null){
								initDeepReadData(deepRead, index);
								// The default is set after initDeepReadData, so it lands on the
								// bean and survives into cached data.
								if(TextUtils.isEmpty(deepRead.title)){
									deepRead.title = sDefaultDeepReadTitle;
								}
								result.add(deepRead);
							}
						}else if(element.startsWith(ELEM_TAG_SPECIAL_CONTENT)&&data.specialContent!=null&&index<data.specialContent.size()){
							NewsContentData.SpecialContentData special_content = data.specialContent.get(index);
							// special_content.data is read without a null check; isInvalid decides
							// whether the block is shown.
							if(special_content != null && !special_content.data.isInvalid()){
								initSpecialContentData(special_content);
								result.add(special_content);
							}
						}else if(element.startsWith(ELEM_TAG_TITLEPIC)&&data.titlePic!=null){
							// titlePic.data is read without a null check once titlePic exists.
							if(!TextUtils.isEmpty(data.titlePic.data.kpic)){
								initTitlePicData(data.titlePic.data);
								result.add(data.titlePic);
							}
						}else if (element.startsWith(ELEM_TAG_PIC_MODULE)&&data.picsModule!=null&&index<data.picsModule.size()) {
							// The same isNativeDeal guard as single images, so each picture module
							// is emitted at most once per bean.
							NewsContentData.PicsModule picsModule = data.picsModule.get(index);
							if(picsModule != null && !picsModule.isNativeDeal){
								// Modules with no pictures are neither prepared nor marked, so
								// they stay eligible if data arrives later.
								if(picsModule.data != null && !picsModule.data.isEmpty()){
									initPicModuleData(picsModule, index);
									result.add(picsModule);
									picsModule.isNativeDeal = true;
								}
							}
						} else if (element.startsWith(ELEM_TAG_PIC_GROUP)&&data.picsGroup!=null&&index<data.picsGroup.size()) {
							// Ordinary and high-definition groups share initPicsGroupData and the
							// same once-only flag.
							NewsContentData.PicsGroup gropPics = data.picsGroup.get(index);
							if(gropPics != null && !gropPics.isNativeDeal){
								initPicsGroupData(gropPics, index);
								result.add(gropPics);
								gropPics.isNativeDeal = true;
							}
						} else if (element.startsWith(ELEM_TAG_HDPIC_MODULE)&&data.hdpicsModule!=null&&index<data.hdpicsModule.size()) {
							// Marked after emitting, like the other picture modules.
							NewsContentData.HdpicModuleData hdPicsModule =data.hdpicsModule.get(index) ;
							if(hdPicsModule != null && !hdPicsModule.isNativeDeal){
								initHdpicsData(hdPicsModule, index);
								result.add(hdPicsModule);
								hdPicsModule.isNativeDeal = true;
							}
						} else if (element.startsWith(ELEM_TAG_WEIBO_GROUP)&&data.weiboGroup!=null&&index<data.weiboGroup.size()) {
							// 组微博不输出元素
						} else if (element.startsWith(ELEM_TAG_HDPIC_GROUP)&&data.hdpicsGroup!=null&&index<data.hdpicsGroup.size()) {
							// Uses hdpicsGroup with the same handling as PIC_GROUP above. The
							// once-only flag is separate per group object.
							NewsContentData.PicsGroup gropPics = data.hdpicsGroup.get(index);
							if(gropPics != null && !gropPics.isNativeDeal){
								initPicsGroupData(gropPics, index);
								result.add(gropPics);
								gropPics.isNativeDeal = true;
							}
						} else if (element.startsWith(ELEM_TAG_VOTE) && data.votes != null && index < data.votes.size()) {
							// Only the voter count is changed; the rest of the vote passes through
							// untouched.
							NewsContentData.VoteData voteData = data.votes.get(index);
							if(voteData != null ){
								initVotesData(voteData.data);
								result.add(voteData);
							}
						}else if(element.startsWith(ELEM_TAG_LIVE_VIDEO)){
							if(data.liveModule!=null&&!TextUtils.isEmpty(data.liveModule.type)){
								initLiveModuleData(data.liveModule);
								result.add(data.liveModule);
							}
						}

					else if (!element.startsWith(ELEM_TAG_COMMON) && !TextUtils.isEmpty(element)) {
						NewsElement text =  new NewsElement("text", element);
						result.add(text);
					}

				}
			}
			// 特殊说明
			NewsElement specialDec = new NewsElement("special_dec", "");
			// Placeholder; getWatchSpecialDec returns the node for this key.
			result.add(specialDec);
			// 举报错误
			NewsElement reportErr = new NewsElement("report_err", "");
			// Placeholder; getWatchReportErr returns the node for this key.
			result.add(reportErr);
			// WATCH
			NewsElement watchSpecialArticle = new NewsElement("watch_article_list", "");
			// Placeholder; getWatchArticleList builds the filled node with this key.
			result.add(watchSpecialArticle);
			// 分享
			NewsElement share = new NewsElement("share", getNeedShareData());
			// Unlike the placeholders, share carries a payload from the start, with all four share
			// targets on.
			result.add(share);

			//世界杯底部融合卡片节点（未知数据,需要SDK回调数据来设置）
			NewsElement topBottom = new NewsElement("WC_listCard", "");
			// Placeholder; getWorldCupMatchBottom builds the node with this key.
			result.add(topBottom);

			// Only the first ad chip is ever used, even if the list holds several.
			if(mNewsContentData.data.adChip != null && mNewsContentData.data.adChip.size() > 0) {
				NewsElement adChip = new NewsElement("ad_chip",
						mNewsContentData.data.adChip.get(0));
				result.add(adChip);
			}

			// Placeholder with an empty payload.
			NewsElement attitude = new NewsElement("attitude", "");
			result.add(attitude);

			// Placeholder; getNewsSupport builds the filled node with this key.
			NewsElement attitudeData = new NewsElement("iSupport", "");
			result.add(attitudeData);

			// 配置的app推广媒体列表
			if(ConfigModel.getInstance().getConfigInfo()!=null && ConfigModel.getInstance().getConfigInfo().appSpreadBeanList != null
					&& ConfigModel.getInstance().getConfigInfo().appSpreadBeanList.size() > 0){
				// Each configured entry whose media equals the article source adds one openApp
				// node, so duplicates in the config give duplicate nodes.
				int s = ConfigModel.getInstance().getConfigInfo().appSpreadBeanList.size();
				for(int i = 0; i < s; i++){
					AppSpreadBean appSpreadBean = ConfigModel.getInstance().getConfigInfo().appSpreadBeanList.get(i);
					if(appSpreadBean != null && !TextUtils.isEmpty(appSpreadBean.media) && appSpreadBean.media.equals(data.source)){
						NewsContentData.OpenApp openApp = new NewsContentData.OpenApp();
						openApp.icon = appSpreadBean.image;
						// The button text is fixed here, while both app texts and both intros
						// reuse the same config fields.
						openApp.dlBtnText = "下载";
						openApp.openText = appSpreadBean.app_name;
						openApp.dlText = appSpreadBean.app_name;
						openApp.openIntro = appSpreadBean.summary;
						openApp.dlIntro = appSpreadBean.summary;
						NewsContentData.AppDownInfo appDownInfo = new NewsContentData.AppDownInfo();
						appDownInfo.appName = appSpreadBean.app_name;
						appDownInfo.dlUrl = appSpreadBean.url;
						// The open URL list holds only the download URL, so opening and
						// downloading use the same address.
						appDownInfo.openUrl = new ArrayList<>();
						appDownInfo.openUrl.add(appSpreadBean.url);
						openApp.android = appDownInfo;
						NewsElement openApp_ele = new NewsElement("openApp", openApp);
						result.add(openApp_ele);
					}
				}
			}

			// Like the top banner, the ad banner is emitted only with a picture URL.
			if(data.adBanner!=null && data.adBanner.data!=null){
				if(!TextUtils.isEmpty(data.adBanner.data.kpic)){
					initAdBannerData(data.adBanner);
					result.add(data.adBanner);
				}
			}

			// The id is read before initMediaChannelData so it decides whether to emit; the init
			// still runs, and returns early when the id is empty.
			if(data.extInfo!=null&&data.extInfo.channel!=null&&data.extInfo.channel.data!=null){
				String id = data.extInfo.channel.data.id;
				initMediaChannelData(data.extInfo.channel);
				if(!TextUtils.isEmpty(id)){
					// Example: with mChannelId "abc", a channel id "abc" is prepared but not
					// emitted, while "xyz" is emitted.
					if(!id.equals(mChannelId)){
						result.add(data.extInfo.channel);
					}
				}
			}

			// 底部广告文字
			NewsElement adSpreadTextJson = new NewsElement(
					"ad_spread_text", "");
			// Placeholder; getNewsContentTextAdJson builds the filled node.
			result.add(adSpreadTextJson);

			// 推荐信息列表
			NewsElement recommendsJson = new NewsElement(
					"recommends", "");
			// Placeholder; getNewsContentRecommendJson builds the filled node.
			result.add(recommendsJson);

			// 底部广告图片
			NewsElement adSpreadPicEle = new NewsElement(
					"ad_spread_pic", "");
			// Placeholder; getNewsContentAdJson builds the filled node.
			result.add(adSpreadPicEle);

			// wc/watch 人气评论
            NewsElement peopleCommentsJson = new NewsElement("people_comments", "");
            // Placeholder; the bean overload of getHotCommentsJson returns a node with this key
            // when VIP comments exist.
            result.add(peopleCommentsJson);

			// 热评
			NewsElement hotCommentsele = new NewsElement(
					"hot_comments", "");
			// The last node in the list, with hot comments always at the bottom of the page.
			result.add(hotCommentsele);
		}
		// Every bean prepared above has been changed in place, and mUrls now holds each image not
		// found locally.
		return result;
	}

	/**
	 * 是否是带索引的结构化数据
	 *
	 * @param line
	 * @return
	 */
	private boolean isListElement(String line) {
		// Accepts only tags that carry a numbered suffix. TITLEPIC, SUBTITLE, EDIT_QUESTION and
		// LIVE_MODULE are left out on purpose, so their branches do not use index.
		boolean result = false;

		// startsWith on shared prefixes means "<!--{IMG" also matches any longer tag name starting
		// the same way.
		if (!TextUtils.isEmpty(line)
				&& (line.startsWith(ELEM_TAG_AUDIO)
						|| line.startsWith(ELEM_TAG_VIDEO)
						|| line.startsWith(ELEM_TAG_IMAGE)
						|| line.startsWith(ELEM_TAG_SINGLE)
						|| line.startsWith(ELEM_TAG_DEEP_READ)
						|| line.startsWith(ELEM_TAG_PIC_MODULE)
						|| line.startsWith(ELEM_TAG_PIC_GROUP) 
						|| line.startsWith(ELEM_TAG_HDPIC_GROUP)
						|| line.startsWith(ELEM_TAG_WEIBO_GROUP) 
						|| line.startsWith(ELEM_TAG_HDPIC_MODULE) 
						|| line.startsWith(ELEM_TAG_SPECIAL_CONTENT)
                        || line.startsWith(ELEM_TAG_VOTE))) {
			result = true;
		}

		return result;
	}

	/**
	 * 获取数据索引号
	 *
	 * @param line
	 * @return
	 */
	private int getElementIndex(String line) {
		// Returns -1 for empty input or a non-numeric suffix.
		int index = -1;

		if (TextUtils.isEmpty(line)) {
			return index;
		}
		// Cuts from after the last underscore up to the end marker: "<!--{PIC_GROUP_12}-->" gives
		// "12", then 11. A suffix shorter than "}-->" makes substring throw.
		int lastLine = line.lastIndexOf("_");
		line = line.substring(lastLine + 1, line.length() - ELEM_TAG_END.length());
		if (!TextUtils.isEmpty(line)) {
			try {
				// A suffix of "0" gives -1, the same value as a failure.
				int lineNum = Integer.parseInt(line);
				index = lineNum - 1;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		return index;
	}


    /**
     * 初始化视频数据
     *
     * @param videoModule
     * @param groupIndex
     *            当前视频
     */
    private void initVideoData(NewsContentData.VideoModule videoModule, int groupIndex) {
        // Cover images of a video module: one video is sized as a single picture, two or more as a
        // group.
        if (videoModule != null) {
            List<NewsContentData.VideoList> videoList = videoModule.data;
            if (null != videoList) {
                for (int i = 0; i < videoList.size(); i++) {
                    NewsContentData.VideoList videoData = videoList.get(i);
                    if (null != videoData) {
                        NewsContentData.VideoInfo data = videoData.videoInfo;
                        if (null != data) {
                            String videoPicUrl = data.kpic;
                            if (!TextUtils.isEmpty(videoPicUrl)) {
                                String downUrl = videoPicUrl;
                                // On processed data the kpic is used as stored, and index and size
                                // fields are left as they were.
                                if (!mFromCaChe) {
                                    // Example: a list of one video gets SingleVideoPic and the
                                    // full picture size; a list of three gets VideoGroupPic and
                                    // group sizes, and each item records its position i and the
                                    // module's groupIndex.
                                    if (videoList.size() < 2) {
                                        downUrl = ArticleNewsContentImageUtil.refactorUrl(
                                                videoPicUrl, ImageElementType.SingleVideoPic);
                                        data.kpic = downUrl;
                                        data.index = i;
                                        data.groupIndex = groupIndex;
                                        data.width = hTML5NewsImageSizeConfig.getPicWidth();
                                        data.height = hTML5NewsImageSizeConfig.getPicHeight();
                                    } else {
                                        downUrl = ArticleNewsContentImageUtil.refactorUrl(
                                                videoPicUrl, ImageElementType.VideoGroupPic);
                                        data.kpic = downUrl;
                                        data.index = i;
                                        data.groupIndex = groupIndex;
                                        data.width = hTML5NewsImageSizeConfig.getGroupPicWidth();
                                        data.height = hTML5NewsImageSizeConfig.getGroupPicHeight();
                                    }
                                }
                                // getFileFromCachePrefixFileScheme returns a local path or empty.
                                // An empty result stores empty in localPic and queues the
                                // rewritten URL.
                                if (iArticleSdkParser != null) {
                                    String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                                    data.localPic = localPic;
                                    if (TextUtils.isEmpty(localPic)) {
                                        mUrls.add(downUrl);
                                    }
                                } else {
                                    data.localPic = downUrl;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * 获取单图图片数据
	 *
	 */
    private void initImageData(NewsContentData.Pic picData) {
        // The height and width strings are parsed as ints; a parse failure leaves whichever value
        // was not reached at 0.
        if (picData != null) {
            String downUrl = null;
            if (!mFromCaChe) {
                int height = 0;
                int width = 0;
                try {
                    // Height is parsed before width, so a bad height leaves width at 0 and the
                    // picture is treated as small.
                    if (!TextUtils.isEmpty(picData.height)) {
                        height = Integer.valueOf(picData.height);
                    }
                    if (!TextUtils.isEmpty(picData.width)) {
                        width = Integer.valueOf(picData.width);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Small pictures keep their own size and only get the flag; larger ones are scaled
                // to the configured width.
                if (width <= getSmallPicWidth()) {
                    downUrl = ArticleNewsContentImageUtil.refactorUrl(picData.kpic, ImageElementType.SinglePic);
                    picData.isSmall = "1";
                } else {
                    // 按配置宽度等比计算高度
                    int newWidth = hTML5NewsImageSizeConfig.getPicWidth();
                    // Integer maths before ceil: config width 360 with a 720x480 source gives
                    // 360*480/720 = 240. Only the height field is rewritten.
                    height = (int) Math.ceil(newWidth * height / width);
                    downUrl = ArticleNewsContentImageUtil.refactorUrl(picData.kpic, ImageElementType.SinglePic);
                    picData.height = String.valueOf(height);
                }
                // A GIF replaces the rewritten URL with its own gif address, so animated images
                // are not resized.
                if (ArticleContentImageUrlHelper.isGif(picData.gif)) {
                    downUrl = picData.gif;
                }
                picData.kpic = downUrl;

            } else {
                // On processed data the stored kpic already holds the final URL.
                downUrl = picData.kpic;
            }
            if (iArticleSdkParser != null) {
                String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                picData.localPic = localPic;
                if (TextUtils.isEmpty(localPic)) {
                    mUrls.add(downUrl);
                }
            } else {
                picData.localPic = downUrl;
            }
        }
    }

	/**
	 * 音乐类型结构化数据
	 *
	 * @param audio
	 * @param i
	 */
	private void initAudioData(NewsContentData.AudioData audio, int i) {
		// Sets the audio position and resolves its icon. On the fresh and cached paths alike the
		// icon is used as given, with no rewriting.
		if (audio != null && audio.data != null) {
			NewsContentData.Audio data = audio.data;
			data.index = i;
			if (iArticleSdkParser != null) {
				String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(data.icon);
				data.local_icon = localPic;
				if (TextUtils.isEmpty(localPic)) {
					mUrls.add(data.icon);
				}
			} else {
				data.local_icon = data.icon;
			}
		}
	}

    /**
     * 初始化单条微博数据
     *
     * @param weiboData
     * @param dataIndex
     *            当前微博索引
     */
    private void initSingleWeiboData(NewsContentData.SingleWeiboData weiboData, int dataIndex) {
        // Fills one weibo post: retweet links and avatar, retweet pictures, dates, own pictures
        // and own avatar, in that order.
        if (weiboData != null) {
            NewsContentData.Weibo data = weiboData.data;
            if (data != null) {
                data.index = dataIndex;

                // 处理转发微博中的图片
                if (data.retweetedStatus != null && !TextUtils.isEmpty(data.retweetedStatus.weiboId)) {
                    // Retweet link conversion and the retweeter avatar are done only for
                    // weibo-category articles.
                    if (mIsWeiboContent) {
                        // 微博正文中的链接转换
                        if (!mFromCaChe) {
                            data.retweetedStatus.text = ArticleSDKUtils.displaceUrlToLink(data.retweetedStatus.text);
                        }
                        // 处理转发者头像
                        NewsContentData.User retweetedUser = data.retweetedStatus.user;
                        // The retweeter user object is read without a null check here.
                        String localProfileurl = retweetedUser.profileImageUrl;
                        if (!TextUtils.isEmpty(localProfileurl)) {
                            if (iArticleSdkParser != null) {
                                String localUrl = iArticleSdkParser
                                        .getFileFromCachePrefixFileScheme(localProfileurl);
                                retweetedUser.localProfileImageUrl = localUrl;
                                if (TextUtils.isEmpty(localUrl)) {
                                    mUrls.add(localProfileurl);
                                }
                            } else {
                                retweetedUser.localProfileImageUrl = localProfileurl;
                            }
                        }
                    }

                    List<NewsContentData.Pic> retweetedStatusPic = data.retweetedStatus.pics;
                    // The retweet picture list is read without a null check once a retweet id
                    // exists.
                    int retweetedStatusPicSize = retweetedStatusPic.size();
                    for (int j = 0; j < retweetedStatusPicSize; j++) {
                        NewsContentData.Pic picData = retweetedStatusPic.get(j);
                        String downUrl = null;
                        picData.groupIndex = j;
                        if (!mFromCaChe) {
                            // One retweeted picture gets the big treatment, several get the small
                            // one. Both write the new kpic onto the bean, which is then read back.
                            if (retweetedStatusPicSize == 1) {
                                ArticleNewsContentImageUtil.processWeiboPicBig(picData);
                            } else {
                                ArticleNewsContentImageUtil.processWeiboPicSmall(picData);
                            }
                            downUrl = picData.kpic;
                        } else {
                            downUrl = picData.kpic;
                        }
                        if (iArticleSdkParser != null) {
                            String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                            picData.localPic = localPic;
                            if (TextUtils.isEmpty(localPic)) {
                                mUrls.add(downUrl);
                            }
                        } else {
                            picData.localPic = downUrl;
                        }
                    }
                    if (!mFromCaChe) {
                        long time = 0;
                        if (!TextUtils.isEmpty(data.retweetedStatus.pubDate)) {
                            try {
                                // pubDate is seconds parsed as int; a bad value leaves 0 and
                                // formats as the epoch.
                                time = Integer.valueOf(data.retweetedStatus.pubDate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String dateString = SinaDateFormat.YyyyMMDdHHMm.format(time * 1000);
                        data.retweetedStatus.jsPubDate = dateString;
                    }
                }
                if (!mFromCaChe) {
                    // 处理正文中的链接
                    if (mIsWeiboContent) {
                        // Done only on fresh data, so processed text, already converted, is not
                        // converted twice.
                        data.text = ArticleSDKUtils.displaceUrlToLink(data.text);
                    }
                    long time = 0;
                    if (!TextUtils.isEmpty(data.pubDate)) {
                        try {
                            time = Integer.valueOf(data.pubDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String dateString = SinaDateFormat.YyyyMMDdHHMm.format(time * 1000);
                    data.jsPubDate = dateString;
                }
                List<NewsContentData.Pic> pics = data.pics;
                if (pics != null) {
                    int picsSize = pics.size();
                    if (mIsWeiboContent) {
                        // Weibo articles with up to three pictures size each as a single image.
                        // With four or more, only the first is prepared, as a picture module entry
                        // with the full count.
                        if (picsSize <= 3) {
                            for (int j = 0; j < picsSize; j++) {
                                initImageData(pics.get(j));
                            }
                        } else {
                            initPicModuleDataFirstPic(pics.get(0), 0, pics.size());
                        }
                    } else {
                        for (int j = 0; j < picsSize; j++) {
                            NewsContentData.Pic picData = pics.get(j);
                            // Non-weibo articles number every picture and pick the big or small
                            // treatment by count, as the retweet pictures do.
                            picData.groupIndex = j;
                            String downUrl = null;
                            if (!mFromCaChe) {
                                if (picsSize == 1) {
                                    ArticleNewsContentImageUtil.processWeiboPicBig(picData);
                                } else {
                                    ArticleNewsContentImageUtil.processWeiboPicSmall(picData);
                                }
                                downUrl = picData.kpic;
                            } else {
                                downUrl = picData.kpic;
                            }
                            if (iArticleSdkParser != null) {
                                String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                                picData.localPic = localPic;
                                if (TextUtils.isEmpty(localPic)) {
                                    mUrls.add(downUrl);
                                }
                            } else {
                                picData.localPic = downUrl;
                            }
                        }
                    }
                }

                // The poster avatar is resolved on both fresh and cached data, with no rewriting.
                if (data.user != null) {
                    // 图片请求
                    String localProfileurl = data.user.profileImageUrl;
                    if (!TextUtils.isEmpty(localProfileurl)) {
                        if (iArticleSdkParser != null) {
                            String localUrl = iArticleSdkParser.getFileFromCachePrefixFileScheme(localProfileurl);
                            data.user.localProfileImageUrl = localUrl;
                            if (TextUtils.isEmpty(localUrl)) {
                                mUrls.add(localProfileurl);
                            }
                        } else {
                            data.user.localProfileImageUrl = localProfileurl;
                        }
                    }
                }
            }
        }
    }

    /**
     * 单图组
     *
     * @param hdpicModuleData
     * @param groupIndex
     *            当前单图组
     */
    private void initHdpicsData(final NewsContentData.HdpicModuleData hdpicModuleData, int groupIndex) {
        // A module with several entries is treated as a group; a single entry is shown alone, with
        // its cover list deciding between one cover and several.
        if (hdpicModuleData != null) {
            List<NewsContentData.HdpicModule> hdpicModuleList = hdpicModuleData.data;
            if (null != hdpicModuleList) {
                for (int i = 0; i < hdpicModuleList.size(); i++) {
                    NewsContentData.HdpicModule hdpicModule = hdpicModuleList.get(i);
                    if (null != hdpicModule) {
                        NewsContentData.Pic dataPic = hdpicModule.pic;
                        if (hdpicModuleList.size() > 1) {
                            // 单图组时
                            initHdpicModuleGroup(groupIndex, hdpicModuleList, i, dataPic);
                        } else {
                            // 单图显示，若配置大于2张则按照多封面逻辑处理
                            List<NewsContentData.Pic> coverPicList = hdpicModule.covers;
                            // covers is read without a null check for single-entry modules.
                            int coverPicListSize = coverPicList.size();
                            // Example: zero, one or two covers use the one-cover path; three or
                            // more use the multi-cover path.
                            if (coverPicListSize < 3) {
                                // 配置少于三张，按照单封面处理
                                initSingleHdpicModuleOneCover(groupIndex, hdpicModuleList, i, coverPicListSize);
                            } else {
                                // 多封面图
                                initSingleHdpicModuleCovers(groupIndex, hdpicModuleList, i, coverPicList);
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * 单图模式下，若配置小于三张封面走此逻辑
	 *
	 * @param groupIndex
	 * @param hdpicModuleList
	 * @param i
	 * @param coverPicListSize
	 *            封面数量
	 */
    private void initSingleHdpicModuleOneCover(int groupIndex,
                                               List<NewsContentData.HdpicModule> hdpicModuleList, int i,
                                               int coverPicListSize) {
        // The bounds check guards the direct list reads below.
        if (hdpicModuleList != null && hdpicModuleList.size() != 0 && i < hdpicModuleList.size()) {
            NewsContentData.Pic picData = null;
            // With no covers, the picture of entry 0 stands in. On this path the list has one
            // entry, so that is also entry i.
            if (coverPicListSize == 0) {
                picData = hdpicModuleList.get(0).pic;
            } else {
                picData = hdpicModuleList.get(i).covers.get(0);
            }
            String downUrl = null;
            if (!mFromCaChe) {
                if (coverPicListSize == 0) {
                    List<NewsContentData.Pic> tempPic = new ArrayList<NewsContentData.Pic>();
                    tempPic.add(picData);
                    hdpicModuleList.get(i).covers = tempPic;
                }

                int height = 0;
                int width = 0;
                try {
                    if (!TextUtils.isEmpty(picData.width)) {
                        width = Integer.valueOf(picData.width);
                    }
                    if (!TextUtils.isEmpty(picData.height)) {
                        height = Integer.valueOf(picData.height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Small covers are only flagged and rewritten; groupIndex and index are set only
                // on the large branch.
                if (width <= getSmallPicWidth()) {
                    picData.isSmall = "1";
                    downUrl = ArticleNewsContentImageUtil.refactorUrl(picData.kpic,
                            ImageElementType.SingleHdPicModule);
                    picData.kpic = downUrl;
                } else {
                    int newWidth = hTML5NewsImageSizeConfig.getPicWidth();
                    // Example: config width 360 with a 1080x720 cover gives 360*720/1080 = 240 as
                    // the new height string.
                    height = (int) Math.ceil(newWidth * height / width);
                    hdpicModuleList.get(i).groupIndex = groupIndex;
                    hdpicModuleList.get(i).index = i;
                    picData.height = String.valueOf(height);
                    downUrl = ArticleNewsContentImageUtil.refactorUrl(picData.kpic,
                            ImageElementType.SingleHdPicModule);
                    picData.kpic = downUrl;
                }
            } else {
                downUrl = picData.kpic;
            }
            if (iArticleSdkParser != null) {
                String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                picData.localPic = localPic;
                if (TextUtils.isEmpty(localPic)) {
                    mUrls.add(downUrl);
                }
            } else {
                picData.localPic = downUrl;
            }
        }
    }

	/**
	 * 单图组中的单张图片处理
	 *
	 * @param groupIndex
	 * @param hdpicModuleList
	 * @param i
	 * @param dataPic
	 *            当前图片
	 */
    private void initHdpicModuleGroup(int groupIndex,
                                      List<NewsContentData.HdpicModule> hdpicModuleList, int i, NewsContentData.Pic dataPic) {
        // Sizes one picture of a multi-entry module to the group size, unless it is small.
        if (dataPic != null) {
            String downUrl = null;
            if (!mFromCaChe) {
                try {
                    // True only when width is present and parses to more than the small width. A
                    // non-numeric width throws inside the test, so neither branch runs and the
                    // picture gets no flag or size.
                    if (!TextUtils.isEmpty(dataPic.width)
                            && (TextUtils.isEmpty(dataPic.width) || Integer.valueOf(dataPic.width) > getSmallPicWidth())) {
                        if (hdpicModuleList != null && i < hdpicModuleList.size()) {
                            hdpicModuleList.get(i).groupIndex = groupIndex;
                            hdpicModuleList.get(i).index = i;
                        }
                        dataPic.width = String.valueOf(hTML5NewsImageSizeConfig.getGroupPicWidth());
                        dataPic.height = String.valueOf(hTML5NewsImageSizeConfig.getGroupPicHeight());
                    } else {
                        dataPic.isSmall = "1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The URL is rewritten whatever the size outcome was.
                downUrl = ArticleNewsContentImageUtil
                        .refactorUrl(dataPic.kpic, ImageElementType.HdPicModuleGroup);
                dataPic.kpic = downUrl;
            } else {
                downUrl = dataPic.kpic;
            }
            if (iArticleSdkParser != null) {
                String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                dataPic.localPic = localPic;
                if (TextUtils.isEmpty(localPic)) {
                    mUrls.add(downUrl);
                }
            } else {
                dataPic.localPic = downUrl;
            }
        }
    }

    /**
     * 单图模式下，多封面图处理
     *
     * @param hdpicModuleList
     * @param i
     * @param coverPicList
     *            封面图列表
     */
    private void initSingleHdpicModuleCovers(int groupIndex,
                                             List<NewsContentData.HdpicModule> hdpicModuleList, int i, List<NewsContentData.Pic> coverPicList) {
        // Every cover is rewritten by its position and the total count. groupIndex and index are
        // rewritten for each cover with the same values.
        if (coverPicList != null) {
            for (int j = 0; j < coverPicList.size(); j++) {
                String downUrl = null;
                if (!mFromCaChe) {
                    downUrl = ArticleNewsContentImageUtil.getHdpicModuleCoversDownUrl(coverPicList.size(),
                            coverPicList.get(j), j);
                    // An empty rewrite result keeps the old kpic, but the empty value is still
                    // used for the lookup and queued.
                    if (!TextUtils.isEmpty(downUrl)) {
                        coverPicList.get(j).kpic = downUrl;
                    }
                    if (hdpicModuleList != null && i < hdpicModuleList.size()) {
                        hdpicModuleList.get(i).groupIndex = groupIndex;
                        hdpicModuleList.get(i).index = i;
                    }
                } else {
                    downUrl = coverPicList.get(j).kpic;
                }
                if (iArticleSdkParser != null) {
                    String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                    coverPicList.get(j).localPic = localPic;
                    if (TextUtils.isEmpty(localPic)) {
                        mUrls.add(downUrl);
                    }
                } else {
                    coverPicList.get(j).localPic = downUrl;
                }
            }
        }
    }

    /**
     * 处理投票参与人数，如果大于一万，显示xx万
     *
     * @param data
     *            投票骨架数据
     */
    private void initVotesData(NewsContentData.Vote data) {
        // Only the displayed count changes; an empty or non-numeric value is left as given.
        if (data != null) {
            String voterNum = data.voterNum;
            if (!TextUtils.isEmpty(voterNum)) {
                try {
                    int num = Integer.valueOf(voterNum);
                    if (num >= 10000) {
                        // Rounds half up in units of ten thousand: 15000 gives 2, 123456 gives 12,
                        // and 9999 stays unchanged.
                        num = (int) ((1.0 * num / 10000) + 0.5);
                        data.voterNum = num + "万";
                    }
                } catch (NumberFormatException e) {

                }
            }
        }
    }

    /**
     * 处理顶线的bannerdata数据
     *
     * @param top_banner
     */
    private void initTopBannerData(NewsContentData.TopBannerData top_banner) {
        // Shows the top banner at the configured height whatever its source size.
        if (top_banner != null && top_banner.data != null) {
            // The height is applied even on processed data, so a changed config still reaches
            // cached pages.
            int height_32 = hTML5NewsImageSizeConfig.getGetTopBannerHeight();
            top_banner.data.height = String.valueOf(height_32);
            String downUrl = null;
            if (!mFromCaChe) {
                downUrl = top_banner.data.kpic;
                downUrl = ArticleNewsContentImageUtil.refactorUrl(downUrl, ImageElementType.TopBanner);
                top_banner.data.kpic = downUrl;
            } else {
                downUrl = top_banner.data.kpic;
            }
            if (iArticleSdkParser != null) {
                String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                top_banner.data.localPic = localPic;
                if (TextUtils.isEmpty(localPic)) {
                    mUrls.add(downUrl);
                }
            } else {
                top_banner.data.localPic = downUrl;
            }
        }
    }

    /**
     * 返回推荐信息列表
     *
     * @param recommendData 推荐卡片cards数据源
     * @return
     */
    public NewsElement getNewsContentRecommendJson(NewsContentData.RecommendData recommendData) {
        // Returns a node whose payload is null when recommendData is null.
        List<NewsContentData.Recommend> recommendData_2 = null;
        if (recommendData != null) {
            recommendData_2 = recommendData.data;
            // recommendData.data is read without a null check.
            for (int i = 0; i < recommendData_2.size(); i++) {
                NewsContentData.Recommend recommend = recommendData_2.get(i);
                // Always rewrites, with no mFromCaChe check, unlike initRecommendData.
                String downUrl = ArticleNewsContentImageUtil.refactorUrl(recommend.kpic,
                        ImageElementType.RecommendImage);
                if (!ArticleTextUtils.isEmpty(downUrl)) {
                    recommend.kpic = downUrl;
                }
                if (iArticleSdkParser != null) {
                    String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                    recommend.localPic = localPic;
                    // Only the first five missing images are queued; later entries get an empty
                    // localPic and nothing is downloaded for them.
                    if (ArticleTextUtils.isEmpty(localPic) && i < 5) {
                        mUrls.add(downUrl);
                    }
                } else {
                    recommend.localPic = downUrl;
                }
            }
        }
        return new NewsElement("recommends", recommendData_2);
    }

    public NewsElement getWatchAuthorJson(AuthorInfo watchAuthorData) {
        // The author info is passed through unchanged; any null handling is left to NewsElement.
        return new NewsElement("watch_author", watchAuthorData);
    }

    public NewsElement getWatchArticleList(final List<WatchListBean.WatchListItem> list,
                                           final AuthorInfo authorWay) {
        // Uses the two-payload constructor, so the list and the author travel in one node.
        return new NewsElement("watch_article_list", list,
                authorWay);
    }

    public NewsElement getWatchSpecialDec() {
        // The payload is the key itself, not an empty string as in the placeholder.
        return new NewsElement("special_dec", "special_dec");
    }

    public NewsElement getWatchReportErr() {
        // Same pattern as getWatchSpecialDec.
        return new NewsElement("report_err", "report_err");
    }

    public NewsElement getWorldCupMatchTop(final MatchItem matchItem) {
        // Replaces the WC_topCard placeholder emitted by extractJsonElements.
        return new NewsElement("WC_topCard", matchItem);
    }

    public NewsElement getWorldCupMatchBottom(WcBottomCard.WcBottomCardBase wcBottomCardBase) {
        // Replaces the WC_listCard placeholder.
        return new NewsElement("WC_listCard", wcBottomCardBase);
    }

    /**
     * 处理推荐信息数据
     * @param recommendData
     */
	private void initRecommendData(NewsContentData.RecommendData recommendData) {
		// The same steps as getNewsContentRecommendJson but null-safe, and it reuses stored URLs
		// on processed data.
		if(recommendData!=null){
			List<NewsContentData.Recommend> recommendData_2 = recommendData.data;
			if(recommendData_2!=null){
				for(int i=0;i<recommendData_2.size();i++){
					NewsContentData.Recommend recommend = recommendData_2.get(i);
					if(recommend!=null){
						String downUrl = null;
						if(!mFromCaChe){
							downUrl = ArticleNewsContentImageUtil.refactorUrl(recommend.kpic, ImageElementType.RecommendImage);
							if (!TextUtils.isEmpty(downUrl)) {
								recommend.kpic = downUrl;
							}
						} else {
							downUrl = recommend.kpic;
						}
						if(iArticleSdkParser != null){
							String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
							recommend.localPic = localPic;
							if(TextUtils.isEmpty(localPic)&&i<5){
								mUrls.add(downUrl);
							}
						}else{
							recommend.localPic = downUrl;
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * 处理广告数据
	 * @param adBanner
	 */
	private void initAdBannerData(NewsContentData.AdBannerData adBanner) {
		// Scales the ad banner to the configured width, keeping its aspect ratio.
		if(adBanner!=null&&adBanner.data!=null){
			String downUrl = null;
			if(!mFromCaChe){
				String kpic = adBanner.data.kpic;
				int width = 0;
				try {
					if(!TextUtils.isEmpty(adBanner.data.width)){
						width = Integer.valueOf(adBanner.data.width);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				int height = 0;
				try {
					if(!TextUtils.isEmpty(adBanner.data.height)){
						height = Integer.valueOf(adBanner.data.height);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				int newWidth = hTML5NewsImageSizeConfig.getPicWidth();
				
				// Zero width keeps the source height. Example: config width 360 with a 640x100
				// banner gives 360*100/640 = 56.
				int newHeight = width != 0 ? newWidth*height/width : height;
				downUrl = ArticleNewsContentImageUtil.refactorUrl(kpic, ImageElementType.AdBanner);
				adBanner.data.kpic = downUrl;
				adBanner.data.height = String.valueOf(newHeight);
			}else{
				downUrl = adBanner.data.kpic;
			}
			
			if(iArticleSdkParser != null){
				String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
				adBanner.data.localPic = localPic;
				if(TextUtils.isEmpty(localPic)){
					mUrls.add(downUrl);
				}
			}else{
				adBanner.data.localPic = downUrl;
			}
		}
	}

    /**
     * 特殊内容数据结构化
     * @param specialContent jsonBean
     */
	private void initSpecialContentData(final NewsContentData.SpecialContentData specialContent) {
		// Fills a default title for the three known style types when none is given; any other
		// style type is left alone.
		if(specialContent!=null && null != specialContent.data){
			NewsContentData.SpecialContent content = specialContent.data;
			// styleType is compared with equals on itself, so it must not be null.
			if(content.styleType.equals("summary")){
				if(TextUtils.isEmpty(content.modelName)){
					content.modelName = sDefaultLeadTitle;
				}else{
					content.modelName = content.modelName;
				}
			}else if(content.styleType.equals("background")){
				if(TextUtils.isEmpty(content.modelName)){
					content.modelName = sDefaultBackgroundTitle;
				}else{
					content.modelName = content.modelName;
				}
			}else if(content.styleType.equals("conclusion")){
				if(TextUtils.isEmpty(content.modelName)){
					content.modelName = sDefaultConclusionTitle;
				}else{
					content.modelName = content.modelName;
				}
			}
		}
	}

    /**
     * 深度解读内容数据结构化
     * @param deepReadModuleData
     */
	private void initDeepReadData(final NewsContentData.DeepReadModuleData deepReadModuleData, int dataIndex){
		// For each entry, resolves the author picture as given and the cover picture after
		// rewriting.
		if(deepReadModuleData != null && deepReadModuleData.data != null){
			List<NewsContentData.DeepRead> listData = deepReadModuleData.data;
			for (NewsContentData.DeepRead deepRead : listData) {
				String authorPicUrl = deepRead.authorPic;
				String localPic  = "";
				// localPic first holds a remote URL, the rewritten one on fresh data. It only
				// becomes a local path through the lookup below.
				if(!mFromCaChe){
					String kpic = deepRead.kpic;
					// An empty kpic leaves localPic as "", and that empty value is then looked up
					// and queued.
					if(!TextUtils.isEmpty(kpic)){
						localPic  = ArticleNewsContentImageUtil.refactorUrl(kpic,ImageElementType.DeepRead);
						deepRead.kpic = localPic;
					}
				}else{
					localPic = deepRead.kpic;
				}
				if(iArticleSdkParser != null){
					String authorPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(authorPicUrl);
					deepRead.localAuthorPic = authorPic;
					if(TextUtils.isEmpty(authorPic)){
						mUrls.add(authorPicUrl);
					}
					String coverPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(localPic);
					deepRead.localPic = coverPic;
					if(TextUtils.isEmpty(coverPic)){
						mUrls.add(localPic);
					}
				}else{
					deepRead.localAuthorPic = authorPicUrl;
					deepRead.localPic = localPic;
				}
			}
		}
	}

	/**
	 * 处理组微博数据
	 *
	 * @param weiboGroup
	 * @param dataIndex
	 *            当前组微博
	 */
    private void initWeiboGroupData(NewsContentData.WeiboGroupData weiboGroup, int dataIndex) {
        // Fills position and date fields only on fresh data; avatars are resolved on both paths.
        if (weiboGroup != null) {
            List<NewsContentData.Weibo> weiboInfo = weiboGroup.data;
            if (weiboInfo != null) {
                for (int i = 0; i < weiboInfo.size(); i++) {
                    NewsContentData.Weibo data = weiboInfo.get(i);
                    if (null != data) {
                        if (!mFromCaChe) {
                            data.groupIndex = dataIndex;
                            // groupIndex is the module number from the tag, index the post's place
                            // within the group.
                            data.index = i;
                            long time = 0;
                            if (!TextUtils.isEmpty(data.pubDate)) {
                                try {
                                    time = Integer.valueOf(data.pubDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            String dateString = SinaDateFormat.YyyyMMDdHHMm.format(time * 1000);
                            data.jsPubDate = dateString;
                        }
                        if (null != data.user) {
                            // 图片请求
                            String profile_image_url = data.user.profileImageUrl;

                            // Writes the same value back, so the remote avatar URL stays
                            // unchanged.
                            data.user.profileImageUrl = profile_image_url;
                            if (iArticleSdkParser != null) {
                                String local_Profile_image_url = iArticleSdkParser.getFileFromCachePrefixFileScheme(profile_image_url);
                                data.user.localProfileImageUrl = local_Profile_image_url;
                                if (TextUtils.isEmpty(local_Profile_image_url)) {
                                    mUrls.add(profile_image_url);
                                }
                            } else {
                                data.user.localProfileImageUrl = profile_image_url;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理文字标题图
     *
     * @param titlePic
     */
    private void initTitlePicData(NewsContentData.TitlePic titlePic) {
        // Rewrites the title picture URL on fresh data only, but always resets its height.
        if (titlePic != null) {
            if (!mFromCaChe) {
                String kpic = titlePic.kpic;
                String downUrl = ArticleNewsContentImageUtil.refactorUrl(kpic, ImageElementType.TitlePic);
                titlePic.kpic = downUrl;
            }

            String titlePicPathUrl = titlePic.kpic;
            // Takes the top banner width from a fresh config object and stores it as the height.
            titlePic.height = new HTML5NewsImageSizeConfig(ArticleSdk.getInstance().getConfig()).getTopBannerWidth();
            if (iArticleSdkParser != null) {
                String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(titlePicPathUrl);
                titlePic.localPic = localPic;
                if (TextUtils.isEmpty(localPic)) {
                    mUrls.add(titlePicPathUrl);
                }
            } else {
                titlePic.localPic = titlePicPathUrl;
            }
        }
    }

    /**
     * 获取单图模块中标记为封面的图片序号
     *
     * @param picsModule
     * @return
     */
    private List<Integer> getPicModuleCoverOrderList(NewsContentData.PicsModule picsModule) {
        // Returns the positions of pictures whose isCover is "1", in list order. The result is
        // null only when there is no data.
        List<Integer> coverOrderList = null;
        if (picsModule != null) {
            List<NewsContentData.Pic> picDataList = picsModule.data;
            if (picDataList != null && picDataList.size() != 0) {
                coverOrderList = new ArrayList<>();
                for (int j = 0; j < picDataList.size(); j++) {
                    // The empty test is redundant next to equals but harmless; anything other than
                    // exactly "1" is not a cover.
                    if (!TextUtils.isEmpty(picDataList.get(j).isCover)
                            && "1".equals(picDataList.get(j).isCover)) {
                        coverOrderList.add(j);
                    }
                }
            }
        }
        return coverOrderList;
    }

    /**
     * 处理单图模块数据
     *
     * @param index
     * @param picsModule
     */
    private void initPicModuleData(NewsContentData.PicsModule picsModule, int index) {
        // Chooses between one-cover and multi-cover handling by how many pictures are marked as
        // covers.
        if (picsModule != null) {
            List<NewsContentData.Pic> picDataList = picsModule.data;
            if (picDataList != null && picDataList.size() != 0) {
                List<Integer> coverOrderList = getPicModuleCoverOrderList(picsModule);
                // coverOrderList is not null here, because the data list was checked non-empty
                // just above.
                if (coverOrderList.size() < 3) {
                    int order = 0;
                    NewsContentData.Pic picData = null;
                    // Example: no marked covers makes picture 0 the cover and marks it. Covers at
                    // positions 2 and 5 use picture 2, and picture 5 is left unprocessed.
                    if (coverOrderList.size() == 0) {
                        order = 0;
                        picData = picDataList.get(order);
                        if (picData != null) {
                            picData.isCover = "1";
                        }
                    } else {
                        order = coverOrderList.get(0);
                        picData = picDataList.get(order);
                    }
                    initPicModuleDataFirstPic(picData, index, picDataList.size());
                } else {
                    // Three or more covers: only the marked pictures are prepared; the others get
                    // no URL or local lookup.
                    initPicModuleDataCovers(coverOrderList, picDataList, index);
                }

            }
        }
    }

    /**
     * 处理多封面图
     *
     * @param coverOrderList
     * @param picDataList
     * @param index
     */
    private void initPicModuleDataCovers(List<Integer> coverOrderList,
                                         List<NewsContentData.Pic> picDataList, int index) {
        if (coverOrderList != null) {
            for (int i = 0; i < coverOrderList.size(); i++) {
                // order is the picture's place in the full list; i is its place among covers,
                // which is passed on for the rewrite.
                int order = coverOrderList.get(i);
                if (picDataList != null) {
                    NewsContentData.Pic picData = picDataList.get(order);
                    if (picData != null) {
                        String downUrl = null;
                        if (!mFromCaChe) {
                            downUrl = ArticleNewsContentImageUtil.getHdpicModuleCoversDownUrl(
                                    coverOrderList.size(), picData, i);
                            if (!TextUtils.isEmpty(downUrl)) {
                                picData.kpic = downUrl;
                            }
                            // index is stored as a string and count is the full picture total, not
                            // the cover total.
                            picData.index = String.valueOf(index);
                            picData.count=picDataList.size();
                        } else {
                            downUrl = picData.kpic;
                        }
                        if (iArticleSdkParser != null) {
                            String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                            picData.localPic = localPic;
                            if (TextUtils.isEmpty(localPic)) {
                                mUrls.add(downUrl);
                            }
                        } else {
                            picData.localPic = downUrl;
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理单图模块单张图片，或者无cover和cover数量不足
     *
     * @param picDatas
     * @param index
     */
    private void initPicModuleDataFirstPic(NewsContentData.Pic picDatas, int index, int DataSize) {
        // Used for a picture module's main picture and for the first weibo picture when there are
        // four or more; DataSize is the total picture count.
        if (picDatas != null) {
            String downUrl = null;
            if (!mFromCaChe) {
                int height = 0;
                int width = 0;
                try {
                    if (!TextUtils.isEmpty(picDatas.height)) {
                        height = Integer.valueOf(picDatas.height);
                    }
                    if (!TextUtils.isEmpty(picDatas.width)) {
                        width = Integer.valueOf(picDatas.width);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same small-or-scale rule as initImageData but with the PicModule type, and index
                // and count are recorded.
                if (width <= getSmallPicWidth()) {
                    picDatas.isSmall = "1";
                    downUrl = ArticleNewsContentImageUtil.refactorUrl(picDatas.kpic,
                            ImageElementType.PicModule);
                } else {
                    int newWidth = hTML5NewsImageSizeConfig.getPicWidth();
                    // Example: config width 360 with a 900x600 source gives 360*600/900 = 240.
                    int newHeight = (int) Math.ceil(newWidth * height / width);
                    downUrl = ArticleNewsContentImageUtil.refactorUrl(picDatas.kpic,
                            ImageElementType.PicModule);
                    picDatas.height = String.valueOf(newHeight);
                }
                picDatas.kpic = downUrl;
                picDatas.index = String.valueOf(index);
                picDatas.count=DataSize;
            } else {
                downUrl = picDatas.kpic;
            }
            if (iArticleSdkParser != null) {
                String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                picDatas.localPic = localPic;
                if (TextUtils.isEmpty(localPic)) {
                    mUrls.add(downUrl);
                }
            } else {
                picDatas.localPic = downUrl;
            }

        }
    }

	/**
	 * 处理组图
	 * 
	 * @param gropPics
	 *            PicsGroup 结构化
	 * @param index
	 *            当前组图在整个文章中的索引
	 */
	private void initPicsGroupData(final NewsContentData.PicsGroup gropPics, int index) {
		// Scales every picture in a group to one shared height, keeping its aspect ratio.
		if(null != gropPics){

            List<NewsContentData.Pic> listPics = gropPics.data;
            // gropPics.data is read without a null check.
            int size = listPics.size();
            for (int j = 0; j < size; j++) {
                NewsContentData.Pic pic = listPics.get(j);
                if(pic != null){
                    String downUrl = null;
                    if (!mFromCaChe) {
                        int height = 0;
                        int width = 0;
                        try {
                            if (!TextUtils.isEmpty(pic.width)) {
                                width = Integer.valueOf(pic.width);
                            }
                            if (!TextUtils.isEmpty(pic.height)) {
                                height = Integer.valueOf(pic.height);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float k = 1f;
                        // A zero or missing height gives ratio 1, so the picture is treated as
                        // square.
                        if(height != 0){
                            k = (float) width / height;
                        }
                        String kpic = pic.kpic;
                        // Example: group height 200 with an 800x600 source gives k about 1.333 and
                        // width 266 before getPicGroupAdaptedWidth adjusts it.
                        int tempwidth = (int) (ArticleNewsContentImageUtil.getGroupPictureHeight() * k);

                        int newWidth = ArticleNewsContentImageUtil.getPicGroupAdaptedWidth(tempwidth);
                        downUrl = ArticleNewsContentImageUtil.refactorUrl(kpic, ImageElementType.PicGroup,
                                newWidth, ArticleNewsContentImageUtil.getGroupPictureHeight());
                        pic.groupIndex = index;
                        pic.index = String.valueOf(j);
                        pic.height = String.valueOf(ArticleNewsContentImageUtil.getGroupPictureHeight());
                        pic.width = String.valueOf(newWidth);
                        pic.url = downUrl;
                        // url and kpic both hold the rewritten address, and width and height are
                        // overwritten with the display size.
                        pic.kpic = downUrl;
                    } else {
                        downUrl = pic.kpic;
                    }
                    if (iArticleSdkParser != null) {
                        String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
                        pic.localPic = localPic;
                        if (TextUtils.isEmpty(localPic)) {
                            mUrls.add(downUrl);
                        }
                    } else {
                        pic.localPic = downUrl;
                    }
                }
            }
		}
	}

	/**
	 * 处理热评
	 *
	 * @param hotechoBeans
	 */
    public NewsElement getHotCommentsJson(final List<NewsCommentBean.DataBean.CommentItemBean> hotechoBeans, ArrayList<String> urllist) {
        NewsElement result = null;
        // Returns null for a null or empty list. Missing avatars go to the caller's urllist, not
        // mUrls.
        if (null != hotechoBeans && !hotechoBeans.isEmpty()) {
            for (NewsCommentBean.DataBean.CommentItemBean commentItemBean : hotechoBeans) {
                String wbProfileImg = commentItemBean.getWbProfileImg();
                if (!ArticleTextUtils.isEmptyOrBlank(wbProfileImg)) {
                    if (iArticleSdkParser != null) {
                        String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(wbProfileImg);
                        commentItemBean.setLocalWbProfileImg(localPic);
                        if (TextUtils.isEmpty(localPic)) {
                            urllist.add(wbProfileImg);
                        }
                    } else {
                        // Without a callback the remote avatar is used directly, unlike the
                        // overload below.
                        commentItemBean.setLocalWbProfileImg(wbProfileImg);
                    }
                }
                // The display time is filled for every comment, avatar or not.
                commentItemBean.setJsTime(ArticleSDKUtils.getCommentsTime(commentItemBean.getTime()));
            }
            result = new NewsElement("hot_comments", hotechoBeans);
        }
        return result;
    }

	/**
	 * 处理热评
	 *
	 * @param commentBean
	 */
	public NewsElement getHotCommentsJson(NewsCommentBean commentBean, ArrayList<String> urllist) {
		NewsElement result = null;
        List<NewsCommentBean.DataBean.CommentItemBean> listVipBeans;
        boolean isPeopleComments = false;
        // commentBean.getData() is read without null checks. A non-empty VIP list takes priority
        // over the hot list.
        if(commentBean.getData().getVlist()!=null && commentBean.getData().getVlist().size()>0){
            isPeopleComments = true;
            listVipBeans = commentBean.getData().getVlist();
        }else{
            listVipBeans = commentBean.getData().getCmnthotList();
        }
		if (null != listVipBeans && !listVipBeans.isEmpty()) {
			for(NewsCommentBean.DataBean.CommentItemBean commentItemBean : listVipBeans){
				String wbProfileImg = commentItemBean.getWbProfileImg();
				// With a null callback, avatars are left without a local value.
				if (!ArticleTextUtils.isEmptyOrBlank(wbProfileImg) && iArticleSdkParser != null) {
					String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(wbProfileImg);
					commentItemBean.setLocalWbProfileImg(localPic);
					if (TextUtils.isEmpty(localPic)) {
						urllist.add(wbProfileImg);
					}
				}
				commentItemBean.setJsTime(ArticleSDKUtils.getCommentsTime(commentItemBean.getTime()));
			}
			// The key follows the chosen list: people_comments for VIP comments, hot_comments
			// otherwise.
			if(isPeopleComments){
				result = new NewsElement("people_comments", listVipBeans);
			}else{
                result = new NewsElement("hot_comments", listVipBeans);
			}
		}
		return result;
	}

	/**
	 * 处理号主数据
	 *
	 * @param mediaInfo
	 */
	private void initMediaChannelData(NewsContentData.ChannelData mediaInfo) {
		// Sets the subscribe button text and the channel image; nothing happens when the id is
		// empty.
		if(mediaInfo!=null){
			NewsContentData.Subscribe mediaData = mediaInfo.data;
			// mediaInfo.data is read without a null check.
			String id = mediaData.id;
			if(!TextUtils.isEmpty(id)){
				boolean isSubscribed = false;
				if(iArticleSdkParser != null){
					// Without a callback the channel always counts as not subscribed.
					isSubscribed = iArticleSdkParser.isChannelSubscribed(id);
				}
				if(isSubscribed){
					mediaData.btnText = mContext.getString(R.string.subscribe_open_text);
				}else{
					mediaData.btnText = mContext.getString(R.string.subscribe_text);
				}
				String downUrl = null;
				if(!mFromCaChe){
					String kpic = mediaData.kpic;
					downUrl = ArticleNewsContentImageUtil.refactorUrl(kpic, ImageElementType.MediaChannel);
					mediaData.kpic = downUrl;
					String intro = mediaData.intro;
					if(!TextUtils.isEmpty(intro)){
						 // The intro is passed through getSubStr with 26 on fresh data only, so
						 // processed data keeps the already shortened text.
						 String subStr = ArticleTextUtils.getSubStr(intro, 26);
						mediaData.intro = subStr;
					}
				}else{
					downUrl = mediaData.kpic;
				}
				if (iArticleSdkParser != null) {
					String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
					mediaData.localPic = localPic;
					if (TextUtils.isEmpty(localPic)) {
						mUrls.add(downUrl);
					}
				} else {
					mediaData.localPic = downUrl;
				}
			}
		}
	}

	/**
	 * 获取底部文字广告
	 *
	 * @return
	 */
	public NewsElement getNewsContentTextAdJson(ContentBottomAds.AdsList adsbootom) {
		// Builds one text ad per entry, numbered from 0 in list order.
		JsonBottomAd ads = new JsonBottomAd();
		// adsbootom and its text list are read without null checks; an empty list leaves the text
		// field unset on the payload.
		List<ContentBottomAds.AdsContent> text = adsbootom.getBottomText();
		if(text.size()>0){
			List<JsonBottomAd.JsonBottomTextAd> list = new ArrayList<>();
			int s=text.size();
			for(int i=0;i<s;i++){
				JsonBottomAd.JsonBottomTextAd textAd = new JsonBottomAd.JsonBottomTextAd();
				textAd.setTitle(text.get(i).getKtitle());
				textAd.setIndex(i);
				list.add(textAd);
			}
			ads.setText(list);
		}
		return new NewsElement("ad_spread_text", ads);
	}

	public NewsElement getNewsContentAdJson(ContentBottomAds.AdsList adsbootom, ArrayList<String> urllist) {
		JsonBottomAd ads = new JsonBottomAd();

		List<ContentBottomAds.AdsContent> pictures = adsbootom.getBottomBanner();
		if(pictures.size()>0){
			List<JsonBottomAd.JsonBottomBannerAd> list = new ArrayList<>();
			int s=pictures.size();
			for(int i=0;i<s;i++){
				JsonBottomAd.JsonBottomBannerAd pictureAd = new JsonBottomAd.JsonBottomBannerAd();
				String url = pictures.get(i).getKtitle();
				//图片比例为 280x130
				int height=(int)((double)hTML5NewsImageSizeConfig.getPicWidth()*130/280);
				int cha = hTML5NewsImageSizeConfig.getPicWidth()*130-height*280;
				if(cha>0){
					height+=1;
				}else if(cha<0){
					height-=1;
				}
				pictureAd.setHeight(height);
				// Each banner URL is taken from getKtitle and rewritten by the helper.
				String downUrl = ArticleContentImageUrlHelper.refactorImageUrl_1_0(url);
				pictureAd.setPic(downUrl);
				if (iArticleSdkParser != null) {
					String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
					// localPic is set only when found, and without a callback neither the local
					// picture nor a download is set.
					if (TextUtils.isEmpty(localPic)) {
						urllist.add(downUrl);
					}else{
						pictureAd.setLocalPic(localPic);
					}
				}
				pictureAd.setIndex(i);
				list.add(pictureAd);
			}
			ads.setPic(list);
		}
		return new NewsElement("ad_spread_pic", ads);
	}

	public static String getCallbackJson(boolean b, boolean isAttentionstatus) {
		// Builds the subscription status reply: status 1 for true, 0 for false.
		JsonSubscriptedCallBack js = new JsonSubscriptedCallBack();
		JsonSubscriptedCallBack.JsonSubscriptedData data = new JsonSubscriptedCallBack.JsonSubscriptedData();
		if (b) {
			data.setStatus(1);
		} else {
			data.setStatus(0);
		}
		js.setData(data);
		// The attention form returns only the inner data object, not the wrapper.
		if (isAttentionstatus) {
			return ArticleGsonHelper.toString(data);
		}
		return ArticleGsonHelper.toString(js);
	}

	/**
	 * appdata 数据初始化
	 * @param appData
	 */
	public String getAppJson(NewsContentData.OpenApp appData, ArrayList<String> urllist) {
		// Chooses the button label by install state and resolves the app icon, returning the node
		// as JSON.
		if(appData == null){
			return null;
		}
		if(appData.isInstalled){
			appData.btnText = appData.openBtnText;
		}else{

			appData.btnText = appData.dlBtnText;
		}
		String downUrl = appData.icon;
		appData.pic = appData.icon;
		if(iArticleSdkParser != null){
			String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
			// With a null urllist and no cached file, the empty lookup result is stored as
			// localPic.
			if(TextUtils.isEmpty(localPic) && urllist != null){
				urllist.add(downUrl);
			}else{
				appData.localPic = localPic;
			}
		}else{
			appData.localPic = downUrl;
		}
		return ArticleGsonHelper.toString(new NewsElement("openApp", appData));
	}

	/**
	 * 处理直播视频数据
	 * 
	 * @param liveModule
	 */
	private void initLiveModuleData(final NewsContentData.LiveModule liveModule) {
		// Rewrites and resolves only the live video cover picture.
		if(liveModule!=null &&liveModule.data!=null){
			// liveModule.data.video is read without a null check.
			NewsContentData.LiveVideo videoInfo = liveModule.data.video;
			String videoPicUrl = videoInfo.pic;
			if (!TextUtils.isEmpty(videoPicUrl)) {
				String downUrl = videoPicUrl;
				if(!mFromCaChe){
					downUrl = ArticleNewsContentImageUtil.refactorUrl(videoPicUrl, ImageElementType.LiveModule);
					videoInfo.pic = downUrl;
				}else{
					downUrl = videoPicUrl;
				}
				if (iArticleSdkParser != null) {
					String localPic = iArticleSdkParser.getFileFromCachePrefixFileScheme(downUrl);
					videoInfo.localPic = localPic;
					if (TextUtils.isEmpty(localPic)) {
						mUrls.add(downUrl);
					}
				} else {
					videoInfo.localPic = downUrl;
				}
			}
		}
	}

	/**
	 * @return the smallPicWidth
	 */
	public int getSmallPicWidth() {
		// Zero is the unset marker, so a configured width of 0 is read again on every call.
		if (smallPicWidth == 0) {
			//检查到没有设置的情况，取配置的图片宽度
            smallPicWidth = hTML5NewsImageSizeConfig.getPicWidth();
		}
		return smallPicWidth;
	}

	private boolean hiddenPic(NewsContentData.Pic pic){
		// A null picture counts as hidden.
		boolean isHidden = true;
		if(pic != null){
			if(mFromCaChe){
				// Processed data trusts the flag stored on the earlier fresh pass.
				isHidden = pic.isHidden;
			}else{
				if(pic.isValid()){
					isHidden = false;
				}else{
					// Only invalid pictures get the flag written, and always as true.
					pic.isHidden = isHidden;
				}
			}
		}
		return isHidden;
	}

	/**
	 * 初始化分享数据
	 * @return
	 */
	public ShareH5Data getNeedShareData() {
		// Returns a new object on every call with all four share targets enabled.
		ShareH5Data share = new ShareH5Data();
		share.setWeibo(1);
		share.setQq(1);
		share.setWeixin(1);
		share.setFriends(1);
		return share;
	}

	public NewsElement getNewsSupport(NewsCommentBean.DataBean.CareConfigBean careConfig,
                                      int supportCount, int opinionCount) {
		NewsAttitude.SupportH5JsonData supportImageData = new NewsAttitude.SupportH5JsonData();
		// careConfig is read without a null check. Local paths are set only with a callback, and a
		// missing file is not queued for download.
		if(iArticleSdkParser != null){
			String localIcon = iArticleSdkParser.getFileFromCachePrefixFileScheme(careConfig.getShowIcon());
			String localDayStyle = iArticleSdkParser.getFileFromCachePrefixFileScheme(careConfig.getShowStyle());
			String localNightStyle = iArticleSdkParser.getFileFromCachePrefixFileScheme(careConfig.getShowStyleNight());

			supportImageData.setLocalButtonPic(localIcon);
			supportImageData.setLocalDayAnimatePic(localDayStyle);
			supportImageData.setLocalNightAnimatePic(localNightStyle);
		}
		supportImageData.setButtonPic(careConfig.getShowIcon());
		supportImageData.setDayAnimatePic(careConfig.getShowStyle());
		supportImageData.setNightAnimatePic(careConfig.getShowStyleNight());
		supportImageData.setTitle(careConfig.getShowText());
		// Total support count and the current opinion count are passed through unchanged.
		supportImageData.setTotal(supportCount);
		supportImageData.setCurrent(opinionCount);

		return new NewsElement("iSupport", supportImageData);
	}

}
