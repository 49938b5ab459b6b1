/*
 * Pairs a byte block with a log id, sends both in a packet with 25 as the builder's second byte,
 * and passes them through a Parcel that UploadMessageCreator rebuilds.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

import java.util.Arrays;

public class UploadMessage implements Parcelable {
	
	public static final Creator<UploadMessage> CREATOR = new UploadMessageCreator(); 
	private byte[] block;
	private String logId; 
	public UploadMessage(byte[] block, String logId) {
		super();
		this.block = block;
		this.logId = logId;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	

	public void setBlock(byte[] block) {
		this.block = block;
	}



	public void setLogId(String logId) {
		this.logId = logId;
	}



	/**
	 * Leaves both fields null for the creator to fill.
	 */
	public UploadMessage() {
		super();
	}



	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD, (byte) 25,
				(byte) SocketBase.serialNo++);
		builder.write(block).write(logId);
		return builder.build();
	}
	@Override
	public String toString() {
		return "UploadMessage [ block=" + Arrays.toString(block) +", logid="+logId;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The block length goes first so the creator can size its buffer, then the bytes, then
		// logId; block must be non-null.
		dest.writeInt(block.length);
		dest.writeByteArray(block);
		dest.writeString(logId);
		
	}

}
