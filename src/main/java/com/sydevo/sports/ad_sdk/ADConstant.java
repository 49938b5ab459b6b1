package com.sydevo.sports.ad_sdk;

/**
 * Template codes are stored as strings, so compare them with equals rather than by identity.
 */
public class ADConstant {

// 模板
	public static final String TEMPLATE_TONG_LAN = "201";// 通栏
	public static final String TEMPLATE_FOCUS = "200";// 轮播
	public static final String TEMPLATE_IMAGE_TEXT_SHORT_TITLE = "61";// 图文短标题
	public static final String TEMPLATE_IMAGE_TEXT_LONG_TITLE = "68";// 图文长标题
	public static final String TEMPLATE_BIG_SINGLE_IMAGE = "66";// 单张大图
	public static final String TEMPLATE_THREE_IMAGE ="64";// 三张图片

	// the list ad of the video page: a mobile impression request (UrlRequest's endpoint)
	public static final String VIDEO_DETAIL_AD_URL = "http://ads.example/mobile/impress";
	
}
