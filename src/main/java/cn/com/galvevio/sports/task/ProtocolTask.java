/*
 * Runs a batch of parsers off the main thread. A non-null parser with no request parses its own
 * cache; one with a request runs it through the shared HTTP client and parses the response text.
 * Each parser is published after it finishes, whether or not it succeeded, so the listener sees
 * them one at a time on the main thread. At the end the whole input array goes to the listener,
 * but only when it also implements the data-task interface.
 */
package cn.com.galvevio.sports.task;

import cn.com.galvevio.sports.inter.OnProtocolDataTaskListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;

import custom.android.net.HttpClientManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ProtocolTask extends android.os.AsyncTask<BaseParser, BaseParser, BaseParser[]> {

	OnProtocolTaskListener ml;
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	/**
	 * Read timeout in seconds, where 0 keeps the client's default; for example 15 sets 15000 ms on
	 * each request.
	 */
	private int time = 0;

	public ProtocolTask() {
	}

	public ProtocolTask(int time) {
		this.time = time;
	}

	public void setOnProtocolTaskListener(OnProtocolTaskListener listener) {
		ml = listener;
	}

	@Override
	protected BaseParser[] doInBackground(BaseParser... params) {
		for (BaseParser parser : params) {
			if (parser != null) {
				try {
					HttpUriRequest request = parser.getHttpUriRequest();
					if (request == null) {
						parser.parse(parser.readCache());
					}else{
						if(time > 0)
							{
								final HttpParams httpRequestParams = request.getParams();
								HttpConnectionParams.setSoTimeout(httpRequestParams, time*1000);
							}
							HttpResponse response = mHttpClient.execute(request);
							String json = HttpClientManager.getStringContent(response);
							parser.parse(json);
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Network and protocol errors are only logged, so the parser still reaches the
				// listener with whatever state parse left in it.
				publishProgress(parser);
			}
		}
		return params;
	}

	@Override
	protected void onProgressUpdate(BaseParser... values) {
		super.onProgressUpdate(values);
		if (ml != null) {
			// Each publishProgress call above passes exactly one parser, so values[0] is the whole
			// update.
			ml.onProgressUpdate(values[0]);
		}
	}
	
	@Override
	protected void onPostExecute(BaseParser[] result) {
		super.onPostExecute(result);
		if(ml != null && ml instanceof OnProtocolDataTaskListener){
			((OnProtocolDataTaskListener)ml).onPostExecute(result);
		}
	}
}
