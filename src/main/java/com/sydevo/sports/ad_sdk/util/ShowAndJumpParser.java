/*
 * Follows the same sequence as the other parsers: base parse, then parseAd over "ad", then
 * initData. initData takes the image list, jump link, monitor list and pv list from each item's
 * first content entry, and the last item holding each value wins.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.List;

/**
 * 「显示图片」和「点击跳转」类型广告解析类
 */
public class ShowAndJumpParser extends ADParser {
	private List<String> srcList;
	private String jumpLink;
	private List<String> monitorList;
	private List<String> pv;
	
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
	 * Items missing content or sources set -1 during the loop, but the final check below decides
	 * the resulting code.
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
				if (contentList.get(0).getSrc() == null || contentList.get(0).getSrc().size() <=0) {
					this.setCode(-1);
				}
				else {
					srcList = contentList.get(0).getSrc();
				}
				// A missing link is not an error; jumpLink simply keeps its previous value.
				if (contentList.get(0).getLink() != null && contentList.get(0).getLink().size() > 0) {
					jumpLink = contentList.get(0).getLink().get(0).toString();
				}
				if (contentList.get(0).getMonitor() != null) {
					monitorList = contentList.get(0).getMonitor();
				}
				if (contentList.get(0).getPv() != null) {
					pv = contentList.get(0).getPv();
				}
			}
			 // The final code depends only on srcList. Example: the first item has sources and the
			 // second has none, so the code is set to -1 mid-loop, then to 0 here because srcList
			 // still holds the first item's list.
			 if(srcList!=null&&srcList.size()>0){
				 this.setCode(0);
			 }else{
				 this.setCode(-1);
			}
		}
	}
	public List<String> getSrcList() {
		return srcList;
	}
	public String getJumpLink() {
		return jumpLink;
	}
	public List<String> getMonitorList() {
		return monitorList;
	}
	public List<String> getPv() {
		return pv;
	}
	
}
