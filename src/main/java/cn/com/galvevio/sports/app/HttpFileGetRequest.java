/*
 * Downloads one URL with an HTTP GET on a new thread into a local file and reports back through
 * OnRequestFileListener on the main thread. The worker never calls the listener itself. Instead it
 * posts messages to a main-looper Handler with what codes 0 for progress, 1 for completion, 2 for
 * error and 3 for start, and the handler maps each code to its callback. Call setCallBack before
 * performRequest, because messages handled while callBack is null are dropped.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.galvevio.sports.inter.OnRequestFileListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.entity.BasicHttpEntity;

public class HttpFileGetRequest {
    /**
     * Connect and read timeout in milliseconds, 20 seconds each.
     */
    private static final int TIME_OUT = 20000;
    private String url;
    private String localFilepath;

    private OnRequestFileListener callBack;

    public HttpFileGetRequest(String url, String localFilepath) {
        this.url = url;        //路径为服务器上的路径
        this.localFilepath = localFilepath; //路径为手机上的路径
    }

    /**
     * Bound to the main looper whatever thread builds this object, so callbacks run on the UI
     * thread. Progress and start read their numbers from the message Bundle; completion and error
     * carry a String in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (null != callBack) {
                        final Bundle data = msg.getData();
                        if (null != data) {
                            long progress = data.getLong("progress", 0);
                            long total = data.getLong("total", 0);
                            callBack.onProgressUpdate(progress, total);
                        }
                    }
                    break;
                case 1:
                    if (null != callBack) {
                        File file = new File((String) msg.obj);
                        callBack.onCompletion(file);
                    }
                    break;
                case 2:
                    if (null != callBack) {
                        callBack.onError(new IOException((String) msg.obj));
                    }
                    break;
                case 3:
                    if (null != callBack) {
                        final Bundle data = msg.getData();
                        if (null != data) {
                            long total = data.getLong("total", 0);
                            callBack.onStart(total);
                        }
                    }
                    break;

            }
        }
    };

    public void setCallBack(OnRequestFileListener callBack) {
        this.callBack = callBack;
    }

    public void performRequest() {
        // Each call starts a new thread running the whole request.
        new Thread(fileRunnable).start();
    }

    Runnable fileRunnable = new Runnable() {

        @Override
        public void run() {
            startRequest();
        }

    };

    private HttpURLConnection createConnection(URL url) throws IOException {
        // Create an HTTP connection object from the URL object
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // Redirect handling follows the process-wide HttpURLConnection default rather than a
        // per-request choice.
        connection
                .setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());

        return connection;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        // Create an HTTP connection object from the URL object
        HttpURLConnection connection = createConnection(url);

        // If the read timeout is not specified, or set to zero, that means
        // the read will block indefinitely.
        connection.setConnectTimeout(TIME_OUT);
        connection.setReadTimeout(TIME_OUT);
        // Caching is off so each request goes to the server, and input is on so the body can be
        // read.
        connection.setUseCaches(false);
        connection.setDoInput(true);

        return connection;
    }

    private static boolean hasResponseBody(int status) {
        // No body for 1xx informational codes, 204 No Content or 304 Not Modified. For example,
        // 200 and 206 both count as having a body.
        return !((HttpStatus.SC_CONTINUE <= status && status < HttpStatus.SC_OK)
                || status == HttpStatus.SC_NO_CONTENT || status == HttpStatus.SC_NOT_MODIFIED);
    }

    private static HttpEntity entityFromConnection(HttpURLConnection connection) {

        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream = null;
        try {
            // getInputStream throws for error statuses, so the error stream is used instead, and
            // that stream can be null.
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }

        entity.setContent(inputStream);
        // getContentLength is -1 when the server sends no length, which startRequest treats as
        // unknown.
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());

        return entity;
    }

    private void startRequest() {
        try {
            URL mUrl = new URL(url);
            HttpURLConnection connection = openConnection(mUrl);
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            // -1 means no valid HTTP response. An error message is posted, and the thrown
            // IOException reaches the catch below, which posts a second error message.
            if (responseCode == -1) {
                handler.sendMessage(Message.obtain(handler, 2, "Could not retrieve response code from HttpUrlConnection"));
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // Status 400 and above is reported as an error without reading the body.
            if (responseCode >= HttpStatus.SC_BAD_REQUEST) {
                handler.sendMessage(Message.obtain(handler, 2, "response code " + responseCode));
            } else if (hasResponseBody(responseCode)) {
                HttpEntity responseEntity = entityFromConnection(connection);

                File file = new File(localFilepath);
                // An existing file is deleted so the append-mode stream below starts from empty.
                // If deletion fails, the file still exists, the write branch is skipped and no
                // message is posted.
                if (file.exists()) {
                    file.delete();
                }
                if (!file.exists()) {
                    file.createNewFile();

                    long total = 0;
                    if (file.isFile() && file.canWrite() && null != responseEntity) {

                        total = responseEntity.getContentLength();
                        // A length of 0 skips the copy. An unknown length of -1 still copies, and
                        // the start message then carries -1 as total.
                        if (0 != total) {

                            Message startMessage = new Message();
                            startMessage.what = 3;
                            Bundle startBundle = new Bundle();
                            startBundle.putLong("total", total);
                            startMessage.setData(startBundle);
                            handler.sendMessage(startMessage);

                            byte[] buff = new byte[8192];
                            int lineSize = 0;
                            InputStream inputStream = responseEntity.getContent();
                            BufferedInputStream bis = new BufferedInputStream(inputStream);
                            FileOutputStream fos = new FileOutputStream(file, true);
                            // Progress is the file size after each write, one message per read.
                            // For example, a 20000-byte body read in full 8192-byte chunks reports
                            // 8192, 16384 and then 20000.
                            while ((lineSize = bis.read(buff)) != -1) {
                                fos.write(buff, 0, lineSize);


                                Message message = new Message();
                                message.what = 0;
                                Bundle data = new Bundle();
                                data.putLong("progress", file.length());
                                data.putLong("total", total);
                                message.setData(data);
                                handler.sendMessage(message);

                            }
                            fos.flush();
                            fos.close();
                        }
                    }
                    // Success needs the file size to equal the announced length, or an announced
                    // length of 0, or no announced length (-1).
                    if (0 == total || total < 0 || file.length() == total) {
                        handler.sendMessage(Message.obtain(handler, 1, file.getAbsolutePath()));
                    } else {
                        handler.sendMessage(Message.obtain(handler, 2, "file length error"));
                    }
                }


            } else {
                handler.sendMessage(Message.obtain(handler, 2, "no response body"));
            }

        } catch (IOException e) {
            // Every IOException, including connect and timeout failures, reaches the listener with
            // this same error text.
            e.printStackTrace();
            handler.sendMessage(Message.obtain(handler, 2, "FileOutputStream error"));
        }
    }

}
