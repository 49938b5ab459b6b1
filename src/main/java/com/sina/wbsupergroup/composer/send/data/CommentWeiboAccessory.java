/*
 * A comment attachment that takes the target post id from the comment_blog_id query parameter of
 * the launching Intent's data URI. It also carries a forwardBlog flag. Both values go into the
 * parcel after the type that Accessory writes.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.sina.wbsupergroup.composer.send.manage.PageController;

/**
 * 附件，评论微博
 *
 */
public class CommentWeiboAccessory extends Accessory {

    public String id;
    public boolean forwardBlog = false;

    public CommentWeiboAccessory() {
        setType(ACCESSORY_TYPE_COMMENT);
    }

    @Override
    public void initIntentData(Intent intent, PageController controller) {
        // The Intent must carry a data URI here; if the parameter is absent, id is left null.
        id = intent.getData().getQueryParameter("comment_blog_id");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        // Parcel has no boolean writer, so the flag travels as a byte with 1 meaning true, and the
        // constructor reads any nonzero byte as true.
        dest.writeByte(this.forwardBlog ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes: the type through super, then id, then the
     * flag byte.
     */
    protected CommentWeiboAccessory(Parcel in) {
        super(in);
        this.id = in.readString();
        this.forwardBlog = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommentWeiboAccessory> CREATOR = new Parcelable.Creator<CommentWeiboAccessory>() {
        @Override
        public CommentWeiboAccessory createFromParcel(Parcel source) {
            return new CommentWeiboAccessory(source);
        }

        @Override
        public CommentWeiboAccessory[] newArray(int size) {
            return new CommentWeiboAccessory[size];
        }
    };
}
