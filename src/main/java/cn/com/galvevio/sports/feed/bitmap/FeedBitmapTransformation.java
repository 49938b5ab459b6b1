/*
 * Runs a feed picture step from the shared helper on a decoded bitmap inside Glide's
 * transformation pipeline, keyed by image uri and target size. equals and hashCode compare uri,
 * width and height, so Glide treats two instances built from equal data as one transformation.
 * updateDiskCacheKey feeds a fixed tag and the same three values into the digest, which keeps
 * cached results separate per uri and size. transform ignores the pool and the requested output
 * size; the result comes only from processNew on the helper carried by the data.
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

public class FeedBitmapTransformation extends BitmapTransformation {

    /**
     * Defines this transformation's identity through uri, width and height; the constructor also
     * takes the picture helper from it, so transform needs that helper to be set.
     */
    private BitmapTransData transData;
    private PictureLoadHelper pictureHelper;

    /**
     * Constructor for FeedBitmapTransformation.
     *
     * @param transData BitmapTransData.
     */
    public FeedBitmapTransformation(@NonNull BitmapTransData transData) {
        this.transData = transData;
        this.pictureHelper = transData.mPictureLoadHelper;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o != null) {
            if (!(o instanceof FeedBitmapTransformation)) {
                return false;
            }
            BitmapTransData other = ((FeedBitmapTransformation) o).transData;
            // The same data object, including both being null, counts as equal without comparing
            // fields.
            if (other == transData) {
                return true;
            }
            // TextUtils.equals treats two null uris as equal, so the dimensions alone decide in
            // that case.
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
            // The fixed tag seeds the hash so it differs from other transformations built over the
            // same data; a null uri or data throws here, and the catch falls back to the identity
            // hash.
            int hashCode = Util.hashCode("FeedBitmapTransition".hashCode(), transData.uri.hashCode());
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
        // Output size and pool play no part; the helper alone decides the returned bitmap.
        return pictureHelper.processNew(transData.uri, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update("FeedBitmapTransition".getBytes("UTF-8"));
            // Each int goes in as a 32-byte array holding the value big-endian in the first four
            // bytes and 28 zero bytes after it, so width 100 adds 00 00 00 64 and then zeros.
            messageDigest.update(ByteBuffer
                    .allocate(32)
                    .putInt(transData.width)
                    .array());
            messageDigest.update(ByteBuffer
                    .allocate(32)
                    .putInt(transData.height)
                    .array());
            // The uri bytes use the platform default charset; a null uri throws here and the catch
            // leaves the digest with only the tag and sizes.
            messageDigest.update(transData.uri.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
