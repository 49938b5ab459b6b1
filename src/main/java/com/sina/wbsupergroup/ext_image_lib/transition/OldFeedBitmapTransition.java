/*
 * Applies a Glide bitmap transformation that passes each decoded bitmap and the picture's uri to
 * PictureLoadHelper.process. Its ID string differs from FeedBitmapTransition's, so their
 * disk-cache keys and hash codes differ even for the same data. Uri, width and height from the
 * BitmapTransData drive the cache key, equals and hashCode; the helper also comes from that data.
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

public class OldFeedBitmapTransition extends BitmapTransformation {

    private static final String ID = "OldFeedBitmapTransition";

    private BitmapTransData mBitmapTransData;

    private PictureLoadHelper mPictureLoadHelper;


    public OldFeedBitmapTransition(@NonNull BitmapTransData mBitmapTransData) {
        this.mBitmapTransData = mBitmapTransData;
        // Reads the helper through the field just assigned, because the parameter shadows it; the
        // reference is fixed for this instance's lifetime.
        mPictureLoadHelper = this.mBitmapTransData.mPictureLoadHelper;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        // outWidth, outHeight and the pool are not used; process alone decides the returned
        // bitmap's size.
        return mPictureLoadHelper.process(mBitmapTransData.uri, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update(ID.getBytes("UTF-8"));
            // Each int sits in the first four bytes of a 32-byte buffer followed by 28 zero bytes,
            // and that whole array goes into the key.
            messageDigest.update(ByteBuffer.allocate(32).putInt(mBitmapTransData.width)
                    .array());
            messageDigest.update(ByteBuffer.allocate(32).putInt(mBitmapTransData.height)
                    .array());
            // Uses the platform default charset; if uri is null the exception is caught and
            // printed, and the key keeps only ID, width and height.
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

        if (!(o instanceof OldFeedBitmapTransition)) {
            return false;
        }

        OldFeedBitmapTransition other = (OldFeedBitmapTransition) o;
        // Identical data references, or both null, are equal without comparing fields.
        if (other.mBitmapTransData == this.mBitmapTransData) {
            return true;
        }

        if (other.mBitmapTransData == null || this.mBitmapTransData == null) {
            return false;
        }

        // TextUtils.equals treats two null uris as equal.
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
            // If uri is null this throws, and the catch returns Object's identity hash instead.
            result = Util.hashCode(result, mBitmapTransData.uri.hashCode());
            result = Util.hashCode(result, mBitmapTransData.width);
            result = Util.hashCode(result, mBitmapTransData.height);
            return result;
        } catch (Exception e) {
            return super.hashCode();
        }
    }
}
