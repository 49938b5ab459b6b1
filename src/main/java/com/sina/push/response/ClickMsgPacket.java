/*
 * A packet holding a result code and a message id, both set through setters and read through
 * getters.
 */
package com.sina.push.response;

public class ClickMsgPacket extends BasePacket {

	public int getResult() {
		return result;
	}

	public String getMsgId() {
		return msgId;
	}

	private int result;
	private String msgId;

	@Override
	public String toString() {
		return "ClickMsgPacket = result:" + result + " msgID:" + msgId;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
