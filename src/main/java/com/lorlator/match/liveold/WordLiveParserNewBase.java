/*
 * Parses response text into a JSONObject kept in obj for subclasses and reads errno from it, which
 * stays 0 (failure) unless the key is present. Empty text leaves every field untouched; malformed
 * JSON sets code -1 and logs the message.
 */
package com.lorlator.match.liveold;

import android.text.TextUtils;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WordLiveParserNewBase extends BaseParser {

	private static final long serialVersionUID = -4865343192401352804L;
	private static final int RES_CODE_ERROR = 0;
	public static final int RES_CODE_SUCCESS = 1;

	private int errno = RES_CODE_ERROR; // 0 失败；1 成功
	protected JSONObject obj;

	@Override
	public void parse(String jsonData) {
		if (TextUtils.isEmpty(jsonData)) {
			return;
		}
		try {
			obj = new JSONObject(jsonData);
			if (obj.has("errno")) {
				// optInt returns 0 for a value that is not numeric, which counts as failure.
				errno = obj.optInt("errno");
			}
		} catch (JSONException e) {
			setCode(-1);
			Config.e(e.getMessage());
		}
	}

	public int getErrno() {
		return errno;
	}
}
