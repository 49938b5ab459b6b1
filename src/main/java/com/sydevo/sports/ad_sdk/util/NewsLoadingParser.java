/*
 * Parses a loading-screen ad. The base parse produces the response object, parseAd turns its "ad"
 * array into adlist, and initData copies the image list, first link and pv list from each item's
 * first content entry into fields.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.List;

public class NewsLoadingParser extends ADParser {
	private List<String> loadingADList;
	private String loadingLink;
	private List<String> pv;

	@Override
	protected void parse(String jsonString) {
		super.parse(jsonString);
		// Without a base object nothing else is read and the code is -1.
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
	 * Items with no content, too few sources or no link are skipped silently without touching the
	 * code, and the last qualifying item wins each field.
	 */
	private void initData() {
		if (this.adlist == null || adlist.size() == 0) {
			this.setCode(-1);
		}
		else {
			for (ADItem item : this.adlist) {
				List<ADItem.ContentItem> contentList = item.getContentList();
				if (contentList == null || contentList.size() == 0) {
					continue;
				}
				// More than one source is required; a list of size 1 leaves loadingADList
				// unchanged.
				if (contentList.get(0).getSrc() != null && contentList.get(0).getSrc().size() > 1) {
					loadingADList = contentList.get(0).getSrc();
				}
				if (contentList.get(0).getLink() != null && contentList.get(0).getLink().size() > 0) {
					loadingLink = contentList.get(0).getLink().get(0).toString();
				}
				if (contentList.get(0).getPv() != null) {
					pv = contentList.get(0).getPv();
				}
			}
		}
	}
	public List<String> getLoadingADList() {
		return loadingADList;
	}
	public String getLoadingLink() {
		return loadingLink;
	}
	public List<String> getPv() {
		return pv;
	}
	
	
}
