/*
 * Wraps an opaque byte array that is sent as the whole packet body or passed through a Parcel;
 * BusinessMessageCreator reads the parcel back in the order writeToParcel writes it.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

import java.util.Arrays;

public class BusinessMessage implements Parcelable {
	
	private byte[] data;
	public BusinessMessage(byte[] data) {
		this.data = data;
	}
	 
	public static final Creator<BusinessMessage> CREATOR = new BusinessMessageCreator();

	
	
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Leaves data null; the creator fills it through setData.
	 */
	public BusinessMessage() {
		super();
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD, (byte) 31,
				(byte) SocketBase.serialNo++);
		builder.write(data);
		return builder.build();
	}

	public String toString() {
		return "BusinessMessage [data=" + Arrays.toString(data) + "]";
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The length comes first so the creator can size its buffer; data must be non-null here.
		dest.writeInt(data.length);
		dest.writeByteArray(data);
	}

}
