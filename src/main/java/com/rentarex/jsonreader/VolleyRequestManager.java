/*
 * Builds a VolleyRequest for a response class by creating a fresh instance of it, taking the HTTP
 * method, URL and parameters from that instance, and handing the request to
 * VolleyManager.INSTANCE. Most overloads funnel into the nine-argument add, which can first
 * consult a VolleyCacher and only go to the network when the cached data is missing or expired or
 * the page is not the first. The last overload skips caching and supplies a retry policy instead.
 * Every path returns the built request, or null when the context or class is null or the instance
 * cannot be created.
 */
package com.rentarex.jsonreader;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.base.log.BaseLog;
import com.rentarex.Util;
import com.rentarex.VolleyManager;
import com.rentarex.VolleyResponseListener;
import com.rentarex.cache.VolleyCacher;
import com.rentarex.helper.BaseHttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VolleyRequestManager {

	public static <T extends BaseHttpRequestHelper> VolleyRequest<T> add(Context context,
																		 Class<T> cls,
																		 VolleyResponseListener<T> listener) {
		// Uncached request on the helper's own URL for page 0, without the CDN flag.
		return add(context, cls, null, false, false, 0, null, listener);
	}

	public static <T extends BaseHttpRequestHelper> VolleyRequest<T> add(Context context,
																		 Class<T> cls,
																		 String overURL, VolleyResponseListener<T> listener) {
		return add(context, cls, overURL, false, false, 0, null, listener);
	}

	public static <T extends BaseHttpRequestHelper> VolleyRequest<T> add(Context context,
																		 Class<T> cls,
																		 VolleyCacher<T> ownCache,
																		 VolleyResponseListener<T> listener) {

		// Uses the given cacher and reads it first, for page 0 with the helper's URL.
		return add(context, cls, null, false, true, 0, ownCache, listener);
	}

	public static <T extends BaseHttpRequestHelper> VolleyRequest<T> add(Context context,
																		 Class<T> cls,
																		 String url, int pageIndex,
																		 VolleyCacher<T> cache,
																		 boolean isCache,
																		 VolleyResponseListener<T> listener) {
		return add(context, cls, url, false, isCache, pageIndex, cache, listener);
	}

	/**
	 * Volley请求管理方法
	 *
	 * @param context            上下文
	 * @param cls                请求的实体类
	 * @param overURL            覆盖URL
	 * @param isSupportCDNService 是否需要CDN加速
	 * @param isUseOwnCache      是否读Cache
	 * @param pageIndex          请求的页索引
	 * @param cache              缓存
	 * @param listener           回调监听
	 * @param <T>                请求的实体类
	 * @return 处理完后的VolleyRequest请求
	 */
	public static <T extends BaseHttpRequestHelper> VolleyRequest<T> add(Context context,
																		 Class<T> cls, String overURL,
																		 boolean isSupportCDNService,
																		 boolean isUseOwnCache,
																		 int pageIndex,
																		 VolleyCacher<T> cache,
																		 VolleyResponseListener<T> listener) {
		return add(context, cls, overURL, isSupportCDNService, isUseOwnCache, pageIndex, cache, null, listener);
	}

	public static <T extends BaseHttpRequestHelper> VolleyRequest<T> add(Context context,
																		 Class<T> cls, String overURL,
																		 boolean isSupportCDNService,
																		 boolean isUseOwnCache,
																		 int pageIndex,
																		 VolleyCacher<T> cache,
																		 Map<String, String> header,
																		 VolleyResponseListener<T> listener
	) {

		if (context == null || cls == null) {
			return null;
		}

		VolleyRequest<T> request = null;
		try {
			// Needs an accessible no-argument constructor; if creation fails the exception is
			// printed and null is returned, because the request has not been built yet.
			T bean = cls.newInstance();
			bean.mBindPageIndex = pageIndex;

			String url;
			// For GET the helper's parameters, after the listener has had a chance to add to them,
			// are passed with the URL to Util.dealGetURL; overURL replaces only the base URL.
			if (bean.getHttpMethod() == Request.Method.GET) {
				Map<String, String> params = bean.getParams();
				if (params == null) {
					params = new HashMap<String, String>();
				}

				if (listener != null) {
					listener.configParams(params);
				}

				if (TextUtils.isEmpty(overURL)) {
					url = Util.dealGetURL(bean.getURL(context), params);
				} else {
					url = Util.dealGetURL(overURL, params);
				}

				if (isSupportCDNService) {
					url += "&dpc=1";
				}
			} else {
				// Non-GET requests use the helper's URL as is, so overURL, the listener's
				// parameters and the CDN flag are not applied here.
				url = bean.getURL(context);
			}

			BaseLog.log("URL = " + url);

			if (cache != null) {
				// The cacher is initialised with the final URL before the request is built.
				cache.init(context, url); // 缓存初始化
			}

			request = new VolleyRequest<T>(context, bean,
					bean.getHttpMethod(), url, cache, listener);
			// In this branch the request is queued later from the cache callback, or never if
			// fresh cache data suffices, so the returned request may not yet be running; the
			// header map is attached only in the uncached branch.
			if (cache != null && isUseOwnCache) { // 带缓存
				final VolleyRequest<T> finalRequest = request;
				cache.loadCache(new VolleyCacher.OnCacheLoadListener<T>() {
					@Override
					public void cacheLoadOver(Context context, boolean timeout,
											  ArrayList<T> httpBeanAL) {
						if (context == null) {
							return;
						}

						// Only page 0 replays cached items, delivering each non-null one to the
						// listener as a separate success.
						if (pageIndex == 0 && httpBeanAL != null && httpBeanAL.size() > 0) {
							int size = httpBeanAL.size();

							for (int i = 0; i < size; i++) {
								T item = httpBeanAL.get(i);
								if (item != null && listener != null) {
									listener.onSuccessResponse(context, item);
								}
							}
						}

						// Goes to the network when the cache is expired or empty, or for pages other
						// than 0. An expired cache therefore delivers the cached items first and then
						// the network response.
						boolean isShouldHttpRequst = false;
						if (timeout || pageIndex != 0) { // 过期了
							isShouldHttpRequst = true;
						} else if (httpBeanAL == null || httpBeanAL.size() == 0) { // 没缓存
							isShouldHttpRequst = true;
						}

						if (isShouldHttpRequst) {
							VolleyManager.INSTANCE.addRequest(context, finalRequest);
						} else {
							// Marks the request finished without sending it, because cached data
							// for page 0 has already been delivered and is not expired.
							finalRequest.setFinished(true); // 给个Finish标志
						}
					}
				});


			} else { // 不带Cache
				if (header != null) {
					request.setHeader(header);
				}

				VolleyManager.INSTANCE.addRequest(context, request);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Same URL building as the main overload but without a cache or page index, so mBindPageIndex
	 * keeps the value the helper gives it; the retry policy goes to the request constructor and
	 * the header map is always attached when present.
	 */
	public static <T extends BaseHttpRequestHelper> VolleyRequest<T> add(Context context,
																		 Class<T> cls, String overURL,
																		 DefaultRetryPolicy mRetryPolicy,
																		 boolean cdnache,
																		 Map<String, String> header,
																		 VolleyResponseListener<T> listener) {

		if (context == null || cls == null) {
			return null;
		}

		VolleyRequest<T> request = null;
		try {
			T bean = cls.newInstance();

			String url;
			if (bean.getHttpMethod() == Request.Method.GET) {
				Map<String, String> params = bean.getParams();
				if (params == null) {
					params = new HashMap<String, String>(1);
				}

				if (listener != null) {
					listener.configParams(params);
				}

				if (TextUtils.isEmpty(overURL)) {
					url = Util.dealGetURL(bean.getURL(context), params);
				} else {
					url = Util.dealGetURL(overURL, params);
				}

				if (cdnache) {
					url += "&dpc=1";
				}
			} else {
				url = bean.getURL(context);
			}

			BaseLog.log("URL = " + url);
			request = new VolleyRequest<T>(context, bean,
					bean.getHttpMethod(), url, mRetryPolicy, listener);
			if (header != null) {
				request.setHeader(header);
			}

			VolleyManager.INSTANCE.addRequest(context, request);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return request;
	}
}
