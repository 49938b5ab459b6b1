/*
 * Builds one pooled Apache HttpClient, shares it, and supplies helpers for setting up requests
 * (default headers, UTF-8 form POST bodies, query strings) and for reading responses.
 * getHttpClient lazily creates the client in a static field, and ProtocolTask takes that same
 * instance, so its settings, pool and proxy are common to every caller. Reading a response goes
 * through getStringContent(HttpResponse): it accepts only status 200 via isOK, unwraps gzip, and
 * hands the stream to the char-buffer reader, which closes it. The proxy methods use the static
 * field directly, so getHttpClient must have run first.
 */
package com.lorlator.http;

import com.base.log.Config;
import com.base.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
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

/**
 * Holds only static members; the private constructor keeps other classes from creating instances.
 */
public class HttpClientManager {

    /*
     * 使用单例模式	
     */
    private HttpClientManager() {
    }

    /**
     * Stays null until the first getHttpClient call, which creates it; every later call reuses it.
     */
    private static HttpClient mHttpClient = null;

    /**
     * 添加默认header
     * 
     * @param request
     * @return
     */
    public static HttpUriRequest addHeader(HttpUriRequest request)
    {
        // Adds headers to the passed request and returns that same object, so calls can be
        // chained. The gzip request is matched by getStringContent(HttpResponse), which wraps the
        // body in a GZIPInputStream when the response declares gzip.
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        request.addHeader("Accept-Language", "zh-cn");
        request.addHeader("Accept-Encoding", "gzip");

        return request;
    }

    /**
     * @param url
     * @param params
     *            to url
     * @return url with parameter
     */
    public static synchronized String format(String url, final List<NameValuePair> params)
    {
        return format(url, params, false);
    }

    /**
     * Synchronized so that concurrent first calls still create a single client. The thread-safe
     * connection manager lets many threads send requests at once, with up to 800 pooled
     * connections in all and 400 to any one route. A caller waits at most 1000 ms for a free
     * pooled connection, 5000 ms to connect and 10000 ms for data on the socket.
     */
    public static synchronized HttpClient getHttpClient() {
        if (mHttpClient == null) {
            HttpParams params = new BasicHttpParams();

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
            HttpProtocolParams.setUseExpectContinue(params, false);
            // User-Agent is the manufacturer, model, OS version and display string joined by
            // single spaces.
            HttpProtocolParams.setUserAgent(params, new StringBuilder(DeviceUtil.getManufacturer())
                    .append(' ')
                    .append(DeviceUtil.getModel()).append(' ')
                    .append(DeviceUtil.getOsVersion()).append(' ')
                    .append(DeviceUtil.getDisplay()).toString());
            

            // 从连接池获取连接的超时时间
            ConnManagerParams.setTimeout(params, 1000);

            // 连接池最大连接数
            ConnManagerParams.setMaxTotalConnections(params, 800);

            // 每个主机的最大并行
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(400));

            // 设置连接超时时间
            HttpConnectionParams.setConnectionTimeout(params, 5000);

            // 设置 socket 超时时间
            HttpConnectionParams.setSoTimeout(params, 10000);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            SSLSocketFactory ssl = SSLSocketFactory.getSocketFactory();

            schReg.register(new Scheme("https", ssl, 443));
            ClientConnectionManager connManager = new ThreadSafeClientConnManager(params, schReg);
            mHttpClient = new DefaultHttpClient(connManager, params);
        }

        return mHttpClient;
    }

    /**
     * The form body is the params URL-encoded as UTF-8. If that encoding were refused, the
     * exception is only printed and the POST is returned with no body.
     */
    public static HttpUriRequest getHttpPost(String url, List<NameValuePair> params) {
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
        }
        return post;
    }

    /**
     * 取string http entity http response body;
     * 
     * @param httpResponse
     * @return String
     */
    public static String getStringContent(HttpResponse httpResponse) {
        // Returns null unless the status is exactly 200, and also when reading fails, because
        // content stays null once an exception is caught.
        String content = null;
        InputStream instream = null;
        if (isOK(httpResponse)) {
            try {
                HttpEntity entity = httpResponse.getEntity();
                instream = entity.getContent();
                // 解决数据有字节于gzip压缩
                Header contentEncoding = entity.getContentEncoding();
                if (contentEncoding != null) {
                    Config.e(contentEncoding.getValue());// can print value
                }
                // 响应有可能是gzip压缩的，也有可能已经是解压的数据
                if (contentEncoding != null && contentEncoding.getValue() != null
                        && contentEncoding.getValue().contains("gzip")) {
                    // Content-Encoding is matched by substring, so a value such as "x-gzip" also
                    // selects decompression. Without this wrap, a compressed body would be decoded
                    // as raw bytes.
                    instream = new GZIPInputStream(instream);
                }
                content = getStringContent(instream);
                Config.e("content = " + content);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed here as well because a failure can happen before
                // getStringContent(InputStream) runs, and that method is what closes the stream
                // otherwise.
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    /**
     * 判断是否成功
     * 
     * @param httpResponse
     * @return
     */
    public static synchronized boolean isOK(final HttpResponse httpResponse)
    {
        // A null response gives false, and so does any status other than exactly 200, such as 201
        // or 204.
        boolean isOK = false;
        if (null == httpResponse) {
            return false;
        } else {
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                isOK = true;
            }
            return isOK;
        }
    }

    /**
     * 移除HttpHost
     */
    public static void removeHttpHost() {
        // Drops the default proxy from the shared client's params, so later requests through it
        // connect directly. This reads mHttpClient without creating it, so getHttpClient must have
        // run first.
        mHttpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

    /**
     * Sets a fixed default proxy on the shared client's params; it applies to every later request
     * on that client until removeHttpHost runs. Like removeHttpHost, this needs getHttpClient to
     * have run first.
     */
    public static void setHttpHost() {
        HttpHost proxy = new HttpHost("10.10.222.201");
        mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
    }

    /**
     * @param url
     * @param params
     *            to url
     * @param encode
     * @return url with parameter encode
     */
    public static synchronized String format(String url, final List<NameValuePair> params,
            boolean encode) {
        // A '?' is added unless the url already ends with one; the encoded branch formats the
        // params with URLEncodedUtils as UTF-8.
        StringBuilder paramUrl = new StringBuilder(url);
        if (!url.endsWith("?")) {
            paramUrl.append('?');
        }

        String value = null;
        if(encode) {
            paramUrl.append(URLEncodedUtils.format(params, "utf-8"));
        } else {
            for (NameValuePair param : params) {
                value = param.getValue();
                if (value == null) {
                    value = "";
                }
                paramUrl.append(param.getName()).append('=').append(value).append('&');
            }
            paramUrl.deleteCharAt(paramUrl.length() - 1);
        }

        return paramUrl.toString();
    }

    /**
     * operate char[] imporve the performance
     * 
     * @param is
     * @return
     */
    public static String getStringContent(final InputStream is) {

        // Decodes as UTF-8, reading up to 1024 chars at a time into a list while summing the total
        // length, so the final StringBuilder is sized once; e.g. a 2500-char body could arrive as
        // 1024, 1024 and 452. Null input gives null, and any exception leaves content null. Both
        // the reader and the stream are closed before returning.
        String content = null;
        InputStreamReader reader = null;
        if (is == null) {
            return null;
        }
        try {
            reader = new InputStreamReader(is, "utf-8");
            char[] cbuf = new char[1024];
            List<String> strList = new ArrayList<String>();
            int count = 0;
            int len = 0;
            while ((count = reader.read(cbuf)) != -1) {
                len += count;
                strList.add(new String(cbuf, 0, count));
            }
            final StringBuilder builder = new StringBuilder(len);
            for (String str : strList) {
                builder.append(str);
            }
            content = builder.toString();
            strList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
					ex.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
					e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * 按行读取全部内容，不保留换行
     * 
     * @param reader
     * @return
     */
    public static synchronized String getStringContent(final Reader reader) {
        // Joins all lines with their terminators removed, e.g. "a\nb" becomes "ab".
        return getStringContent(reader, false);
    }

    /**
     * 按行读取全部内容
     * 
     * @param reader
     * @param wrapline 是否在每行后追加换行符
     * @return
     */
    public static synchronized String getStringContent(final Reader reader, boolean wrapline) {

        // readLine strips line terminators. With wrapline, the platform separator is appended
        // after every line including the last, so "a\nb" becomes a, separator, b, separator. Read
        // errors are printed and whatever was read so far is returned; the reader is closed in all
        // cases.
        final BufferedReader bReader = new BufferedReader(reader);
        final StringBuilder builder = new StringBuilder();
        String body = null;
        String newLine = System.getProperty("line.separator");
        try {
            while ((body = bReader.readLine()) != null) {
                builder.append(body);
                if (wrapline) {
                    builder.append(newLine);
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
					e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
