/*
 * Runs a batch of parsers one after another off the UI thread. Each parser either gets its cached
 * content or has its HTTP request executed, with common headers added, through the shared client
 * from HttpClientManager. After each parser, progress is published so the listener's
 * onProgressUpdate receives it on the UI thread. When the batch ends, the whole array goes to the
 * listener only if it is an OnProtocolDataTaskListener.
 */
package com.lorlator.http;

import android.os.AsyncTask;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ProtocolTask extends AsyncTask<BaseParser, BaseParser, BaseParser[]> {
    /**
     * This is the same static client HttpClientManager gives every caller, so clearing its cookies
     * below affects all users of it.
     */
    private final HttpClient mHttpClient = HttpClientManager.getHttpClient();

    private OnProtocolTaskListener listener;
    /**
     * Socket timeout in seconds; 0 keeps the client's default of 10000 ms.
     */
    private int time = 0;

    public ProtocolTask() {
        super();
    }

    public ProtocolTask(int time) {
        super();
        this.time = time;
    }
    /**
     * The Cookie header comes from LorlaTor.getCookie rather than the client's own cookie store,
     * which doInBackground clears before each request.
     */
    private void getCommonHeader(HttpUriRequest request){
        if(request == null){
            return;
        }
        request.addHeader("Referer", "http://saga.sports.galvevio.com.cn");
        request.addHeader("x-from", LorlaTor.getFrom());
        request.addHeader("x-sdkv", LorlaTor.getSDKVersion());
        request.addHeader("x-env", LorlaTor.getAppVersion());
        request.addHeader("Cookie", LorlaTor.getCookie(".galvevio.com.cn"));
    }
    public void setOnProtocolTaskListener(OnProtocolTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseParser[] doInBackground(final BaseParser... parsers) {
        for (BaseParser parser : parsers) {
            if (parser != null) {
                HttpUriRequest httpUriRequest;
                try {
                    httpUriRequest = parser.getHttpUriRequest();
                    if (httpUriRequest == null) {
                        // A parser that supplies no request is served from its cache instead of
                        // the network.
                        String content = parser.readCache();
                        parser.parse(content);
                    } else {
                        getCommonHeader(httpUriRequest);//添加公共请求header
                        if(time > 0) {
                            // Applied only to this request's params, e.g. time 3 gives a 3000 ms
                            // socket timeout.
                            HttpConnectionParams.setSoTimeout(httpUriRequest.getParams(), time * 1000);
                        }

                        //清空cookie
                        if(mHttpClient instanceof DefaultHttpClient) {
                            DefaultHttpClient dc = (DefaultHttpClient)mHttpClient;
                            dc.getCookieStore().clear();
                        }
                        // getStringContent returns null for non-200 statuses or read failures, so
                        // parse may receive null.
                        String content = HttpClientManager.getStringContent(mHttpClient.execute(httpUriRequest));
                        parser.parse(content);
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Progress is published even after a caught IOException, in which case parse was
                // not called; null parsers are skipped without any progress.
                publishProgress(new BaseParser[] { parser });
            }
        }
        return parsers;
    }

    @Override
    protected void onPostExecute(final BaseParser[] parsers) {
        super.onPostExecute(parsers);
        // Listeners that are not an OnProtocolDataTaskListener receive progress updates only.
        if (listener == null) {
            return;
        } else if (listener instanceof OnProtocolDataTaskListener) {
            OnProtocolDataTaskListener l = (OnProtocolDataTaskListener) listener;
            l.onPostExecute(parsers);
            return;
        }
    }

    @Override
    protected void onProgressUpdate(BaseParser... baseParser) {
        super.onProgressUpdate(baseParser);
        if (listener == null) {
            return;
        } else {
            // publishProgress is always given a one-element array, so index 0 holds the parser.
            listener.onProgressUpdate(baseParser[0]);
        }
    }

}
