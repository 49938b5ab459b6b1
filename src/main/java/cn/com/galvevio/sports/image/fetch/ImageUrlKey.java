/*
 * Serves as both the Glide model and the cache key for a remote image URL, with an optional
 * progress listener attached. Equality and hash use only the URL and headers, so loads of the same
 * address match in the memory cache whatever listener they carry. The disk cache key is the URL's
 * bytes. The fetch uses an encoded form of the URL that is computed on demand.
 */
package cn.com.galvevio.sports.image.fetch;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.util.Preconditions;
import com.sina.wbsupergroup.expose.image.ProgressListener;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

public class ImageUrlKey implements Key {

    private WeakReference<ProgressListener> listenerRef;
    @NonNull
    private final String url;

    private final Headers headers;
    @Nullable
    private volatile byte[] cacheKeyBytes;
    @Nullable
    private String encodedUrl;
    /**
     * Zero means not yet computed. A real hash of zero is simply recomputed on every call.
     */
    private int hash;

    public ImageUrlKey(@NonNull String url, ProgressListener listener) {
        this(url, Headers.DEFAULT, listener, true);
    }

    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getUrl().getBytes(Key.CHARSET);
        }
        return cacheKeyBytes;
    }

    private String encodeUrl() {
        if (TextUtils.isEmpty(encodedUrl)) {
            // The listed characters, including '%', are left unencoded, so reserved URL characters
            // and existing escapes pass through unchanged.
            encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%;$");
        }
        return encodedUrl;
    }

    public String getUrl() {
        return Preconditions.checkNotNull(url);
    }

    public ProgressListener getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

    public String getEncodedUrl() {
        return encodeUrl();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageUrlKey) {
            ImageUrlKey other = (ImageUrlKey) o;
            // The listener is deliberately left out, so keys that differ only by listener are
            // equal.
            return getUrl().equals(other.getUrl()) && headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            hash = getUrl().hashCode();
            hash = 31 * hash + headers.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return getUrl();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the URL bytes feed the disk key, so different headers share one disk entry.
        messageDigest.update(getCacheKeyBytes());
    }

    public ImageUrlKey(@NonNull String url, Headers headers, ProgressListener listener, boolean forCache) {
        // Throws for an empty URL, which is why getUrl can rely on a non-null value.
        this.url = Preconditions.checkNotEmpty(url);
        this.headers = Preconditions.checkNotNull(headers);
        // the listener is held weakly so the key does not keep it alive
        if(listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }
}
