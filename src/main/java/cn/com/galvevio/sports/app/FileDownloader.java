/*
 * Downloads one URL into one file on a background thread and reports start, progress, completion
 * and errors to an OnRequestFileListener on the main thread. start2 runs download on a new thread.
 * download posts messages to handler with a what code: 3 carries the total length, 0 carries
 * progress, 1 carries the finished path and 2 carries an error text. The handler unpacks each
 * message and calls the listener. The listener field is read only when a message is handled, so a
 * listener set after start2 still receives the later events.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlator.http.OnRequestFileListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;

public class FileDownloader {
    private String url;
    private String filePath;
    private OnRequestFileListener listener;

    /**
     * The handler is bound to the main looper, so listener callbacks run on the UI thread even
     * though download runs on its own thread. A missing listener makes each event a no-op.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        Bundle bundle = msg.getData();
                        if (null != bundle) {
                            long progress = bundle.getLong("progress", 0);
                            long total = bundle.getLong("total", 0);
                            listener.onProgressUpdate(progress, total);
                        }
                    }
                    break;
                case 1:
                    if (listener != null) {
                        // For what 1, msg.obj is the absolute path string sent by download; for
                        // what 2 it is the error text.
                        File file = new File((String) msg.obj);
                        listener.onCompletion(file);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onError(new IOException((String) msg.obj));
                    }
                    break;
                case 3:
                    if (listener != null) {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            long total = bundle.getLong("total", 0);
                            listener.onStart(total);
                        }
                    }
                    break;
            }

        }
    };

    Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            download();
        }
    };

    public FileDownloader(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /**
     * Both the connect and read timeouts are 20 seconds. Caches are off so each call fetches fresh
     * data.
     */
    private HttpURLConnection createConfiguredConnection(URL url) throws IOException {
        HttpURLConnection conn = openConnection(url);
        conn.setConnectTimeout(20 * 1000);
        conn.setReadTimeout(20 * 1000);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        return conn;
    }

    public void setListener(OnRequestFileListener listener) {
        this.listener = listener;
    }

    public void start2() {
        new Thread(downloadRunnable).start();
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Copies the process-wide redirect setting onto this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    /**
     * If getInputStream throws, for example on an HTTP error status, the error stream is used as
     * the body instead. The length comes from getContentLength, which is -1 when the server sends
     * none.
     */
    private static HttpEntity buildHttpEntity(HttpURLConnection connection) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            inputStream = connection.getErrorStream();
        }

        entity.setContent(inputStream);
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());

        return entity;
    }

    private void download() {
        String url = this.url;
        try {
            URL urlspec = new URL(url);

            HttpURLConnection connection = createConfiguredConnection(urlspec);
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            // The throw below is caught by the catch at the end, so the listener receives two
            // onError calls for this case.
            if (-1 == responseCode) {
                handler.sendMessage(Message.obtain(handler, 2, "Could not retrieve response code from HttpUrlConnection"));
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // Together with isSuccessResponseCode, this accepts 200 to 399 except 204 and 304, and
            // also any code under 100. For example, 200 proceeds, while 204 and 404 go to the else
            // branch.
            if (isSuccessResponseCode(responseCode) && responseCode < 400) {
                HttpEntity entity = buildHttpEntity(connection);
                File file = new File(filePath);
                // Any existing file is deleted before the download, so the append-mode stream
                // below always starts from an empty file.
                if (file.exists()) {
                    file.delete();//文件存在，则强制删除之
                }
                if (file.exists() == false) {
                    file.createNewFile();
                    long totalSize = 0;
                    if (file.isFile() && file.canWrite() && entity != null) {
                        totalSize = entity.getContentLength();
                        // A zero length skips writing and later reports completion with an empty
                        // file. A length of -1 is non-zero, so the body is still streamed and
                        // onStart receives -1.
                        if (0 != totalSize) {
                            Message m = new Message();
                            m.what = 3;
                            Bundle bundle = new Bundle();
                            bundle.putLong("total", totalSize);
                            m.setData(bundle);
                            handler.sendMessage(m);
                            byte[] buffer = new byte[8192];
                            int count;
                            InputStream is = entity.getContent();
                            BufferedInputStream bis = new BufferedInputStream(is);
                            FileOutputStream fos = new FileOutputStream(file, true);
                            try {
                                // One progress message is sent per read, and its value is the
                                // file's size on disk after the write. For example, a 20000-byte
                                // body read in full 8192-byte chunks gives 8192, 16384 and 20000.
                                while ((count = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, count);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    Bundle data = new Bundle();
                                    data.putLong("progress", file.length());
                                    data.putLong("total", totalSize);
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                }
                                fos.flush();
                            } finally {
                                fos.close();
                            }

                        }
                    }

                    // totalSize stays 0 when the file is unwritable or there is no body length,
                    // and then completion is reported. An unknown length (-1) is also reported
                    // as completion, since there is no length to compare against.
                    if (0 == totalSize || totalSize < 0 || file.length() == totalSize) {
                        handler.sendMessage(Message.obtain(handler, 1, file.getAbsolutePath()));
                    } else {
                        // This is reached when a known length does not match what was written, for
                        // example 15000 bytes written of 20000 when the connection ends early.
                        handler.sendMessage(Message.obtain(handler, 2, "file length error"));
                    }
                }
            } else {
                // 1xx, 204, 304, 4xx and 5xx reach here.
                handler.sendMessage(Message.obtain(handler, 2, "no response body"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendMessage(Message.obtain(handler, 2, "FileOutputStream error"));
        }

    }

    /**
     * Check if provided HTTP response code may carry a response body.
     *
     * @param responseCode Request HTTP response code.
     * @return {@code false} for 1xx, 204 and 304 response codes,
     * {@code true} otherwise.
     */
    private static boolean isSuccessResponseCode(int responseCode) {
        // For example, 150 gives false, 204 gives false, 99 gives true and 500 gives true.
        return (100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304;
    }

}
