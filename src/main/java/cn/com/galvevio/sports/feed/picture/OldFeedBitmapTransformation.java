/*
 * Glide bitmap transformation that passes each decoded bitmap, with its uri, to the helper's
 * process method instead of processNew. Apart from that call and its own ID string, equality,
 * hashing and the disk cache key follow the same rules as FeedBitmapTransformation: uri, width and
 * height from BitmapTransData decide whether two instances are interchangeable in the cache.
 */
package cn.com.galvevio.sports.feed.picture;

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
     * Kept distinct from FeedBitmapTransformation's ID, so cached results of the two processing
     * paths are keyed apart.
     */
    private static final String ID = "OldFeedBitmapTransition";

    private BitmapTransData transData;
    private PictureLoadHelper pictureLoadHelper;

    public OldFeedBitmapTransformation(@NonNull BitmapTransData transData) {
        super();
        this.transData = transData;
        // The helper reference is fixed at construction; a null transData fails here.
        this.pictureLoadHelper = transData.mPictureLoadHelper;
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        if (o == null || !(o instanceof OldFeedBitmapTransformation)) {
            return false;
        }

        OldFeedBitmapTransformation otherTransformation = (OldFeedBitmapTransformation) o;
        BitmapTransData otherInfo = otherTransformation.transData;
        // Identical or both-null data is equal. Otherwise the uri is compared with
        // TextUtils.equals, then width, then height.
        if (otherInfo == transData) {
            return true;
        }

        if (otherInfo == null || transData == null) {
            return false;
        }

        if (!TextUtils.equals(otherInfo.uri, transData.uri)) {
            return false;
        }

        if (otherInfo.width != transData.width) {
            return false;
        }

        if (otherInfo.height != transData.height) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        try {
            int hashCode = Util.hashCode(ID.hashCode(), transData.uri.hashCode());
            hashCode = Util.hashCode(hashCode, transData.width);
            hashCode = Util.hashCode(hashCode, transData.height);
            return hashCode;
        } catch (Exception e) {
            return super.hashCode();
        }
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is not used; process alone decides the returned bitmap.
        return pictureLoadHelper.process(transData.uri, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            // The digest gets ID, width, height, then uri bytes. If uri is null the failure is
            // printed and the key lacks the uri.
            messageDigest.update(ID.getBytes("UTF-8"));
            messageDigest.update(ByteBuffer.allocate(Integer.SIZE).putInt(transData.width).array());
            messageDigest.update(ByteBuffer.allocate(Integer.SIZE).putInt(transData.height).array());
            messageDigest.update(transData.uri.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
