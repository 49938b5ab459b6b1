/*
 * Volley request that passes the response text to a caller-supplied parser and reports the filled
 * parser back through a ParserCallback. Two constructors build a POST, one with a raw string body
 * and one with form fields, and one builds a GET. All of them turn caching off and store the URL
 * on the parser. On failure the same parser object reaches the same callback method, so callers
 * tell success from error only by the parser's own state.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import app.res.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * APP的请求类
 *
 */
public class ParserRequest<B extends BaseParser> extends Request<B> {
    /**
     * Wraps the callback and skips it when the parser, the callback or the parsed response is
     * null.
     */
    private final Response.Listener<B> listener;
    private B parser;
    private Map<String, String> headers;
    private Map<String, String> params;

	public ParserRequest(String mURL, String body, final B parser, final ParserCallback<B> callback) {
		// The error path hands the constructor's parser, not a parsed result, to the same
		// onProgressUpdate used for success.
		super(Request.Method.POST, mURL, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(parser != null &&callback != null){
					callback.onProgressUpdate(parser);
				}
			}
		});
		listener = new Response.Listener<B>() {
			@Override
			public void onResponse(B response) {
				if(parser != null &&callback != null && response != null){
					callback.onProgressUpdate(response);
				}
			}
		};
        this.parser = parser;
		// Stores the URL on the parser so it travels with the result to the callback.
		if (this.parser != null) {
			this.parser.mURL = mURL;
		}
        this.body = body;
		// With caching off, Volley does not store the cache entry built in parseNetworkResponse,
		// so each call goes to the network.
		setShouldCache(false);
		Logger.print("URL = " + mURL);
	}

	/**
	 * The POST form with the body given as form fields.
	 */
	public ParserRequest(String mURL, Map<String, String> params, B parser, ParserCallback<B> callback) {
		// A null body makes getBody fall back to Volley's default, which form-encodes getParams,
		// that is, these params.
		this(mURL, (String) null, parser, callback);
		this.params = params;
	}

	public ParserRequest(String mURL, B parser, final ParserCallback<B> callback) {

		// GET variant, with the same null-guarded callback wiring as the POST constructor.
		super(Request.Method.GET, mURL, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(parser != null &&callback != null){
					callback.onProgressUpdate(parser);
				}
			}
		});
		listener = new Response.Listener<B>() {
			@Override
			public void onResponse(B response) {
				if(parser != null &&callback != null && response != null){
					callback.onProgressUpdate(response);
				}
			}
		};
		this.parser = parser;
		if (this.parser != null) {
			this.parser.mURL = mURL;
		}
        // No raw body, so getBody takes the default params path.
        this.body = null;
		setShouldCache(false);
		Logger.print("URL = " + mURL);
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		// Returns the error unchanged, so the error listener receives Volley's original error.
		return volleyError;
	}

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
    
    /** Charset for request. */
    private static final String PROTOCOL_CHARSET = "utf-8";

    private final String body;
    
    @Override
	public byte[] getBody() throws AuthFailureError {
        try {
            // A non-null body wins over params: for example, body "a=1" is sent as its UTF-8 bytes
            // and any params are ignored.
            return body == null ? super.getBody() : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    body, PROTOCOL_CHARSET);
            return super.getBody();
        }
    }
    @Override
    public String getBodyContentType() {
        // The content type is form-urlencoded for every body, with the charset taken from Volley's
        // params encoding.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
    	// Custom headers replace the defaults rather than merging with them; a null map restores
    	// the defaults.
    	if (headers != null) {
			return headers;
		}
        return super.getHeaders();
    }
    @Override
    protected Map<String, String> getParams()
    throws AuthFailureError {
        // An empty map is treated like null, so Volley's default returns null params and no body
        // is sent.
        if (params == null || params.isEmpty()) {
        	return super.getParams();
        }
        return params;
    }

    /**
     * Legacy Volley hooks that mirror getBody and getBodyContentType.
     */
    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    protected Response<B> parseNetworkResponse(NetworkResponse<B> response) {
        try {
            // Fills the parser in place and returns it as the result. The charset comes from the
            // Content-Type header, with Volley's default used when it is absent.
            parser.setHttpResponseCode(response.statusCode);
            String charset = HttpHeaderParser.parseCharset(response.allHeaders);
            String txt = new String(response.data, charset);
            parser.parse(txt);
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response, null);
            return Response.success(parser, entry);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes a ParseError and takes the error path.
            return Response.error(new ParseError(e));
        }
    }
    public void setHeader(Map<String, String> header) {
        this.headers = header;
    }

    @Override
    protected void deliverResponse(B response) {
        listener.onResponse(response);
    }

}
