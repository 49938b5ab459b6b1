/*
 * Stand-in for the app's forked Volley HTTP library: loads images by URL through a request queue,
 * keeping the decoded bitmaps in the caller's ImageCache.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener extends Response.ErrorListener {
        /** isImmediate: answered from the ImageCache during get(), the bitmap possibly null while loading. */
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    /** One get(): the bitmap once loaded, and the request to cancel when the view is reused. */
    public class ImageContainer {
        private Bitmap bitmap;
        private final String requestUrl;
        private Request<Bitmap> request;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void cancelRequest() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    private final RequestQueue queue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** Answers at once from the cache, or at once with no bitmap and again when the image has loaded. */
    @SuppressWarnings("unchecked")
    public ImageContainer get(final String requestUrl, final ImageListener listener) {
        // The cache is keyed by the bare URL; upstream Volley keys it by URL plus maximum width,
        // height and scale type.
        Bitmap cached = cache.getBitmap(requestUrl);
        final ImageContainer container = new ImageContainer(cached, requestUrl);
        listener.onResponse(container, true);
        if (cached != null) {
            return container;
        }
        // Each call queues its own request; upstream Volley shares one in-flight request among
        // calls for the same key and batches their responses.
        container.request = new Request<Bitmap>(Request.Method.GET, requestUrl, listener) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse<Bitmap> response) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                return bitmap == null ? Response.<Bitmap>error(new ParseError(response))
                        : Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response, bitmap));
            }

            @Override
            protected void deliverResponse(Bitmap bitmap) {
                cache.putBitmap(requestUrl, bitmap);
                container.bitmap = bitmap;
                listener.onResponse(container, false);
            }
        };
        queue.add(container.request);
        return container;
    }
}
