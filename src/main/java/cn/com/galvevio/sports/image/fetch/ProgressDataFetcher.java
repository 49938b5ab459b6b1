/*
 * Downloads an image for Glide over OkHttp and hands Glide the response body as a stream. Each
 * load builds its own client, with an interceptor that reports progress to the key's listener. The
 * listener can skip the download entirely, or it is told when the download starts. Glide reads the
 * stream, then calls cleanup, which closes the stream and cancels the call.
 */
package cn.com.galvevio.sports.image.fetch;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.sina.wbsupergroup.expose.image.ProgressListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressDataFetcher implements DataFetcher<InputStream> {
    private Call call;
    private ImageUrlKey model;
    private InputStream stream;
    public ProgressDataFetcher(ImageUrlKey model) {
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback callback) {
        Request request = new Request.Builder().url(model.getEncodedUrl()).build();

        // A new client is built per load so the interceptor captures this key's listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor(model.getListener()))
                .build();
        final ProgressListener listener = model.getListener();
        if(listener != null) {
            // When the listener declines the download, no request is made and the current stream
            // field is handed back directly.
            if(!listener.needDownload()) {
                listener.onInterrceptDownload();
                callback.onDataReady(stream);
                return ;
            }
            listener.onStart(model.getEncodedUrl());
        }
        try {
            call = client.newCall(request);
            // execute is synchronous and blocks the calling thread until the response headers
            // arrive.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                // Failed responses are closed before throwing. The catch below reports this, along
                // with network errors, through onLoadFailed.
                throw new IOException("Unexpected code " + response);
            }
            // The body stays open for Glide to read, and cleanup closes it later.
            stream = response.body().byteStream();
            callback.onDataReady(stream);
        }catch (IOException e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
                stream = null;
            } catch (IOException e) {
                // The field is cleared even when close fails, so a second cleanup does not try
                // again.
                stream = null;
            }
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
