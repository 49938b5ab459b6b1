/*
 * A packet that holds only an integer result code, exposed by its getter and by toString.
 */
package com.sina.push.response;

public class LoginPacket extends BasePacket {

	private int result;

	public int getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "LoginPacket [result=" + result + "]";
	}

	public void setResult(int result) {
		this.result = result;
	}
}
