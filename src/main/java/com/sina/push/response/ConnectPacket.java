/*
 * A packet whose result, needAuth, close, server ip and port can be set.
 */
package com.sina.push.response;

public class ConnectPacket  extends BasePacket{
	/**
	 * The class has no getters, so its content is observable only through toString, which prints
	 * every field.
	 */
	private int result ;
	private String protocolVersion ;
	private int needAuth ;
	private String serverAddr ;
	private int close ;
	private String serverIp ;
	private int serverPort ;
	
	public void setClose(int close) {
		this.close = close;
	}
	
	public void setResult(int result) {
		this.result = result;
	}

	public void setNeedAuth(int needAuth) {
		this.needAuth = needAuth;
	}
	
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}
	
	@Override
	public String toString() {
		return "ConnectPacket [result=" + result + ", protocolVersion="
				+ protocolVersion + ", needAuth=" + needAuth + ", serverAddr="
				+ serverAddr + ", close=" + close + ", serverIp=" + serverIp
				+ ", serverPort=" + serverPort + "]";
	}
	
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
}
