/*
 * Reads a carousel ad response into an image list, a click link and monitor URLs, and sets the
 * code to Error when the response lacks the needed parts.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.List;

/**
 * 轮播图广告解析
 */
public class FocusADParser extends ADParser {
	/**
	 * Taken from the first content item's src, and only when that list has at least two entries.
	 */
	private List<String> focusADList;
	private String focusLink;
	private List<String> focusMonitor;

	@Override
	protected void parse(String json) {
		super.parse(json);
		// A null parsed object sets Error and skips extraction entirely.
		if (getObj() == null) {
			setCode(Error);
			return;
		} else {
			parseAd(getObj().optJSONArray("ad"));
			initData();
		}

	}

	private void initData() {
		// Each ad item overwrites the fields in turn, so the last valid item wins; an Error set by
		// any item is never reset, even when a later item fills the fields.
		if (adlist == null || adlist.size() == 0) {
			setCode(Error);
			return;
		}

		for (ADItem i : adlist) {
			List<ADItem.ContentItem> contentList = i.getContentList();
			if (contentList == null || contentList.size() == 0) {
				setCode(Error);
			} else {
				// A single image, e.g. a src list of size 1, counts as Error, so a carousel needs
				// two or more images.
				if (contentList.get(0).getSrc() != null
						&& contentList.get(0).getSrc().size() > 1) {
					focusADList = contentList.get(0).getSrc();
				} else {
					setCode(Error);
				}

				// Only the first link is kept; a missing link leaves focusLink unchanged and does
				// not set Error.
				if (contentList.get(0).getLink() != null
						&& contentList.get(0).getLink().size() > 0)
					focusLink = contentList.get(0).getLink().get(0).toString();

				if (contentList.get(0).getMonitor() != null)
					focusMonitor = contentList.get(0).getMonitor();

			}
		}
	}

	public List<String> getFocusMonitor() {
		return focusMonitor;
	}

	public List<String> getFocusADList() {
		return focusADList;
	}

	public String getFocusLink() {
		return focusLink;
	}

}
