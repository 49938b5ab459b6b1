/*
 * Carries an id and a JSONObject of extras. JSONObject is neither Parcelable nor Serializable, so
 * extras is transient, and both the Parcel path and the serialization path send it as its JSON
 * string after the id. On read, a null or empty string leaves extras null, and malformed JSON is
 * dropped silently while the id is kept.
 */
package com.sina.wbsupergroup.foundation.gallery.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryItemData implements Parcelable, Serializable {

    private static final long serialVersionUID = 1935580679285560892L;
    public String id;
    /**
     * Skipped by defaultWriteObject; writeObject appends it as a string after the default fields.
     */
    public transient JSONObject extras;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.extras == null ? null : this.extras.toString());
    }

    protected GalleryItemData(Parcel in) {
        this.id = in.readString();

        // JSON在序列化时请转成String再传递到json中
        String jsonStr = in.readString();
        try {
            if(!TextUtils.isEmpty(jsonStr)) {
                this.extras = new JSONObject(jsonStr);
            }
        } catch (JSONException e) {
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A null is written when extras is null, so readObject always has one object to read after
        // the defaults.
        out.writeObject(this.extras == null ? null : this.extras.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // Catching OptionalDataException means a stream that lacks this trailing string leaves
            // extras null instead of failing.
            String jsonStr = (String) in.readObject();
            if(!TextUtils.isEmpty(jsonStr)) {
                this.extras = new JSONObject(jsonStr);
            }
        } catch (OptionalDataException | JSONException e) {
        }
    }

    public static final Parcelable.Creator<GalleryItemData> CREATOR = new Parcelable.Creator<GalleryItemData>() {
        @Override
        public GalleryItemData createFromParcel(Parcel source) {
            return new GalleryItemData(source);
        }

        @Override
        public GalleryItemData[] newArray(int size) {
            return new GalleryItemData[size];
        }
    };
}
