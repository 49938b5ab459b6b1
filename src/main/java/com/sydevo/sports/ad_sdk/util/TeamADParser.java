/*
 * Extracts a single text string for a team ad from the first source of each ad item's first
 * content entry.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.List;

/**
 * 「关注球队」广告解析类
 */
public class TeamADParser extends ADParser {
	private String teamAdTitle ;//广告的文字
	
	
	@Override
	protected void parse(String jsonString) {
		super.parse(jsonString);
		if (this.getObj() == null) {
			this.setCode(-1);
			return;
		}
		else {
			parseAd(this.getObj().optJSONArray("ad"));
			initData();
		}
		
	}
	/**
	 * Here the code is only ever lowered to -1, never set to 0, so a successful result keeps
	 * whatever code was in place before.
	 */
	private void initData() {
		if (this.adlist == null || adlist.size() == 0) {
			this.setCode(-1);
		}
		else {
			for (ADItem item : this.adlist) {
				List<ADItem.ContentItem> contentList = item.getContentList();
				if (contentList == null || contentList.size() == 0) {
					this.setCode(-1);
					continue;
				}
				if (contentList.get(0).getSrc() == null || contentList.get(0).getSrc().size() == 0) {
					this.setCode(-1);
				}
				else {
					// The text comes from the src list; a later item overwrites an earlier one.
					teamAdTitle = contentList.get(0).getSrc().get(0);
				}
			}
		}
	}
	
	public String getTeamAdTitle() {
		return teamAdTitle;
	}
	
	
}
