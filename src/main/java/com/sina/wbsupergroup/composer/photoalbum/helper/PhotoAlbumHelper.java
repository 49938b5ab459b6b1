/*
 * Reads the device's shared image and video store through the content resolver and turns the rows
 * into bucket (album) and media objects for a photo picker. getMediaBucketList builds the album
 * list from grouped image and video queries, merges buckets that share an id, and puts a summary
 * entry for all media first. getMediaByBucket takes one of those buckets and sends it to a
 * per-bucket or all-media query by its id and type. Each query swallows its exceptions and drops
 * rows whose file is missing on disk, so a failed query gives an empty list, not an error.
 */
package com.sina.wbsupergroup.composer.photoalbum.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.photoalbum.modle.BucketInfo;
import com.sina.wbsupergroup.composer.photoalbum.modle.ImageInfo;
import com.sina.wbsupergroup.composer.photoalbum.modle.SMediaInfo;
import com.sina.wbsupergroup.composer.photoalbum.modle.VideoInfo;
import com.sina.weibo.wcfc.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoAlbumHelper {
    private static final Uri IMAGE_URI = Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO_URI = Video.Media.EXTERNAL_CONTENT_URI;

    private static final String COUNT_PROJECTION = "count(*)";
    private static final String IMAGE_ORDER_BY = Images.ImageColumns.DATE_ADDED
            + " DESC";
    private static final String VIDEO_ORDER_BY = Video.VideoColumns.DATE_TAKEN
            + " DESC";
    // Selection that closes the provider's WHERE clause and groups rows by bucket
    private static final String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
    /**
     * Sorts buckets by their newest capture time; the image and video bucket queries both use it.
     */
    private static final String BUCKET_ORDER_BY = "MAX("
            + Video.VideoColumns.DATE_TAKEN + ") DESC";

    /**
     * Column order matters: BUCKET_GROUP_BY groups by positions 1 and 2, so bucket id and display
     * name must stay first.
     */
    private static String[] ImageBucketProjection = {Images.ImageColumns.BUCKET_ID,
            Images.ImageColumns.BUCKET_DISPLAY_NAME,
            Images.ImageColumns.DATE_TAKEN, Images.ImageColumns.DATA,
            Images.ImageColumns.DISPLAY_NAME, COUNT_PROJECTION};

    private static String[] VideoBucketProjection = {Video.VideoColumns.BUCKET_ID,
            Video.VideoColumns.BUCKET_DISPLAY_NAME,
            Video.VideoColumns.DATE_TAKEN, Video.VideoColumns.DATA,
            Video.VideoColumns.DISPLAY_NAME, COUNT_PROJECTION};

    /**
     * The DATA column is listed twice; cursor2ImageInfo looks columns up by name, so the duplicate
     * does not shift any value it reads.
     */
    private static String[] ImageProjection = {Images.ImageColumns._ID, Images.ImageColumns.DATA,
            Images.ImageColumns.DATA, Images.ImageColumns.SIZE,
            Images.ImageColumns.DATE_TAKEN, Images.ImageColumns.MIME_TYPE,
            Images.ImageColumns.DATE_MODIFIED};

    private static String[] VideoProjection = {Video.Media._ID,
            Video.Media.DATA, Video.Media.MIME_TYPE, Video.Media.DURATION,
            Video.Media.SIZE, Video.Media.RESOLUTION,
            Video.Media.DATE_TAKEN, Video.Media.LATITUDE,
            Video.Media.LONGITUDE, Video.Media.DATE_MODIFIED};

    /**
     * Fills an ImageInfo from the current cursor row; both the image path and the thumbnail path
     * come from the DATA column. If a lookup throws, the error is printed and the partly filled
     * object is still returned.
     */
    private static ImageInfo cursor2ImageInfo(Cursor cursor) {
        ImageInfo image = new ImageInfo();
        try {
            image.setImagePath(cursor
                    .getString(cursor.getColumnIndex(Images.ImageColumns.DATA)));
            image.setThumbnailPath(cursor
                    .getString(cursor.getColumnIndex(Images.ImageColumns.DATA)));
            image.setId(cursor.getLong(cursor
                    .getColumnIndex(Images.ImageColumns._ID)));
            image.setSize(cursor.getLong(cursor
                    .getColumnIndex(Images.ImageColumns.SIZE)));
            image.setDateTaken(cursor.getLong(cursor
                    .getColumnIndex(Images.ImageColumns.DATE_TAKEN)));
            image.setMimeType(cursor.getString(cursor
                    .getColumnIndex(Images.ImageColumns.MIME_TYPE)));
            image.setDateModified(cursor.getLong(cursor.getColumnIndex(Images.ImageColumns.DATE_MODIFIED)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Builds an image bucket from one grouped row, with type code 1. A row with count 0 or less,
     * or one that throws, yields a bucket with no path, which getImageBucketList then drops.
     */
    private static BucketInfo cursor2ImagesBucketInfo(Cursor cursor) {
        BucketInfo bucketInfo = new BucketInfo();
        try {
            int count = cursor.getInt(cursor.getColumnIndex(COUNT_PROJECTION));
            if (count > 0) {
                bucketInfo.setCount(count);
                bucketInfo.setId(cursor.getInt(cursor
                        .getColumnIndex(Images.ImageColumns.BUCKET_ID)));
                bucketInfo.setName(cursor
                        .getString(cursor
                                .getColumnIndex(Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                String path = cursor
                        .getString(cursor.getColumnIndex(Images.ImageColumns.DATA));
                bucketInfo.setImgPath(path);
                bucketInfo.setBucketType(1);
                // The bucket's folder is the parent directory of the sample file in the row, and
                // it is kept only if that directory exists, so buckets whose folder has gone lose
                // their path and are filtered out.
                File file = new File(path);
                if (FileUtils.isDirectoryExist(file.getParent())) {
                    bucketInfo.setPath(file.getParent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bucketInfo;
    }

    /**
     * Video version of cursor2ImagesBucketInfo; it uses type code 2 and the same rule that a
     * bucket without an existing parent directory gets no path.
     */
    private static BucketInfo cursor2VideoBucketInfo(Cursor cursor) {
        BucketInfo bucketInfo = new BucketInfo();
        try {
            int count = cursor.getInt(cursor.getColumnIndex(COUNT_PROJECTION));
            if (count > 0) {
                bucketInfo.setCount(count);
                bucketInfo.setId(cursor.getInt(cursor
                        .getColumnIndex(Video.VideoColumns.BUCKET_ID)));
                bucketInfo.setName(cursor
                        .getString(cursor
                                .getColumnIndex(Video.VideoColumns.BUCKET_DISPLAY_NAME)));
                String path = cursor
                        .getString(cursor.getColumnIndex(Video.VideoColumns.DATA));
                bucketInfo.setImgPath(path);
                bucketInfo.setBucketType(2);
                File file = new File(path);
                if (FileUtils.isDirectoryExist(file.getParent())) {
                    bucketInfo.setPath(file.getParent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bucketInfo;
    }

    /**
     * Copies the VideoProjection columns into a VideoInfo; as with images, a failing lookup leaves
     * the remaining fields unset and the object is still returned.
     */
    private static VideoInfo cursor2VideoInfo(Cursor cursor) {
        VideoInfo videoInfo = new VideoInfo();
        try {
            videoInfo.setId(cursor.getInt(cursor.getColumnIndex(Video.Media._ID)));
            videoInfo.setVideoPath(cursor.getString(cursor.getColumnIndex(Video.Media.DATA)));
            videoInfo.setMimeType(cursor.getString(cursor.getColumnIndex(Video.Media.MIME_TYPE)));
            videoInfo.setDuration(cursor.getLong(cursor.getColumnIndex(Video.Media.DURATION)));
            videoInfo.setSize(cursor.getLong(cursor.getColumnIndex(Video.Media.SIZE)));
            videoInfo.setResolution(cursor.getString(cursor.getColumnIndex(Video.Media.RESOLUTION)));
            videoInfo.setDateTaken(cursor.getLong(cursor.getColumnIndex(Video.Media.DATE_TAKEN)));
            videoInfo.setDateModified(cursor.getLong(cursor.getColumnIndex(Video.Media.DATE_MODIFIED)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoInfo;
    }

    /**
     * When all is true the query has no WHERE clause and bucketId is ignored; otherwise it binds
     * bucketId as the single argument. Results are newest first by DATE_ADDED.
     */
    private static List<SMediaInfo> getImageByBucket(Context context, int bucketId, boolean all) {
        Cursor cursor = null;
        String where = null;
        String[] whereArgs = null;
        if (!all) {
            where = Images.ImageColumns.BUCKET_ID + " = ?";
            whereArgs = new String[]{String.valueOf(bucketId)};
        }

        // A query that throws leaves cursor null, so the method returns an empty list.
        try {
            cursor = context.getContentResolver().query(IMAGE_URI,
                    ImageProjection, where, whereArgs, IMAGE_ORDER_BY);
        } catch (SQLiteException e) {
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        List<ImageInfo> images = new ArrayList<>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ImageInfo image = cursor2ImageInfo(cursor);
                // Rows whose path is empty or whose file no longer exists are skipped, so the
                // result can be shorter than the provider's row count.
                if (isValidPic(image.getImagePath())) {
                    images.add(image);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }

        // Copied into a new list because List<ImageInfo> cannot be returned as List<SMediaInfo>,
        // since generic types are invariant.
        return new ArrayList<SMediaInfo>(images);
    }

    /**
     * False for a null or empty path, and otherwise depends on FileUtils.isFileExist.
     */
    private static boolean isValidPic(String picPath) {
        boolean isValidPic = !TextUtils.isEmpty(picPath);
        if (isValidPic) {
            if (!FileUtils.isFileExist(picPath)) {
                isValidPic = false;
            }
        }
        return isValidPic;
    }

    /**
     * Mirrors getImageByBucket for videos, ordering by DATE_TAKEN and keeping a row only if
     * isFileExit accepts the path the VideoInfo returns.
     */
    private static List<SMediaInfo> getVideoByBucket(Context context,
                                                     int bucketId, boolean all) {
        Cursor cursor = null;
        String where = null;
        String[] whereArgs = null;
        if (!all) {
            where = Video.VideoColumns.BUCKET_ID + " = ?";
            whereArgs = new String[]{String.valueOf(bucketId)};
        }

        try {
            cursor = context.getContentResolver().query(VIDEO_URI,
                    VideoProjection, where, whereArgs, VIDEO_ORDER_BY);
        } catch (SQLiteException e) {
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        ArrayList<VideoInfo> images = new ArrayList<VideoInfo>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VideoInfo image = cursor2VideoInfo(cursor);
                if (isFileExit(image.getImagePath())) {
                    images.add(image);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return new ArrayList<SMediaInfo>(images);
    }

    /**
     * bucketType 1 loads image buckets, 2 loads video buckets, and 0 loads both. Any other value
     * leaves both lists empty, so only the summary entry is returned.
     */
    public static List<BucketInfo> getMediaBucketList(Context context, int bucketType) {
        List<BucketInfo> imageBucketList = new ArrayList<>();
        List<BucketInfo> videoBucketList = new ArrayList<>();
        if (bucketType == 1) {
            imageBucketList = getImageBucketList(context);
        } else if (bucketType == 2) {
            videoBucketList = getVideoBucketList(context);
        } else if (bucketType == 0) {
            imageBucketList = getImageBucketList(context);
            videoBucketList = getVideoBucketList(context);
        }

        Set<BucketInfo> bucketInfoSet = new HashSet<>();
        // Example: image bucket 5 with count 3 and video bucket 5 with count 2 leave the image
        // entry with count 5 and type 0, meaning mixed.
        for (BucketInfo imageBucketInfo : imageBucketList) {
            for (BucketInfo videoBucketInfo : videoBucketList) {
                if (imageBucketInfo.getId() == videoBucketInfo.getId()) {
                    imageBucketInfo.setCount(imageBucketInfo.getCount() + videoBucketInfo.getCount());
                    imageBucketInfo.setBucketType(0);
                }
            }
            bucketInfoSet.add(imageBucketInfo);
        }

        // Whether a video bucket whose id matched an image bucket is dropped here depends on
        // BucketInfo's equals and hashCode. The list order follows HashSet iteration, not the date
        // order from the queries.
        bucketInfoSet.addAll(videoBucketList);
        List<BucketInfo> bucketInfos = new ArrayList<>(bucketInfoSet);
        // The summary entry's id is never set here; getMediaByBucket treats id 0 as "all media"
        // and uses the bucket type to pick images, videos or both.
        BucketInfo bucketInfo = new BucketInfo();
        bucketInfo.setName("相机胶卷");
        bucketInfo.setBucketType(bucketType);
        // The total is the sum of the bucket counts already in the list, so it reflects the merged
        // counts above.
        int totalCount = 0;
        for (BucketInfo info : bucketInfos) {
            totalCount += info.getCount();
        }
        bucketInfo.setCount(totalCount);
        // The cover is the newest image whose file exists. If there is none, the cover path stays
        // unset, even when videos exist.
        List<ImageInfo> imageInfoList = getRecentImageInfoList(context);
        if (imageInfoList != null && imageInfoList.size() > 0) {
            bucketInfo.setImgPath(imageInfoList.get(0).getImagePath());
        }
        // Inserted at index 0 so the summary entry always comes before the real buckets.
        bucketInfos.add(0, bucketInfo);
        return bucketInfos;
    }

    /**
     * Runs the grouped bucket query and keeps only buckets that got a folder path. A failed query
     * returns Collections.emptyList(), which is immutable, while success returns a modifiable
     * ArrayList.
     */
    public static List<BucketInfo> getImageBucketList(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(IMAGE_URI, ImageBucketProjection, BUCKET_GROUP_BY,
                            null, BUCKET_ORDER_BY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        List<BucketInfo> bucketInfos = null;
        if (cursor != null) {
            bucketInfos = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BucketInfo bucket = cursor2ImagesBucketInfo(cursor);
                if (!TextUtils.isEmpty(bucket.getPath())) {
                    bucketInfos.add(bucket);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            bucketInfos = Collections.emptyList();
        }

        return bucketInfos;
    }

    /**
     * Same as getImageBucketList but on the video table and cursor2VideoBucketInfo.
     */
    public static List<BucketInfo> getVideoBucketList(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(VIDEO_URI, VideoBucketProjection, BUCKET_GROUP_BY,
                            null, BUCKET_ORDER_BY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        List<BucketInfo> bucketInfos = null;
        if (cursor != null) {
            bucketInfos = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BucketInfo bucket = cursor2VideoBucketInfo(cursor);
                if (!TextUtils.isEmpty(bucket.getPath())) {
                    bucketInfos.add(bucket);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            bucketInfos = Collections.emptyList();
        }

        return bucketInfos;
    }

    /**
     * Appending LIMIT 1 to the sort order caps the query at one row, the most recently added
     * image.
     */
    private static List<ImageInfo> getRecentImageInfoList(Context context) {
        Cursor cursor = null;
        try {
            String sortOrder = IMAGE_ORDER_BY + " LIMIT 1";
            cursor = context.getContentResolver().query(IMAGE_URI,
                    ImageProjection, null, null, sortOrder);
        } catch (SQLiteException e) {
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ImageInfo image = cursor2ImageInfo(cursor);
                // If that single newest file is missing, the list ends up empty instead of falling
                // back to an older image.
                if (FileUtils.isFileExist(image.getImagePath())) {
                    images.add(image);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }

        // Both branches give an empty list when nothing was found, so callers can check size
        // without a null check.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        int imageInfoSize = images.size();
        if (imageInfoSize > 0) {
            imageInfoList = images;
        }
        return imageInfoList;
    }

    /**
     * Accepts only an existing regular file, so a path that points to a directory returns false.
     */
    private static boolean isFileExit(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins one bucket's images and videos and sorts them by SMediaInfo's natural order, since the
     * two per-type lists are each sorted only on their own.
     */
    private static List<SMediaInfo> getAllMediaByBucket(Context context, int bucketId, boolean all) {
        List<SMediaInfo> allMedia = new ArrayList<SMediaInfo>();
        allMedia.addAll(getImageByBucket(context, bucketId, all));
        allMedia.addAll(getVideoByBucket(context, bucketId, all));
        Collections.sort(allMedia);
        return allMedia;
    }

    /**
     * Dispatches on id, then type. For example, id 0 with type 2 goes to getAllVideo, while id 7
     * with type 0 goes to getAllMediaByBucket(7). Any type other than 1 or 2 is treated as mixed.
     */
    public static List<SMediaInfo> getMediaByBucket(Context context, BucketInfo bucketInfo) {
        if (bucketInfo.getId() == 0) {
            if (bucketInfo.getBucketType() == 1) {
                return new ArrayList<SMediaInfo>(getAllImage(context));
            } else if (bucketInfo.getBucketType() == 2) {
                return new ArrayList<SMediaInfo>(getAllVideo(context));
            } else {
                return new ArrayList<SMediaInfo>(getAllMedia(context));
            }

        } else {
            if (bucketInfo.getBucketType() == 1) {
                return new ArrayList<SMediaInfo>(getImageByBucket(context, bucketInfo.getId(), false));
            } else if (bucketInfo.getBucketType() == 2) {
                return new ArrayList<SMediaInfo>(getVideoByBucket(context, bucketInfo.getId(), false));
            } else {
                return new ArrayList<SMediaInfo>(getAllMediaByBucket(context, bucketInfo.getId(), false));
            }
        }

    }

    /**
     * all=true makes getImageByBucket skip the bucket filter, so the 0 passed here is never used.
     */
    private static List<SMediaInfo> getAllImage(Context context) {
        return getImageByBucket(context, 0, true);
    }

    private static List<SMediaInfo> getAllVideo(Context context) {
        return getVideoByBucket(context, 0, true);
    }

    /**
     * Same merge and sort as getAllMediaByBucket, but across every bucket.
     */
    private static List<SMediaInfo> getAllMedia(Context context) {
        List<SMediaInfo> allMedia = new ArrayList<>();
        allMedia.addAll(getAllImage(context));
        allMedia.addAll(getAllVideo(context));
        Collections.sort(allMedia);
        return allMedia;
    }
}
