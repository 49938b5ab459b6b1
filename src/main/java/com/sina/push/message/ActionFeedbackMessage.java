/*
 * Packs three integers into one packet with 28 as the builder's second byte: the constructor
 * stores them and toPacket writes them in a fixed order.
 */
package com.sina.push.message;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class ActionFeedbackMessage {
	private int type;
	private int value;
	private int actionResult;
	
	/**
	 * The alarm argument is stored as value, and it is value that toPacket writes second.
	 */
	public ActionFeedbackMessage(int type,int alarm,int actionResult){
		this.type = type;
		this.value = alarm;
		this.actionResult = actionResult;
	}

	public Packet toPacket() {
		// Takes the shared SocketBase.serialNo as the serial byte and advances it; the byte cast
		// keeps the low eight bits, so 300 becomes 44.
		Packet.Builder builder = new Packet.Builder((byte) SocketBase.PROTOCOL_HEAD,
				(byte) 28, (byte) SocketBase.serialNo++);
		builder.write(type, 2).write(value,2).write(actionResult, 2);
		return builder.build();
	}
	
	@Override
	public String toString(){
		String sb = "ActionFeedbackMessage:[type="+type+", value="+value+", actionResult="+actionResult+"]";
		return sb;
	}
}
