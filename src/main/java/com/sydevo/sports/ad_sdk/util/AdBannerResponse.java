/*
 * Parses an ad response into a list of AdInfo entries for banner and video ads. parseJson first
 * lets AdBase parse the body, which may already fill adItems from result.data.ad. It then reparses
 * the top-level ad array and calls buildAdInfos, which copies the first creative of each item into
 * an AdInfo. The shared status ends as 0 whenever at least one AdInfo was kept.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdBannerResponse extends AdBase {

	private List<AdInfo> adInfos;
	/**
	 * Not reset between parses, so a second parseJson adds to the earlier count.
	 */
	private int validCount = 0;

	/**
	 * Builds one AdInfo per item from its first creative. An item whose first creative has no title
	 * sets status to -1 and is dropped; the next item starts from 0 again.
	 */
	private void buildAdInfos() {
		if (adItems == null || adItems.size() == 0) {
			setStatus(-1);
			return;
		}
		adInfos = new ArrayList<AdInfo>();
		for (ADItem item : adItems) {
			AdInfo info = new AdInfo();
			List<ADItem.AdCreative> creatives = item.getCreatives();
			// Items with no creatives are skipped without touching status.
			if (creatives == null || creatives.size() == 0) {
				continue;
			}

			setStatus(0);
			if (creatives.get(0) == null || creatives.get(0).getTitles() == null || creatives.get(0).getTitles().size() == 0) {
				setStatus(-1);
			} else {
				info.setTitle(creatives.get(0).getTitles().get(0));
				if (!TextUtils.isEmpty(info.getTitle())) {
					// Counts items with a non-empty title.
					validCount++;
				}
			}
			// A missing image URL leaves imageUrl null; the item is still kept if it has a title.
			if (creatives.get(0) == null || creatives.get(0).getImageUrls() == null || creatives.get(0).getImageUrls().size() == 0) {

			} else {
				info.setImageUrl(creatives.get(0).getImageUrls().get(0));
			}
			// 点击地址
			if (creatives.get(0) != null && creatives.get(0).getClickUrls() != null) {
				info.setClickUrls(creatives.get(0).getClickUrls());
			}
			// 曝光地址
			if (creatives.get(0) != null && creatives.get(0).getImpressionUrls() != null) {
				info.setImpressionUrls(creatives.get(0).getImpressionUrls());
			}
			if (creatives.get(0) != null) {
				info.links = creatives.get(0).getLinks();
				info.durations = creatives.get(0).getLengths();
			}
			// Only the title check sets -1 here, so an item with a title list is kept even if that
			// title is empty, though validCount skips it.
			if (-1 != getStatus()) {
				adInfos.add(info);
			}

		}

		// Any collected AdInfo resets status to 0, even after the last item's -1.
		if (adInfos != null && adInfos.size() > 0) {
			setStatus(0);
		}

	}

	@Override
	protected void parseJson(String content) {
		super.parseJson(content);

		if (getJson() == null) {
			setStatus(-1);
			return;
		}
		// If there is no top-level ad array, parseAdItems sets status -1 and leaves adItems as the
		// result.data.ad parse left them, and buildAdInfos works on those.
		JSONArray adJsonArray = getJson().optJSONArray("ad");
		parseAdItems(adJsonArray);
		buildAdInfos();
	}

	public int getValidCount() {
		return validCount;
	}

	public List<AdInfo> getAdInfos() {
		return adInfos;
	}

	// the names the video-ad callers (SportsExtraActionHandler, VideoDetailActivity) use
	public int getResultCode() {
		return getStatus();
	}

	public List<AdInfo> getAdList() {
		// Never returns null, unlike getAdInfos, which stays null when no items were parsed.
		return adInfos != null ? adInfos : new ArrayList<AdInfo>();
	}

	public class AdInfo {
		private String title;
		private String imageUrl;
		private List<String> clickUrls;
		private List<String> impressionUrls;
		private List<String> links;
		private List<String> durations;

		/** The material of a video ad: its first non-text source. */
		public String getVideoUrl() {
			// Returns the same first image URL as getImageUrl.
			return imageUrl;
		}

		public String getJumpUrl() {
			// First link of the creative, or null when it has none.
			return links != null && !links.isEmpty() ? links.get(0) : null;
		}

		public List<String> getMonitorList() {
			// Same list as getClickUrls.
			return clickUrls;
		}

		public List<String> getDurationList() {
			return durations;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<String> getClickUrls() {
			return clickUrls;
		}

		public String getTitle() {
			return title;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setClickUrls(List<String> clickUrls) {
			this.clickUrls = clickUrls;
		}

		public List<String> getImpressionUrls() {
			return impressionUrls;
		}

		public void setImpressionUrls(List<String> impressionUrls) {
			this.impressionUrls = impressionUrls;
		}

	}

}
