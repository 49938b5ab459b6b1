/*
 * A plain bean with no checks: values are stored as given. Nothing here enforces start before end
 * or a non-null whitelist, so readers must check both.
 */
package com.sina.push.model;

/**
 * A scheme kept in the preferences to be launched on screen-on: the scheme, its window in epoch
 * seconds (starttime, endtime) and the from/wm whitelist.
 */
public class LocalScheme {

	private String scheme;
	private long startTime;
	private long endTime;
	/**
	 * Null until set; a SchemeWhiteList of its own starts with empty lists.
	 */
	private SchemeWhiteList whitelist;

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public SchemeWhiteList getWhitelist() {
		return whitelist;
	}

	public void setWhitelist(SchemeWhiteList whitelist) {
		this.whitelist = whitelist;
	}
}
