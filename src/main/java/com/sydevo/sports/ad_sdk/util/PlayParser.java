/*
 * Turns the response's ad items into PlayItem entries, each holding a video URL, a click URL and a
 * monitor list, and counts the non-empty video URLs.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayParser extends ADParser {
	private List<PlayItem> list;
	/**
	 * count is only incremented here and never reset, so a second parse on the same instance adds
	 * to the earlier total.
	 */
	private int count = 0;
	
	@Override
	protected void parse(String jsonString) {
		super.parse(jsonString);
		if (this.getObj() == null) {
			this.setCode(-1);
			
		}
		else {
			parseAd(this.getObj().optJSONArray("ad"));
			initData();
		}
	}
	
	/**
	 * Items without content are skipped. An item whose first entry has no source sets the code to
	 * -1, and from then on every later item fails the code check below and is not added. Example:
	 * items A (valid), B (no src) and C (valid) give list [A], and the code is reset to 0 at the
	 * end.
	 */
	private void initData() {
		if (this.adlist == null || adlist.size() == 0) {
			this.setCode(-1);
		}
		else {
			list = new ArrayList<PlayItem>();
			for (ADItem item : this.adlist) {
				PlayItem playItem = new PlayItem();
				List<ADItem.ContentItem> contentList = item.getContentList();
				if (contentList == null || contentList.size() == 0) {
					continue;
				}
				if (contentList.get(0) == null || contentList.get(0).getSrc() == null || 
						contentList.get(0).getSrc().size() == 0) {
					this.setCode(-1);
					continue;
				}
				else {
					// Only the first source is used as the video URL.
					playItem.setVideoUrl(contentList.get(0).getSrc().get(0));
					if(!TextUtils.isEmpty(playItem.getVideoUrl())){
						// count also includes items that the code check later keeps out of list,
						// so it can exceed list.size(): in the example above count is 2.
						count++;
					}
				}
				if (contentList.get(0).getLink() != null && contentList.get(0).getLink().size() != 0) {
					playItem.setClickUrl(contentList.get(0).getLink().get(0));
				}
				if (contentList.get(0).getMonitor() != null) {
					playItem.setMonitor(contentList.get(0).getMonitor());
				}
				if (-1 != this.getCode()) {
					list.add(playItem);
				}
				
			}
			// A non-empty list overrides earlier -1s with 0, while an empty list leaves the code
			// as it was set.
			if(list!=null&&list.size()>0){
				this.setCode(0);
			}
		}
	}

	public List<PlayItem> getList() {
		return list;
	}
	
	public int getCount() {
		return count;
	}
	
	/**
	 * Non-static inner class, so each instance is tied to a PlayParser; clickUrl and monitor stay
	 * null when the item had no link or monitor.
	 */
	public class PlayItem{
		private String videoUrl;
		private String clickUrl;
		private List<String> monitor;
		
		public String getVideoUrl() {
			return videoUrl;
		}
		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}
		public String getClickUrl() {
			return clickUrl;
		}
		public void setClickUrl(String clickUrl) {
			this.clickUrl = clickUrl;
		}
		public List<String> getMonitor() {
			return monitor;
		}
		public void setMonitor(List<String> monitor) {
			this.monitor = monitor;
		}
		
	}
}
