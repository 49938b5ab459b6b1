/*
 * Runs each parser's prepared HTTP request on a background thread and hands every handled parser
 * to the listener on the UI thread. Parsers are processed one at a time in argument order. Each is
 * published as soon as it is done, so the listener fires once for every non-null parser rather
 * than once at the end.
 */
package com.sydevo.sports.ad_sdk.util;

import android.content.Context;
import android.os.AsyncTask;

import com.sydevo.sports.ad_sdk.listener.AdModelListener;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class AdProtocolTask extends AsyncTask<ADParser, ADParser, Boolean> {

	private HttpClient mHttpClient;
	/**
	 * Held weakly so a pending task does not keep the Context alive; the listener is called only
	 * while the Context still exists.
	 */
	public WeakReference<Context> mWeakContext;
	AdModelListener listener;
	
	public AdProtocolTask(Context context) {
		super();
		mHttpClient = HttpClientManager.getHttpClient();
		mWeakContext = new WeakReference<Context>(context);
	}
	
	public void setOnProtocolTaskListener(AdModelListener adListener) {
		listener = adListener;
	}

	@Override
	protected Boolean doInBackground(ADParser... params) {
		HttpResponse response;
		HttpUriRequest httpRequest;
		// Null entries are skipped and never published.
		for (ADParser model : params) {
			if (model != null) {
				try {
					httpRequest = model.getHttpUriRequest();
					Config.e("URL_AD = "+httpRequest.getURI().toURL().toString());
					response = mHttpClient.execute(httpRequest);

					String json = HttpClientManager.getStringContent(response);
					// Only a 200 status sets the code to Sucess, but the body is parsed for any
					// status, and parse may still change the code, as FocusADParser does when it
					// sets Error.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						model.setCode(ADParser.Sucess);
					}
					model.parse(json);

				} catch (ClientProtocolException e) {
					// On a network failure the request is aborted and parse is never called, yet
					// the parser is still published below with whatever code it already had.
					model.getHttpUriRequest().abort();
					e.printStackTrace();
				} catch (IOException e) {
					model.getHttpUriRequest().abort();
					e.printStackTrace();
				}
				this.publishProgress(model);
			}
		}
		return true;
	}
	
	@Override
	protected void onProgressUpdate(ADParser... values) {
		super.onProgressUpdate(values);
		if(listener != null){
			if(mWeakContext.get() != null){
				// Only values[0] is delivered, which is the single parser passed to each
				// publishProgress call.
				listener.onPostExecute(values[0]);
			}
		}
	}
}
