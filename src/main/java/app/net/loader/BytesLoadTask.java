/*
 * Loads a byte array for a URL, reading a cache file if one exists and otherwise fetching it over
 * HTTP and writing the body to that file. The result, or null on an IOException, is posted through
 * a Handler to the thread that built the task. The constructor must therefore run on a thread with
 * a Looper, and run() is meant for another thread.
 */
package app.net.loader;

import android.os.Handler;

import com.base.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BytesLoadTask implements Runnable {

    private final String url;
    private final File cacheFile;
    private final ResultCallback callback;
    private final Handler handler;

    public BytesLoadTask(String url, File cacheFile, ResultCallback callback){
        this(url, 0, 0, cacheFile, callback);
    }

    public BytesLoadTask(String url, int width, int height, File cacheFile, ResultCallback callback) {
        this.url = url;
        this.cacheFile = cacheFile;
        this.callback = callback;
        // The no-argument Handler binds to the calling thread's Looper, and run() posts its
        // callback there.
        this.handler = new Handler();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the stream; an
     * empty stream yields a zero-length array.
     */
    public byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = inputStream.read(buffer);
            if (len == -1) {
                break;
            }
            byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.close();
        inputStream.close();
        return byteBuffer.toByteArray();
    }

    @Override
    public void run() {
        try {
            byte[] bytes = null;
            // An existing cache file skips the network entirely and is returned as is; a null
            // cacheFile always fetches and never saves.
            if(cacheFile != null && cacheFile.exists()){
                bytes = FileUtil.getBytesFromFile(cacheFile);
            }else {
                URL urlLoader = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlLoader.openConnection();
                int code = connection.getResponseCode();
                // Any status other than 200 leaves bytes null, so the callback receives null
                // without an exception.
                if(code == 200){
                    InputStream inputStream = connection.getInputStream();
                    bytes = readBytes(inputStream);
                    if(bytes != null && cacheFile != null){
                        FileUtil.saveBytesToFile(bytes, cacheFile);
                    }
                }
            }
            final byte[] result = bytes;
            // deliver the result on the thread that created this task
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }catch (IOException ex){
            ex.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null);
                }
            });
        }
    }
}
