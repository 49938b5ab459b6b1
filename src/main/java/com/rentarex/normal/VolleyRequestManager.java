/*
 * Builds Volley requests from a helper class. Each call creates the helper through its no-argument
 * constructor, stamps the page index on it, asks it for the HTTP method and URL, and wraps it in a
 * VolleyRequest with the listener. For method 0, the helper's parameters are folded into the URL
 * by Util.dealGetURL after the listener may adjust them, and a CDN flag can be appended. The add
 * overloads delegate to the full add, which also hands the request to VolleyManager, optionally
 * after replaying own-cache results; create builds the same request but neither queues it nor
 * attaches an own cache.
 */
package com.rentarex.normal;

import android.content.Context;
import android.text.TextUtils;

import com.base.log.BaseLog;
import com.rentarex.Util;
import com.rentarex.VolleyManager;
import com.rentarex.VolleyResponseListener;
import com.rentarex.cache.VolleyCacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 有关普通Http请求的工具类
 */
public class VolleyRequestManager {

    /**
     * 添加Volley普通HTTP请求
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> add(Context context, Class<T> cl, VolleyResponseListener<T> listener) {
        return add(context, cl, null, false, false, false, 0, null, null, listener);
    }

    /**
     * 添加Volley普通HTTP请求
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> add(Context context, Class<T> cl, Map<String, String> header, VolleyResponseListener<T> listener) {
        return add(context, cl, null, false, false, false, 0, null, header, listener);
    }

    /**
     * 添加Volley普通HTTP请求
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> add(Context context, Class<T> cl, VolleyResponseListener<T> listener, boolean cdnCache) {
        return add(context, cl, null, false, cdnCache, false, 0, null, null, listener);
    }

    /**
     * 添加Volley普通HTTP请求
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> add(Context context, Class<T> cl, VolleyResponseListener<T> listener, boolean cdnCache, boolean shouldCache) {
        // The argument order differs from the full add: here cdnCache comes before shouldCache.
        return add(context, cl, null, shouldCache, cdnCache, false, 0, null, null, listener);
    }

    /**
     * 添加Volley普通HTTP请求
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> add(Context context, Class<T> cl, VolleyResponseListener<T> listener, boolean cdnCache, boolean shouldCache, Map<String, String> header) {
        return add(context, cl, null, shouldCache, cdnCache, false, 0, null, header, listener);
    }

    /**
     * 添加Volley普通HTTP请求
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> add(final Context context
            , Class<T> cl, String url, boolean isUseVolleyDefaultCache, boolean isSupportCDNService
            , boolean isUseOwnCache, int pageIndex, VolleyCacher<T> ownCache, Map<String, String> header
            , final VolleyResponseListener<T> listener) {

        // 判断传入的参数是否合法
        if (context == null || cl == null) {
            // A null context or class yields null; nothing is queued and the listener is not
            // called.
            return null;
        }

        VolleyRequest<T> request = null;
        try {
            // The class needs an accessible no-argument constructor; otherwise the catch blocks
            // below leave the result null.
            T bean = cl.newInstance();
            // The page index is set before getHttpMethod, getParams and getURL are called, so
            // those methods may read it.
            bean.mBindPageIndex = pageIndex;
            // 得到网络请求方法
            int method = bean.getHttpMethod();
            // 判断POST还是GET (0为GET)
            if (method == 0) {
                // 得到请求参数信息
                Map<String, String> params = bean.getParams();
                // A null parameter map becomes an empty one, so configParams and the URL builder
                // always get a map.
                if (params == null) {
                    params = new HashMap<String, String>();
                }
                // 配置拼接参数,方便做参数编码
                if (listener != null) {
                    listener.configParams(params);
                }
                // 自定义URL不为空,直接使用这个URL
                if (TextUtils.isEmpty(url)) {
                    // The parameters are merged into whichever base URL is chosen, so a custom URL
                    // still carries the helper's GET parameters.
                    url = Util.dealGetURL(bean.getURL(context), params);
                } else {
                    url = Util.dealGetURL(url, params);
                }
                if (isSupportCDNService) {
                    // The flag is appended with '&' after the merged parameters, and only on the
                    // method-0 path.
                    url += "&dpc=1";
                }
            } else {
                if (TextUtils.isEmpty(url)) {
                    // For any non-zero method the URL is used as is, and the helper's parameters
                    // are not read here.
                    url = bean.getURL(context);
                }
            }
            BaseLog.log("URL = " + url);

            // 配置Cacher的本地文件名
            if (ownCache != null) {
                // The cacher is initialised with the final URL, including any parameters and the
                // CDN flag.
                ownCache.init(context, url);
            }

            // 构造请求信息
            request = new VolleyRequest<T>(context, method, bean, url, ownCache, listener);
            // 配置Header信息
            if (header != null) {
                request.setHeader(header);
            }
            // 缓存
            request.setShouldCache(isUseVolleyDefaultCache);
            // 加入到执行队列中
            final VolleyRequest<T> request1 = request;
            // Own cache is replayed only for page index 0, and only when a cacher is given and
            // isUseOwnCache is true; every other case queues the request at once.
            if (pageIndex == 0 && ownCache != null && isUseOwnCache) {
                ownCache.loadCache(new VolleyCacher.OnCacheLoadListener<T>() {
                    @Override
                    public void cacheLoadOver(Context context, boolean status, ArrayList<T> list) {
                        // If the loader reports a null context, the network request is never
                        // queued.
                        if (context != null) {
                            // Each cached item goes to onSuccessResponse in list order before the
                            // network request is queued.
                            if (list != null && list.size() > 0) {
                                int s = list.size();
                                for (int i = 0; i < s; i++) {
                                    T bean = list.get(i);
                                    if (bean != null && listener != null) {
                                        listener.onSuccessResponse(context, bean);
                                    }
                                }
                            }
                            // Cache缓存,读取完成后,执行网络请求.
                            VolleyManager.INSTANCE.addRequest(context, request1);
                        }
                    }
                });
            } else {
                // 网络请求
                VolleyManager.INSTANCE.addRequest(context, request);
            }
        } catch (InstantiationException e1) {
            // Only these two reflection failures are caught; other exceptions are not caught here.
            request = null;
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            request = null;
            e1.printStackTrace();
        }
        // On the own-cache path, the returned request is queued later from the cache callback, not
        // yet.
        return request;
    }

    /**
     * 创建一个VolleyRequest请求,并不会加入队列执行
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> create(final Context context, Class<T> cl, final VolleyResponseListener<T> listener) {
        // This uses the helper's URL, with no Volley cache, no CDN flag, page 0 and no extra
        // headers.
        return create(context, cl, null, false, false, 0, null, listener);
    }

    /**
     * 创建一个VolleyRequest请求,并不会加入队列执行
     */
    public static <T extends BaseNormalHttpRequestHelper> VolleyRequest<T> create(Context context
            , Class<T> cl, String url, boolean isUseVolleyDefaultCache, boolean isSupportCDNService
            , int pageIndex, Map<String, String> header
            , final VolleyResponseListener<T> listener) {
        // 判断传入的参数是否合法
        if (context == null || cl == null) {
            return null;
        }

        VolleyRequest<T> request = null;
        try {
            // Construction matches add, minus own-cache setup and queueing; nothing here queues
            // the result.
            T bean = cl.newInstance();
            bean.mBindPageIndex = pageIndex;
            // 得到网络请求方法
            int method = bean.getHttpMethod();
            // 判断POST还是GET (0为GET)
            if (method == 0) {
                // 得到请求参数信息
                Map<String, String> params = bean.getParams();
                if (params == null) {
                    params = new HashMap<String, String>();
                }
                // 配置拼接参数,方便做参数编码
                if (listener != null) {
                    listener.configParams(params);
                }
                // 自定义URL不为空,直接使用这个URL
                if (TextUtils.isEmpty(url)) {
                    url = Util.dealGetURL(bean.getURL(context), params);
                } else {
                    url = Util.dealGetURL(url, params);
                }
                if (isSupportCDNService) {
                    url += "&dpc=1";
                }
            } else {
                if (TextUtils.isEmpty(url)) {
                    url = bean.getURL(context);
                }
            }
            BaseLog.log("URL = " + url);

            // 构造请求信息
            request = new VolleyRequest<T>(context, method, bean, url, null, listener);
            // 配置Header信息
            if (header != null) {
                request.setHeader(header);
            }
            // 缓存
            request.setShouldCache(isUseVolleyDefaultCache);
        } catch (InstantiationException e1) {
            request = null;
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            request = null;
            e1.printStackTrace();
        }
        // The result is null when the helper class cannot be instantiated or accessed.
        return request;
    }

}
