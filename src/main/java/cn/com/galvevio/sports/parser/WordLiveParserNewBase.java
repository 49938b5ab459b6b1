/*
 * Base for score parsers: it keeps the raw JSON object for subclasses and reads its errno, which
 * stays 0 when absent. It does not call super.parse. Empty input leaves everything unchanged, and
 * malformed JSON sets the code to -1.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import common.core.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比分接口解析类基类
 */
public class WordLiveParserNewBase extends BaseParser {
	private static final long serialVersionUID = -4865343192401352804L;
	private static final int RES_CODE_ERROR = 0;
	public static final int RES_CODE_SUCCESS = 1;

	/** 接口返回数据中的 errno */
	private int errno = RES_CODE_ERROR;

	protected JSONObject obj;

	public int getErrno() {
		return errno;
	}

	@Override
	public void parse(String data) {
		if (TextUtils.isEmpty(data)) {
			return;
		}
		try {
			obj = new JSONObject(data);
        	String errno = "errno";
			if (obj.has(errno)) {
    			this.errno = obj.optInt(errno);
    		}
		} catch (JSONException e) {
        	setCode(-1);	
        	Logger.error(e.getMessage());
		}
	}

}
