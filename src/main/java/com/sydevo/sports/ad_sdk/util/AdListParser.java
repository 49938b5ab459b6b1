/*
 * Parses an ad reply through AdBase and picks one creative, the first non-null first creative
 * among the ads, from which the link, the pictures and the track links are all read.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A list ad (the first row of the video list): the reply's "ad" array, of which the first ad's
 * first creative gives the picture, the jump link and the exposure (track) links.
 */
public class AdListParser extends AdBase {

	@Override
	protected void parseJson(String content) {
		super.parseJson(content);
		if (getJson() == null) {
			setStatus(-1);
			return;
		}
		parseAdItems(getJson().optJSONArray("ad"));
	}

	private ADItem.AdCreative firstCreative() {
		if (adItems == null) {
			return null;
		}
		// Ads with no creatives or a null first creative are passed over, so all three getters
		// read the same creative.
		for (ADItem item : adItems) {
			List<ADItem.AdCreative> creatives = item.getCreatives();
			if (creatives != null && !creatives.isEmpty() && creatives.get(0) != null) {
				return creatives.get(0);
			}
		}
		return null;
	}

	public String getTargetUrl() {
		ADItem.AdCreative creative = firstCreative();
		return creative != null && creative.getLinks() != null && !creative.getLinks().isEmpty() ? creative.getLinks().get(0) : null;
	}

	public List<String> getImageUrls() {
		ADItem.AdCreative creative = firstCreative();
		return creative != null ? creative.getImageUrls() : new ArrayList<String>();
	}

	public List<String> getTrackUrls() {
		ADItem.AdCreative creative = firstCreative();
		// Unlike getImageUrls, which gives an empty list, this gives null when no creative was
		// found, so callers must check it.
		return creative != null ? creative.getImpressionUrls() : null;
	}
}
