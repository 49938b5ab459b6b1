/*
 * Holds the arguments for one ad request; ADModel sets only the fields a slot needs and passes the
 * object to UrlRequest.postMobile or postNative. Every String field starts as an empty string, so
 * an unset argument reads as "" rather than null, while size and advertising_id are arrays that
 * stay null until they are set.
 */
package com.sydevo.sports.ad_sdk.util;

public class AdSdkParameter {
	private String imei = "";
	private String video_length = "";    					// [argument]视频时长
	private String media_tags = "";							// [argument]申明程序在使用的运动项目
	private String game_num = "";    						// [argument]赛事唯一编号
	private String app_client = "";      					// [argument]当前应用渠道ID
	private String carrier = "";         					// [argument]运营商标识
	private String ads_flag = "";        					// [argument]广告标识
	private String team_id = "";         					// [argument]球队id
	private String app_version = "";     					// [argument]应用的版本号
	private String sport_optag = "";     					// [argument]运动项目标签
	
	
	private String subject = "";// [argument] 频道ID
	private String column = "";// [argument] 栏目ID
	private String newsUrl = "";// [argument] 新闻ID
	private String sport_tour = "";// [argument] 运动项目标签
	
	private String partner="";		//渠道标示
	
	/**
	 * Null unless setSize is called; ADModel passes a single value such as "294*164", which gives
	 * a one-element array.
	 */
	private String[] size;									// [argument]尺寸
	/**
	 * Every ADModel factory sets this, and several ids can share one request, as in the live-play
	 * call that passes three.
	 */
	private String[] advertising_id;						// [argument]广告位ID
	
	public String getPartner() {
		return partner;
	}

	/**
	 * Among the shown factories, only the clear-screen request sets a partner.
	 */
	public void setPartner(String partner) {
		this.partner = partner;
	}
	
	public String getSubject() {
		return subject;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getColumn() {
		return column;
	}
	
	public void setColumn(String column) {
		this.column = column;
	}

	public String getNewsUrl() {
		return newsUrl;
	}
	
	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getMedia_tags() {
		return media_tags;
	}

	public void setMedia_tags(String media_tags) {
		this.media_tags = media_tags;
	}

	public String getGame_num() {
		return game_num;
	}

	public void setGame_num(String game_num) {
		this.game_num = game_num;
	}

	public String getAds_flag() {
		return ads_flag;
	}

	public void setAds_flag(String ads_flag) {
		this.ads_flag = ads_flag;
	}

	public String getVideo_length() {
		return video_length;
	}

	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}

	/**
	 * Returns the stored array itself, so changes made through the returned array affect this
	 * object.
	 */
	public String[] getAdvertising_id() {
		return advertising_id;
	}

	/** The device id to send; the device's own when none is set. */
	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * Varargs keeps the given array itself, so a caller that passes its own String[] shares it
	 * with this object, and later changes to that array appear here.
	 */
	public void setAdvertising_id(String... advertising_id) {
		this.advertising_id = advertising_id;
	}

	public String[] getSize() {
		return size;
	}
	
	/**
	 * Follows the same varargs sharing rule as setAdvertising_id.
	 */
	public void setSize(String... size) {
		this.size = size;
	}
	
	public String getApp_client() {
		return app_client;
	}

	public void setApp_client(String app_client) {
		this.app_client = app_client;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getSport_optag() {
		return sport_optag;
	}

	public void setSport_optag(String sport_optag) {
		this.sport_optag = sport_optag;
	}

	public String getSport_tour() {
		return sport_tour;
	}

	public void setSport_tour(String sport_tour) {
		this.sport_tour = sport_tour;
	}
}
