package com.sina.push.response;

/**
 * A packet carrying two integers, a type and a value, set through setters and read back through
 * getters; toString prints both.
 */
public class ActionPacket extends BasePacket {

	private int type;
	private int value;

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "ActionPacket:[type=" + type + ",value=" + value + "]";
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
