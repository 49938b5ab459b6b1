/*
 * Sends requests through one Volley RequestQueue held in StaticVariable. The queue is created from
 * the application context on the first add, and again after cancelAllRequest has cleared it. The
 * four add methods differ only in the response type they accept: each ignores null, passes the URL
 * to Config.e and enqueues the request. cancelAllRequest stops and drops the queue, while
 * cancelRequestByTag cancels only matching requests and leaves the queue running.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import custom.android.util.Config;

import java.io.File;

public class HttpUtil {



    public static void addRequest(Request<BaseParser> request) {
        if(request != null){
            Config.e("URL_Parser = " + request.getUrl());
            // The queue is built lazily, and Volley.newRequestQueue also starts its dispatcher
            // threads, so the first request of a session pays that setup cost.
            if (StaticVariable.getRequestQueue() == null) {
                RequestQueue mRequestQueue = Volley.newRequestQueue(SportsApp.getContext());
                StaticVariable.setRequestQueue(mRequestQueue);
            }
            StaticVariable.getRequestQueue().add(request);
        }
    }



    public static void addFileRequest(final Request<File> request) {
        if(request != null){
            Config.e("URL_Parser = " + request.getUrl());
            if (StaticVariable.getRequestQueue() == null) {
                RequestQueue mRequestQueue = Volley.newRequestQueue(SportsApp.getContext());
                StaticVariable.setRequestQueue(mRequestQueue);
            }
            StaticVariable.getRequestQueue().add(request);
        }
    }

    public static void addByteArrRequest(final Request<byte[]> request) {
        if(request != null){
            Config.e("URL_Parser = " + request.getUrl());
            if (StaticVariable.getRequestQueue() == null) {
                RequestQueue mRequestQueue = Volley.newRequestQueue(SportsApp.getContext());
                StaticVariable.setRequestQueue(mRequestQueue);
            }
            StaticVariable.getRequestQueue().add(request);
        }
    }



    public static void addImgUploadRequest(Request<String> request) {
        if(request != null){
            Config.e("URL_Parser = " + request.getUrl());
            if (StaticVariable.getRequestQueue() == null) {
                RequestQueue mRequestQueue = Volley.newRequestQueue(SportsApp.getContext());
                StaticVariable.setRequestQueue(mRequestQueue);
            }
            StaticVariable.getRequestQueue().add(request);
        }
    }





    /**
     * Cancels every queued and running request and stops the dispatchers. The stopped queue is
     * cleared from StaticVariable, so the next add creates a new one.
     */
    public static void cancelAllRequest() {
        RequestQueue queue = StaticVariable.getRequestQueue();
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // A filter that accepts every request makes cancelAll cancel all of them,
                    // whatever their tag.
                    return true;
                }
            });
            // Stopping ends the dispatcher threads so the queue cannot serve again; that is why
            // the reference is cleared right after.
            queue.stop();
            StaticVariable.setRequestQueue(null);
        }
    }

    public static void cancelRequestByTag(final String tag) {
        // A null or empty tag cancels nothing. Otherwise, requests whose tag equals this string
        // are cancelled and the queue keeps running.
        if (!TextUtils.isEmpty(tag)) {
            RequestQueue queue = StaticVariable.getRequestQueue();
            if (queue != null) {
                StaticVariable.getRequestQueue().cancelAll(tag);
            }
        }
    }
}
