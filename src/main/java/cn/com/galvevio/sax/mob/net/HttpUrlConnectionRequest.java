/*
 * Performs blocking HTTP GET and JSON POST requests over HttpURLConnection, returning the body as
 * text or raw bytes. createConnection picks a builder by URL prefix, and both builders apply the
 * shared header map and the connect timeout. Each public method opens a fresh connection, closes
 * its streams and disconnects in a finally block. Errors are not thrown: an empty URL or an
 * exception yields null.
 */
package cn.com.galvevio.sax.mob.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUrlConnectionRequest implements INetRequest  {

    /**
     * Extra headers set on every connection before any method-specific ones; null means none. The
     * map is held by reference, so later changes to it affect later requests.
     */
    private Map<String, String> mHeaders;
    //超时时间
    private  int mTimeOut;

    /**
     * TIME_OUT becomes the connect timeout, in milliseconds, for every connection this instance
     * opens.
     */
    public HttpUrlConnectionRequest(int TIME_OUT, Map<String, String> mHeaders) {
        this.mTimeOut = TIME_OUT;
        this.mHeaders = mHeaders;
    }


    /**
     * Only URLs starting with the lowercase prefix https take the HTTPS builder; both set the same
     * headers and timeout. A malformed URL throws here and is caught by the calling method.
     */
    private HttpURLConnection createConnection(String url) throws Exception {
        if (url.startsWith("https")) {
            return createHttpsConnection(url);
        }
        return createHttpConnection(url);
    }

    private HttpURLConnection createHttpConnection(String url) throws Exception {
        URL mURL = new URL(url);
        final HttpURLConnection httpUrlConnection = (HttpURLConnection) mURL.openConnection();
        if (mHeaders != null) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        httpUrlConnection.setConnectTimeout(mTimeOut);
        return httpUrlConnection;
    }

    private HttpsURLConnection createHttpsConnection(String url) throws Exception {
        URL mURL = new URL(url);
        HttpsURLConnection httpUrlConnection = (HttpsURLConnection) mURL.openConnection();
        if (mHeaders != null) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // 设置连接超时时间
        httpUrlConnection.setConnectTimeout(mTimeOut);
        return httpUrlConnection;
    }


    /**
     * Returns the body of a 200 response decoded as UTF-8, or null for an empty URL, any other
     * status, or an exception, which is only printed.
     */
    @Override
    public String get(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            try {
                connection = createConnection(url);
                connection.setRequestMethod("GET");
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = null;
                    StringBuilder stringBuilder = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        stringBuilder = new StringBuilder();
                        String line;
                        // readLine drops line terminators, so a body of a, newline, b comes back
                        // as ab.
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                    } finally {
                        if (reader != null) {
                            reader.close();
                        }
                    }
                    return stringBuilder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Downloads the body of a 200 response as raw bytes, with the same null results as get.
     */
    @Override
    public byte[] getFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            try {
                connection = createConnection(url);
                connection.setRequestMethod("GET");
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = null;
                    byte[] bytes = null;
                    try {
                        // Reused chunk buffer: each read fills at most 1024 bytes and only the len
                        // bytes read are copied, so a 2500-byte body could arrive as 1024, 1024
                        // and 452.
                        bytes = new byte[1024];
                        inputStream = connection.getInputStream();
                        int len = -1;
                        ByteArrayOutputStream baos = null;
                        try {
                            baos = new ByteArrayOutputStream();
                            while ((len = inputStream.read(bytes)) != -1) {
                                baos.write(bytes, 0, len);
                            }
                            return baos.toByteArray();
                        } finally {
                            if (baos != null) {
                                baos.close();
                            }
                        }
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Sends json as a UTF-8 body and returns the response text. There is no status check; for
     * error statuses getInputStream throws, the exception is caught and the result is null.
     */
    @Override
    public String postJson(String url, String json) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            try {
                connection = createConnection(url);
                connection.setRequestMethod("POST");
                // These replace any Content-Type or Accept entries from mHeaders, since
                // setRequestProperty overwrites a key already set in createConnection.
                connection.setRequestProperty("Content-Type", "application/json; utf-8");
                connection.setRequestProperty("Accept", "application/json");
                // Must precede getOutputStream, which otherwise refuses to open a request body.
                connection.setDoOutput(true);
                OutputStream os = null;
                try {
                    os = connection.getOutputStream();
                    // A null json throws here after the connection is opened; the exception is
                    // caught and null is returned.
                    byte[] input = json.getBytes("utf-8");
                    os.write(input, 0, input.length);
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
                BufferedReader reader = null;
                StringBuilder stringBuilder = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                    stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Unlike get, each line is trimmed before joining, so indentation in
                        // pretty-printed JSON is removed.
                        stringBuilder.append(line.trim());
                    }
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
                return stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
