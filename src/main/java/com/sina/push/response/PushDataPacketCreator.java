/*
 * Rebuilds PushDataPacket objects from a Parcel for Android's Parcelable machinery;
 * createFromParcel and newArray each delegate to a helper that does the reading or the array
 * allocation.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

class  PushDataPacketCreator   implements Parcelable.Creator
{
    public PushDataPacket createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    public PushDataPacket readFromParcel(Parcel parcel) {
        PushDataPacket packet = new PushDataPacket();


        // Parcel reads are positional, so the fields must come back in exactly the order they were
        // written; reordering any of these lines shifts every later field.
        packet.setSrcJson(parcel.readString());
        packet.setMsgId(parcel.readString());
        packet.setAppId(parcel.readInt());
        parcel.readTypedList(packet.getActs() , ACTS.CREATOR);


        packet.setMps(parcel.readParcelable(MPS.class.getClassLoader()));
        packet.putExtras(parcel.readBundle());

        return packet;
    }

    public PushDataPacket[] newArray(int size) {
        return newPacketArray(size);
    }

    public PushDataPacket[] newPacketArray(int size) {
        return new PushDataPacket[size];
    }

}
