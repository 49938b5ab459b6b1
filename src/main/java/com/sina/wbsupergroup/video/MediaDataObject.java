/*
 * Holds one playable video's metadata: ids, titles, duration, several URLs, viewer counts and
 * prefetch settings. An instance moves in three ways. fastjson maps JSON keys onto the annotated
 * fields. Java serialization stores every field except currentUrl. writeToParcel and the Parcel
 * constructor copy the same fields in one fixed order. Titles elements are nested and handled by
 * their own CREATOR. currentUrl is runtime state set by callers and is kept out of both Java
 * serialization and the Parcel.
 */
package com.sina.wbsupergroup.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediaDataObject extends JsonDataObject implements Serializable, Parcelable{

    @JSONField(name = "mediaId")
    private String mediaId;

    @JSONField(name = "object_id")
    private String objectId;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "subtitle")
    private String subtitle;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "duration")
    private String duration;

    @JSONField(name = "stream_url")
    private String streamUrl;

    @JSONField(name = "mp4_sd_url")
    private String mp4SdUrl;

    @JSONField(name = "mp4_hd_url")
    private String mp4HdUrl;

    /**
     * Stored separately from the string onlineUsers below; the two are set independently and
     * nothing here keeps them consistent.
     */
    @JSONField(name = "online_users_number")
    private long onlineUsersNumber;

    @JSONField(name = "online_users")
    private String onlineUsers;

    @JSONField(name = "storage_type")
    private String storageType;
    
    @JSONField(name = "prefetch_type")
    private int prefetchType;
    
    @JSONField(name = "prefetch_size")
    private int prefetchSize;

    private int videoMode;

    /**
     * Starts as an empty list, so getTitles is non-null on a fresh object. setTitles may replace
     * it with null, and the Parcel round trip carries that null through.
     */
    private List<Titles> titles = new ArrayList<>();

    /**
     * Marked transient and skipped by writeToParcel, so it is null after either a Java or a Parcel
     * round trip.
     */
    private transient String currentUrl;
    /**
     * A fixed UID keeps earlier serialized instances readable while the fields stay compatible;
     * changing it makes those stored forms fail to deserialize.
     */
    private static final long serialVersionUID = 2378856177799567333L;

    /**
     * No-arg constructor for fastjson and for callers that fill the object through setters.
     */
    public MediaDataObject() {

    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMp4HdUrl() {
        return mp4HdUrl;
    }

    public String getMp4SdUrl() {
        return mp4SdUrl;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getOnlineUsers() {
        return onlineUsers;
    }

    public long getOnlineUsersNumber() {
        return onlineUsersNumber;
    }

    public int getPrefetchSize() {
        return prefetchSize;
    }

    public int getPrefetchType() {
        return prefetchType;
    }

    public String getStorageType() {
        return storageType;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public List<Titles> getTitles() {
        return titles;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMp4HdUrl(String mp4HdUrl) {
        this.mp4HdUrl = mp4HdUrl;
    }

    public void setMp4SdUrl(String mp4SdUrl) {
        this.mp4SdUrl = mp4SdUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOnlineUsers(String onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public void setOnlineUsersNumber(long onlineUsersNumber) {
        this.onlineUsersNumber = onlineUsersNumber;
    }

    public void setPrefetchSize(int prefetchSize) {
        this.prefetchSize = prefetchSize;
    }

    public void setPrefetchType(int prefetchType) {
        this.prefetchType = prefetchType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitles(List<Titles> titles) {
        this.titles = titles;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one, with
     * mediaId 14th, after prefetchSize. A new field must go at the same position in both methods,
     * or every later read shifts and gets a value of the wrong type. The flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.objectId);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.name);
        parcel.writeString(this.duration);
        parcel.writeString(this.streamUrl);
        parcel.writeString(this.mp4SdUrl);
        parcel.writeString(this.mp4HdUrl);
        parcel.writeLong(this.onlineUsersNumber);
        parcel.writeString(this.onlineUsers);
        parcel.writeString(this.storageType);
        parcel.writeInt(this.prefetchType);
        parcel.writeInt(this.prefetchSize);
        parcel.writeString(this.mediaId);
        parcel.writeInt(this.videoMode);
        // writeTypedList calls Titles.writeToParcel for each element. A null list is written as a
        // marker that createTypedArrayList turns back into null.
        parcel.writeTypedList(this.titles);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; it is reached through
     * CREATOR.createFromParcel.
     */
    protected MediaDataObject(Parcel in) {
        this.objectId = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.name = in.readString();
        this.duration = in.readString();
        this.streamUrl = in.readString();
        this.mp4SdUrl = in.readString();
        this.mp4HdUrl = in.readString();
        this.onlineUsersNumber = in.readLong();
        this.onlineUsers = in.readString();
        this.storageType = in.readString();
        this.prefetchType = in.readInt();
        this.prefetchSize = in.readInt();
        this.mediaId = in.readString();
        this.videoMode = in.readInt();
        this.titles = in.createTypedArrayList(Titles.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<MediaDataObject> CREATOR = new Parcelable.Creator<MediaDataObject>() {
        @Override
        public MediaDataObject createFromParcel(Parcel source) {
            return new MediaDataObject(source);
        }

        @Override
        public MediaDataObject[] newArray(int size) {
            return new MediaDataObject[size];
        }
    };

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        return this;
    }

    /**
     * 0 declares that the parcelled form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
