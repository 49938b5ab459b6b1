/*
 * A packet holding an authentication result code, an aid, a close flag and a gateway endpoint.
 */
package com.sina.push.response;

public class AuthPacket extends BasePacket {

	/**
	 * The result, aid, gateway ip and port have getters. The close flag and gatewayAddr are
	 * visible only through toString, and gatewayAddr has no setter.
	 */
	private int result;
	private String aid;
	private int close;
	private String gatewayIp;
	private int gatewayPort;
	private String gatewayAddr;

	public String getAid() {
		return aid;
	}

	public String getGatewayIp() {
		return gatewayIp;
	}

	public int getGatewayPort() {
		return gatewayPort;
	}

	public int getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "AuthPacket [result=" + result + ", aid=" + aid + ", close="
				+ close + ", gatewayIp=" + gatewayIp + ", gatewayPort="
				+ gatewayPort + ", gatewayAddr=" + gatewayAddr + "]";
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setGatewayIp(String gatewayIp) {
		this.gatewayIp = gatewayIp;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setClose(int close) {
		this.close = close;
	}

	public void setGatewayPort(int gatewayPort) {
		this.gatewayPort = gatewayPort;
	}
}
