/*
 * Holds the blog id and comment id for replying to a comment (accessory type 4). It reads both
 * from the intent's data URI, parcels them, and asks for no bound view.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.sina.wbsupergroup.composer.send.manage.PageController;

public class ReplyCommentWeiboAccessory extends Accessory {
    public String id;
    public String cid;
    /**
     * Starts as "1", is never set from the intent, and is parcelled together with the ids.
     */
    public String is_build = "1";

    public static final Parcelable.Creator<ReplyCommentWeiboAccessory> CREATOR = new Parcelable.Creator<ReplyCommentWeiboAccessory>() {
        @Override
        public ReplyCommentWeiboAccessory createFromParcel(Parcel parcel) {
            return new ReplyCommentWeiboAccessory(parcel);
        }

        @Override
        public ReplyCommentWeiboAccessory[] newArray(int i) {
            return new ReplyCommentWeiboAccessory[i];
        }
    };

    public ReplyCommentWeiboAccessory() {
        setType(4);
    }

    @Override
    public void initIntentData(Intent intent, PageController pageController) {
        Uri uri = intent.getData();
        id = uri.getQueryParameter("comment_blog_id");
        cid = uri.getQueryParameter("cid");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // cid is written before id, and the Parcel constructor reads them in this same order.
        out.writeString(this.cid);
        out.writeString(this.id);
        out.writeString(this.is_build);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ReplyCommentWeiboAccessory(Parcel in) {
        super(in);
        this.cid = in.readString();
        this.id = in.readString();
        this.is_build = in.readString();
    }

    @Override
    public boolean needBindView() {
        return false;
    }
}
