/*
 * Sends Volley requests through one queue kept by StaticVariable, and builds query strings. Each
 * add method ignores null, creates the queue from LorlaTor.getContext() on first use, then
 * enqueues. cancelAllRequest stops that queue and clears it, so the next add starts a fresh one.
 * formatWithDpc appends the caller's parameters first and then the common from, env, sdkv and dpc
 * parameters.
 */
package com.lorlator.http;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.base.bean.NameValuePair;
import com.lorlator.LorlaTor;
import com.lorlator.util.DevUtil;
import com.lorlator.util.StaticVariable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HttpUtil
{
	/**
	 * Same steps as the other add methods; they differ only in the request's result type.
	 */
	public static void addByteArrRequest(Request<byte[]> request)
    {
        if (request == null)
        {
            return;
        }
        if (StaticVariable.getRequestQueue() == null)
        {
            StaticVariable.setRequestQueue(Volley.newRequestQueue(LorlaTor.getContext()));
        }
        StaticVariable.getRequestQueue().add(request);
    }

	private static String addCommonParams(String url){
		StringBuilder sb = new StringBuilder();
		sb.append(DevUtil.devURL(url));
		if(!url.contains("?")){
			sb.append("?");
		}else{
			if(!url.endsWith("?")){
				sb.append("&");
			}
		}
		sb.append("from=");
		sb.append(LorlaTor.getFrom());
		sb.append("&env=");
		sb.append(LorlaTor.getAppVersion());
		sb.append("&sdkv=");
		sb.append(LorlaTor.getSDKVersion());
		sb.append("&dpc=1");
		return sb.toString();
	}
	
    public static void addFileRequest(Request<File> request)
    {
        if (request == null)
        {
            return;
        }
        if (StaticVariable.getRequestQueue() == null)
        {
            StaticVariable.setRequestQueue(Volley.newRequestQueue(LorlaTor.getContext()));
        }
        StaticVariable.getRequestQueue().add(request);
    }

    public static void addMultipartRequest(Request<String> request)
    {
        if (request == null)
        {
            return;
        }
        if (StaticVariable.getRequestQueue() == null)
        {
            StaticVariable.setRequestQueue(Volley.newRequestQueue(LorlaTor.getContext()));
        }
        StaticVariable.getRequestQueue().add(request);
    }

    /**
     * Restricts the result type to BaseParser subclasses; otherwise identical to the other add
     * methods.
     */
    public static <B extends BaseParser> void addRequest(Request<B> request)
    {
        if (request == null)
        {
            return;
        }
        if (StaticVariable.getRequestQueue() == null)
        {
            StaticVariable.setRequestQueue(Volley.newRequestQueue(LorlaTor.getContext()));
        }
        StaticVariable.getRequestQueue().add(request);
    }

    public static void addStringMapRequest(Request<Map<String, String>> request)
    {
        if (request == null)
        {
            return;
        }
        if (StaticVariable.getRequestQueue() == null)
        {
            StaticVariable.setRequestQueue(Volley.newRequestQueue(LorlaTor.getContext()));
        }
        StaticVariable.getRequestQueue().add(request);
    }

    public static void addStringRequest(Request<String> request)
    {
        if (request == null)
        {
            return;
        }
        if (StaticVariable.getRequestQueue() == null)
        {
            StaticVariable.setRequestQueue(Volley.newRequestQueue(LorlaTor.getContext()));
        }
        StaticVariable.getRequestQueue().add(request);
    }

    /**
     * Cancels every queued request, since the filter accepts all, then stops the queue and clears
     * the shared reference; a later add method builds a new queue.
     */
    public static void cancelAllRequest()
    {
        RequestQueue requestQueue = StaticVariable.getRequestQueue();
        if (requestQueue == null)
        {
            return;
        }
        requestQueue.cancelAll(new RequestQueue.RequestFilter()
        {
            @Override
            public boolean apply(Request<?> request)
            {
                return true;
            }
        });
        requestQueue.stop();
        StaticVariable.setRequestQueue(null);
    }

    /**
     * Null or empty tags are ignored, and no queue is created when none exists; only requests
     * carrying this tag are cancelled.
     */
    public static void cancelRequestByTag(String tag)
    {
        if (TextUtils.isEmpty(tag))
        {
            return;
        }
        if (StaticVariable.getRequestQueue() != null)
        {
            StaticVariable.getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * Returns the url unchanged for null or empty params. Values are appended without encoding and
     * null values become empty; e.g. "u?x=1" with a=1 gives "u?x=1&a=1".
     */
    private static String format(String url, List<? extends NameValuePair> params) {
    	if(params == null || params.isEmpty()) {
    		return url;
    	}
    	
    	StringBuilder paraUrl = new StringBuilder(url);
    	
    	if(!url.contains("?")) {
    		paraUrl.append("?");
    	} else {
			if (!url.endsWith("?")) {
				paraUrl.append("&");
			}
		}
    	
    	String value = null;
    	for(NameValuePair<String, String> param : params) {
    		value = param.getValue();
    		if(value == null) {
    			value = "";
    		}
    		paraUrl.append(param.getName()).append('=').append(value).append('&');
    	}
    	paraUrl.deleteCharAt(paraUrl.length()-1);
    	return paraUrl.toString();
    }
    
    /**
     * Produces only the name=value body, with no url or '?'. For example, a="x y" and b=null give
     * "a=x+y&b=" when encoding and "a=x y&b=" when not. Null or empty params, or an unsupported
     * encoding, give "".
     */
    public static String format(List<? extends NameValuePair> params, boolean encode) {
    	if(params == null || params.isEmpty()) {
    		return "";
    	}
    	
    	StringBuilder paraUrl = new StringBuilder();
    	
    	String value = null;
    	try {
			for(NameValuePair<String, String> param : params) {
				value = param.getValue();
				if(value == null) {
					value = "";
				}
				paraUrl.append(param.getName()).append('=');
				if(encode) {
					paraUrl.append(URLEncoder.encode(value, "UTF-8"));
				} else {
					paraUrl.append(value);
				}
				paraUrl.append('&');
			}
			paraUrl.deleteCharAt(paraUrl.length()-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		
		return paraUrl.toString();
	}
    
    public static String formatWithDpc(String url, List<? extends NameValuePair> params) {
        return addCommonParams(format(url, params));
    }
}
