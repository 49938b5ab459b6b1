/*
 * Loads a byte array from a cache file if one exists, or else by an HTTP GET of the URL, and
 * writes fresh downloads into that file. It hands the bytes, or null, to a ResultCallback through
 * a Handler. The Handler runs the callback on the thread that constructed the task, which must
 * have a Looper. run() blocks on file and network I/O.
 */
package app.net.http;

import android.os.Handler;

import com.base.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取缓存文件或下载URL内容，并通过Handler回调结果
 */
public class ImageLoadTask implements Runnable{

    private final String url;

    private final File cacheFile;

    private final ResultCallback callback;

    private final Handler handler;

    public ImageLoadTask(String url, File cacheFile, ResultCallback callback){
        // Width and height are passed as 0, and the other constructor does not store either value.
        this(url, 0, 0, cacheFile, callback);
    }

    public ImageLoadTask(String url, int maxWidth, int maxHeight, File cacheFile, ResultCallback callback){
        this.url = url;
        this.cacheFile = cacheFile;
        this.callback = callback;
        // new Handler() binds to the Looper of the constructing thread and throws if that thread
        // has none.
        handler = new Handler();
    }

    public void run() {
        try {
            final byte[] result;
            // An existing cache file is used as is, with no network request.
            if(cacheFile != null && cacheFile.exists()){
                result = FileUtils.readBytes(cacheFile);
            }else{
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                // Only a 200 response gives data. Any other code gives null, and nothing is
                // cached.
                if(conn.getResponseCode() == 200){
                    result = readStream(conn.getInputStream());
                    if(result != null && cacheFile != null){
                        FileUtils.writeBytes(result, cacheFile);
                    }
                }else{
                    result = null;
                }
            }
            // result is final so the posted Runnable can capture it. The callback runs on the
            // Handler's thread, not on the thread calling run().
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        } catch (IOException e) {
            // On IOException the callback receives null.
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult((byte[]) null);
                }
            });
        }
    }

    public byte[] readStream(InputStream is) throws IOException{
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies 1024-byte chunks until read returns -1, then closes the input stream; closing a
        // ByteArrayOutputStream has no effect.
        for(int len = is.read(buffer); len != -1; len = is.read(buffer)){
            os.write(buffer, 0, len);
        }
        os.close();
        is.close();
        return os.toByteArray();
    }

}
