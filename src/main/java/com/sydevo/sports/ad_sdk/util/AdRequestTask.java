/*
 * Runs each given AdParser's HTTP request on the AsyncTask background thread, feeds the response
 * body to that parser, and hands each parser to the listener on the UI thread through
 * publishProgress. The context is held weakly, and results are dropped once it has been collected.
 */
package com.sydevo.sports.ad_sdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import app.ad.callback.ResultCallback;
import app.net.http.HttpUtil;
import app.res.log.Logger;

/**
 * 广告解析任务
 *
 */
public class AdRequestTask extends AsyncTask<AdParser, AdParser, Boolean> {

    private HttpClient httpClient;
    ResultCallback listener;
    public WeakReference<Context> contextRef;


    public AdRequestTask(Context context) {
        super();
        // Uses the client from HttpUtil instead of creating one per task.
        this.httpClient = HttpUtil.getClient();
        contextRef = new WeakReference<Context>(context);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onProgressUpdate(AdParser... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // If the context has been collected, the result is dropped. The parser has still been
            // filled by that point.
            if (contextRef.get() != null) {
                listener.onResult(values[0]);
            }
        }
    }

    @Override
    protected Boolean doInBackground(AdParser... params) {
        for (AdParser response : params) {
            // Null entries are skipped and never published.
            if (null != response) {
                try {
                    HttpUriRequest request = response.getRequest();
                    Logger.debug("URL_AD = " + request.getURI().toURL().toString());
                    HttpResponse httpResponse = httpClient.execute(request);

                    String content = HttpUtil.readResponseBody(httpResponse);

                    // Status 0 is set only for HTTP 200. Other codes keep the parser's previous
                    // value (-1 initially) unless parseResponse changes it. The body is parsed
                    // whatever the code.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        response.setStatusCode(0);
                    }

                    response.parseResponse(content);

                } catch (ClientProtocolException e) {
                    // On a network failure the request is aborted, and the parser is still
                    // published with its status unchanged, so the listener learns of the failure
                    // from the status code.
                    response.getRequest().abort();
                    e.printStackTrace();
                } catch (IOException e) {
                    response.getRequest().abort();
                    e.printStackTrace();
                }
                publishProgress(response);
            }

        }
        // Always returns true, because the outcome of each request is carried in its own parser.
        return true;
    }

}
