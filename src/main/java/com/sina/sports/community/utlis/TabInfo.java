/*
 * A plain holder for a tab's title and a num string.
 */
package com.sina.sports.community.utlis;

/**
 * 标签页信息
 */
public class TabInfo {

	public String title; //标题
	public String num;
}
