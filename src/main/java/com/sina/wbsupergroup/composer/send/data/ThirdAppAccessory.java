/*
 * Takes a third-party app's key, package name and signature from the intent extras (accessory type
 * 6). It reports itself invalid without an app key, and parcels its fields after the base ones.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.manage.PageController;

public class ThirdAppAccessory extends Accessory {
    private String appKey;
    private String sign;
    private String packageName;
    /**
     * Has no setter or intent key here; its value only moves through the Parcel.
     */
    private String secureDomain;

    public ThirdAppAccessory() {
        setType(6);
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public void initIntentData(Intent intent, PageController pageController) {
        // With no extras the fields keep their previous values, which are null on a fresh
        // instance.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            appKey = bundle.getString("_weibo_appKey");
            packageName = bundle.getString("_weibo_appPackage");
            sign = bundle.getString("_weibo_sign");
        }
    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        return super.isValid();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The order appKey, packageName, sign, secureDomain must match the Parcel constructor.
        out.writeString(this.appKey);
        out.writeString(this.packageName);
        out.writeString(this.sign);
        out.writeString(this.secureDomain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ThirdAppAccessory(Parcel in) {
        super(in);
        this.appKey = in.readString();
        this.packageName = in.readString();
        this.sign = in.readString();
        this.secureDomain = in.readString();
    }

    public static final Parcelable.Creator<ThirdAppAccessory> CREATOR = new Parcelable.Creator<ThirdAppAccessory>() {
        @Override
        public ThirdAppAccessory createFromParcel(Parcel parcel) {
            return new ThirdAppAccessory(parcel);
        }

        @Override
        public ThirdAppAccessory[] newArray(int i) {
            return new ThirdAppAccessory[i];
        }
    };

    @Override
    public boolean needBindView() {
        return false;
    }
}
