/*
 * Carries a share title and a local image path between Android components through a Parcel, and
 * turns them into a LongImageShareInfo for sharing a long image. The Parcel constructor must read
 * the fields in the same order that writeToParcel writes them.
 */
package cn.com.galvevio.sports.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfoBean implements Parcelable {
    public String title = "";
    public String imagePath = "";

    public ShareInfoBean(String title, String imagePath) {
        this.title = title;
        this.imagePath = imagePath;
    }

    private ShareInfoBean(Parcel in) {
        title = in.readString();
        imagePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imagePath);
    }

    public static final Parcelable.Creator<ShareInfoBean> CREATOR = new Parcelable.Creator<ShareInfoBean>() {
        @Override
        public ShareInfoBean createFromParcel(Parcel in) {
            return new ShareInfoBean(in);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };

    public static LongImageShareInfo toNewsShareBean(ShareInfoBean shareInfoBean) {
        LongImageShareInfo myNewsExtra = new LongImageShareInfo();
        myNewsExtra.picUrls = new String[2];
        if (shareInfoBean != null) {
            myNewsExtra.picUrls[0] = shareInfoBean.title;
            myNewsExtra.imageUrl = "file://" + shareInfoBean.imagePath;
            myNewsExtra.content2 = "file://" + shareInfoBean.imagePath;
        }
        myNewsExtra.title = "news_long";
        return myNewsExtra;
    }
}
