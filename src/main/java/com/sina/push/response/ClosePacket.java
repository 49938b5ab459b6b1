/*
 * A packet carrying three integers: a wait before closing, a wait before reconnecting, and a
 * reason code. This class fixes no units for them.
 */
package com.sina.push.response;

public class ClosePacket extends BasePacket {

	private int closeWait;
	private int reconnectWait;
	private int reason;

	public int getReason() {
		return reason;
	}

	public int getCloseWait() {
		return closeWait;
	}

	public int getReconnectWait() {
		return reconnectWait;
	}

	public String toString() {
		return "[closeWait:" + closeWait + "; reconnectWait:" + reconnectWait + "; reason:" + reason + "]";
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	public void setCloseWait(int closeWait) {
		this.closeWait = closeWait;
	}

	public void setReconnectWait(int reconnectWait) {
		this.reconnectWait = reconnectWait;
	}
}
