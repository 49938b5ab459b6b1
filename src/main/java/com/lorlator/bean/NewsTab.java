/*
 * Describes one news tab: its title, API, ids and optional background images, plus a random string
 * fixed once per instance at construction.
 */
package com.lorlator.bean;

import android.text.TextUtils;

import com.lorlator.channel.BaseTabBean;

import java.io.Serializable;

public class NewsTab implements Serializable {

	private String title;
	
	private String api = "";

	public String creId = "";
	
	public int pageType;

	public String random = "";
	
	public int pageTurnType;
	
	public int hasRecommend;
	
	public String epgId;

	public BaseTabBean.BgImg bgImg;

	public NewsTab(String title, String api, String creId,String epgId,BaseTabBean.BgImg bgImg) {
		this.title = title;
		this.api = api;
		this.creId = creId;
		this.epgId = epgId;
		this.bgImg = bgImg;
		// Math.random() * 10000 truncated to int gives 0 to 9999; for example, 0.12345 becomes
		// "1234".
		random = String.valueOf((int) (Math.random() * 10000));
	}

	public String getApi() {
		return api;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Requires a nav image as well as a ceil image; hasNavigateBg also ensures bgImg is non-null
	 * before ceil is read.
	 */
	public boolean hasCeilBg() {
		return hasNavigateBg() && !TextUtils.isEmpty(bgImg.ceil);
	}

	public boolean hasNavigateBg() {
		return bgImg != null && !TextUtils.isEmpty(bgImg.nav);
	}

}
