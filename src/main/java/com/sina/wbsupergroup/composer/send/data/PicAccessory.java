/*
 * Turns the comma-separated paths and local media ids in the intent's data URI into a list of
 * PicInfo entries (accessory type 0), and parcels that list after the base fields.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.manage.PageController;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.ArrayList;

public class PicAccessory extends Accessory {
    /**
     * Stays null until the first path is parsed, so a draft without pictures keeps a null list.
     */
    private ArrayList<PicInfo> picInfos;

    public PicAccessory() {
        setType(0);
    }

    public ArrayList<PicInfo> getPicInfos() {
        return picInfos;
    }

    @Override
    public void initIntentData(Intent intent, PageController pageController) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String mediaTypeStr = uri.getQueryParameter("common_pic_type");
            // An absent or empty media type counts as 0, while a non-numeric value makes
            // Integer.parseInt throw. Video drafts (3) return before any pictures are built.
            int mediaType = Integer.parseInt(TextUtils.isEmpty(mediaTypeStr) ? "0" : mediaTypeStr);
            if (mediaType == 3) {
                return;
            }
            String picPaths = uri.getQueryParameter("common_pics");
            // The literal text "null", in any letter case, is treated like an empty list.
            if (!TextUtils.isEmpty(picPaths) && !picPaths.equalsIgnoreCase("null")) {
                String[] pPaths = picPaths.split(",");
                PicInfo info;
                for (String pPath : pPaths) {
                    info = new PicInfo();
                    info.originalPath = pPath;
                    // The same path serves as both original and thumbnail.
                    info.turmbPath = pPath;
                    info.isVideo = false;
                    if (picInfos == null) {
                        picInfos = new ArrayList<>();
                    }
                    picInfos.add(info);
                }
            }
            // Ids are matched to pictures by position: with pictures "a,b" and ids "11,12", a gets
            // localId 11 and b gets 12.
            String mediaLocalId = uri.getQueryParameter("common_media_local_id");
            if (!TextUtils.isEmpty(mediaLocalId)) {
                String[] mediaLocalIds = mediaLocalId.split(",");
                for (int i = 0; i < mediaLocalIds.length; i++) {
                    picInfos.get(i).localId = Long.parseLong(mediaLocalIds[i]);
                }
            }
        }
    }

    public void setPicInfos(ArrayList<PicInfo> picInfos) {
        this.picInfos = picInfos;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written as a typed list and read back with PicInfo.CREATOR; a null list is written as
        // null and comes back null.
        out.writeTypedList(this.picInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PicAccessory(Parcel in) {
        super(in);
        this.picInfos = in.createTypedArrayList(PicInfo.CREATOR);
    }

    public static final Parcelable.Creator<PicAccessory> CREATOR = new Parcelable.Creator<PicAccessory>() {
        @Override
        public PicAccessory createFromParcel(Parcel parcel) {
            return new PicAccessory(parcel);
        }

        @Override
        public PicAccessory[] newArray(int i) {
            return new PicAccessory[i];
        }
    };

    /**
     * Always 0, whatever setType stored.
     */
    @Override
    public int getType() {
        return 0;
    }
}
