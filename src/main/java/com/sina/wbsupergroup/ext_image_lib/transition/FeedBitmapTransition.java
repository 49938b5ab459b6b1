/*
 * Applies a Glide bitmap transformation that hands each decoded bitmap, together with the
 * picture's uri, to PictureLoadHelper.processNew. The BitmapTransData given at construction
 * supplies the helper, uri, width and height. The uri, width and height also build the disk-cache
 * key, equals and hashCode, so Glide's caches treat two instances whose data share uri and size as
 * the same transformation.
 */
package com.sina.wbsupergroup.ext_image_lib.transition;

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

public class FeedBitmapTransition extends BitmapTransformation {

    private static final String ID = "FeedBitmapTransition";

    private BitmapTransData mBitmapTransData;

    private PictureLoadHelper mPictureLoadHelper;


    public FeedBitmapTransition(@NonNull BitmapTransData bitmapTransData) {
        mBitmapTransData = bitmapTransData;
        // The helper reference is read once here, so a helper assigned to the data object later is
        // not seen by this instance.
        mPictureLoadHelper = mBitmapTransData.mPictureLoadHelper;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        // Glide's pool and target size are not passed on; the output bitmap is whatever processNew
        // returns for this uri and source.
        return mPictureLoadHelper.processNew(mBitmapTransData.uri, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update(ID.getBytes("UTF-8"));
            // Each int is written into a 32-byte buffer, so the digest gets the four int bytes
            // followed by 28 zero bytes; changing the buffer size changes every stored key.
            messageDigest.update(ByteBuffer.allocate(32).putInt(mBitmapTransData.width)
                    .array());
            messageDigest.update(ByteBuffer.allocate(32).putInt(mBitmapTransData.height)
                    .array());
            // getBytes() without a charset uses the platform default; a null uri throws here, and
            // the catch leaves the digest holding only the ID, width and height.
            messageDigest.update(mBitmapTransData.uri.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof FeedBitmapTransition)) {
            return false;
        }

        FeedBitmapTransition other = (FeedBitmapTransition) o;
        // The same data object, including both being null, counts as equal before any field is
        // read.
        if (other.mBitmapTransData == this.mBitmapTransData) {
            return true;
        }

        if (other.mBitmapTransData == null || this.mBitmapTransData == null) {
            return false;
        }

        if (!TextUtils.equals(other.mBitmapTransData.uri, this.mBitmapTransData.uri)) {
            return false;
        }

        if (other.mBitmapTransData.width != this.mBitmapTransData.width) {
            return false;
        }

        if (other.mBitmapTransData.height != this.mBitmapTransData.height) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        try {
            int result = ID.hashCode();
            // A null uri throws NullPointerException here, and the catch falls back to Object's
            // identity hash.
            result = Util.hashCode(result, mBitmapTransData.uri.hashCode());
            result = Util.hashCode(result, mBitmapTransData.width);
            result = Util.hashCode(result, mBitmapTransData.height);
            return result;
        } catch (Exception e) {
            return super.hashCode();
        }
    }
}
