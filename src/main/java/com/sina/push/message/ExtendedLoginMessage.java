/*
 * Extends the login packet with an app version string and a network status value, keeping
 * LoginMessage's generated flag and 14 as the builder's second byte.
 */
package com.sina.push.message;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class ExtendedLoginMessage extends LoginMessage {

	/**
	 * netStatus keeps its default 0 with this constructor.
	 */
	public ExtendedLoginMessage(String gdid, int appId, String aid, int master, String appVersion) {
		super(gdid, appId, aid, master);
		this.appVersion = appVersion;
	}

	private String appVersion;
	private int netStatus;

	@Override
	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				generateFlag(SocketBase.PROTOCOL_HEAD),
				(byte) 14, (byte) SocketBase.serialNo++);
		// The first four fields repeat LoginMessage's layout, and the two extra fields are
		// appended after them.
		builder.write(gdid).write(appId, 2).write(aid).write(master, 1).write(appVersion).write(netStatus, 1);
		return builder.build();
	}

	@Override
	public String toString() {
		return "LoginMessage [gdid=" + gdid + ", appid=" + appId + ", aid="
				+ aid + ", master=" + master +", appVersion = "+appVersion+", net_status = "+netStatus+"]";
	}
	
	public ExtendedLoginMessage(String gdid, int appId, String aid, int master, String appVersion, int netStatus) {
		this(gdid, appId, aid, master, appVersion);
		this.netStatus = netStatus;
	}
	
}
