/*
 * Runs a batch of parsers on a background thread, filling each from its cache or from an HTTP
 * response, and reports them back on the main thread. doInBackground hands the whole batch to
 * parseAll, which publishes each non-null parser once it is done, so onProgressUpdate passes them
 * to the listener one at a time. At the end, onPostExecute gives the same array, nulls included,
 * to the listener, but only when it implements ArrayResultListener. Callbacks reach the listener
 * only while one is set.
 */
package cn.com.galvevio.sports.net;

import android.os.AsyncTask;

import app.net.http.HttpUtil;
import cn.com.galvevio.sports.inter.ArrayResultListener;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ParseTask extends AsyncTask<BaseParser, BaseParser, BaseParser[]> {
    private final HttpClient httpClient;
    private ParserCallback listener;
    private int timeoutSeconds = 0;

    public ParseTask() {
        httpClient = HttpUtil.getClient();
    }

    public void setListener(ParserCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(BaseParser[] result) {
        super.onPostExecute(result);
        if (listener != null && listener instanceof ArrayResultListener) {
            ((ArrayResultListener) listener).onResultsUpdate(result);
        }
    }

    @Override
    protected void onProgressUpdate(BaseParser... values) {
        super.onProgressUpdate(values);
        // values holds exactly the single parser passed to publishProgress in parseAll.
        if (listener != null) {
            listener.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected BaseParser[] doInBackground(BaseParser... params) {
        return parseAll(params);
    }

    /**
     * Handles parsers strictly in order; a null entry is skipped with no progress event, and
     * because only ClientProtocolException and IOException are caught, a parser whose request
     * failed is still published, unparsed or partly parsed.
     */
    protected BaseParser[] parseAll(BaseParser... parsers) {
        for (BaseParser parser : parsers) {
            if (parser == null) {
                continue;
            }
            try {
                HttpUriRequest request = parser.getHttpUriRequest();
                // A null request means the parser is fed its stored data instead of a network
                // reply.
                if (request == null) {
                    // 缓存
                    String data = parser.readCache();
                    parser.parse(data);
                } else {
                    // 网络
                    if (timeoutSeconds > 0) {
                        HttpParams httpParams = request.getParams();
                        HttpConnectionParams.setSoTimeout(httpParams, timeoutSeconds * 1000);
                    }
                    // Cookies held in the client's store are dropped before every request, so no
                    // request sends cookies set by an earlier response.
                    if(httpClient instanceof DefaultHttpClient)
                        ((DefaultHttpClient)httpClient).getCookieStore().clear();
                    HttpResponse response = httpClient.execute(request);
                    String body = HttpUtil.readResponseBody(response);
                    parser.parse(body);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            publishProgress(parser);
        }
        // The input array itself is returned, so the caller sees the parsers filled in place.
        return parsers;
    }
}
