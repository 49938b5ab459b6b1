/*
 * Defines the request for a tab screen and the bean tree its JSON response is read into: result
 * holds a status (code, msg) and data, whose page carries an h1 block (title, image) and a nav
 * list of entries with nid, id, title and image. Fields marked with JsonReaderField are the ones
 * the reader fills. The base helper does the request work; this class supplies the URL, parameters
 * and method, and turns the parsed status into a response code and message.
 */
package com.sina.special.bean;

import android.content.Context;

import com.base.bean.BaseBean;
import com.rentarex.bean.BaseResponseBean;
import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpecialTabHttpRequestHelper extends BaseHttpRequestHelper {

	@JsonReaderField
	public SpecialTabResult result;

	/**
	 * Every bean here is a non-static inner class, so each instance is tied to an enclosing helper
	 * object.
	 */
	public class SpecialTabResult extends BaseResponseBean {

		@JsonReaderField
		public BaseStatusBean status;
		@JsonReaderField
		public SpecialTabData data;

	}

	public class BaseStatusBean extends BaseResponseBean {

		@JsonReaderField
		public int code;
		@JsonReaderField
		public String msg;
	}

	public class SpecialTabData extends BaseBean {

		@JsonReaderField
		public SpecialPage page;
	}

	public class SpecialPage extends BaseBean {

		@JsonReaderField
		public SpecialH h1;
		@JsonReaderField
		public List<SpecialNav> nav;
	}

	public class SpecialH extends BaseBean {

		@JsonReaderField
		public String title;
		@JsonReaderField
		public String image;
	}

	public class SpecialNav extends BaseBean {

		@JsonReaderField
		public String nid;
		@JsonReaderField
		public String id;
		@JsonReaderField
		public String title;
		@JsonReaderField
		public String image;
	}

	@Override
	public String getURL(Context pContext) {
		String host = "http://api.sports.example/api/zt/info?";
		return host;
	}

	@Override
	public Map<String, String> getParams() {
		// The map is returned empty, so no query parameters follow the fixed address.
		Map<String, String> map = new LinkedHashMap<String, String>();
		return map;
	}

	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public int getResponseCode() {
		// Success only when the whole chain is present and the status code is 0: code 0 gives 0;
		// code 5, a missing status or no parsed result gives -1.
		return (result == null || result.status == null
				|| result.status.code != 0) ? -1 : 0;
	}

	@Override
	public String getResponseMsg() {
		// Empty string when the result or status is missing; otherwise msg as parsed, which may
		// itself be null.
		return result == null ? "" : (result.status == null ? ""
				: result.status.msg);
	}

}
