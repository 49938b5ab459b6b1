/*
 * Runs the older feed picture step, process on the shared helper, on a decoded bitmap within
 * Glide's transformation pipeline, keyed by image uri and target size. equals and hashCode compare
 * uri, width and height, so instances built from equal data count as one transformation.
 * updateDiskCacheKey writes its own tag before the sizes and uri, which keeps its cached output
 * apart from the newer transformation over the same image. The pool and requested output size are
 * not used.
 */
package cn.com.galvevio.sports.feed.bitmap;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.sina.wbsupergroup.feed.model.BitmapTransData;
import com.sina.wbsupergroup.feed.utils.PictureLoadHelper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class OldFeedBitmapTransformation extends BitmapTransformation {

    /**
     * Supplies the uri and sizes that equality, hashing and the cache key depend on; the helper
     * read from it in the constructor must be present for transform to work.
     */
    private BitmapTransData transData;
    private PictureLoadHelper pictureHelper;

    /**
     * Constructor for OldFeedBitmapTransformation.
     *
     * @param transData BitmapTransData.
     */
    public OldFeedBitmapTransformation(@NonNull BitmapTransData transData) {
        this.transData = transData;
        this.pictureHelper = transData.mPictureLoadHelper;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o != null) {
            if (!(o instanceof OldFeedBitmapTransformation)) {
                return false;
            }
            BitmapTransData other = ((OldFeedBitmapTransformation) o).transData;
            // Identical data references, both null included, are equal before any field is
            // compared.
            if (other == transData) {
                return true;
            }
            // Two null uris compare equal through TextUtils.equals, leaving width and height to
            // decide.
            if (other != null && transData != null) {
                return TextUtils.equals(other.uri, transData.uri)
                        && other.width == transData.width
                        && other.height == transData.height;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            // A null uri or data makes this throw, and the catch returns the identity hash
            // instead.
            int hashCode = Util.hashCode("OldFeedBitmapTransition".hashCode(), transData.uri.hashCode());
            hashCode = Util.hashCode(hashCode, transData.width);
            hashCode = Util.hashCode(hashCode, transData.height);
            return hashCode;
        } catch (Exception e) {
            return super.hashCode();
        }
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // Delegates fully to the helper's process, ignoring outWidth, outHeight and the pool.
        return pictureHelper.process(transData.uri, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            // This tag differs from the newer transformation's, so the two never share disk cache
            // entries for the same uri and size.
            messageDigest.update("OldFeedBitmapTransition".getBytes("UTF-8"));
            // The buffer is 32 bytes but putInt fills only the first four, big-endian; the
            // remaining 28 zero bytes still go into the digest.
            messageDigest.update(ByteBuffer
                    .allocate(32)
                    .putInt(transData.width)
                    .array());
            messageDigest.update(ByteBuffer
                    .allocate(32)
                    .putInt(transData.height)
                    .array());
            // Encoded with the platform default charset; if uri is null the exception is caught
            // and the uri is left out of the key.
            messageDigest.update(transData.uri.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
