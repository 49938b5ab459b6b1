/*
 * Both lists start empty rather than null. The setters replace the list object itself and may set
 * it to null.
 */
package com.sina.push.model;

import java.util.ArrayList;

/**
 * The "whitelist" of a stored local scheme: the from and wm values that may launch it.
 */
public class SchemeWhiteList {

	private ArrayList<String> wm = new ArrayList<String>();
	private ArrayList<String> from = new ArrayList<String>();

	public ArrayList<String> getWm() {
		return wm;
	}

	public void setWm(ArrayList<String> wm) {
		this.wm = wm;
	}

	public ArrayList<String> getFrom() {
		return from;
	}

	public void setFrom(ArrayList<String> from) {
		this.from = from;
	}
}
