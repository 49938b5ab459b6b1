/*
 * White-style sub-activity for web pages; swaps the left title icon for a close icon once
 * super.onCreate has found it.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;

import cn.com.galvevio.sports.R;

public class SubActivityWebWhiteStyle extends SubActivityWhiteStyle {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLeftView.setImageResource(R.drawable.ic_web_closed_white);
	}
}
