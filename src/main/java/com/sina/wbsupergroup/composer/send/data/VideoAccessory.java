/*
 * Holds one video's PicInfo as a composer accessory of type 5 and fills it from the query
 * parameters of a launching Intent's data Uri. It travels between components in a Parcel: the
 * parent Accessory's fields are written first, then the PicInfo, and they are read back in the
 * same order.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.manage.PageController;
import com.sina.weibo.wcff.model.PicInfo;

public class VideoAccessory extends Accessory {
    PicInfo picInfo;

    public PicInfo getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfo mPicInfo) {
        picInfo = mPicInfo;
    }

    public VideoAccessory() {
        // Type 5 is the value BaseJob.createVideoOperation searches the draft's accessory list
        // for.
        setType(5);
    }

    @Override
    public void initIntentData(Intent intent, PageController sendOption) {
        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri uri = intent.getData();
        String picFilePaths = uri.getQueryParameter("common_pics");
        String localIds = uri.getQueryParameter("common_media_local_id");
        String picfrom = uri.getQueryParameter("common_from");

        try {
            // When common_from parses to a nonzero number, common_pic_type must be empty or 3, or
            // nothing is filled. For example, from=1 and type=2 returns here, while from=0 skips
            // the type check. A non-numeric value is caught and parsing continues.
            if (!TextUtils.isEmpty(picfrom) && Integer.parseInt(picfrom) != 0) {
                String type = uri.getQueryParameter("common_pic_type");
                if (!TextUtils.isEmpty(type) && Integer.parseInt(type) != 3) {
                    return;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The literal text "null", in any letter case, counts as no paths.
        if (TextUtils.isEmpty(picFilePaths) || picFilePaths.equalsIgnoreCase("null")) {
            return;
        }

        String[] paths = picFilePaths.split(",");
        if (paths != null) {
            if (picInfo == null) {
                picInfo = new PicInfo();
            }
            // Each pass overwrites the same PicInfo, so "a.mp4,b.mp4" leaves b.mp4 as both
            // thumbnail and original path.
            for (String path : paths) {
                picInfo.isVideo = true;
                picInfo.turmbPath = path;
                picInfo.originalPath = path;
                picInfo.duration = Long.parseLong(uri.getQueryParameter("common_video_during"));
            }
        }

        // As with the paths, each id replaces the previous one, so only the last id in the list is
        // kept.
        if (localIds != null && (paths = localIds.split(",")) != null) {
            for (String path : paths) {
                picInfo.localId = Long.parseLong(path);
            }
        }
    }

    protected VideoAccessory(Parcel source) {
        super(source);

        // This must mirror writeToParcel: super fields first, then the PicInfo.
        picInfo = source.readParcelable(PicInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(picInfo, flags);
    }

    public static final Parcelable.Creator<VideoAccessory> CREATOR = new Parcelable.Creator<VideoAccessory>() {
        public VideoAccessory createFromParcel(Parcel parcel) {
            return new VideoAccessory(parcel);
        }

        public VideoAccessory[] newArray(int size) {
            return new VideoAccessory[size];
        }
    };
}
