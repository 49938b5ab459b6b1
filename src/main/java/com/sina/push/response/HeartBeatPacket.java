/*
 * A packet carrying one integer, heartBeatTime, set by its setter and returned by its getter.
 */
package com.sina.push.response;

public class HeartBeatPacket extends BasePacket {

	private int heartBeatTime;

	public int getHeartBeatTime() {
		return heartBeatTime;
	}

	@Override
	public String toString() {
		return "HeartBeatPacket [heartBeatTime=" + heartBeatTime + "]";
	}

	public void setHeartBeatTime(int heartBeatTime) {
		this.heartBeatTime = heartBeatTime;
	}
}
