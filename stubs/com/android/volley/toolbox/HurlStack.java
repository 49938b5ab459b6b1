/* Stand-in for the app's forked Volley HTTP library: one HTTP exchange over HttpURLConnection. */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HurlStack {

    /** Sends the request once and reads the whole answer, whatever its status. */
    public <T> NetworkResponse<T> executeRequest(Request<T> request) throws IOException, AuthFailureError {
        URLConnection urlConnection = createConnection(new URL(request.getUrl()));
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP URL: " + request.getUrl());
        }
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        try {
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.mNeedReadTimeOut ? request.getTimeoutMs() : 0);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = null;
            switch (request.getMethod()) {
                case Request.Method.GET:
                    connection.setRequestMethod("GET");
                    break;
                case Request.Method.POST:
                    connection.setRequestMethod("POST");
                    body = request.getBody();
                    break;
                case Request.Method.DEPRECATED_GET_OR_POST:
                    body = request.getBody();
                    connection.setRequestMethod(body == null ? "GET" : "POST");
                    break;
                // Only GET, POST and the deprecated GET-or-POST are sent; upstream Volley's
                // HurlStack also sends PUT, DELETE, HEAD, OPTIONS, TRACE and PATCH, which throw
                // here.
                default:
                    throw new IllegalStateException("Unknown method type " + request.getMethod());
            }
            if (body != null) {
                connection.setDoOutput(true);
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("No response code from " + request.getUrl());
            }
            Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(header.getValue().size() - 1));
                }
            }
            // The stream is chosen by status and the body is always read; upstream Volley reads no
            // body for HEAD, 1xx, 204 and 304 and falls back to the error stream when
            // getInputStream throws.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetworkResponse<>(statusCode, readAll(in), responseHeaders);
        } finally {
            connection.disconnect();
        }
    }

    /** The connection for an address (a subclass may open it through a proxy). */
    protected URLConnection createConnection(URL url) throws IOException {
        return url.openConnection();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
