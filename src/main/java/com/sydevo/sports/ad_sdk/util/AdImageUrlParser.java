/*
 * Reads the first creative's title from an ad reply after AdBase has parsed the content.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.List;

/**
 * A text ad of a team page: the reply's "ad" array, of which the first creative's text is shown.
 */
public class AdImageUrlParser extends AdBase {

	@Override
	protected void parseJson(String content) {
		super.parseJson(content);
		if (getJson() == null) {
			// A reply AdBase could not turn into JSON is marked with status -1 and leaves adItems
			// untouched.
			setStatus(-1);
			return;
		}
		parseAdItems(getJson().optJSONArray("ad"));
	}

	public int getResultCode() {
		return getStatus();
	}

	/** The first title of the first ad, or null when the reply held none. */
	public String getAdText() {
		if (adItems == null) {
			return null;
		}
		// An ad whose first creative has no title is skipped, so the text may come from a later
		// ad.
		for (ADItem item : adItems) {
			List<ADItem.AdCreative> creatives = item.getCreatives();
			if (creatives != null && !creatives.isEmpty() && creatives.get(0) != null
					&& !creatives.get(0).getTitles().isEmpty()) {
				return creatives.get(0).getTitles().get(0);
			}
		}
		return null;
	}
}
