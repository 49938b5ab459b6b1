/*
 * Collects the connection identity fields and writes them into one packet with 21 as the builder's
 * second byte; the fields are private with no setters, so the constructor is the only way to set
 * them.
 */
package com.sina.push.message;

import app.crypto.packet.Packet;
import com.sina.push.socket.SocketBase;

public class ConnectMessage {

	private String aid;
	private String gdid;
	private String clientUa;
	private int appId;
	private String gsid;
	private long uid;
	private String tokenId;
	private int master;

	

	public ConnectMessage(String aid, String gdid, String clientUa, int appId,
			String gsid, long uid, String tokenId, int master) {
		super();
		this.aid = aid;
		this.gdid = gdid;
		this.clientUa = clientUa;
		this.appId = appId;
		this.gsid = gsid;
		this.uid = uid;
		this.tokenId = tokenId;
		this.master = master;
	}

	public Packet toPacket() {
		Packet.Builder builder = new Packet.Builder(
				(byte) SocketBase.PROTOCOL_HEAD, (byte) 21,
				(byte) SocketBase.serialNo++);
		// Field order here is the packet layout: appId is given width 2, master width 1, and uid
		// goes through the builder's width-less overload that takes a long.
		builder.write(aid).write(gdid).write(clientUa).write(appId, 2)
				.write(gsid).write(uid).write(tokenId).write(master, 1);
		return builder.build();
	}

	@Override
	public String toString() {
		return "ConnectMessage [aid=" + aid + ", gdid=" + gdid
				+ ", client_ua=" + clientUa + ", appid=" + appId + ", gsid="
				+ gsid + ", uid=" + uid + ", tokenid=" + tokenId + ", master="
				+ master + "]";
	}
}
