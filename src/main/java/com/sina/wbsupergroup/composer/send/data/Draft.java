/*
 * A post being composed: its ids, topic, user, sync setting, an extras Bundle and a list of
 * Accessory attachments, sent between processes as a Parcel. The list can hold several Accessory
 * subclasses. So writeToParcel writes their class names first and then each accessory, and the
 * Parcel constructor uses each name to choose the class loader for readParcelable. Writer and
 * reader must keep the same order: id, topic_id, sync_weibo, extras, names, accessories, uid.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.UUID;

public class Draft implements Parcelable {

    public String id;
    public String topic_id;
    public String uid;
    public int sync_weibo = 0;
    public boolean isObturate = false;
    public Bundle extras = new Bundle();
    public ArrayList<String> accessoryListName = new ArrayList<String>();
    public ArrayList<Accessory> accessoryList = new ArrayList<Accessory>();


    public Draft(){
        // Each new draft gets a random UUID; the Parcel constructor restores the sent id instead.
        id = UUID.randomUUID().toString();
    }

    /**
     * Returns the first accessory whose type matches, or null if none does, so later accessories
     * of the same type are never returned.
     */
    public Accessory getAccessory(int type){
        for(Accessory accessory : accessoryList){
            if(accessory.getType() == type){
                return accessory;
            }
        }

        return null;
    }

    public ArrayList<Accessory> getAccessoryList() {
        return accessoryList;
    }

    /**
     * Creates a Bundle on demand, because setExtras or reading a parcel can leave the field null.
     */
    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public String getId() {
        return id;
    }

    public int getSyncWeibo() {
        return sync_weibo;
    }

    public String getTopicId() {
        return topic_id;
    }

    public String getUid() {
        return uid;
    }

    public boolean isObturate() {
        return isObturate;
    }

    public void setAccessoryList(ArrayList<Accessory> accessoryList) {
        this.accessoryList = accessoryList;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObturate(boolean obturate) {
        isObturate = obturate;
    }

    public void setSyncWeibo(int sync) {
        this.sync_weibo = sync;
    }

    public void setTopicId(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.topic_id);
        dest.writeInt(this.sync_weibo);
        dest.writeBundle(this.extras);
        // class names are written first so the reader knows how to load each accessory
        if (this.accessoryList != null && this.accessoryList.size() > 0) {
            // The names are rebuilt from the live list on each write, so they line up one for one
            // with the accessories written below.
            this.accessoryListName = new ArrayList<String>();
            for (Accessory accessory : this.accessoryList) {
                this.accessoryListName.add(accessory.getClass().getName());
            }
        }
        dest.writeStringList(this.accessoryListName);
        if (this.accessoryList != null && this.accessoryList.size() > 0) {
            for (Accessory accessory : this.accessoryList) {
                dest.writeParcelable(accessory, flags);
            }
        }
        // uid comes after the variable-length accessory block, so the reader reaches it only after
        // consuming every accessory.
        dest.writeString(this.uid);
    }

    protected Draft(Parcel in) {
        this.id = in.readString();
        this.topic_id = in.readString();
        this.sync_weibo = in.readInt();
        this.extras = in.readBundle();
        this.accessoryListName = in.createStringArrayList();
        // When no names arrive, accessoryList keeps the empty list from its field initializer.
        if (this.accessoryListName != null && this.accessoryListName.size() > 0) {
            this.accessoryList = new ArrayList<Accessory>();
            for (String className : this.accessoryListName) {
                try {
                    // readParcelable finds the subclass's CREATOR through the loader of the class
                    // named in the list.
                    Accessory accessory = (Accessory) in.readParcelable(Class.forName(className).getClassLoader());
                    this.accessoryList.add(accessory);
                } catch (ClassNotFoundException e) {
                }
            }
        }
        this.uid = in.readString();
    }

    public static final Parcelable.Creator<Draft> CREATOR = new Parcelable.Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel source) {
            return new Draft(source);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };
}
