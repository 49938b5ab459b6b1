/*
 * Base for JSON response parsers. parse reads a body shaped as {result:{status:{code,msg},data}}
 * and records a numeric code and a message, which subclasses test before they read getObj. The
 * four constants name the outcomes. The code starts at Error, so a body without result leaves it
 * there.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.fragment.WorldCupMatchType;

import custom.android.util.Config;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicParser extends BaseParser {

	public static final int Error = -1;
	public static final int Failed = -2;
	public static final int Success = 0;
	public static final int Empty = -3;

	private boolean isSave;
	private boolean isCache;
	private int code = -1;
	private String msg;
	private JSONObject obj;
	private WorldCupMatchType worldCupMatchType;

	protected HttpUriRequest httpUriRequest;

	public BasicParser() {
	}

	public BasicParser(String json) {
		parse(json);
	}

	public void setCache(boolean cache) {
		isCache = cache;
	}

	public boolean isCache() {
		return isCache;
	}

	public void setSave(boolean save) {
		isSave = save;
	}

	public boolean isSave() {
		return isSave;
	}

	/**
	 * Empty input or malformed JSON sets Error. obj first holds the root, so it stays the root
	 * when result is missing or when status is absent.
	 */
	public void parse(String src) {
		if (TextUtils.isEmpty(src)) {
			Errored();
			return;
		}
		try {
			obj = new JSONObject(src);
			if (obj.has("result")) {
				result(obj.optJSONObject("result"));
			}
		} catch (JSONException e) {
			Errored();
			e.printStackTrace();
		}
	}

	void Errored() {
		code = Error;
		msg = "暂时没有相关内容";
	}

	void Failed() {
		code = Failed;
		msg = "暂时没有相关内容";
	}

	void Success() {
		code = Success;
	}

	void Empty() {
		code = Empty;
		msg = "暂时没有相关内容";
	}

	/**
	 * status first copies code and msg from the server. An empty or [] data then overrides them
	 * with Empty, so subclasses checking Success skip parsing. When status is present, obj ends up
	 * as this result object and not the root.
	 */
	void result(JSONObject obj) {
		if (obj.has("status")) {
			status(obj.optJSONObject("status"));
			if (obj.has("data")) {
				String data = obj.optString("data");
				if (TextUtils.isEmpty(data) || data.equals("[]")) {
					Empty();
				} else
					setObj(obj);
			}
			setObj(obj);
		} else {
			Failed();
		}
	}

	void status(JSONObject obj) {
		Config.e("obj:" + obj.toString());
		msg = obj.optString("msg");
		// A missing code reads as 0, which equals Success.
		code = obj.optInt("code");
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;
	}

	public HttpUriRequest getHttpUriRequest() {
		return httpUriRequest;
	}

	public void setHttpUriRequest(HttpUriRequest httpUriRequest) {
		this.httpUriRequest = httpUriRequest;
	}

	public WorldCupMatchType getWorldCupMatchType() {
		return worldCupMatchType;
	}

	public void setWorldCupMatchType(WorldCupMatchType worldCupMatchType) {
		this.worldCupMatchType = worldCupMatchType;
	}
}
