/*
 * Runs one ADParser request on a background thread with the shared client from HttpClientManager,
 * feeds the response body to the parser, and hands the same parser to the listener on the UI
 * thread. The code is set to 0 only for HTTP 200, but parse runs on the body whatever the status.
 * On a protocol or I/O error the request is aborted and the parser is returned unparsed.
 */
package com.sydevo.sports.ad_sdk.util;

import android.os.AsyncTask;

import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;

/**
 *  http client 协议工作线程，在后台执行请求并解析结果.
 */
public class ProtocolTask extends AsyncTask<ADParser, ADParser, ADParser> {

    private HttpClient mHttpClient;
    AdSdkListenter mListener;

    public ProtocolTask() {
        super();
        mHttpClient = HttpClientManager.getHttpClient();
    }

    public void setOnProtocolTaskListener(AdSdkListenter l) {
        mListener = l;
    }

    @Override
    protected ADParser doInBackground(ADParser... requestParams) {
        // Only the first parser passed to execute is handled.
        ADParser params = requestParams[0];
        try {
            // 请求接口地址
            HttpResponse response = mHttpClient.execute(params.getHttpUriRequest());
            String content = HttpClientManager.getStringContent(response);
            // Logs the raw response body through Config before any status check.
            Config.e(content);
            // 此处需要根据协议的返回结果进行判断
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                params.setCode(0);
            }
            params.parse(content);

        } catch (ClientProtocolException e) {
            params.getHttpUriRequest().abort();
            e.printStackTrace();
        } catch (IOException e) {
            params.getHttpUriRequest().abort();
            e.printStackTrace();
        }

        return params;
    }

    @Override
    protected void onPostExecute(ADParser params) {
        super.onPostExecute(params);
        // 将解析结果回调给监听器
        if (mListener != null) {
            // The listener gets the parser whether or not the request succeeded; it must check the
            // code and parsed fields itself.
            mListener.onPostExecute(params);
        }
    }

}
