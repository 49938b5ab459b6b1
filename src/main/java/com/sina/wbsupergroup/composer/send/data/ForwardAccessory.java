/*
 * Carries a forwarded post (accessory type 3). It takes the post's id, title, content, picture and
 * author uid from the query parameters of the intent's data URI, and parcels them after the base
 * Accessory fields.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.sina.wbsupergroup.composer.send.manage.PageController;

public class ForwardAccessory extends Accessory {

    public String id;
    public String mbloguid;
    /**
     * Not read from the URI; it only arrives through the Parcel or direct assignment.
     */
    public String forwardBlogUserName;
    public String forwardBlogTitle;
    public String forwardBlogContent;
    public String forwardBlogPic;
    /**
     * Defaults to false and is not set from the intent. It is parcelled as one byte, 1 for true
     * and 0 for false.
     */
    public boolean commentBolg = false;

    public ForwardAccessory() {
        setType(3);
    }

    @Override
    public void initIntentData(Intent intent, PageController pageController) {
        Uri uri = intent.getData();
        if (uri != null) {
            id = uri.getQueryParameter("forward_blog_id");
            forwardBlogTitle = uri.getQueryParameter("forward_blog_title");
            forwardBlogContent = uri.getQueryParameter("forward_blog_content");
            forwardBlogPic = uri.getQueryParameter("forward_blog_pic");
            mbloguid = uri.getQueryParameter("forward_blog_uid");
        }
    }

    public static final Parcelable.Creator<ForwardAccessory> CREATOR = new Parcelable.Creator<ForwardAccessory>() {
        @Override
        public ForwardAccessory createFromParcel(Parcel parcel) {
            return new ForwardAccessory(parcel);
        }

        @Override
        public ForwardAccessory[] newArray(int i) {
            return new ForwardAccessory[i];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields go first, so the Parcel constructor can call super(in) before reading these
        // in the same order.
        super.writeToParcel(out, flags);
        out.writeString(this.id);
        out.writeString(this.mbloguid);
        out.writeString(this.forwardBlogUserName);
        out.writeString(this.forwardBlogTitle);
        out.writeString(this.forwardBlogContent);
        out.writeString(this.forwardBlogPic);
        out.writeByte(this.commentBolg ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ForwardAccessory(Parcel in) {
        super(in);
        this.id = in.readString();
        this.mbloguid = in.readString();
        this.forwardBlogUserName = in.readString();
        this.forwardBlogTitle = in.readString();
        this.forwardBlogContent = in.readString();
        this.forwardBlogPic = in.readString();
        this.commentBolg = in.readByte() != 0;
    }
}
