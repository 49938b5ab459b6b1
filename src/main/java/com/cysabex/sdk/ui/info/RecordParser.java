/*
 * Builds a MatchRecordBean from the whole reply object and returns it as the response; fill adds
 * no checks of its own.
 */
package com.cysabex.sdk.ui.info;

import android.content.Context;

import com.cysabex.sdk.data.score.bf.MatchRecordBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the record of the two teams of a match, for the screen that shows it.
 */
public class RecordParser extends NetParser {
	private final Context context;

	public RecordParser(Context context) {
		this.context = context;
	}

	@Override
	protected NetResponse fill(JSONObject json) {
		return new MatchRecordBean(json);
	}
}
