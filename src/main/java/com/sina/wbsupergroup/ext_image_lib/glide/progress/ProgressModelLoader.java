/*
 * Glide asks the Factory for a loader, and the loader builds one ProgressFetcher per request,
 * keyed by the URL string. The fetcher runs a blocking OkHttp call and hands Glide a stream that
 * counts bytes as Glide reads them, so progress follows reading rather than arrival. The fetcher
 * keeps the call for cancel and the body for cleanup.
 */
package com.sina.wbsupergroup.ext_image_lib.glide.progress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.sina.wbsupergroup.expose.image.ProgressListener;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a ProgressUrl with OkHttp and tells its listener the start, each chunk read and the
 * end. A listener that does not want the download stops it.
 */
public class ProgressModelLoader implements ModelLoader<ProgressUrl, InputStream> {
    private final OkHttpClient client;

    ProgressModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ProgressUrl url, int width, int height, @NonNull Options options) {
        // The cache key is the URL string only, so two ProgressUrls with the same address share
        // cached data whatever their listeners.
        return new LoadData<>(new ObjectKey(url.toStringUrl()), new ProgressFetcher(client, url));
    }

    @Override
    public boolean handles(@NonNull ProgressUrl url) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<ProgressUrl, InputStream> {
        /**
         * One client per factory, shared by every loader and fetcher it creates, so connections
         * and their pool are reused.
         */
        private final OkHttpClient client = new OkHttpClient();

        @NonNull
        @Override
        public ModelLoader<ProgressUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ProgressModelLoader(client);
        }

        @Override
        public void teardown() {
        }
    }

    private static class ProgressFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final ProgressUrl url;
        /**
         * volatile because cancel may run on a thread other than the one running loadData, and
         * reads it without a lock.
         */
        private volatile Call call;
        private ResponseBody body;

        ProgressFetcher(OkHttpClient client, ProgressUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            final String address = url.toStringUrl();
            final ProgressListener listener = url.getListener();
            // A listener that declines is told through onInterrceptDownload and onStart is never
            // called; Glide gets a failure and no request is made.
            if (listener != null && !listener.needDownload()) {
                listener.onInterrceptDownload();
                callback.onLoadFailed(new IOException("download not wanted: " + address));
                return;
            }
            try {
                if (listener != null) {
                    listener.onStart(address);
                }
                call = client.newCall(new Request.Builder().url(address).build());
                // execute blocks the calling thread until the headers arrive; a cancel makes it
                // throw an IOException, which is caught below.
                Response response = call.execute();
                // The body is stored before the status check, so cleanup closes it on a failed
                // response too.
                body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onLoadFailed(new IOException("HTTP " + response.code() + " for " + address));
                    return;
                }
                // contentLength is -1 when the server sends no length, and total is passed to the
                // listener as it is.
                final long total = body.contentLength();
                InputStream stream = new FilterInputStream(body.byteStream()) {
                    private long read;

                    @Override
                    public int read() throws IOException {
                        int b = super.read();
                        report(b < 0 ? -1 : 1);
                        return b;
                    }

                    @Override
                    public int read(byte[] buffer, int off, int len) throws IOException {
                        int count = super.read(buffer, off, len);
                        report(count);
                        return count;
                    }

                    // Adds positive counts to the running total and reports every read; a negative
                    // count marks the end. For a total of 1000 read as 400, then 600, then -1, the
                    // listener gets read values 400, 1000 and 1000, with the last flag false,
                    // false and true.
                    private void report(int count) {
                        if (count > 0) {
                            read += count;
                        }
                        if (listener != null) {
                            listener.onProgress(address, total, read, count < 0);
                        }
                    }
                };
                // Glide reads the stream from here on; the body stays open until cleanup.
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (body != null) {
                body.close();
            }
        }

        @Override
        public void cancel() {
            // Copied to a local so that the null check and the cancel use the same call.
            Call current = call;
            if (current != null) {
                current.cancel();
            }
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
}
