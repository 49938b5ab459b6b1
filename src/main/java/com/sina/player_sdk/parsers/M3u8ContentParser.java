/*
 * Downloads an m3u8 playlist on a background thread and turns its variant-stream entries into a
 * resolution list. The result goes to the listener on the UI thread, together with the requested
 * URL. Each startParserM3u8 call runs its own task, and each task builds its own HTTP client. In
 * parse, a #EXT-X-STREAM-INF line opens an entry, and the next non-empty, non-comment line
 * supplies its URL, resolved against the playlist URL. A non-200 reply, an empty body or an I/O
 * error yields a null result.
 */
package com.sina.player_sdk.parsers;

import android.os.AsyncTask;

import com.sina.player_sdk.models.M3u8Content;
import com.sina.player_sdk.models.M3u8ResolutionContent;
import com.sina.player_sdk.models.M3u8ResolutionContent.M3u8Resolution;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class M3u8ContentParser {

	private M3u8ParserListener mListener;

	public M3u8ContentParser(M3u8ParserListener listener) {
		mListener = listener;
	}

	/**
	 * Starts a new task on every call; AsyncTask.execute must be invoked from the UI thread.
	 */
	public void startParserM3u8(String url) {
		M3u8AsyncTask task = new M3u8AsyncTask(url);
		task.execute();
	}

	public static interface M3u8ParserListener {
		/**
		 * result is null when the download or parse failed, so implementations must check it.
		 */
		void onParcelResult(String input, M3u8Content result);
	}

	public class M3u8AsyncTask extends AsyncTask<Void, Void, M3u8Content> {

		private String mUrl = null;

		public M3u8AsyncTask(String url) {
			mUrl = url;
		}

		@Override
		protected void onPostExecute(M3u8Content result) {
			// Runs on the UI thread after doInBackground and passes back mUrl so callers can match
			// results to requests.
			if (mListener != null) {
				mListener.onParcelResult(mUrl, result);
			}
		}

		@Override
		protected M3u8Content doInBackground(Void... params) {
			M3u8Content content = null;
			try {
				HttpClient httpClient = createHttpClient();
				HttpGet httpGet = new HttpGet(mUrl);
				HttpResponse response = httpClient.execute(httpGet);
				// Only a 200 status with a body is parsed; otherwise content stays null.
				if (response.getStatusLine().getStatusCode() == 200) {
					if (response.getEntity() != null) {
						content = parse(response.getEntity().getContent(), mUrl);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return content;
		}

		/**
		 * Connect and read timeouts are both 20 seconds, so a stalled server ends the task with a
		 * null result after at most that long per phase.
		 */
		private DefaultHttpClient createHttpClient() {
			HttpParams params = new BasicHttpParams();
			// HttpVersion i.e.HTTP/1.1
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// Character Encoding
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
			// Set Expect Continue to true
			HttpProtocolParams.setUseExpectContinue(params, true);

			// Set Timeout : connection and socket
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);

			// Set maximum total connections
			ConnManagerParams.setMaxTotalConnections(params, 4);

			// Register HTTP / HTTPS
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// Connection Manager
			ClientConnectionManager connMgr = new ThreadSafeClientConnManager(params, schReg);

			return new DefaultHttpClient(connMgr, params);
		}
	}

	/**
	 * Returns null for a null stream or an I/O error. It returns an M3u8ResolutionContent when at
	 * least one variant was found, and a plain M3u8Content otherwise.
	 */
	private static M3u8Content parse(InputStream is, String baseUrl) {
		boolean shouldParseResolution = true;
		List<M3u8Resolution> resolutionList = null;
		int index = 0;
		M3u8Resolution aResolutionItem = null;
		if (is == null) {
			return null;
		}

		DataInputStream input = null;
		try {
			input = new DataInputStream(is);
			while (true) {
				String line = input.readLine();
				if (line == null) {
					break;
				}

				if (line.startsWith("#EXT-X-STREAM-INF")) {
					shouldParseResolution = true;
					aResolutionItem = new M3u8Resolution();
					// Types are numbered in order of appearance (first variant 0, second 1), and
					// getVideoUrl looks entries up by this number.
					aResolutionItem.mResolutionType = index++;
					// For "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000" this yields "1", and
					// the bandwidth lookup yields "800000".
					String programID = findValueInString(line, "PROGRAM-ID=");
					if (programID != null) {
						aResolutionItem.mProgramId = Integer.valueOf(programID);
					}
					String bandWidth = findValueInString(line, "BANDWIDTH=");
					if (bandWidth != null) {
						aResolutionItem.mBandWidth = Integer.valueOf(bandWidth);
					}
					continue;
				}
				if (line.length() > 0 && !line.startsWith("#")) {
					// The URL line completes the pending entry; clearing it afterwards means any
					// later URL lines without a new tag are ignored.
					if (shouldParseResolution && aResolutionItem != null) {
						aResolutionItem.mM3u8Url = resolveUrl(baseUrl, line);
						if (resolutionList == null) {
							resolutionList = new ArrayList<M3u8Resolution>();
						}
						resolutionList.add(aResolutionItem);

						aResolutionItem = null;
					}
				} else {
					// Any other tag or blank line between the stream tag and its URL drops the
					// pending entry, so that variant is not listed.
					aResolutionItem = null;
				}
			}
			M3u8Content content = null;
			// A playlist with no completed variant entries leaves resolutionList null and produces
			// a plain M3u8Content.
			if (shouldParseResolution && resolutionList != null) {
				content = new M3u8ResolutionContent();
				((M3u8ResolutionContent) content).setResolutionList(resolutionList);
			} else {
				content = new M3u8Content();
			}
			return content;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				// Closing also closes the wrapped response stream; failures here are ignored so
				// they cannot replace the returned result.
				input.close();
			} catch (Exception e) {
			}
		}
	}

	private static String resolveUrl(String baseUrl, String path) {
		if (baseUrl == null) {
			return path;
		}
		try {
			return new URL(new URL(baseUrl), path).toString();
		} catch (MalformedURLException e) {
			return path;
		}
	}

	/**
	 * Returns the text after keyStr up to the next comma, or to the end of the line, or null if
	 * the key is absent. A match at position 0 is not accepted, since attributes follow the tag
	 * name.
	 */
	private static String findValueInString(String stringNeedFind, String keyStr) {
		String destStr = null;
		int keyStringPos = stringNeedFind.indexOf(keyStr);
		if (keyStringPos > 0) {
			int lastPos = stringNeedFind.indexOf(',', keyStringPos);
			if (lastPos < 0) {
				destStr = stringNeedFind.substring(keyStringPos + keyStr.length());
			} else {
				destStr = stringNeedFind.substring(keyStringPos + keyStr.length(), lastPos);
			}
		}
		return destStr;
	}

}
