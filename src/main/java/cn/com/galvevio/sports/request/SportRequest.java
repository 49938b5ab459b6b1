/*
 * Adapts a BaseParser to Volley: the raw response body is handed to the parser, and that same
 * parser object is delivered as the result. The callback constructors route both success and error
 * into OnProtocolTaskListener.onProgressUpdate, passing a parser either way. The RequestFuture
 * constructor lets callers wait on a future instead. Caching is turned off in each constructor.
 * The isCommunity flag, set through the last two constructors or setIsCommunity, decides whether
 * getHeaders injects the stored cookie.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

import custom.android.util.Config;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于Volley框架的网络请求类
 */
public class SportRequest extends Request<BaseParser> {
	protected final String PROTOCOL_CHARSET = "utf-8";
	protected final String COOKIE = "cookie";


	/** 数据解析器，所有http返回的数据统一调用此类的parse进行解析 */
	private BaseParser parser;

	/** The listener for Volley with type */
	private final Response.Listener<BaseParser> mListener;

	private final String mRequestBody;
	/**
	 * Optional caller-supplied headers; in community mode getHeaders may create this map and
	 * writes the cookie into it, so the change persists on the field.
	 */
	private Map<String, String> headers;
	private boolean isCommunity = false;

	public void setIsCommunity(boolean isCommunity){
		this.isCommunity = isCommunity;
	}

	/**
	 * SportRequest构造方法
	 *
	 * @param method
	 *            请求类型
	 * @param url
	 *            URL地址
	 * @param requestBody
	 *            http请求body数据
	 * @param parser
	 *            数据解析类
	 * @param futureSuc
	 *            成功响应回调
	 * @param futureError
	 * 			      错误响应回调
	 */
	public SportRequest(int method, String url, String requestBody, BaseParser parser,
						final RequestFuture<BaseParser> futureSuc, final RequestFuture<BaseParser> futureError) {
		// RequestFuture implements both Volley listener interfaces, so one future can act as the
		// success listener and the other as the error listener; this path leaves parser.mURL
		// unset.
		super(method, url, futureError);
		this.mListener =  futureSuc;
		this.parser = parser;
		this.mRequestBody = requestBody;
		setShouldCache(false);
	}

	public SportRequest(String url, BaseParser parser, final OnProtocolTaskListener callBack) {
		super(Method.GET, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the callback receives the same parser that was passed in, so the
				// listener gets onProgressUpdate for errors too and has to tell the cases apart
				// from the parser's state.
				if (parser != null && callBack != null) {
					callBack.onProgressUpdate(parser);
				}
			}
		});
		this.mListener = new Response.Listener<BaseParser>() {
			@Override
			public void onResponse(BaseParser response) {
				if (parser != null && callBack != null) {
					callBack.onProgressUpdate(response);
				}
			}
		};
		this.parser = parser;
		if (this.parser != null) {
			// Records the request URL on the parser before the request is sent.
			this.parser.mURL = url;
		}
		this.mRequestBody = null;
		setShouldCache(false);
	}

	public SportRequest(String url, String requestBody, BaseParser parser, final OnProtocolTaskListener callBack) {
		super(Method.POST, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (parser != null && callBack != null) {
					callBack.onProgressUpdate(parser);
				}
			}
		});
		this.mListener = new Response.Listener<BaseParser>() {
			@Override
			public void onResponse(BaseParser response) {
				if (parser != null && callBack != null) {
					callBack.onProgressUpdate(response);
				}
			}
		};
		this.parser = parser;
		if (this.parser != null) {
			this.parser.mURL = url;
		}
		this.mRequestBody = requestBody;
		setShouldCache(false);
	}

	public SportRequest(String url, String requestBody, BaseParser parser, final OnProtocolTaskListener callBack, boolean isCommunity) {
		this(url, requestBody, parser, callBack);
		setIsCommunity(isCommunity);
	}

	public SportRequest(String url, BaseParser parser, final OnProtocolTaskListener callBack, boolean isCommunity) {
		this(url, parser, callBack);
		Config.d(url);
		setIsCommunity(isCommunity);
	}

	public void setHeader(Map<String, String> header) {
		this.headers = header;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Community example: with a stored cookie and no headers set, a new map holding only the
		// cookie entry is created and kept in the field. Without a cookie, or when not in
		// community mode, the field is returned as it is, falling back to Volley's default headers
		// when it is null.
		Map<String, String> headers;
		if(isCommunity){
			if (SinaCookiesUtil.isCookieExist()) {
				if (this.headers == null) {
					this.headers = new HashMap<String, String>();
				}
				this.headers.put(COOKIE, SinaCookiesUtil.getCookie());
			}
			headers = this.headers;
			if (headers == null) {
				headers = super.getHeaders();
			}
		}else{
			headers =  this.headers;
			if (headers == null) {
				headers = super.getHeaders();
			}
		}
		return headers;
	}

	@Override
	protected Response<BaseParser> parseNetworkResponse(NetworkResponse response) {
		try {
			// The status code is stored before parsing so parse can see it; the charset comes from
			// the response's Content-Type header via HttpHeaderParser.
			parser.setHttpResponseCode(response.statusCode);
			String charset = HttpHeaderParser.parseCharset(response.headers);
			String json = new String(response.data, charset);
			parser.parse(json);
			// The parser itself is the result; the cache headers are computed, but with caching
			// off Volley does not store the entry.
			return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		// Errors pass through unchanged to the error listener.
		return volleyError;
	}

	@Override
	protected void deliverResponse(BaseParser response) {
		mListener.onResponse(response);
	}

	@Override
	public String getPostBodyContentType() {
		return getBodyContentType();
	}

	/**
	 * Volley's older POST-body hooks delegate to getBody and getBodyContentType, so both code
	 * paths send the same form-encoded body.
	 */
	@Override
	public byte[] getPostBody() {
		return getBody();
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	@Override
	public byte[] getBody() {
		try {
			// GET requests have a null body, so no bytes are written.
			return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
			return null;
		}
	}
}
