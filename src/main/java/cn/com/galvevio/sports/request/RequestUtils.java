/*
 * Adds requests to one shared Volley RequestQueue kept in AppCache, creating the queue on first
 * use. The four add methods differ only in the request type they accept, and each ignores null.
 * stopAllRequests and cancelRequestsByTag act on the same queue and do nothing if it was never
 * created.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.AppCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.Map;

public class RequestUtils {
	
	public static void addFileRequest(Request<File> request){
		 if (request == null){
			 return;
		 }
		
		 // The queue is created lazily from the application context, so it is not tied to any one
		 // screen.
		 if (AppCache.getRequestQueue() == null){
			 AppCache.setRequestQueue(Volley.newRequestQueue(SportsApp.getAppContext()));
		 }
		 
		 AppCache.getRequestQueue().add(request);
	}
	
	public static void addStringRequest(Request<String> request){
		 if (request == null){
			 return;
		 }
		
		 if (AppCache.getRequestQueue() == null){
			 AppCache.setRequestQueue(Volley.newRequestQueue(SportsApp.getAppContext()));
		 }
		 
		 AppCache.getRequestQueue().add(request);
	}
	
	public static <B extends BaseParser> void addParserRequest(Request<B> request){
		 if (request == null){
			 return;
		 }
		
		 if (AppCache.getRequestQueue() == null){
			 AppCache.setRequestQueue(Volley.newRequestQueue(SportsApp.getAppContext()));
		 }
		 
		 AppCache.getRequestQueue().add(request);
	}
	
	public static void addMapRequest(Request<Map<String, String>> request){
		 if (request == null){
			 return;
		 }
		
		 if (AppCache.getRequestQueue() == null){
			 AppCache.setRequestQueue(Volley.newRequestQueue(SportsApp.getAppContext()));
		 }
		 
		 AppCache.getRequestQueue().add(request);
	}
	
	/**
	 * 停止所有的请求
	 */
	public static void  stopAllRequests(){
		final RequestQueue queue = AppCache.getRequestQueue();
		if (queue == null) return;	
		// The filter accepts every request, so all queued and in-flight requests are cancelled
		// before the queue's dispatchers are stopped.
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
					return true;
			}
		});
		queue.stop();
	}
	
	/**
	 * 按标记撤销请求队列中的请求
	 * @param tag  请求的标记
	 */
	public static void  cancelRequestsByTag(String tag){
		// Null or empty tags are ignored; Volley's cancelAll throws an exception for a null tag.
		if (TextUtils.isEmpty(tag)){
			return;
		}
		
		if (AppCache.getRequestQueue()!= null)
			AppCache.getRequestQueue().cancelAll(tag);
	}
	
	
}
