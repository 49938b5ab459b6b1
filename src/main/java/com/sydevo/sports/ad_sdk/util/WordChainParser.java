/*
 * Extracts one text string for a word-link ad from the first source of each ad item's first
 * content entry, with the last such item winning.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.List;

public class WordChainParser extends ADParser {
	/**
	 * Not cleared at the start of parse, so reusing an instance can keep text from an earlier
	 * response.
	 */
	private String WordChain;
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
	 * The code is set to 0 only when non-empty text was found. Example: item A has text and item B
	 * has no sources, so B sets -1, but WordChain still holds A's text and the code ends at 0. If
	 * every item lacks sources, the -1 stays.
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
					WordChain = contentList.get(0).getSrc().get(0);
				}
				
			}
			if(!TextUtils.isEmpty(WordChain)){
				this.setCode(0);
			}
		}
	 }
	public String getWordChain() {
		
		return WordChain;
	}
	
}
