/*
 * Performs one HTTP request per call and returns an Object array of {status constant, body}. The
 * body is a String from getResponse or bytes from getWebFile. encode turns the parameter map into
 * a query string and also stores it, plus any byte[] value, in fields that sendBody and addFile
 * read later, so an instance holds the state of one request at a time. NowState moves through
 * OPEN, SEND and RECEIVE to OK, ERROR or RETRY, and it is checked for CANCEL after each stage.
 * Cookies from a 200 string response are parsed and kept for getCookies.
 */
package custom.android.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpURLConnectionUtil {
	private static final String tag = "HttpURLConnectionUtil";
	/**
	 * 成功
	 */
	public static final int OK = 4;
	/**
	 * 取消下载
	 */
	public static final int CANCEL = 6;

	/**
	 * 错误
	 */
	public static final int ERROR = 5;
	/**
	 * 打开socket
	 */
	public static final int OPEN = 1;
	/**
	 * 发送数据
	 */
	public static final int SEND = 2;
	/**
	 * 接收数据
	 */
	public static final int RECEIVE = 3;
	/**
	 * 下载失败
	 */
	public static final int FAIL = 7;
	/**
	 * 重试
	 */
	public static final int RETRY = 8;
	/**
	 * 当前下载状态
	 */
	private int NowState;

	public HttpURLConnectionUtil() {
	}

	/**
	 * true makes encode keep the parameters out of the URL and makes sendBody send them as a POST
	 * body; the no-argument constructor leaves it false.
	 */
	public HttpURLConnectionUtil(boolean isPostRequest) {
		this.isPostRequest = isPostRequest;
	}

	/**
	 * 发请求并返回结果
	 * 
	 * @param originUrl
	 * @param params
	 * @return
	 */
	public Object[] getResponse(String originUrl, Map<String, Object> params) {
		return getResponse(originUrl, params, null, null);
	}

	public Object[] getResponse(String originUrl, Map<String, Object> params,
			List<HttpCookie> cookies) {
		return getResponse(originUrl, params, cookies, null);
	}

	/**
	 * response[0] : 状态码 response[1] : 数据
	 * 
	 * @param originUrl
	 *            no encode url
	 * @param params
	 * @param cookies
	 * @param proxy
	 *            代理
	 * @return
	 */
	public Object[] getResponse(String originUrl, Map<String, Object> params,
			List<HttpCookie> cookies, Proxy proxy) {
		Object[] os = null;

		String url;

		url = encode(originUrl, params);
		if (url == null) {
			os = new Object[2];
			os[0] = new Integer(ERROR);
		} else {

			URL u = null;
			try {
				u = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			os = getResponse(u, proxy, cookies);
		}

		return os;
	}

	/**
	 * 
	 * @param url
	 * @param proxy
	 * @param cookies
	 * @return response[0] : 状态码
	 *         <ul>
	 *         <li>4 : ok
	 *         <li>5 ： error
	 *         <li>6 : cancel
	 *         </ul>
	 * 
	 *         response[1] : 数据
	 */

	public Object[] getResponse(URL url, Proxy proxy, List<HttpCookie> cookies) {
		Log.d(tag, "getResponse()");
		HttpURLConnection conn;
		Object[] os = null;
		String strRespose = null;
		// Nothing here resets CANCEL, so once it is set every later call on this instance returns
		// {CANCEL, null} at once.
		if (NowState == CANCEL) {
			os = new Object[2];
			os[0] = new Integer(NowState);
		} else {

			try {

				NowState = OPEN;

				if (proxy == null) {
					conn = (HttpURLConnection) url.openConnection();
				} else
					conn = (HttpURLConnection) url.openConnection(proxy);

				// 设置Cookies
				if (cookies != null && cookies.size() > 0) {
					addCookies(conn, cookies);
				}
				conn.setConnectTimeout(15000);
				// These checks after each stage return {CANCEL, null} before the next stage's I/O
				// starts.
				if (NowState == CANCEL) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				NowState = SEND;
				sendBody(conn);
				if (NowState == CANCEL) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				NowState = RECEIVE;
				strRespose = ReceiveBodyAsString(conn);
				if (NowState == CANCEL) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				// RETRY means a WML page came back, so the whole request is sent again recursively
				// with the same arguments.
				if (NowState == RETRY) {
					return getResponse(url, proxy, cookies);
				}
			} catch (Exception ex) {
				// Both this branch and the fall-through below yield {state, null}. The state is
				// the stage reached when the exception was thrown, for example SEND for a failed
				// body write.
				if (NowState == ERROR) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				Log.e(tag, "NowState == ERROR");
				ex.printStackTrace();
			}
			// Normal ends are {OK, text} for a 200 response and {ERROR, null} for any other code.
			os = new Object[] { new Integer(NowState), strRespose };
		}
		return os;
	}

	/**
	 * 下载网页
	 * 
	 * @param originUrl
	 * @return response[0] : 状态码 response[1] : 数据
	 */
	public Object[] getWebFile(String originUrl, Map<String, Object> params) {
		// Runs the same stages as getResponse but with no cookies, proxy or body sending, and
		// reads the reply as raw bytes.
		Log.d(tag, "getResponse()");
		HttpURLConnection conn;
		Object[] os = null;
		byte[] strRespose = null;
		if (NowState == CANCEL) {
			os = new Object[2];
			os[0] = new Integer(NowState);
		} else {

			try {
				String url = encode(originUrl, params);
				URL u = new URL(url);

				NowState = OPEN;

				conn = (HttpURLConnection) u.openConnection();
				conn.setConnectTimeout(15000);
				if (NowState == CANCEL) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				NowState = SEND;

				if (NowState == CANCEL) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				NowState = RECEIVE;
				strRespose = ReceiveBodyAsByte(conn);
				if (NowState == CANCEL) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				if (NowState == RETRY) {
					// Retrying re-runs encode as well, so the parameter fields are rebuilt from
					// the same map.
					return getWebFile(originUrl, params);
				}
			} catch (Exception ex) {
				if (NowState == ERROR) {
					os = new Object[2];
					os[0] = new Integer(NowState);
					return os;
				}
				Log.e(tag, "NowState == ERROR");
				ex.printStackTrace();
			}
			os = new Object[] { new Integer(NowState), strRespose };
		}
		return os;
	}

	/**
	 * Holds the encoded key=value pairs joined by '&', without a leading '?'; sendBody and addFile
	 * read it.
	 */
	private String content;
	private List<HttpCookie> cookies;
	/**
	 * Set by encode from the last byte[] value in the map and not cleared by later calls, so these
	 * values stay on this instance.
	 */
	private byte[] imgByte;
	private String imgKey;
	private boolean isPostRequest;

	/**
	 * 解析params并返回encode的url
	 * 
	 * @param originUrl
	 * @param params
	 * @return
	 */
	private String encode(String originUrl, Map<String, Object> params) {
		StringBuffer url = new StringBuffer();
		if (!originUrl.startsWith("http://")
				&& !originUrl.startsWith("https://")) {
			Log.e(tag, "url error：" + originUrl);
			return null;
		}
		url.append(originUrl);
		// With null or empty params, content keeps whatever an earlier call stored.
		if (params != null && !params.isEmpty()) {
			StringBuffer sb = new StringBuffer();

			// Only String and byte[] values are used; other value types are skipped. Example: {a:
			// x y, b: 1} yields a=x+y&b=1, in map iteration order.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				Object obj = entry.getValue();
				if (obj instanceof String) {
					try {
						String key = URLEncoder.encode(entry.getKey(), "UTF-8");
						String value = URLEncoder.encode((String) obj, "UTF-8");

						sb.append(key).append("=").append(value).append("&");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (obj instanceof byte[]) {
					imgByte = (byte[]) obj;
					imgKey = entry.getKey();
				}
			}

			// Removes the trailing '&' left by the loop; the length check covers maps that hold
			// only byte[] values.
			if (sb.length() >= 1) {
				sb.deleteCharAt(sb.length() - 1);
			}

			content = sb.toString();
			if (!isPostRequest) {
				url.append("?").append(content);
			}
		}

		Log.d(tag, "url:" + url.toString());
		Log.d(tag, "content:" + content);
		return url.toString();
	}

	/**
	 * 插入单个图片文件
	 * 
	 * @param con
	 * @param key
	 * @param fileBytes
	 * @throws IOException
	 */
	private void addFile(HttpURLConnection con, String key, byte[] fileBytes)
			throws IOException {

		String BOUNDARY = "------------et567z";

		con.setRequestProperty("Content-Type",
				"multipart/form-data;boundary=" + BOUNDARY);
		DataOutputStream ds = new DataOutputStream(con.getOutputStream());
		StringBuilder split = new StringBuilder();
		// Each plain field is decoded back from content and written as its own form-data part
		// ahead of the file part, so a=x+y becomes a part named a with value x y.
		if (content != null && content.length() > 0) {
			for (String pair : content.split("&")) {
				int eq = pair.indexOf('=');
				split.append("--").append(BOUNDARY).append("\r\n");
				split.append("Content-Disposition: form-data;name=\""
						+ URLDecoder.decode(pair.substring(0, eq), "UTF-8") + "\"\r\n\r\n");
				split.append(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")).append("\r\n");
			}
		}
		// The file always goes out as filename temp.jpg with type image/jpg, whatever the bytes
		// hold.
		split.append("--").append(BOUNDARY).append("\r\n");
		split.append("Content-Disposition: form-data;name=\"" + key
				+ "\";filename=\"temp.jpg\"\r\n");
		split.append("Content-Type: image/jpg\r\n\r\n");

		ds.write(split.toString().getBytes());
		ds.write(fileBytes);
		// This CRLF ends the file part so that the closing boundary starts on its own line.
		ds.write("\r\n".getBytes());

		byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();// 定义数据最后分隔线
		ds.write(end_data);
		ds.flush();
		ds.close();
	}

	private void addCookies(HttpURLConnection conn, List<HttpCookie> cookies) {

		StringBuffer sb = new StringBuffer();

		for (HttpCookie cookie : cookies) {
			sb.append(cookie.toString()).append(";");
		}
		// This method is only called with a non-empty list, so there is always a trailing ';' to
		// delete; two cookies give a=1;b=2.
		sb.deleteCharAt(sb.length() - 1);
		conn.setRequestProperty("Cookie", sb.toString());
		Log.d(tag, "addCookies:" + sb.toString());
	}

	/**
	 * POST请求时发送请求体
	 * 
	 * @param conn
	 * @throws Exception
	 */
	private void sendBody(HttpURLConnection conn) throws Exception {
		// Does nothing for GET. For POST, the method and output flags must be set before the
		// output stream is opened.
		if (isPostRequest) {
			conn.setDoInput(true);
			conn.setUseCaches(true);
			conn.setDoOutput(true);
			try {
				conn.setRequestMethod("POST");
			} catch (ProtocolException e) {
				e.printStackTrace();
			}

			// No body is written when content is null, which happens when no earlier encode saw
			// parameters.
			if (content != null) {
				if (imgByte != null) {

					addFile(conn, imgKey, imgByte);

				} else {// 普通post请求
					OutputStream os = conn.getOutputStream();
					os.write(content.getBytes());
					os.flush();
					os.close();
				}
			}
		}

	}

	/**
	 * 接收返回Response String
	 * 
	 * @param conn
	 * @return
	 * @throws IOException
	 */
	private String ReceiveBodyAsString(HttpURLConnection conn)
			throws IOException {
		Log.d(tag, "ReceiveBodyAsString");
		// The content type is checked before the status code, so a WML page returns null with
		// RETRY whatever its code.
		conn.connect();
		Log.d(tag, "conn.connect()");
		String strResult = null;
		String type = conn.getContentType();
		Log.d(tag, "conn.getContentType() " + type);
		if (isWMLPage(type)) {
			// WML页面需重新请求
			NowState = RETRY;
		} else {
			int code = conn.getResponseCode();
			Log.d(tag, "getResponseCode:" + code);
			if (code == 200) {
				InputStream is;
				String receiveCookie = conn.getHeaderField("Set-Cookie");
				if (receiveCookie != null) {
					Log.i(tag, "receiveCookie:" + receiveCookie);
				}
				Map<String, List<String>> headers = conn.getHeaderFields();
				// parseCookie replaces the stored list on each 200 response; the Set-Cookie value
				// read above is only logged.
				parseCookie(headers);

				is = conn.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();

				String str;
				Log.e(tag, "Response Content ---------start");
				// readLine drops line breaks, so lines are joined with no separator: a body of
				// a\nb becomes ab.
				while ((str = reader.readLine()) != null) {
					if (NowState == CANCEL)
						break;
					sb.append(str);
					Log.i(tag, str);

				}
				Log.e(tag, "Response Content ---------end");
				strResult = sb.toString();

				NowState = OK;
			} else {
				NowState = ERROR;
			}
		}
		return strResult;
	}

	/**
	 * 接收返回Response byte[]
	 * 
	 * @param conn
	 * @return
	 * @throws IOException
	 */
	private byte[] ReceiveBodyAsByte(HttpURLConnection conn) throws IOException {
		Log.d(tag, "ReceiveBodyAsString");
		conn.connect();
		Log.d(tag, "conn.connect()");
		byte[] strResult = null;
		String type = conn.getContentType();
		Log.d(tag, "conn.getContentType() " + type);
		if (isWMLPage(type)) {
			// WML页面需重新请求
			NowState = RETRY;
		} else {
			int code = conn.getResponseCode();
			Log.d(tag, "getResponseCode:" + code);
			if (code == 200) {

				InputStream is;

				is = conn.getInputStream();

				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;

				Log.e(tag, "Response Content ---------start");
				// Only len bytes are copied because the last read may fill only part of the
				// buffer; 2500 bytes arrive as 1024, 1024 and 452.
				while ((len = is.read(buffer)) != -1) {
					if (NowState == CANCEL)
						break;

					outStream.write(buffer, 0, len);

				}
				outStream.close();
				is.close();
				Log.e(tag, "Response Content ---------end");
				strResult = outStream.toByteArray();

				NowState = OK;
			} else {
				NowState = ERROR;
			}
		}
		return strResult;
	}

	/**
	 * A case-insensitive prefix match, so text/vnd.wap.wml; charset=utf-8 counts as WML, and a
	 * null type does not.
	 */
	private boolean isWMLPage(String contenType) {
		return contenType != null
				&& contenType.toLowerCase().startsWith("text/vnd.wap.wml");
	}

	// handling cookies
	private static final String VERSION_ZERO_HEADER = "Set-cookie";
	/**
	 * parseCookie compares header names with equalsIgnoreCase, so the usual Set-Cookie spelling
	 * matches these.
	 */
	private static final String VERSION_ONE_HEADER = "Set-cookie2";

	// Retrieve and parse Cookie values from the provided header collection
	private void parseCookie(Map<String, List<String>> responseHeaders) {
		// Builds a new list each time, so cookies from earlier responses are dropped.
		cookies = new ArrayList<HttpCookie>();
		// The null check passes over the null key that HttpURLConnection uses for the status line.
		for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
			String headerKey = entry.getKey();
			if (headerKey != null
					&& (headerKey.equalsIgnoreCase(VERSION_ZERO_HEADER) || headerKey
							.equalsIgnoreCase(VERSION_ONE_HEADER))) {
				for (String headerValue : entry.getValue()) {
					// Set-cookie字段可能有多条信息
					try {
						List<HttpCookie> ReceiveCookies = HttpCookie.parse(headerValue);
						for (HttpCookie cookie : ReceiveCookies) {
							cookies.add(cookie);
						}
					} catch (IllegalArgumentException e) {
						// Ignore invalid set-cookie headers
					}
				}
			}
		}
	}

	/**
	 * Null until a 200 string response has been parsed; the stored list itself is returned.
	 */
	public List<HttpCookie> getCookies() {
		return cookies;
	}
}
