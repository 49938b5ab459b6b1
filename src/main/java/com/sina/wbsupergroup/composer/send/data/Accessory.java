/*
 * Base class for the attachments a Draft carries, each tagged with one of the ACCESSORY_TYPE
 * constants. Subclasses fill themselves from the launching Intent. They also extend a parcel
 * format that always begins with the type int. parseScheme turns a query-style string into a
 * Bundle of string pairs.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.manage.PageController;

import java.io.Serializable;

public abstract class Accessory implements Parcelable, Serializable {

    /**
     * The type keeps this value until a subclass constructor calls setType.
     */
    public static final int ACCESSORY_VALUE_DEFAULT  = -1;
    public static final int ACCESSORY_TYPE_PIC  = 0;
    public static final int ACCESSORY_TYPE_TEXT = 1;
    public static final int ACCESSORY_TYPE_COMMENT = 2;
    public static final int ACCESSORY_TYPE_FOREARD = 3;
    public static final int ACCESSORY_TYPE_REPLY_COMMENT = 4;
    public static final int ACCESSORY_TYPE_VIDEO = 5;
    public static final int ACCESSORY_TYPE_THIRD_APP = 6;


    private int type = ACCESSORY_VALUE_DEFAULT;

    public Accessory() {
    }

    public abstract void initIntentData(Intent intent, PageController controller);

    /**
     * Subclasses can override these defaults; by default every accessory binds a view and counts
     * as valid.
     */
    public boolean needBindView(){
        return true;
    }

    public boolean isValid(){
        return true;
    }

    /**
     * Splits on & and then on =, keeping only the first two parts of each piece. For example,
     * "a=1&b=2=3&c" yields a→1 and b→2, and c is dropped because it has no value. A repeated key
     * keeps its last value, and null or empty input returns an empty Bundle.
     */
    public static Bundle parseScheme(String schemeString){

        Bundle data = new Bundle();

        if(TextUtils.isEmpty(schemeString)){
            return data;
        }

        String[] paramsArray = schemeString.split("&");
        if(paramsArray != null){
            for(String params : paramsArray){
                String[] entry = params.split("=");
                if(entry != null && entry.length > 1){
                    data.putString(entry[0], entry[1]);
                }
            }
        }

        return data;
    }





    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses call this first and read back in the same order in their Parcel constructors,
     * because the type is the first int in every accessory's parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected Accessory(Parcel in) {
        this.type = in.readInt();
    }

}
