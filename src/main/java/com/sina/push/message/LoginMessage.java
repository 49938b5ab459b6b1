/*
 * Builds the login packet, with 14 as the builder's second byte, from four identity fields; unlike
 * most messages here, it derives its first byte through generateFlag, which ExtendedLoginMessage
 * reuses.
 */
package com.sina.push.message;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;
import com.sina.push.utils.LogUtil;

public class LoginMessage {

	protected String gdid;
	protected int appId;
	protected String aid;
	protected int master;

	public LoginMessage(String gdid, int appId, String aid, int master) {
		this.aid = aid;
		this.gdid = gdid;
		this.appId = appId;
		this.master = master;
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				generateFlag(SocketBase.PROTOCOL_HEAD),
				(byte) 14, (byte) SocketBase.serialNo++);
		builder.write(gdid).write(appId, 2).write(aid).write(master, 1);
		return builder.build();
	}

	@Override
	public String toString() {
		return "LoginMessage [gdid=" + gdid + ", appid=" + appId + ", aid="
				+ aid + ", master=" + master + "]";
	}
	
	// Sets bits 1 and 2 (value 6) of the header flag.
	protected byte generateFlag(int flag){
		// For example, a flag of 0x10 gives 0x16; bits already set stay set, and the result is
		// logged before the byte cast.
		int generatedFlag = flag | 6;
		LogUtil.info("LoginMessage, generatedFlag = "+generatedFlag);
		return (byte) generatedFlag;
	}
}
