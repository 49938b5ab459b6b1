/*
 * Fetches and parses ad responses off the main thread. Each AdBase passed to execute carries its
 * own request, and doInBackground sends it with the shared client, lets the item parse the body
 * and publishes it. onProgressUpdate then hands each item to the listener, which must be set
 * before items are published.
 */
package com.sydevo.sports.ad_sdk.util;

import android.content.Context;
import android.os.AsyncTask;

import com.base.log.Config;

import app.feature.ad.api.callback.AdLoadListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class AdFetchTask extends AsyncTask<AdBase, AdBase, Boolean> {

    private final HttpClient httpClient;
    /**
     * Held weakly so the task does not keep the Context alive; once it is collected, results are
     * dropped.
     */
    public WeakReference<Context> contextRef;
    AdLoadListener listener;

    public AdFetchTask(Context context) {
        httpClient = HttpClientHelper.getClient();
        contextRef = new WeakReference<>(context);
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onProgressUpdate(AdBase... values) {
        super.onProgressUpdate(values);
        if (listener == null || contextRef.get() == null) {
            return;
        }
        listener.onAdLoaded(values[0]);
    }

    @Override
    protected Boolean doInBackground(AdBase... params) {
        // Items are fetched one after another on the same background thread.
        for (AdBase item : params) {
            if (item == null) {
                continue;
            }
            try {
                HttpUriRequest request = item.getRequest();
                Config.e("URL_AD = " + request.getURI().toURL().toString());
                HttpResponse response = httpClient.execute(request);
                String responseBody = HttpClientHelper.readResponseBody(response);
                // Status 0 is set before parsing, so a parse that never sets status leaves it at
                // 0.
                if (response.getStatusLine().getStatusCode() == 200) {
                    item.setStatus(0);
                }
                item.parseJson(responseBody);
            } catch (ClientProtocolException e) {
                item.getRequest().abort();
                e.printStackTrace();
            } catch (IOException e) {
                item.getRequest().abort();
                e.printStackTrace();
            }
            // Published after both success and caught network errors, so the listener also
            // receives failed items.
            publishProgress(item);
        }
        return true;
    }

}
